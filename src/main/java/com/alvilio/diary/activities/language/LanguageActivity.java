/*
 * Shows a themed list of languages, remembers the row the user taps, and on the check button
 * stores that row as the app locale before leaving, sometimes through an interstitial ad. onCreate
 * and onConfigurationChanged both inflate the layout, size it from the display and run
 * initComponents, which builds the list and ends with setFonts to apply the current theme. While
 * resumed, the activity registers with the application as the handler for openPass, which picks a
 * lock dialog or biometric prompt from the stored lock type. The lock dialogs report back through
 * onDismiss and onUnlock, and onDestroy dismisses whichever dialogs are still held.
 */
package com.alvilio.diary.activities.language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.firebaseanalytics.DiaryAnalytics;
import com.alvilio.diary.R;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.adapters.LanguageAdapter;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.dialogs.DialogLockPassword;
import com.alvilio.diary.dialogs.DialogLockPattern;
import com.alvilio.diary.dialogs.DialogLockPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LanguageHelperClass;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.utils.LockUtilsKt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The activity is its own listener for clicks, list rows, the lock dialogs' dismissal, unlock
 * results, the application's password prompt and interstitial events, so every callback works on
 * the fields below.
 */
public class LanguageActivity extends MasterActivity implements View.OnClickListener, LanguageAdapter.ListItemClickInterface, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    private LanguageAdapter mLanguageAdapter;
    private RecyclerView languageRecycler;
    private ImageView bgLayout, backButton, checkButton;
    private Typeface typeface;
    private RelativeLayout contentHolder;
    private TextView languageTitle;
    private GlobalVariables mGlobalVariables;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private int themeColor;
    private BiometricHelper mBiometricHelper;
    /**
     * Set to true when onBackPressed hands off to an ad; the next openPass call clears it instead
     * of showing a lock, and initComponents also resets it.
     */
    private boolean showingExternalActivityDontShowPass;
    /**
     * Used to size the layout and passed to the pin, pattern and safe dialogs; fetched again on a
     * configuration change.
     */
    private Display display;
    private DialogLockPin dialogLockPin;
    private DialogLockPattern dialogLockPattern;
    private DialogLockSafe dialogLockSafe;
    private DialogLockPassword dialogLockPassword;
    private String selectedStyle;
    /**
     * Locale index read once in onCreate and handed to each new adapter, including the one built
     * after a configuration change.
     */
    private int selectedLocale;
    /**
     * Read from the launching intent; when true, setFonts hides the back button and onBackPressed
     * never tries to show an ad.
     */
    private boolean isSelectLanguageStart = false;
    private LanguageViewModel languageViewModel;

    /**
     * Null until a row is tapped, and the check button changes the locale only when it is
     * non-null, e.g. tapping row 3 and then check stores locale 3. It is not reset on a
     * configuration change.
     */
    private Integer newLanguagePosition = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else and not changed anywhere in this class, so the caller gets
        // RESULT_OK however the screen is left.
        setResult(RESULT_OK);

        // Must run before initComponents, because setFonts reads the flag to decide whether to
        // hide the back button.
        getExtrasFromIntent();

        setContentView(R.layout.activity_language);

        ConstraintLayout clBannerHolder = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(clBannerHolder, this);

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // Must run before initComponents, which takes its header, button and list layout params
        // from this singleton once it has been sized for the current display.
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialised before the typeface, colour, paper style and locale are read
        // below.
        mGlobalVariables.initThemes(getApplicationContext());

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedLocale = mGlobalVariables.getGlobalLocale();

        initComponents();

        languageViewModel = new ViewModelProvider(this).get(LanguageViewModel.class);
    }

    private void getExtrasFromIntent() {
        isSelectLanguageStart = getIntent().getBooleanExtra("isSelectLanguageStart", false);
    }

    /**
     * Re-reads the theme values on every call, so onResume and the check button pick up the
     * current global settings before restyling the title, background and back button.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();

        if (languageTitle != null) {
            languageTitle.setTypeface(typeface);
            languageTitle.setTextColor(getResources().getColor(R.color.header_color));
            languageTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.language_title));
        }

        if (bgLayout != null) {
            // The background is looked up by name, e.g. theme number 2 resolves the drawable
            // "bg_2" in this package.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        }

        if (isSelectLanguageStart) {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initComponents() {
        // Cleared each time the views are built, including the rebuild after a configuration
        // change.
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();

        // The biometric dialog is prepared only when verifyingFingerPrint returns true;
        // showBiometric later relies on this helper.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }

        bgLayout = findViewById(R.id.background_layout);

        contentHolder = findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        // The same field is reused for the header, whose height is set to the logo height at full
        // width.
        contentHolder = findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        contentHolder.setLayoutParams(params);

        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        checkButton = findViewById(R.id.imgBtnCheck);
        checkButton.setLayoutParams(mLayoutParamsGlobal.getCheckButtonParams());
        checkButton.setOnClickListener(this);

        languageTitle = findViewById(R.id.language_title);

        languageRecycler = findViewById(R.id.language_list_recycler);
        // The adapter gets this activity as its click interface, so row taps arrive at
        // onListClick.
        mLanguageAdapter = new LanguageAdapter(this, this, typeface, selectedLocale, themeColor);
        mLanguageAdapter = new LanguageAdapter(this, this, typeface, selectedLocale, themeColor);
        languageRecycler.setHasFixedSize(true);
        languageRecycler.setAdapter(mLanguageAdapter);
        languageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageRecycler.setItemAnimator(new DefaultItemAnimator());

        setRecyclerViewScrollBarThumb(languageRecycler);

        languageRecycler.scrollToPosition(0);

        // Runs last so that the title, background and back button found above exist when styled.
        setFonts();
    }

    /**
     * Tints the slider drawable with the theme colour and installs it as the list's vertical
     * scrollbar thumb; from Android Q the public setter is used.
     */
    private void setRecyclerViewScrollBarThumb(RecyclerView mRecycler) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.slider);

        if (drawable != null) {
            drawable.setTint(themeColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mRecycler.setVerticalScrollbarThumbDrawable(drawable);
        } else {
            // Older platforms have no public API for the thumb, so it is set through reflection
            try {
                Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
                mScrollCacheField.setAccessible(true);
                Object mScrollCache = mScrollCacheField.get(mRecycler);
                Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBar = scrollBarField.get(mScrollCache);
                Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                method.setAccessible(true);
                method.invoke(scrollBar, drawable);
            } catch (Exception e) {
                // Any reflection failure is only logged, and the list keeps its default thumb.
                e.printStackTrace();
            }
        }
    }

    private void setAds() {
        // Registers this activity for interstitial callbacks, so onInterstitialClose can finish it
        // after an ad.
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The locale is applied before setFonts reloads the title string.
        HelperMethodsKKt.setLocale(this);
        // The in-app flag stays true from onResume until onPause clears it.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);

        setFonts();
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    /**
     * Called through the interface registered with the application in onResume; it skips exactly
     * one prompt after an ad has been shown.
     */
    public void openPass() {

        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else {

            // The lock type is compared with five constants; any other value shows no prompt.
            if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PIN)
                showPinDialog();
            else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PATTERN)
                showPatternDialog();
            else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_SAFE)
                showSafeDialog();
            else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC)
                showBiometric();
            else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PASSWORD)
                showPasswordDialog();
        }
    }

    private void showPinDialog() {
        // Each call replaces the stored dialog unless one is already showing, so onDestroy can
        // only dismiss the latest one of each kind.
        if (dialogLockPin != null && dialogLockPin.isShowing()) return;
        dialogLockPin = new DialogLockPin(this, display, this);
        if (!dialogLockPin.isShowing()) {
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogLockPattern != null && dialogLockPattern.isShowing()) return;
        dialogLockPattern = new DialogLockPattern(this, display, this);
        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogLockSafe != null && dialogLockSafe.isShowing()) return;
        dialogLockSafe = new DialogLockSafe(this, display, this);
        if (!dialogLockSafe.isShowing()) {
            dialogLockSafe.show();
            dialogLockSafe.setFonts();
        }
    }

    private void showPasswordDialog() {
        if (dialogLockPassword != null && dialogLockPassword.isShowing()) return;
        dialogLockPassword = new DialogLockPassword(this, this);
        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            dialogLockPassword.setTheme();
        }
    }

    private void showBiometric() {
        // Shows the biometric prompt when the device has biometrics, otherwise sends the user to
        // settings.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this)))

            mBiometricHelper.showBiometricDialog();

        else
            mBiometricHelper.noBiometricSetGoToSettings(this);
    }

    /**
     * Each dialog is dismissed in its own try block, so a failure with one still lets the others
     * be dismissed and nulled before super.onDestroy runs.
     */
    public void onDestroy() {
        try {
            if (dialogLockPin != null) {
                if (dialogLockPin.isShowing())
                    dialogLockPin.dismiss();
                dialogLockPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern.isShowing())
                    dialogLockPattern.dismiss();
                dialogLockPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe.isShowing())
                    dialogLockSafe.dismiss();
                dialogLockSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword.isShowing())
                    dialogLockPassword.dismiss();
                dialogLockPassword = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /* lock related */

    @Override
    public void onDismiss(boolean unlock, boolean reopenDialog) {

        // On unlock, only the first showing dialog in the order pin, pattern, safe, password is
        // dismissed; on failure nothing is done here.
        if (unlock) {
            if (dialogLockPin != null && dialogLockPin.isShowing())
                dialogLockPin.dismiss();

            else if (dialogLockPattern != null && dialogLockPattern.isShowing())
                dialogLockPattern.dismiss();

            else if (dialogLockSafe != null && dialogLockSafe.isShowing())
                dialogLockSafe.dismiss();

            else if (dialogLockPassword != null && dialogLockPassword.isShowing())
                dialogLockPassword.dismiss();
        }
    }

    /**
     * When unlocking did not succeed, the main activity is started on top of a cleared stack
     * with a flag telling it that biometric unlocking was cancelled.
     */
    @Override
    public void onUnlock(boolean unlock, boolean reopenDialog) {

        if (!unlock) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing main activity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(intent);
        }
    }


    public void onClick(View v) {

        // The two ids are checked separately; a click matches at most one of them.
        if (v.getId() == R.id.imgBtnBack) {

            super.onBackPressed();
        }

        if (v.getId() == R.id.imgBtnCheck) {
            // With no row tapped, the screen is left at once without restyling or touching the
            // locale.
            if (newLanguagePosition == null) {
                super.onBackPressed();
                return;
            } else {
                // The position is stored both in the global variables and through the helper, e.g.
                // position 2 becomes the locale index 2.
                mGlobalVariables.setGlobalLocale(this, newLanguagePosition);
                HelperMethodsKKt.setLocalePos(this, newLanguagePosition);
            }
            setFonts();
            // Re-apply the back button's mirroring for the selected language
            LanguageHelperClass.INSTANCE.setBackButtonMirroredVersion(this, backButton);
            // Calls this class's override, not super, so the ad and analytics logic below still
            // runs.
            onBackPressed();
        }
    }

    public void onBackPressed() {
        // When launched for the first language choice the ad is skipped. Otherwise, if showAd
        // reports that an ad was shown, the activity stays open until onInterstitialClose finishes
        // it, and the flag stops the lock prompt that would follow.
        if (isSelectLanguageStart || !WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            // Logs the default locale and clears the "shouldLogLanguage" preference before the
            // normal back action runs.
            DiaryAnalytics.INSTANCE.logLanguage(HelperMethodsKKt.getDefaultLocale(this));
            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            prefs.edit()
                    .putBoolean("shouldLogLanguage", false)
                    .apply();
            super.onBackPressed();
        } else {
            showingExternalActivityDontShowPass = true;
        }
    }

    @Override
    public void onInterstitialLoaded(String message, boolean loaded) {

    }

    @Override
    public void onInterstitialShow(String message) {

    }

    /**
     * Closing the interstitial ends this screen through finishActivity from the parent class.
     */
    public void onInterstitialClose(String message, String name) {
        finishActivity();
    }

    @Override
    public void onListClick(int position) {
        // Only the last tapped row counts; earlier taps are overwritten.
        newLanguagePosition = position;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("LOCALE_TEST", "config changed: " + newConfig.toString());
        // The whole layout is rebuilt and initComponents runs again, so the adapter is recreated
        // with the locale read in onCreate, not with the row tapped since then.
        setContentView(R.layout.activity_language);

        ConstraintLayout clBannerHolder = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(clBannerHolder, this);

        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);

        initComponents();
    }
}
