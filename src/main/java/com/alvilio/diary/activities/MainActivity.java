/*
 * Runs the home screen behind a loading overlay that stays up while an interstitial ad loads, and
 * routes the start and settings buttons through whichever lock dialog the stored password type
 * selects. onCreate registers the activity with AdManager, requests an interstitial and starts a
 * 10-second countdown. The countdown's ticks and AdManager's onAdLoaded callback share
 * timerElapsed, interstitialState and waitingForAd to decide whether to show the ad or fade the
 * overlay out. A button click stores targetIntent before opening a lock dialog, and
 * onConfirmResult launches that intent once the dialog reports a confirmed result. AdManager's
 * onBackResult with the Start or Exit resource integer either shows the first-time dialog or
 * finishes the activity, and onNativeAdLoaded places native ads into nativeHolder.
 */
package com.alvilio.diary.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import common.diary.app.adapters.TutorialPagerAdapter;
import common.diary.app.timers.CountdownTimer;
import common.diary.app.dialogs.FirstTimeDialog;
import common.diary.app.dialogs.PasswordDialog;
import common.diary.app.dialogs.PasswordLockDialog;
import common.diary.app.dialogs.PatternLockDialog;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.ThemeManager;
import com.alvilio.diary.receivers.AlarmReceiver;
import com.tsua.my.secret.diary.lock.photo.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main activity class
 */
