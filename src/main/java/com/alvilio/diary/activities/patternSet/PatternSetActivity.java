/*
 * Lets the user set an unlock pattern in two stages, drawing it once and then drawing it again to
 * confirm. onResume puts the screen in the first stage, and setElements switches MyPatternLayout
 * into save mode. The layout reports the drawing through passwordSaved, which stores it and
 * reveals OK and Reset. OK moves to the second stage, where the layout checks new drawings against
 * that stored pattern, and a match reaches screenUnlocked, which saves the pattern and password
 * type 2 to shared preferences and leaves. While the screen is up, openPass can demand the
 * existing password, and a back press may show an interstitial ad whose close finishes the
 * activity.
 */
package com.alvilio.diary.activities.patternSet;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.example.firebaseanalytics.DiaryAnalytics;
import com.alvilio.diary.R;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.activities.newmain.NewMainActivity;
import com.alvilio.diary.dialogs.DialogPasswordPattern;
import com.alvilio.diary.dialogs.DialogPasswordPin;
import com.alvilio.diary.dialogs.DialogPasswordSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethods;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.MyDiaryApplication;
import com.alvilio.diary.helpers.RateDialog;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.pattern.MyPatternLayout;
import com.alvilio.diary.pattern.UnlockScreenListener;

/**
 * Acts as the listener for the pattern layout, the three password dialogs, biometric unlock, the
 * application's password prompt and interstitial ads, so all of those callbacks land in this one
 * activity.
 */
