// Stand-in for com.singular.sdk.Singular (Singular attribution SDK, not served by any registry): an
// attribution service that is not rebuilt; nothing is sent anywhere.
package com.singular.sdk;

import android.content.Context;

public final class Singular {
    private Singular() {
    }

    public static boolean init(Context context, SingularConfig config) {
        return true;
    }

    public static void setFCMDeviceToken(String token) {
    }
}