public class MainActivity extends Activity implements View.OnClickListener, PatternLockDialog.Listener,
        PasswordDialog.Listener, PasswordLockDialog.Listener, AdManager.AdActionListener, AdManager.AdEventListener, AdManager.NativeAdListener {

    /**
     * Mirrors the KEY_FIRST_TIME preference, which defaults to true when missing; onBackResult
     * reads it again before deciding on the first-time dialog.
     */
    private boolean isFirstTime = true;
    /**
     * Stays true until the timer or onAdLoaded settles the overlay; onAdLoaded shows the
     * interstitial only while this is still true.
     */
    private boolean waitingForAd = true;
    /**
     * Set only when onPause actually paused a timer, so onResume resumes only a timer that was
     * paused.
     */
    private boolean wasPaused = false;
    /**
     * The native ad now on screen; it is destroyed when a newer one arrives and in onDestroy.
     */
    private UnifiedNativeAd nativeAd = null;

    private Typeface typeface;
    private TextView startButton;
    private TextView settingsButton;
    private TextView privacyPolicyButton;
    private TextView tutorialButton;
    private TextView moreAppsButton;
    private AVLoadingIndicatorView loadingIndicator;
    private RelativeLayout loadingHolder;
    private RelativeLayout nativeHolder;
    /**
     * Set by onTick once 3000 ms have passed. Before that, onAdLoaded only records the load result
     * in interstitialState; after it, onAdLoaded acts on the result itself.
     */
    private boolean timerElapsed = false;
    private int interstitialState = 0; //0 - idle, 1 - interstitialLoaded success, 2 - interstitialLoaded failed

    private ImageView logoView;
    private ImageView loadingLogoView;

    private ThemeManager fontManager;
    private LayoutHelper screenHelper;

    private Display display;
    private SharedPreferences prefs;

    /**
     * The live countdown, or null once the overlay is settled; nulling it keeps onPause, onResume
     * and the dismiss paths from touching a cancelled timer.
     */
    private CountdownTimer adTimer;
    private PatternLockDialog pinLockDialog;
    private PasswordDialog patternLockDialog;
    private PasswordLockDialog securityLockDialog;
    private FirstTimeDialog firstTimeDialog;

    private RelativeLayout tutorialHolder;
    private ViewPager tutorialPager;
    private ImageView tutorialCloseButton;
    private LinearLayout tutorialDotsHolder;
    private ArrayList<ImageView> tutorialDots;
    private TutorialPagerAdapter tutorialAdapter;

    /**
     * The activity to open after a lock dialog confirms; onClick sets it before opening a dialog
     * and onConfirmResult reads it.
     */
    private Intent targetIntent;

    /**
     * Get the device display metrics and initialize the screen helper
     */
    private void initDisplay() {
        // Set up display
        display = getWindowManager().getDefaultDisplay();

        // The screen helper needs the display before setupViews, which sizes the tutorial dots
        // from getScreenWidth.
        screenHelper.setDisplay(display);
    }

    /**
     * Set up views and click listeners
     */
    private void setupViews() {
        /*
            Privacy policy text
         */
        privacyPolicyButton = findViewById(R.id.privacy_policy_text);
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start the privacy policy activity
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
        // Uses the typeface loaded in onCreate; applyTexts replaces it on every onResume with the
        // typeface fontManager then returns.
        privacyPolicyButton.setTypeface(typeface);

        /*
            Start button
         */
        startButton = findViewById(R.id.start_app);
        startButton.setOnClickListener(this);

        /*
            Tutorial button
         */
        tutorialButton = findViewById(R.id.tutorial_btn);
        tutorialButton.setOnClickListener(this);

        /*
            Settings button
         */
        RelativeLayout settingsHolder = findViewById(R.id.settings_button_holder);
        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);

        /*
            More apps button
         */
        moreAppsButton = findViewById(R.id.more_apps_btn);
        moreAppsButton.setOnClickListener(this);
        moreAppsButton.setTypeface(typeface);

        /*
            Tutorial layout
         */
        tutorialHolder = findViewById(R.id.tutorial_holder);
        tutorialCloseButton = findViewById(R.id.tutorial_close);
        tutorialCloseButton.setOnClickListener(this);
        tutorialCloseButton.setColorFilter(Color.RED);

        /*
            Tutorial dots
         */
        tutorialDotsHolder = findViewById(R.id.tutorial_dots_holder);

        // Create indicator dots
        tutorialDots = new ArrayList<>();
        // Each dot is screenWidth/(n+4) wide and screenWidth/(n+2) high, where n is the page
        // count; for example, a 1080 px screen with 5 pages gives 1080/9 = 120 by 1080/7 = 154 px.
        for (int i = 0; i < getResources().getInteger(R.integer.number_of_tutorial_pages); i++) {
            // Create dot
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.tutorial_dot_empty);

            // Adjust layout params
            dot.setLayoutParams(new LinearLayout.LayoutParams(screenHelper.getScreenWidth() / (getResources().getInteger(R.integer.number_of_tutorial_pages) + 4),
                    screenHelper.getScreenWidth() / (getResources().getInteger(R.integer.number_of_tutorial_pages) + 2)));

            // Add to the dots list and dots holder
            tutorialDots.add(dot);
            // The dots are added in page order, so list index equals pager position, which
            // updateTutorialDots relies on.
            tutorialDotsHolder.addView(dot);
        }

        /*
            Tutorial pager
         */
        tutorialPager = findViewById(R.id.tutorial_pager);

        // Create pager adapter
        tutorialAdapter = new TutorialPagerAdapter(this);

        // Set adapter for the pager
        tutorialPager.setAdapter(tutorialAdapter);

        // Add page change listener to the pager
        tutorialPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires on swipes and on setCurrentItem changes, keeping the filled dot on the
                // shown page.
                updateTutorialDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Set up the timer for the loading interstitial ad
     */
    private void setupLoadingTimer() {
        //do not turn off the progressbar, and do not show any other ads
        waitingForAd = true;

        // onTick, onFinish and onAdLoaded all fade or hide these views, so they are looked up
        // before the timer starts.
        loadingHolder = findViewById(R.id.loading_holder);
        loadingIndicator = findViewById(R.id.avi);

        // Time before interstitial ad turns off and you can start the activity
        final long start_time_mills = 10000;

        // Time when it can be turn off is due 3 seconds
        final long timeFireCheck = 3000;

        // How often to check?
        final long interval_time = 1000;

        // Set up the countdown timer
        CountdownTimer countdownTimer = new CountdownTimer(start_time_mills, interval_time) {
            // Treating l as the time left, the check below passes once 10000 - l reaches 3000; for
            // example, l = 7000 on the third tick.
            @Override
            public void onTick(long l) {
                Log.v("TIMER_TEST", "onTick: " + l);
                // Past 3 s every tick sets timerElapsed again and checks the load state. While the
                // state is still 0 (no result yet), nothing happens here and the outcome is left
                // to onAdLoaded or onFinish.
                if (start_time_mills - l >= timeFireCheck) {
                    timerElapsed = true;

                    if (interstitialState == 1) { //if success
                        // Stop the loading animation and set loading at false
                        loadingIndicator.a();
                        // Clearing this stops onAdLoaded from trying to show the interstitial a
                        // second time.
                        waitingForAd = false;

                        // showInterstitial reports whether an ad was shown. The overlay fades here
                        // only when none was; when one was, the overlay stays until onBackResult
                        // with Start hides it.
                        if (!AdManager.getInstance().showInterstitial((AdManager.AdActionListener) MainActivity.this)) {
                            // Fade out the loading screen
                            loadingHolder.animate()
                                    .alpha(0f)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // Alpha 0 alone would leave the invisible overlay in
                                            // the layout and still catching touches; GONE removes
                                            // it once the fade ends.
                                            loadingHolder.setVisibility(View.GONE);
                                        }
                                    });
                            // Cancelling and nulling stops later ticks and onFinish from repeating
                            // the dismissal.
                            if (adTimer != null) {
                                adTimer.cancel();
                                adTimer = null;
                            }
                        }
                    } else if (interstitialState == 2) { //if failed
                        // The load failed before 3 s, so the overlay fades right away without an
                        // ad attempt.
                        Log.v("TIMER_TEST", "onTick: not loaded > 3 sec");

                        loadingHolder.animate()
                                .alpha(0f)
                                .setDuration(500)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        loadingHolder.setVisibility(View.GONE);
                                    }
                                });
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                    }
                }
            }

            // Reached after the full 10000 ms whatever interstitialState holds, so the overlay
            // never waits longer than that for an ad result.
            @Override
            public void onFinish() {
                // Log the event
                Log.v("TIMER_TEST", "counter finished");

                // Stop the loading animation and set loading at false
                loadingIndicator.a();

                waitingForAd = false;
                // Same path as a successful tick: try the interstitial, and fade the overlay only
                // if none was shown.
                if(!AdManager.getInstance().showInterstitial((AdManager.AdActionListener) MainActivity.this)) {

                    // No ad was shown, so fade out the loading screen
                    loadingHolder.animate()
                            .alpha(0f)
                            .setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    loadingHolder.setVisibility(View.GONE);
                                }
                            });
                    if (adTimer != null) {
                        adTimer.cancel();
                        adTimer = null;
                    }
                }

            }
        };

        // Start the timer
        countdownTimer.start();

        // Set the current timer to be the countdown timer
        adTimer = countdownTimer;
    }

    /**
     * Load preferences
     */
    private void loadPreferences() {
        // Create prefs
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // Get whether it's the first time
        isFirstTime = prefs.getBoolean("KEY_FIRST_TIME", true);
    }

    /**
     * Apply texts for localization
     */
    private void applyTexts() {
        // Re-initialising on each call means a font change made elsewhere shows when this screen
        // resumes.
        fontManager.init(getApplicationContext());
        typeface = fontManager.getTypeface();
        if (settingsButton != null) {
            settingsButton.setTypeface(typeface);
            settingsButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.settings_activity_text));
        }

        if (startButton != null) {
            startButton.setTypeface(typeface);
            startButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.start));
        }

        if (tutorialButton != null) {
            tutorialButton.setTypeface(typeface);
            tutorialButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.tutorial_text));
        }

        if (privacyPolicyButton != null) {
            privacyPolicyButton.setTypeface(typeface);
            privacyPolicyButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.privacy_policy_text));
        }

        if (moreAppsButton != null) {
            moreAppsButton.setTypeface(typeface);
            moreAppsButton.setText(LocalizationHelper.getString(getApplicationContext(), R.string.more_apps_text));
        }
    }

    /**
     * Launch first time dialog
     */
    private void showFirstTimeDialog() {
        // The dialog is built once and reused. Its completion listener is empty, so finishing it
        // triggers nothing in this activity.
        Log.v("FIRST_TIME_TEST", "showFirstTimeDialog");

        // Create the dialog
        if (firstTimeDialog == null) {
            firstTimeDialog = new FirstTimeDialog(this, display, new FirstTimeDialog.FirstTimeListener() {
                @Override
                public void onFirstTimeDone() {

                }
            });
        }

        // Show the dialog
        if (!firstTimeDialog.isShowing()) {
            // onShown follows show each time the dialog becomes visible.
            firstTimeDialog.show();
            firstTimeDialog.onShown();
        }
    }

    /**
     * Launch password lock dialog
     */
    private void showPatternLockDialog() {
        // Create the dialog
        if (patternLockDialog == null) {
            // Created lazily; onConfirmResult and onDestroy null it, so the next request builds a
            // new one.
            patternLockDialog = new PasswordDialog(this, display, this);
        }

        if (!patternLockDialog.isShowing()) {
            patternLockDialog.show();
            patternLockDialog.onShown();
        }
    }

    /**
     * Launch pin lock dialog
     */
    private void showPinLockDialog() {
        // Create the dialog
        if (pinLockDialog == null) {
            pinLockDialog = new PatternLockDialog(this, display, this);
        }

        if (!pinLockDialog.isShowing()) {
            pinLockDialog.show();
            pinLockDialog.onShown();
        }
    }

    /**
     * Launch password lock dialog
     */
    private void showSecurityLockDialog() {
        // The outer catch covers failures in building the dialog and in onShown.
        try {
            // Create the dialog
            if (securityLockDialog == null) {
                securityLockDialog = new PasswordLockDialog(this, display, this);
            }

            if (!securityLockDialog.isShowing()) {
                // If show throws, including OutOfMemoryError, the dialog is dismissed. onShown
                // still runs afterwards, and anything it throws reaches the outer catch.
                try {
                    securityLockDialog.show();
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    if (securityLockDialog != null) {
                        securityLockDialog.dismiss();
                    }
                }
                securityLockDialog.onShown();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit interstitial gets a chance to show before the default back handling. When none
        // is shown, the default back handling runs here; otherwise onBackResult with Exit finishes it.
        if(!AdManager.getInstance().showInterstitialForAction(getResources().getInteger( R.integer.Exit), this)){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Start and settings run the same lock check and differ only in targetIntent.
        switch (view.getId()) {
            case R.id.start_app:
                // Check if it has passcode or not
                targetIntent = new Intent(this, CalendarStartActivity.class);
                // KEY_PASSWORD_TYPE picks the dialog: 1 calls showPinLockDialog, 2 calls
                // showPatternLockDialog, 3 calls showSecurityLockDialog, and any other value,
                // including the default 0 when unset, opens the target at once. The preference is
                // read fresh on each click.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinLockDialog();
                } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternLockDialog();
                } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 3) {
                    showSecurityLockDialog();
                } else {
                    // No password
                    startActivity(targetIntent);

                    // Apply transitions
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case R.id.settings:
                // Check if it has passcode or not
                targetIntent = new Intent(this, SettingsActivity.class);
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinLockDialog();
                } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternLockDialog();
                } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
                        "KEY_PASSWORD_TYPE", 0) == 3) {
                    showSecurityLockDialog();
                } else {
                    // No password
                    // Start the settings
                    startActivity(targetIntent);

                    // Apply transitions
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            // Dot 0 is filled directly because when the pager is already on page 0,
            // setCurrentItem(0) reports no page change and onPageSelected does not run.
            case R.id.tutorial_btn:
                // Set the first dot
                tutorialDots.get(0).setImageResource(R.drawable.tutorial_dot_full);

                // Set pager to first page
                tutorialPager.setCurrentItem(0);

                tutorialHolder.setVisibility(View.VISIBLE);
                break;
            case R.id.more_apps_btn:
                startActivity(new Intent(this, PromoWall.class));
                break;
            case R.id.tutorial_close:
                // Only hides the overlay; the pager keeps its page until the tutorial button
                // resets it.
                tutorialHolder.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as every listener, and init, enabling and the event listener are
        // all set before loadInterstitial, so the load result reaches onAdLoaded here.
        AdManager.getInstance().init(this, this, this);

        AdManager.getInstance().setEnabled(true);
        AdManager.getInstance().setAdEventListener((AdManager.AdEventListener) this);

        AdManager.getInstance().loadInterstitial();

        // Initialize font manager
        fontManager = ThemeManager.getInstance();
        // Loaded before setContentView so typeface is ready for setupViews.
        fontManager.init(getApplicationContext());

        typeface = fontManager.getTypeface();

        // Initialize screen helper
        screenHelper = LayoutHelper.getInstance();

        // Set the layout
        setContentView(R.layout.activity_main);

        // These lookups need setContentView to have run first, or they return null.
        logoView = (ImageView) findViewById(R.id.logo);
        loadingLogoView = (ImageView) findViewById(R.id.logo_loading);

        nativeHolder = (RelativeLayout) findViewById(R.id.native_holder);

        // Fills prefs, which the reminder check below and onBackResult both read.
        loadPreferences();

        // Get the device display metrics
        initDisplay();

        // Create the loading timer
        setupLoadingTimer();

        // Runs after initDisplay because dot sizes depend on screenHelper, and after the typeface
        // is loaded.
        setupViews();

        // Set the localized logo
        logoView.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier("logo_" + LocalizationHelper.getLanguageCode(MainActivity.this),
                        "drawable", getPackageName())));

        // The drawable name is "logo_" plus the language code; for example, code "en" resolves
        // drawable logo_en in this package.
        loadingLogoView.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier("logo_" + LocalizationHelper.getLanguageCode(MainActivity.this),
                        "drawable", getPackageName())));

        // Schedule default alarm
        if (!prefs.getBoolean("KEY_REMINDER_SET_AUTO", false)) {
            // The default reminder is set at most once automatically. The flag is saved only when
            // scheduling happens here; if an alarm already exists, the flag stays unset and the
            // check runs again on the next create.
            if (!isAlarmScheduled()) {
                scheduleReminder();
                prefs.edit().putBoolean("KEY_REMINDER_SET_AUTO", true).apply();
            }
        }

        ImageView eventIcon = findViewById(R.id.event_icon);
        // A boolean resource decides whether the event icon shows; nothing at runtime changes it.
        if (getResources().getBoolean(R.bool.special_event_on)) {
            eventIcon.setVisibility(View.VISIBLE);
        } else {
            eventIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Dismisses any showing dialog so none stays attached to the window of a finished
        // activity, then drops the reference.
        if (firstTimeDialog != null) {
            if (firstTimeDialog.isShowing()) {
                firstTimeDialog.dismiss();
            }
            firstTimeDialog = null;
        }

        if (pinLockDialog != null) {
            if (pinLockDialog.isShowing()) {
                pinLockDialog.dismiss();
            }
            pinLockDialog = null;
        }

        if (patternLockDialog != null) {
            if (patternLockDialog.isShowing()) {
                patternLockDialog.dismiss();
            }
            patternLockDialog = null;
        }

        if (securityLockDialog != null) {
            if (securityLockDialog.isShowing()) {
                securityLockDialog.dismiss();
            }
            securityLockDialog = null;
        }

        // Releases the native ad shown last; older ones were destroyed in onNativeAdLoaded as they
        // were replaced.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps time spent in the background from counting toward the 3 s and 10 s limits.
        if (adTimer != null) {
            adTimer.pause();
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the font and localized texts each time the screen comes back, so language
        // changes made in other activities show.
        applyTexts();

        // A timer cancelled by a dismiss path is null here and is skipped.
        if (adTimer != null && wasPaused) {
            adTimer.resume();
        }

        Log.v("FIRST_TIME_TEST", "onResume");
        // Both logos are looked up again so that a language changed elsewhere shows its own
        // "logo_" drawable.
        if (logoView != null) {
            logoView.setImageDrawable(getResources().getDrawable(
                    getResources().getIdentifier("logo_" + LocalizationHelper.getLanguageCode(MainActivity.this),
                            "drawable", getPackageName())));
        }

        if (loadingLogoView != null) {
            loadingLogoView.setImageDrawable(getResources().getDrawable(
                    getResources().getIdentifier("logo_" + LocalizationHelper.getLanguageCode(MainActivity.this),
                            "drawable", getPackageName())));
        }

    }

    /**
     * Schedule the default reminder
     */
    private void scheduleReminder() {
        // Default alarm time (for cases such as first install)
        final String DEFAULT_ALARM_TIME = "02:00,PM";
        // Default alarm frequency
        final int DEFAULT_ALARM_FREQUENCY = 1;

        // Stores the default reminder through fontManager: frequency 1 and the time string
        // "02:00,PM".
        fontManager.saveReminder(DEFAULT_ALARM_FREQUENCY, DEFAULT_ALARM_TIME);

        // Re-enable the broadcast receiver
        getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(getApplicationContext(), AlarmReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        // The receiver component is enabled first because a disabled component gets no broadcasts;
        // the explicit "alarm.turn.on" broadcast then reaches AlarmReceiver directly.
        try {
            // Create the alarm intent
            Intent intent = new Intent(
                    this, AlarmReceiver.class);

            intent.setAction("alarm.turn.on");
            // Send it as broadcast
            sendBroadcast(intent);
        } catch (Exception e) {
            Log.e("ALARM_TEST", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * This is  used to check if the alarm is on or off
     *
     * @return TRUE if the alarm is on or FALSE if it's not
     */
    private boolean isAlarmScheduled() {
        // Detects a scheduled reminder by probing for its PendingIntent.
        Log.v("ALARM_TEST", "alarmIsOn");
        // Create the intent
        Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);

        // We need to start it up
        intent.putExtra("START_ALARM", true);

        // Look up the pending intent without creating it
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 1001, intent,
                PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent exists. Matching
        // uses request code 1001 and the intent's component, not its extras, so the START_ALARM
        // extra does not affect the result.
        return alarmIntent != null;
    }

    /**
     * Update dots based on current tutorial pager index
     *
     * @param currentPage The current selected page
     */
    private void updateTutorialDots(int currentPage) {
        // Every dot is cleared before the new page's dot is filled, so the dots stay right for any
        // page change. The index must lie between 0 and number_of_tutorial_pages - 1.
        for (ImageView dot : tutorialDots) {
            dot.setImageResource(R.drawable.tutorial_dot_empty);
        }
        tutorialDots.get(currentPage).setImageResource(R.drawable.tutorial_dot_full);
    }

    /**
     * Only one lock dialog is expected to be showing, and the showing one is taken as the sender.
     * It is dismissed and nulled whether or not it was confirmed, so the next click builds a new
     * one; targetIntent is started only on a confirmed result.
     */
    @Override
    public void onConfirmResult(boolean confirmed, boolean setupPin) {
        if (pinLockDialog != null && pinLockDialog.isShowing()) {
            pinLockDialog.dismiss();
            pinLockDialog = null;

            // Check if ok
            if (confirmed) {
                startActivity(targetIntent);
                // Apply transitions
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (patternLockDialog != null && patternLockDialog.isShowing()) {
            patternLockDialog.dismiss();
            patternLockDialog = null;

            // Check if ok
            if (confirmed) {
                startActivity(targetIntent);
                // Apply transitions
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } else if (securityLockDialog != null && securityLockDialog.isShowing()) {
            securityLockDialog.dismiss();
            securityLockDialog = null;

            // Check if ok
            if (confirmed) {
                startActivity(targetIntent);
                // Apply transitions
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }

    }

    /**
     * Fills an inflated native ad layout, using the media view for video ads and the image view
     * otherwise, and leaves the other one GONE.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The callbacks object overrides nothing, so video lifecycle events cause no action here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
        });

        MediaView mediaView = adView.findViewById(R.id.mediaView);
        ImageView mainImageView = adView.findViewById(R.id.imgMainImage);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // An empty image list makes get(0) throw; the catch leaves the image view empty and
            // lets the text fields below still be filled.
            try {
                List<NativeAd.Image> images = nativeAd.getImages();
                NativeAd.Image image = images.get(0);
                mainImageView.setImageDrawable(image.getDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The layout ids are registered with the ad view before their texts are set, because the
        // casts below read these views back.
        adView.setHeadlineView(adView.findViewById(R.id.txtTittle));
        adView.setBodyView(adView.findViewById(R.id.txtBody));
        adView.setCallToActionView(adView.findViewById(R.id.btnCTA));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // setNativeAd comes last, after every asset view is registered on the ad view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackResult(int result) {
        // The Start result re-reads the first-time flag, so a flag changed elsewhere is picked up.
        // The overlay is hidden at once, with no fade.
        if (result == getResources().getInteger( R.integer.Start)) {
            isFirstTime = prefs.getBoolean("KEY_FIRST_TIME", true);
            if (isFirstTime) {
                showFirstTimeDialog();
            } else {
                if (firstTimeDialog != null
                        && firstTimeDialog.isShowing()) {
                    firstTimeDialog.dismiss();
                }
            }
            loadingHolder.setVisibility(View.GONE);
        } else if (result == getResources().getInteger(R.integer.Exit)) {
            // The Exit result finishes the activity; onBackPressed relies on this when an exit
            // interstitial was shown instead of the default back handling.
            System.gc();
            finish();
        }
    }

    @Override
    public void onNativeAdLoaded(UnifiedNativeAd nativeAdItem) {
        //Init Ad
        if (this.nativeAd != null) {
            // The previous ad is released before the new one replaces it in the field.
            this.nativeAd.destroy();
        }
        // Inflated with no parent; nativeHolder becomes its parent below.
        UnifiedNativeAdView adNativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_app_install, null);
        this.nativeAd = nativeAdItem;
        Log.e("Native", "ID: " + this.nativeAd.toString());
        try {
            populateNativeAd(this.nativeAd, adNativeAdView);
            // If nativeHolder is null, the ad is kept in the field but not shown.
            if (this.nativeHolder != null) {
                this.nativeHolder.removeAllViews();
                this.nativeHolder.addView(adNativeAdView);
                this.nativeHolder.setVisibility(View.VISIBLE);
                Log.e("NATIVE", "ADDED!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(boolean isAdLoaded) {
        // Before 3 s the result is only stored for onTick; after 3 s it is acted on now. For
        // example, a load at 1.5 s sets state 1 and the first tick past 3 s shows the ad, while a
        // load at 5 s shows the ad here if waitingForAd is still true.
        if (timerElapsed) {
            if (isAdLoaded && waitingForAd) {
                Log.v("TIMER_TEST", "interstitialLoaded 3sec show ad");
                AdManager.getInstance().showInterstitial((AdManager.AdActionListener) this);
            } else {
                Log.v("TIMER_TEST", "interstitialLoaded 3sec don't show ad");
                waitingForAd = false;

                loadingHolder.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                loadingHolder.setVisibility(View.GONE);
                            }
                        });
                if (adTimer != null) {
                    adTimer.cancel();
                    adTimer = null;
                }
            }
        } else {
            Log.v("TIMER_TEST", "interstitialLoaded < 3sec");
            // A successful load becomes state 1 and a failed one state 2; onTick reads the value
            // once 3 s have passed.
            if (isAdLoaded) {
                interstitialState = 1;
            } else {
                interstitialState = 2;
            }
        }
    }
}
