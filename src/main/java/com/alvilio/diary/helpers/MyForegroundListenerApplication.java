/*
 * Registers a callback with ForegroundMonitor when the application is created and relays only
 * foreground events to one replaceable listener, ignoring background events.
 */
package com.alvilio.diary.helpers;

import android.content.Context;

public class MyForegroundListenerApplication extends b.p.b_2 {

    public interface ForegroundListener {
        void onForeground();
    }

    private ForegroundListener listener;

    // Forwards foreground events from the monitor to the registered listener
    private final ForegroundMonitor.ForegroundCallback callback = new ForegroundMonitor.ForegroundCallback() {
        @Override
        public void onForeground() {
            // Foreground events that arrive before any listener is set, or after it is cleared,
            // are dropped.
            if (listener != null) listener.onForeground();
        }
        @Override
        public void onBackground() { }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundMonitor.get(this).addCallback(callback);
    }

    public void setListener(ForegroundListener l) {
        // Replaces any earlier listener; passing null stops forwarding.
        listener = l;
    }
}
