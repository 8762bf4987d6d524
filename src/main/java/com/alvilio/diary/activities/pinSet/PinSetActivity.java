/*
 * Lets the user set a four-character PIN: two fields, prefilled with any stored PIN, plus a
 * show/hide toggle and a save button that checks the length and that both entries match, then
 * writes the PIN and password type 1 to the app's private SharedPreferences. onCreate reads theme
 * values from the GlobalVariables singleton and wires the views in initComponents. onResume
 * re-applies the theme through setFonts and registers this screen with the application as its lock
 * callback. When the application calls openPass, the stored password type picks a PIN, pattern or
 * safe dialog (each built once and reused) or a biometric prompt. Leaving goes through
 * onBackPressed, which may show an interstitial first and set a flag so the next openPass shows no
 * lock.
 */
package com.alvilio.diary.activities.pinSet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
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

/**
 * Listens for its own clicks, for lock requests from the application, for dismissal of the three
 * lock dialogs, for biometric unlock results and for interstitial events.
 */
public class PinSetActivity extends MasterActivity implements View.OnClickListener, MyDiaryApplication.OpenPasswordInterface,
        DialogPasswordSafe.OnDismissListener, DialogPasswordPattern.OnDismissListener, DialogPasswordPin.OnDismissListener,
        IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener {

    /**
     * Private preferences named after the package, holding KEY_PASSWORD_PIN and KEY_PASSWORD_TYPE;
     * assigned in initComponents before the stored PIN is read.
     */
    private SharedPreferences spf;
    private String selectedStyle;
    private String selectedTheme;
    private Typeface typeface;
    private int themeColor;

    private GlobalVariables mGlobalVariables;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private ImageView bgLayout;
    private TextView pinTitle;
    /**
     * Starts false in initComponents, flips on each eye-button tap, and is re-applied by setFonts
     * on every resume.
     */
    private boolean passwordVisible;
    private ImageView passwordVisibilityBtn;
    private EditText enterPassEdit;
    private EditText reenterPassEdit;
    private TextView enterPassText;
    private TextView reenterPassText;
    private TextView saveBtn;

    /**
     * Set when an interstitial is shown on exit; the next openPass clears it instead of showing a
     * lock, so it skips exactly one request.
     */
    private boolean showingExternalActivityDontShowPass;

    /**
     * The lock dialogs are created on first use, reused afterwards, and set to null in onDestroy.
     */
    private DialogPasswordPin dialogPasswordPin;
    private DialogPasswordPattern dialogPasswordPattern;
    private DialogPasswordSafe dialogPasswordSafe;

    private BiometricHelper mBiometricHelper;
    /**
     * Kept after onCreate because every lock dialog constructor receives it.
     */
    private Display display;

    private PinSetViewModel pinSetViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_set);

        final ConstraintLayout clBannerHolder = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(clBannerHolder, this);

        // Layout params must be built from the display before initComponents, which reads the logo
        // height and the back-button params from them.
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialised before the getters below read the typeface, paper style, color
        // and theme number.
        mGlobalVariables.initThemes(getApplicationContext());

        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        initComponents();
        pinSetViewModel = new ViewModelProvider(this).get(PinSetViewModel.class);
    }

    /**
     * Re-reads the theme values on each call, so changes made on other screens show up when this
     * one resumes. Every view is null-checked before styling.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        if (bgLayout != null) {
            // The background is looked up by name: theme number "3" resolves to the drawable
            // "bg_3".
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" +
                    mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        }

        if (pinTitle!= null) {
            pinTitle.setTypeface(typeface);
            pinTitle.setTextColor(ContextCompat.getColor(this, R.color.header_color));
            pinTitle.setText(HelperMethods.getString(getApplicationContext(), R.string.set_pin_title));
        }

        if (enterPassText != null) {
            enterPassText.setTypeface(typeface);
            enterPassText.setTextColor(Color.WHITE);
            enterPassText.setText(HelperMethods.getString(getApplicationContext(), R.string.enter_password));
        }

        if (reenterPassText != null) {
            reenterPassText.setTypeface(typeface);
            reenterPassText.setTextColor(Color.WHITE);
            reenterPassText.setText(HelperMethods.getString(getApplicationContext(), R.string.reenter_password));
        }

        if (saveBtn != null) {
            saveBtn.setTypeface(typeface);
            // In dark mode the save text uses a fixed resource color; otherwise it uses the theme
            // color.
            if (mGlobalVariables.getDarkModeOn()) {
                saveBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                saveBtn.setTextColor(themeColor);
            }
            saveBtn.setText(HelperMethods.getString(getApplicationContext(), R.string.save));
        }

        // One drawable instance, tinted white, becomes the background of both input fields, so a
        // later change to it shows in both.
        final Drawable shape = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input);
        if(null != shape) {
            shape.setTint(Color.WHITE);
        }

        if (enterPassEdit != null) {
            enterPassEdit.setTypeface(typeface);
            enterPassEdit.setTextColor(Color.WHITE);
            enterPassEdit.setBackground(shape);
        }

        if (reenterPassEdit != null) {
            reenterPassEdit.setTypeface(typeface);
            reenterPassEdit.setTextColor(Color.WHITE);
            reenterPassEdit.setBackground(shape);
        }

        if (passwordVisibilityBtn != null) passwordVisibilityBtn.setColorFilter(Color.WHITE);

        // Re-applies masking and the eye icon from passwordVisible, so the chosen visibility
        // survives a pause and resume.
        setInputType(passwordVisible);
    }

    /**
     * Registers this activity as the interstitial listener on every resume, so onInterstitialClose
     * is delivered here.
     */
    private void setAds() {
        WebelinxAdManager.Companion_2.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turned on here and off in onPause, so it is true only while this screen is in the
        // foreground.
        WebelinxAdManager.Companion_2.setInApp(true);
        setAds();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        setFonts();
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion_2.setInApp(false);
        super.onPause();
    }

    /**
     * Reads KEY_PASSWORD_TYPE from preferences on each check: 1 opens the PIN dialog, 2 the
     * pattern dialog, 3 the safe dialog, 4 the biometric prompt. The default 0, or any other
     * value, shows nothing.
     */
    @Override
    public void openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
            showPinDialog();
        } else if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
            showPatternDialog();
        } else if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
            showSafeDialog();
        } else if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 4) {
            showBiometric();
        }
    }

    /**
     * Builds the dialog once, then shows it only when it is not already visible, so repeated lock
     * requests never stack copies. setFonts is called after show.
     */
    private void showPinDialog() {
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

    /**
     * mBiometricHelper is created in initComponents during onCreate, so it exists here. Without an
     * enrolled biometric, the user is sent to the settings route instead of the prompt.
     */
    private void showBiometric() {
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (dialogPasswordPin != null) {
                if (dialogPasswordPin.isShowing()) {
                    dialogPasswordPin.dismiss();
                }
                dialogPasswordPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogPasswordPattern != null) {
                if (dialogPasswordPattern.isShowing()) {
                    dialogPasswordPattern.dismiss();
                }
                dialogPasswordPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogPasswordSafe != null) {
                if (dialogPasswordSafe.isShowing()) {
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
    public void onDismiss(boolean unlocked, boolean choseAnother) {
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
    public void onUnlock(boolean unlock, boolean reopenDialog) {
        if (!unlock) {
            Intent switchActivityIntent = new Intent(this, NewMainActivity.class);
            switchActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switchActivityIntent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(switchActivityIntent);
        }
    }

    private void initComponents() {
        showingExternalActivityDontShowPass = false;

        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is initialised only when the fingerprint check passes.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }

        bgLayout = findViewById(R.id.background_layout);

        RelativeLayout drawHeader = findViewById(R.id.draw_header);
        // The header spans the full width, with the logo height from the shared layout params.
        RelativeLayout.LayoutParams drawHeaderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                mLayoutParamsGlobal.getLogoHeight());
        drawHeader.setLayoutParams(drawHeaderLayoutParams);

        ImageView backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        pinTitle = findViewById(R.id.set_pin_title);

        passwordVisible = false;

        spf = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        enterPassText = findViewById(R.id.dialog_enter_password_text);
        reenterPassText = findViewById(R.id.dialog_reenter_password_text);
        saveBtn = findViewById(R.id.dialog_password_ok_text);
        saveBtn.setOnClickListener(this);
        enterPassEdit = findViewById(R.id.password_edit_1);
        reenterPassEdit = findViewById(R.id.password_edit_2);
        passwordVisibilityBtn = findViewById(R.id.password_visibility_btn);
        passwordVisibilityBtn.setOnClickListener(this);

        // Both fields start with the saved PIN, or empty when none is stored, so pressing save
        // unchanged re-saves the same four characters.
        String pass = spf.getString("KEY_PASSWORD_PIN", "");
        enterPassEdit.setText(pass);
        reenterPassEdit.setText(pass);

        setFonts();
    }

    /**
     * A null transformation shows plain text, while PasswordTransformationMethod masks it. The
     * icon changes with the mode: btn_no_see while the text is visible, btn_see while it is
     * masked. Then the focused field's whole text is selected; when neither field has focus, the
     * first one takes it. Example: the first field holds "1234" and has focus, so the selection
     * becomes 0 to 4.
     */
    private void setInputType(boolean showPass) {

        if (showPass) {
            enterPassEdit.setTransformationMethod(null);
            reenterPassEdit.setTransformationMethod(null);
            passwordVisibilityBtn.setImageResource(R.drawable.btn_no_see);
        } else {
            enterPassEdit.setTransformationMethod(new PasswordTransformationMethod());
            reenterPassEdit.setTransformationMethod(new PasswordTransformationMethod());
            passwordVisibilityBtn.setImageResource(R.drawable.btn_see);
        }
        enterPassEdit.invalidate();
        reenterPassEdit.invalidate();

        if (enterPassEdit.hasFocus()) {
            enterPassEdit.setSelection(0,enterPassEdit.getText().length());
        } else if (reenterPassEdit.hasFocus()) {
            reenterPassEdit.setSelection(0,reenterPassEdit.getText().length());
        } else {
            enterPassEdit.requestFocus();
            enterPassEdit.setSelection(0,enterPassEdit.getText().length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_password_ok_text:
                // Only the character count is checked here, with no check for digits. "123" in
                // either field gives the enter_4_digit_pass toast; "1234" against "1243" passes
                // the length check but gives pass_no_match.
                if (enterPassEdit.getText().toString().length() == 4 && reenterPassEdit.getText().toString().length() == 4) {
                    if (enterPassEdit.getText().toString().equals(reenterPassEdit.getText().toString())) {
                        // Two separate apply calls: the PIN is written before KEY_PASSWORD_TYPE is
                        // switched to 1.
                        spf.edit().putString("KEY_PASSWORD_PIN", enterPassEdit.getText().toString()).apply();
                        spf.edit().putInt("KEY_PASSWORD_TYPE", 1).apply();
                        DiaryAnalytics.INSTANCE.logPasswordType("pass_pin");
                        RateDialog.INSTANCE.setUserJustChangedPassword();
                        // Exits through onBackPressed, so an interstitial may show before the
                        // screen closes.
                        onBackPressed();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.pass_no_match, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.enter_4_digit_pass, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.password_visibility_btn:
                passwordVisible = !passwordVisible;
                setInputType(passwordVisible);
                break;
            case R.id.imgBtnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While an interstitial is shown, the next resume must not ask for the password
        if (WebelinxAdManager.Companion_2.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onInterstitialClose(String position, String from) {
        finishActivity();
    }

    @Override
    public void onInterstitialLoaded(String position, boolean isVideo) {

    }

    @Override
    public void onInterstitialShow(String position) {

    }
}
