/*
 * Runs the screen where the user sets a new unlock pattern in two rounds: draw it once, then
 * redraw it to confirm. CURRENT_MODE picks the round, and setElements rebuilds the controls for
 * it. The pattern view reports back through the listener callbacks: passwordSaved after the first
 * draw, screenUnlocked when the redraw matches, and wrongPassword when it does not. A match writes
 * the pattern and the lock type to shared preferences, then leaves through onBackPressed, which
 * may show an interstitial first. The activity also reacts to the application's openPass request
 * by showing whichever lock challenge the stored lock type names.
 */
package com.alvilio.diary.activities.lockPatternSet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.example.firebaseanalytics.DiaryAnalytics;
import com.alvilio.diary.R;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.dialogs.DialogLockPassword;
import com.alvilio.diary.dialogs.DialogLockPattern;
import com.alvilio.diary.dialogs.DialogLockPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.RateDialog;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.pattern.PatternLayout;
import com.alvilio.diary.pattern.UnlockPatternListener;
import com.alvilio.diary.utils.LockUtilsKt;

/**
 * Acts as its own click, pattern, lock-dialog, unlock and interstitial listener, so every callback
 * lands in the shared fields below.
 */
public class PatternSetActivity extends MasterActivity implements View.OnClickListener, UnlockPatternListener, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {
    private PatternSetViewModel patternSetViewModel;
    private TextView patternCancel, patternOk, patternReset;
    private TextView patternTitle, txtNotify;
    private PatternLayout mMyPatternLayout;
    private Animation wiggleAnim;
    private RelativeLayout patternHeader;
    private RelativeLayout contentHolder;
    private ImageView bgLayout;
    /**
     * The two rounds of setting a pattern: the first captures a new pattern, the second checks a
     * redraw against it.
     */
    private final int MODE_FIRST = 1, MODE_SECOND = 2;
    private int CURRENT_MODE; //check current patter set mode
    private String CURRENT_PASSWORD = ""; //current password which we want to save
    private ImageView backButton;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private int themeColor;
    private GlobalVariables mGlobalVariables;
    private String selectedStyle;
    private Typeface typeface;
    private Display display;
    private DialogLockPassword dialogLockPassword;
    private DialogLockSafe dialogLockSafe;
    private DialogLockPattern dialogLockPattern;
    private DialogLockPin dialogLockPin;
    private BiometricHelper mBiometricHelper;
    /**
     * Set when an interstitial is shown on the way out, so the next openPass call is skipped once
     * instead of popping a lock dialog over the ad's return.
     */
    private boolean showingExternalActivityDontShowPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screen-size layout params are set from the display before initComponents, which reads
        // them for the header, back button and content holder.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        BannerHelperManagerKt.setBannerHeight(findViewById(R.id.clBannerHolder), this);
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        // Themes must be initialised before the typeface, paper style and theme color are read
        // from the same singleton.
        mGlobalVariables.initThemes(this);
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        initComponents();
        patternSetViewModel = new ViewModelProvider(this).get(PatternSetViewModel.class);
    }

    /**
     * Re-reads the theme values each time because onResume calls it again, so a theme change made
     * while the screen was in the background is applied on return.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        // The background is looked up by resource name, so a stored theme number of 3 resolves the
        // drawable "bg_3" in this package.
        if (bgLayout != null)
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        if (patternTitle != null) {
            patternTitle.setTypeface(typeface);
            patternTitle.setTextColor(getResources().getColor(R.color.header_color));
            patternTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.draw_pattern));
        }
        if (txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(themeColor);
        }
        if (patternOk != null) {
            patternOk.setTypeface(typeface);
            // In dark mode OK and Reset use the fixed dark text color, otherwise the current theme
            // color.
            if (mGlobalVariables.getDarkModeOn()) {
                patternOk.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));

            } else patternOk.setTextColor(themeColor);
            patternOk.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.ok));
        }
        if (patternReset != null) {
            patternReset.setTypeface(typeface);
            if (mGlobalVariables.getDarkModeOn()) {
                patternReset.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else patternReset.setTextColor(themeColor);
            patternReset.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.reset));
        }
        if (mMyPatternLayout != null) {
            // The pattern lines and dots are drawn white at opacity 120, whatever the theme color.
            mMyPatternLayout.setPaintColor(Color.WHITE);
            mMyPatternLayout.setPaintOpacity(120);
            mMyPatternLayout.setColorTheme(Color.WHITE);
        }
    }

    /**
     * Finds and sizes the views, wires the listeners and starts in the first round; setFonts runs
     * before setElements, so the title text set there ("draw pattern") is replaced by the round's
     * own prompt.
     */
    private void initComponents() {
        showingExternalActivityDontShowPass=false;
        mBiometricHelper = new BiometricHelper();
        // The biometric prompt is only prepared when the helper's fingerprint check passes.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }
        bgLayout = findViewById(R.id.background_layout);
        contentHolder = findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());
        patternHeader = findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mLayoutParamsGlobal.getLogoHeight());
        patternHeader.setLayoutParams(params);
        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);
        patternTitle = findViewById(R.id.set_pattern_title);
        txtNotify = findViewById(R.id.txtNotify);
        patternCancel = findViewById(R.id.cancel_pattern_text);
        // Cancel is never shown here; leaving goes through the back button.
        patternCancel.setVisibility(View.GONE);
        patternOk = findViewById(R.id.ok_pattern_text);
        patternReset = findViewById(R.id.reset_pattern_text);
        // OK and Reset stay hidden until a first pattern has been drawn and passwordSaved reveals
        // them.
        patternOk.setVisibility(View.INVISIBLE);
        patternReset.setVisibility(View.INVISIBLE);
        patternOk.setOnClickListener(this);
        patternReset.setOnClickListener(this);
        mMyPatternLayout = findViewById(R.id.my_pattern_lock);
        mMyPatternLayout.setPatternListener(this);
        CURRENT_MODE = MODE_FIRST;
        wiggleAnim = AnimationUtils.loadAnimation(this, R.anim.wiggle_anim);
        setFonts();
        setElements();
    }

    /**
     * Puts the view into the state for CURRENT_MODE; both rounds clear any drawn lines first.
     */
    private void setElements() {
        switch (CURRENT_MODE) {
            case MODE_FIRST: {
                mMyPatternLayout.setEnabled(true);
                mMyPatternLayout.resetView();
                patternTitle.setText(HelperMethodsKKt.getString(this, R.string.draw_new_pattern));
                patternReset.setEnabled(false);
                patternOk.setEnabled(false);
                patternReset.setVisibility(View.INVISIBLE);
                patternOk.setVisibility(View.INVISIBLE);
                // In save mode a finished drawing is reported through passwordSaved rather than
                // checked.
                mMyPatternLayout.setModeSavePattern();
            }
            break;
            case MODE_SECOND: {
                mMyPatternLayout.setEnabled(true);
                mMyPatternLayout.resetView();
                // Check mode compares the next drawing against the stored first pattern, ending in
                // screenUnlocked on a match or wrongPassword otherwise.
                mMyPatternLayout.setModeCheckPattern();
                mMyPatternLayout.setPattern(CURRENT_PASSWORD);
                patternTitle.setText(HelperMethodsKKt.getString(this, R.string.redraw_pattern));
                patternReset.setVisibility(View.VISIBLE);
                // OK's enabled flag is left as passwordSaved set it; only visibility changes here.
                patternOk.setVisibility(View.VISIBLE);
                patternReset.setEnabled(true);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // OK moves to the confirm round, Reset returns to the first round and discards the drawing
        // on screen, and the back arrow takes the same path as the system back key.
        switch (v.getId()) {
            case R.id.ok_pattern_text: {
                CURRENT_MODE = MODE_SECOND;
                setElements();
            }
            break;
            case R.id.reset_pattern_text: {
                CURRENT_MODE = MODE_FIRST;
                setElements();
            }
            break;
            case R.id.imgBtnBack: {
                onBackPressed();
            }
        }
    }

    private void setAds() {
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    /**
     * Every resume restarts at the first round, so a half-finished confirmation is dropped when
     * the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground for the ad manager; onPause clears it again.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        CURRENT_MODE = MODE_FIRST;
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        setFonts();
        setElements();
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    /**
     * Chooses the challenge from the stored lock type; a type matching none of the five constants
     * shows nothing.
     */
    @Override
    public void openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PIN) {
            showPinDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
            showPatternDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
            showSafeDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
            showBiometric();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
            showPasswordDialog();
        }
    }

    private void showPinDialog() {
        // Returns early while the same dialog is already showing, so repeated openPass calls do
        // not stack copies.
        if (dialogLockPin != null && dialogLockPin.isShowing()) return;
        dialogLockPin = new DialogLockPin(PatternSetActivity.this, display, this);
        if (!dialogLockPin.isShowing()) {
            // Fonts are applied after show, once the dialog's views exist.
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogLockPattern != null && dialogLockPattern.isShowing()) return;
        dialogLockPattern = new DialogLockPattern(PatternSetActivity.this, display, this);
        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogLockSafe != null && dialogLockSafe.isShowing()) return;
        dialogLockSafe = new DialogLockSafe(PatternSetActivity.this, display, this);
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
        // Shows the system biometric prompt when biometrics exist; otherwise the helper sends the
        // user toward settings.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed in its own try block, so a failure in one still lets the rest
        // close and be released before super.onDestroy.
        try {
            if (dialogLockPin != null) {
                if (dialogLockPin.isShowing()) dialogLockPin.dismiss();
                dialogLockPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern.isShowing()) dialogLockPattern.dismiss();
                dialogLockPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe.isShowing()) dialogLockSafe.dismiss();
                dialogLockSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword.isShowing()) dialogLockPassword.dismiss();
                dialogLockPassword = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(boolean b, boolean reopenDialog) {
        // Only a true first flag closes a dialog, and only the first one found showing, checked in
        // the order PIN, pattern, safe, password.
        if (b) {
            if (dialogLockPin != null && dialogLockPin.isShowing()) {
                dialogLockPin.dismiss();
            } else if (dialogLockPattern != null && dialogLockPattern.isShowing()) {
                dialogLockPattern.dismiss();
            } else if (dialogLockSafe != null && dialogLockSafe.isShowing()) {
                dialogLockSafe.dismiss();
            } else if (dialogLockPassword != null && dialogLockPassword.isShowing()) {
                dialogLockPassword.dismiss();
            }
        }
    }

    @Override
    public void onUnlock(boolean b, boolean reopenDialog) {
        // When the unlock did not succeed, returns to MainActivity with CLEAR_TOP and the
        // biometric-cancel extra set.
        if (!b) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is shown, the finish is deferred to onInterstitialClose and the flag
        // stops openPass from showing a lock dialog when the ad returns.
        if(WebelinxAdManager.Companion.getAdsInstance().showAd(this)){
            showingExternalActivityDontShowPass=true;
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs once the confirming redraw matches, so CURRENT_PASSWORD holds the pattern from the
     * first round.
     */
    @Override
    public void screenUnlocked() {
        /* Set sharedpreferences */
        DiaryAnalytics.INSTANCE.logPasswordType("pass_pattern");
        Toast.makeText(PatternSetActivity.this,
                HelperMethodsKKt.getString(this, R.string.pattern_saved), Toast.LENGTH_SHORT).show();
        // The pattern and the lock type go into the preferences file named after the package, so
        // openPass will show the pattern dialog from now on.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("KEY_PASSWORD_PATTERN", CURRENT_PASSWORD).apply();
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_PATTERN).apply();
        // Input is disabled so no further drawing or button press can act while the screen is
        // closing.
        mMyPatternLayout.setEnabled(false);
        patternOk.setEnabled(false);
        patternReset.setEnabled(false);
        RateDialog.INSTANCE.setUserJustChangedPassword();
        // The result is set before onBackPressed, so the caller gets RESULT_OK whether the screen
        // closes at once or after an ad.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void wrongPassword() {
        // A failed redraw only shakes the notice text; the view stays in check mode for another
        // try.
        txtNotify.startAnimation(wiggleAnim);
    }

    /**
     * Called after the first drawing in save mode: keeps the pattern for the confirm round and
     * locks the view until the user chooses OK or Reset.
     */
    @Override
    public void passwordSaved(String password) {
        patternOk.setEnabled(true);
        patternReset.setEnabled(true);
        patternOk.setVisibility(View.VISIBLE);
        patternReset.setVisibility(View.VISIBLE);
        mMyPatternLayout.setEnabled(false);
        CURRENT_PASSWORD = password;
    }

    /**
     * Completes the exit that onBackPressed put off while the interstitial was showing.
     */
    @Override
    public void onInterstitialClose(String adType, String adPlacement) {
        finishActivity();
    }

    @Override
    public void onInterstitialLoaded(String adType, boolean isRewarded) {

    }

    @Override
    public void onInterstitialShow(String adType) {

    }
}