public class PatternSetActivity extends MasterActivity
        implements View.OnClickListener,
        UnlockScreenListener,
        MyDiaryApplication.OpenPasswordInterface,
        DialogPasswordSafe.OnDismissListener,
        DialogPasswordPattern.OnDismissListener,
        DialogPasswordPin.OnDismissListener,
        IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener
        {

    private MyPatternLayout mMyPatternLayout;

    /**
     * Stage 1 captures a new pattern and stage 2 confirms it; CURRENT_MODE holds one of these two
     * values and setElements acts on it.
     */
    private final int MODE_FIRST = 1;
    private final int MODE_SECOND = 2;
    private int CURRENT_MODE;

    /**
     * Stays empty until passwordSaved fills it from the first drawing, and it is what the
     * confirmation stage checks against and what screenUnlocked persists.
     */
    private String CURRENT_PASSWORD = "";



    private GlobalVariables mGlobalVariables;
    private LayoutParamsGlobal mLayoutParamsGlobal;

    private RelativeLayout contentHolder;
    private RelativeLayout patternHeader;

    private TextView patternTitle;
    private TextView txtNotify;

    private TextView patternCancel;
    private TextView patternOk;
    private TextView patternReset;

    private ImageView backButton;
    private ImageView bgLayout;

    private Typeface typeface;
    private String selectedStyle;
    private int themeColor;

    private BiometricHelper mBiometricHelper;

    private DialogPasswordPin dialogPasswordPin = null;
    private DialogPasswordPattern dialogPasswordPattern = null;
    private DialogPasswordSafe dialogPasswordSafe = null;

    private Display display;
    private Animation wiggleAnim;

    /**
     * Set when back press shows an ad, so the next openPass call only clears the flag instead of
     * prompting for the password.
     */
    private boolean showingExternalActivityDontShowPass;

    private PatternSetViewModel patternSetViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        // Layout params are computed from the display before initComponents runs, because that
        // method sizes the content holder, header and back button from mLayoutParamsGlobal.
        BannerHelperManagerKt.setBannerHeight((ConstraintLayout) findViewById(R.id.clBannerHolder), this);

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialised before the typeface, paper style and theme color are read from
        // the same singleton.
        mGlobalVariables.initThemes(this);

        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();

        initComponents();
        patternSetViewModel = new ViewModelProvider(this).get(PatternSetViewModel.class);
    }

    /**
     * Re-reads the theme values rather than trusting the fields, because onResume calls this again
     * and theme changes made elsewhere should show up. Each view is null-checked, so calling it
     * early is harmless.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();

        if (bgLayout != null) {
            // The background is looked up by name, so theme number 3 resolves to the drawable
            // named bg_3 in this package.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(
                    getResources(),
                    getResources().getIdentifier("bg_"
                                    + mGlobalVariables.getThemeSharedPrefNumber(),
                            "drawable", getPackageName()), null));
        }

        if (patternTitle != null) {
            patternTitle.setTypeface(typeface);
            patternTitle.setTextColor(getResources().getColor(R.color.header_color));
            patternTitle.setText(HelperMethods.getString(getApplicationContext(), R.string.draw_pattern));
        }

        if (txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(themeColor);
        }

        if (patternOk != null) {
            patternOk.setTypeface(typeface);
            // In dark mode OK and Reset use the fixed dark text color, otherwise the theme color.
            if (mGlobalVariables.getDarkModeOn()) {
                patternOk.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                patternOk.setTextColor(themeColor);
            }
            patternOk.setText(HelperMethods.getString(getApplicationContext(), R.string.ok));
        }

        if (patternReset != null) {
            patternReset.setTypeface(typeface);
            if (mGlobalVariables.getDarkModeOn()) {
                patternReset.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                patternReset.setTextColor(themeColor);
            }
            patternReset.setText(HelperMethods.getString(getApplicationContext(), R.string.reset));
        }

        if (mMyPatternLayout != null) {
            // The pattern is always painted white at opacity 120, whatever the theme color.
            mMyPatternLayout.SetPaintColor(Color.WHITE);
            mMyPatternLayout.SetPaintOpacity(120);
            mMyPatternLayout.setColorTheme(Color.WHITE);
        }
    }

    private void initComponents() {
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is prepared only when fingerprint verification passes, and
        // showBiometric later relies on this helper.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }
        bgLayout = (ImageView) findViewById(R.id.background_layout);

        contentHolder = (RelativeLayout) findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        patternHeader = (RelativeLayout) findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams rl
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        patternHeader.setLayoutParams(rl);

        backButton = (ImageView) findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        patternTitle = (TextView) findViewById(R.id.set_pattern_title);
        txtNotify = (TextView) findViewById(R.id.txtNotify);

        patternCancel = (TextView) findViewById(R.id.cancel_pattern_text);
        // Cancel stays hidden for good, while OK and Reset are only made invisible (they keep
        // their space) until a first pattern exists.
        patternCancel.setVisibility(View.GONE);
        patternOk = (TextView) findViewById(R.id.ok_pattern_text);
        patternReset = (TextView) findViewById(R.id.reset_pattern_text);
        patternOk.setVisibility(View.INVISIBLE);
        patternReset.setVisibility(View.INVISIBLE);
        // Do NOT try to make visible PatternCancelText
        patternOk.setOnClickListener(this);
        patternReset.setOnClickListener(this);

        mMyPatternLayout = (MyPatternLayout) findViewById(R.id.my_pattern_lock);
        mMyPatternLayout.setListener(this);
        // Starts in the capture stage, and setElements below applies it.
        CURRENT_MODE = MODE_FIRST;

        wiggleAnim = AnimationUtils.loadAnimation(this, R.anim.wiggle_anim);

        setFonts();
        setElements();
    }

    /**
     * Rebuilds the UI for the current stage, and every change of CURRENT_MODE is followed by a
     * call here. Both stages clear the drawing, so re-entering a stage always starts fresh.
     */
    private void setElements() {
        switch (CURRENT_MODE) {
            case MODE_FIRST:
                mMyPatternLayout.setEnabled(true);
                mMyPatternLayout.Reset();
                patternTitle.setText(HelperMethods.getString(this, R.string.draw_new_pattern));
                // In stage 1 both buttons are disabled and hidden until passwordSaved reveals
                // them.
                patternReset.setEnabled(false);
                patternOk.setEnabled(false);
                patternReset.setVisibility(View.INVISIBLE);
                patternOk.setVisibility(View.INVISIBLE);
                mMyPatternLayout.SET_MODE_SAVE_PASSWORD();
                break;
            case MODE_SECOND:
                mMyPatternLayout.setEnabled(true);
                mMyPatternLayout.Reset();
                // Check mode is set first, then the stored first drawing is supplied for
                // comparison; a match reaches screenUnlocked and a miss reaches wrongPassword.
                mMyPatternLayout.SET_MODE_CHECK_PASSWORD();
                mMyPatternLayout.SetPassword(CURRENT_PASSWORD);
                patternTitle.setText(HelperMethods.getString(this, R.string.redraw_pattern));
                // OK's enabled state is left as passwordSaved set it, so pressing OK again in
                // stage 2 just restarts the confirmation drawing.
                patternReset.setVisibility(View.VISIBLE);
                patternOk.setVisibility(View.VISIBLE);
                patternReset.setEnabled(true);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnBack:
                onBackPressed();
                break;
            case R.id.ok_pattern_text:
                // OK advances to confirmation using the pattern held in CURRENT_PASSWORD.
                CURRENT_MODE = MODE_SECOND;
                setElements();
                break;
            case R.id.reset_pattern_text:
                // Reset returns to capture, and the next passwordSaved overwrites
                // CURRENT_PASSWORD.
                CURRENT_MODE = MODE_FIRST;
                setElements();
                break;
            default:
                break;
        }
    }

    private void setAds() {
        // Registering here routes the ad manager's interstitial callbacks, including
        // onInterstitialClose, to this activity.
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-app flag is true only between onResume and onPause.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        // Every resume drops back to the capture stage, so a half-finished two-step entry is
        // discarded.
        CURRENT_MODE = MODE_FIRST;
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        setElements();

        setFonts();
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    @Override
    public void openPass() {
        // The skip flag is consumed by exactly one call.
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else {
            // The stored type selects the prompt: 1 is PIN, 2 is pattern, 3 is safe, 4 is
            // biometric; 0, the default when nothing is stored, or any other value shows nothing.
            // After screenUnlocked writes 2, the next call here shows the pattern dialog.
            if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                showPinDialog();
            } else if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                showPatternDialog();
            } else if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                showSafeDialog();
            } else if(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE)
                    .getInt("KEY_PASSWORD_TYPE", 0) == 4) {
                showBiometric();
            }
        }
    }

    private void showPinDialog() {
        // The dialog is created lazily and then reused, and it is shown only when not already
        // visible so repeated openPass calls do not stack it. Fonts are applied after show.
        if (dialogPasswordPin == null) {
            dialogPasswordPin = new DialogPasswordPin(this, display, this);
        }
        if (!dialogPasswordPin.isShowing()) {
            dialogPasswordPin.show();
            dialogPasswordPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogPasswordPattern == null) {
            dialogPasswordPattern = new DialogPasswordPattern(this, display, this);
        }
        if (!dialogPasswordPattern.isShowing()) {
            dialogPasswordPattern.show();
            dialogPasswordPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogPasswordSafe == null) {
            dialogPasswordSafe = new DialogPasswordSafe(this, display, this);
        }
        if (!dialogPasswordSafe.isShowing()) {
            dialogPasswordSafe.show();
            dialogPasswordSafe.setFonts();
        }
    }

    private void showBiometric() {
        // Without an enrolled biometric, the user is sent toward the system settings instead of a
        // prompt.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed in its own try, so an exception from one does not keep the
        // others from being dismissed and released.
        try {
            if (dialogPasswordPin != null) {
                if(dialogPasswordPin.isShowing()) {
                    dialogPasswordPin.dismiss();
                }
                dialogPasswordPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if(dialogPasswordPattern != null) {
                if(dialogPasswordPattern.isShowing()) {
                    dialogPasswordPattern.dismiss();
                }
                dialogPasswordPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(dialogPasswordSafe != null) {
                if(dialogPasswordSafe.isShowing()) {
                    dialogPasswordSafe.dismiss();
                }
                dialogPasswordSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(boolean unlocked, boolean reopenPin) {
        // On a successful unlock, the first visible dialog in the order PIN, pattern, safe is
        // dismissed, and only that one.
        if (unlocked) {
            if (dialogPasswordPin != null && dialogPasswordPin.isShowing()) {
                dialogPasswordPin.dismiss();
            } else if (dialogPasswordPattern != null && dialogPasswordPattern.isShowing()) {
                dialogPasswordPattern.dismiss();
            } else if (dialogPasswordSafe != null && dialogPasswordSafe.isShowing()) {
                dialogPasswordSafe.dismiss();
            }
        }
    }

    @Override
    public void onUnlock(boolean unlocked, boolean reopenDialog) {
        // A failed or cancelled unlock returns to NewMainActivity with CLEAR_TOP, removing
        // activities above it from the stack, and passes INTENT_BIOMETRIC_CANCEL so that screen
        // can tell why.
        if (!unlocked) {
            Intent backIntent = new Intent(this, NewMainActivity.class);
            backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backIntent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(backIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // When an ad is shown, the activity stays open until onInterstitialClose finishes it, and
        // the flag stops the next password prompt.
        if (WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs when the confirmation drawing matches CURRENT_PASSWORD, which completes the two-step
     * flow.
     */
    @Override
    public void screenUnlocked() {
        // Log password type to Analytics
        DiaryAnalytics.INSTANCE.logPasswordType("pass_pattern");

        Toast.makeText(this, HelperMethods.getString(this, R.string.pattern_saved), Toast.LENGTH_SHORT).show();
        // Pattern and type are written in two separate apply calls, and type 2 is what openPass
        // later maps to the pattern dialog.
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("KEY_PASSWORD_PATTERN", CURRENT_PASSWORD).apply();
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_TYPE",2).apply();
        // The layout and both buttons are disabled so nothing can be redrawn or reset while the
        // screen is closing.
        mMyPatternLayout.setEnabled(false);
        patternOk.setEnabled(false);
        patternReset.setEnabled(false);
        RateDialog.INSTANCE.setUserJustChangedPassword();
        // Leaving goes through onBackPressed, so saving may also show an interstitial before the
        // activity closes.
        onBackPressed();
    }

    @Override
    public void wrongPassword() {
        // A mismatch only wiggles the notice, and the screen stays in the confirmation stage for
        // another try.
        txtNotify.startAnimation(wiggleAnim);
    }

    @Override
    public void passwordSaved(String password) {
        // The first drawing is complete, so both buttons become usable.
        patternOk.setEnabled(true);
        patternReset.setEnabled(true);
        patternOk.setVisibility(View.VISIBLE);
        patternReset.setVisibility(View.VISIBLE);
        // The layout is locked so the captured pattern cannot be redrawn until OK or Reset is
        // pressed.
        mMyPatternLayout.setEnabled(false);
        CURRENT_PASSWORD = password;
    }

    @Override
    public void onInterstitialShow(String message) {

    }

    @Override
    public void onInterstitialLoaded(String message, boolean loaded) {

    }

    @Override
    public void onInterstitialClose(String message, String name) {
        // An ad shown from onBackPressed left this activity open, so closing the ad hands off to
        // finishActivity to end the screen.
        finishActivity();
    }

}
