/*
 * Shows a full-screen dialog where the user picks how the diary is locked: PIN, pattern, "safe",
 * biometric, or no password, with links to the recovery-mail and security-question screens. The
 * constructor takes the typeface and theme colour from GlobalVariables and checks once whether
 * biometrics are available. onCreate inflates and styles the views, reads the stored recovery mail
 * and security answer from shared preferences, and then calls setPremium. The public setFonts,
 * setPasswordText and setPremium restyle the views again later; the first two check their views
 * for null, but setPremium uses the badge views directly and needs onCreate to have run. onClick
 * either opens a setup activity or writes the chosen password type to the same preferences, and
 * the safe and biometric choices are gated behind the remove-ads purchase for new or undefined
 * users.
 */
package com.alvilio.diary.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.example.firebaseanalytics.DiaryAnalytics;
import com.alvilio.diary.R;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.passwordrecoverymail.PasswordRecoveryMailActivity;
import com.alvilio.diary.activities.lockPatternSet.PatternSetActivity;
import com.alvilio.diary.activities.lockPinSet.PinSetActivity;
import com.alvilio.diary.activities.lockSafeSet.SafeSetActivity;
import com.alvilio.diary.activities.securityquestion.SecurityQuestionActivity;
import com.alvilio.diary.activities.settingsNew.SettingsNewActivity;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.usercategorization.UserCategories;

import java.util.Objects;

/**
 * Handles clicks for every option itself, so each view in the layout that needs a click routes
 * through the single onClick switch on view ids.
 */
public class DialogLockSelection extends Dialog implements View.OnClickListener {

    /**
     * Callback the host gets just before this dialog opens the security-question or recovery-mail
     * activity; the dialog itself stays open in those two cases.
     */
    public interface DialogFirstTimeToRecoveryMailIntent {
        void onRecoveryMailClicked();
    }

    public interface DialogFirstTimeOpenSelectLanguage {
        void openSelectLanguageFromDialog();
    }

    private final DialogFirstTimeToRecoveryMailIntent mDialogFirstTimeToRecoveryMailIntent;
    private final GlobalVariables mGlobalVariables;
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    /**
     * Held as an Activity, not a plain Context, because onClick needs startActivity plus
     * overridePendingTransition, and openGetAllInapp checks the concrete host type.
     */
    private final Activity context;
    private final DialogFirstTimeOpenSelectLanguage mDialogFirstTimeOpenSelectLanguage;
    public ImageView bgLayout;
    private BiometricHelper mBiometricHelper;
    /**
     * Computed once in the constructor and never refreshed, so enrolling biometrics while the
     * dialog exists does not change which views are shown.
     */
    private boolean biometricAvailable = false;
    private SharedPreferences spf;
    private Typeface typeface;
    private int themeColor;
    private TextView skipBtn, choosePasswordTitle, pinText, patternText, safeText, biometricText;
    private ImageView imgBiometric, imgSafe, imgBiometricPremium, imgSafePremium;
    private ImageView backButton;
    private TextView recoveryMailText;
    private TextView securityQuestionText;
    /**
     * Cached from preferences; an empty string (the default when the key is absent) means the
     * value has not been set yet.
     */
    private String recoveryMail, securityAnswer;
    private Group biometricViewHolder;
    /**
     * When true, onCreate hides the back button so the user has to pick an option or skip.
     */
    private boolean isDialogCalledFirstTimeWhenAppStarted = false;

    /**
     * Calls setParams(display) on the shared LayoutParamsGlobal instance, so the back-button size
     * read in onCreate comes from this display.
     */
    public DialogLockSelection(Activity context, Display display, DialogFirstTimeToRecoveryMailIntent dialogFirstTimeToRecoveryMailIntent,
                               DialogFirstTimeOpenSelectLanguage mDialogFirstTimeOpenSelectLanguage, boolean isDialogCalledFirstTimeWhenAppStarted) {
        super(context);
        this.context = context;
        this.mDialogFirstTimeToRecoveryMailIntent = dialogFirstTimeToRecoveryMailIntent;
        this.mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        this.mLayoutParamsGlobal.setParams(display);
        this.mGlobalVariables = GlobalVariables.getInstance();
        this.typeface = this.mGlobalVariables.getGlobalTypeface();
        this.themeColor = this.mGlobalVariables.getGlobalThemeColor();
        this.isDialogCalledFirstTimeWhenAppStarted = isDialogCalledFirstTimeWhenAppStarted;
        this.mDialogFirstTimeOpenSelectLanguage = mDialogFirstTimeOpenSelectLanguage;
        this.mBiometricHelper = new BiometricHelper();
        this.biometricAvailable =
                mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView; window features cannot be requested after content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_choose_password_type);

        try {
            // A transparent window background lets the layout's own full-screen background image
            // show without the default dialog frame.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Turns off cancel by tapping outside or by back-press cancel; onBackPressed below
        // dismisses explicitly instead.
        this.setCancelable(false);
        // Stretches the window to the whole screen, because a Dialog otherwise wraps its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Preferences file named after the package; onClick writes KEY_FIRST_TIME and
        // KEY_PASSWORD_TYPE to this same file.
        spf = context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);
        recoveryMail = spf.getString("KEY_RECOVERY_MAIL", "");
        securityAnswer = spf.getString("KEY_SECURITY_QUESTION_ANSWER", "");

        this.bgLayout = findViewById(R.id.background_layout);
        // The background drawable is looked up by name from the theme number, so theme 3 resolves
        // "bg_3"; a drawable with that name has to exist for every theme number, or the lookup
        // yields id 0 and getDrawable throws.
        this.bgLayout.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(),
                this.context.getResources().getIdentifier("bg_" + this.mGlobalVariables.getThemeSharedPrefNumber(),
                        "drawable", this.context.getPackageName()), null));

        this.choosePasswordTitle = this.findViewById(R.id.choose_password_text);
        this.choosePasswordTitle.setText(HelperMethodsKKt.getString(context, R.string.choose_password));
        this.choosePasswordTitle.setTypeface(this.typeface);
        this.choosePasswordTitle.setTextColor(this.context.getResources().getColor(R.color.first_time_dialog_text_color));

        this.pinText = this.findViewById(R.id.btn_choise_pin_text);
        this.pinText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_pin));
        this.pinText.setTypeface(this.typeface);
        this.pinText.setTextColor(this.context.getResources().getColor(R.color.first_time_dialog_text_color));

        this.patternText = this.findViewById(R.id.btn_choise_pattern_text);
        this.patternText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_pattern));
        this.patternText.setTypeface(this.typeface);
        this.patternText.setTextColor(this.context.getResources().getColor(R.color.first_time_dialog_text_color));

        this.safeText = this.findViewById(R.id.btn_choise_safe_text);
        this.safeText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_safe));
        this.safeText.setTypeface(this.typeface);
        // The safe and biometric labels and icons are tinted white, while the PIN and pattern
        // labels use first_time_dialog_text_color.
        this.safeText.setTextColor(ContextCompat.getColor(context, R.color.white));

        this.imgSafe = this.findViewById(R.id.btn_choise_safe);
        this.imgSafe.setColorFilter(ContextCompat.getColor(context, R.color.white));

        this.imgSafe.setOnClickListener(this);

        //biometric password
        this.biometricViewHolder = findViewById(R.id.biometric_holder);

        this.biometricText = this.findViewById(R.id.btn_choise_biometric_text);
        this.biometricText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_biometric));
        this.biometricText.setTypeface(this.typeface);
        this.biometricText.setTextColor(ContextCompat.getColor(context, R.color.white));

        this.imgBiometric = this.findViewById(R.id.btn_choise_biometric);
        this.imgBiometric.setColorFilter(ContextCompat.getColor(context, R.color.white));

        this.imgBiometric.setOnClickListener(this);

        this.imgBiometricPremium = findViewById(R.id.premium_biometric);
        this.imgSafePremium = findViewById(R.id.premium_safe);

        // Hides the whole biometric group when no biometric hardware or enrolment was detected;
        // setPremium, called at the end of onCreate, can still hide the badge when the option is
        // unlocked.
        if (biometricAvailable) {
            biometricViewHolder.setVisibility(View.VISIBLE);
            imgBiometricPremium.setVisibility(View.VISIBLE);
        } else {
            biometricViewHolder.setVisibility(View.GONE);
            imgBiometricPremium.setVisibility(View.GONE);
        }

        this.skipBtn = this.findViewById(R.id.choose_password_skip);
        this.skipBtn.setText(HelperMethodsKKt.getString(this.context, R.string.no_password));
        this.skipBtn.setTypeface(this.typeface);

        // In dark mode the skip text uses a fixed dark-theme colour instead of the theme colour;
        // setFonts repeats this same choice.
        if (this.mGlobalVariables.getDarkModeOn()) {
            skipBtn.setTextColor(ContextCompat.getColor(this.context, R.color.dark_text_color));
        } else {
            this.skipBtn.setTextColor(themeColor);
        }

        this.skipBtn.setOnClickListener(this);

        this.findViewById(R.id.btn_choise_pin).setOnClickListener(this);
        this.findViewById(R.id.btn_choise_pattern).setOnClickListener(this);

        this.recoveryMailText = this.findViewById(R.id.recovery_mail_text);
        this.recoveryMailText.setOnClickListener(this);
        this.recoveryMailText.setVisibility(View.VISIBLE);

        this.securityQuestionText = this.findViewById(R.id.set_security_question_text);
        this.securityQuestionText.setOnClickListener(this);
        this.securityQuestionText.setVisibility(View.VISIBLE);
        Log.v("SQ_TEST", "on create");

        this.backButton = findViewById(R.id.imgBtnBack);
        // The cast requires the back button's parent to be a ConstraintLayout in
        // layout_choose_password_type.
        ConstraintLayout.LayoutParams backButtonParams = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        backButtonParams.width = this.mLayoutParamsGlobal.getBackButtonParams().width;
        backButtonParams.height = this.mLayoutParamsGlobal.getBackButtonParams().height;
        this.backButton.setLayoutParams(backButtonParams);

        //set rotation for rtl mode to certain languages
        String localeTag = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE).getString("LOCALE_TAG",
                this.context.getResources().getStringArray(R.array.locale_tags)[0]);
        // The stored tag defaults to the first array entry, and the entry at index 2 is the one
        // treated as right-to-left, so the array needs at least three items.
        String[] localeTagsArray = this.context.getResources().getStringArray(R.array.locale_tags);

        if (Objects.equals(localeTag, localeTagsArray[2])) {
            // Rotating 180 degrees around the Y axis mirrors the arrow so it points the other way
            // for that language.
            this.backButton.setRotationY(180);
        } else {
            this.backButton.setRotationY(0);
        }

        this.backButton.setOnClickListener(this);

        if (this.isDialogCalledFirstTimeWhenAppStarted) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
            // first launch.
            this.backButton.setVisibility(View.INVISIBLE);
        }

        // premium
        setPremium();
    }

    /**
     * Re-reads both values from preferences when spf exists and relabels the two links: with an
     * empty recovery mail the link shows no_recovery_mail, otherwise recovery_mail formatted with
     * the address; with an empty answer it shows set_security_question_text, otherwise
     * change_security_question_text.
     */
    public void setPasswordText() {
        if (spf != null) {
            recoveryMail = spf.getString("KEY_RECOVERY_MAIL", "");
            securityAnswer = spf.getString("KEY_SECURITY_QUESTION_ANSWER", "");
        }

        if (this.recoveryMailText != null) {
            if (recoveryMail.equals("")) {
                // Wrapping the text in u tags and parsing it with Html.fromHtml underlines it so
                // it looks like a link.
                this.recoveryMailText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.no_recovery_mail) + "</u>", 0)); // for 24 api and more
            } else {
                this.recoveryMailText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.recovery_mail, recoveryMail) + "</u>", 0)); // for 24 api and more
            }
        }

        if (this.securityQuestionText != null) {
            if (securityAnswer.equals("")) {
                this.securityQuestionText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.set_security_question_text) + "</u>", 0)); // for 24 api and more
            } else {
                this.securityQuestionText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.change_security_question_text) + "</u>", 0)); // for 24 api and more
            }
        }
    }

    /**
     * Caps each option label at a quarter of the screen width, so a 1080 px wide screen gives 270
     * px; nothing is changed when the computed width is 0.
     */
    private void setMaxWidthForButtonsText() {
        int maxWidth = (int) (HelperMethodsKKt.getScreenWidth(context) * 0.25f);
        if (maxWidth != 0) {
            if (biometricText != null) {
                biometricText.setMaxWidth(maxWidth);
            }

            if (patternText != null) {
                patternText.setMaxWidth(maxWidth);
            }

            if (safeText != null) {
                safeText.setMaxWidth(maxWidth);
            }

            if (pinText != null) {
                pinText.setMaxWidth(maxWidth);
            }
        }
    }

    /**
     * Badges are shown only while the user type is USER_NEW or USER_NOT_DEFINED and remove-ads has
     * not been purchased; the outer negation sends every other case to the hiding branch.
     */
    public void setPremium() {
        Log.v("PASS_TEST", "user type: " + GlobalVariables.getUserType().toString());
        Log.v("PASS_TEST", "purchased: " + WebelinxAdManager.Companion.isRemoveAdsPurchased());

        if (!((GlobalVariables.getUserType() == UserCategories.USER_NEW || GlobalVariables.getUserType() == UserCategories.USER_NOT_DEFINED) && !WebelinxAdManager.Companion.isRemoveAdsPurchased())) {
            imgSafePremium.setVisibility(View.GONE);
            imgBiometricPremium.setVisibility(View.GONE);
        } else {
            imgSafePremium.setVisibility(View.VISIBLE);
            // The biometric badge is never made visible when biometrics are unavailable, which
            // matches the hidden biometric group in onCreate.
            if (biometricAvailable) {
                imgBiometricPremium.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads typeface and theme colour from GlobalVariables and reapplies texts and fonts to
     * every view that already exists, so it can run safely before onCreate.
     */
    public void setFonts() {
        setMaxWidthForButtonsText();
        Log.v("SQ_TEST", "set font");
        this.typeface = this.mGlobalVariables.getGlobalTypeface();
        this.themeColor = this.mGlobalVariables.getGlobalThemeColor();

        if (bgLayout != null) {
            // The same name-based background lookup as in onCreate, repeated so a theme change is
            // picked up.
            this.bgLayout.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(),
                    this.context.getResources().getIdentifier("bg_" +
                    this.mGlobalVariables.getThemeSharedPrefNumber(), "drawable", this.context.getPackageName()), null));
        }

        if (skipBtn != null) {
            this.skipBtn.setText(HelperMethodsKKt.getString(context, R.string.no_password));
            this.skipBtn.setTypeface(this.typeface);

            if (this.mGlobalVariables.getDarkModeOn()) {
                skipBtn.setTextColor(ContextCompat.getColor(this.context, R.color.dark_text_color));
            } else {
                this.skipBtn.setTextColor(themeColor);
            }
        }
        if (choosePasswordTitle != null) {
            this.choosePasswordTitle.setText(HelperMethodsKKt.getString(context, R.string.choose_password));
            this.choosePasswordTitle.setTypeface(this.typeface);
        }
        if (pinText != null) {
            this.pinText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_pin));
            this.pinText.setTypeface(this.typeface);
        }

        if (patternText != null) {
            this.patternText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_pattern));
            this.patternText.setTypeface(this.typeface);
        }
        if (safeText != null) {
            this.safeText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_safe));
            this.safeText.setTypeface(this.typeface);
        }

        // Uses the cached recoveryMail and securityAnswer without re-reading preferences; they are
        // non-null whenever these views exist, because onCreate sets both before finding the
        // views.
        if (this.recoveryMailText != null) {
            if (recoveryMail.equals("")) {
                this.recoveryMailText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.no_recovery_mail) + "</u>", 0)); // for 24 api and more
            } else {
                this.recoveryMailText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.recovery_mail, recoveryMail) + "</u>", 0)); // for 24 api and more
            }
            // Unlike setPasswordText, this branch also applies the typeface, the colour and
            // visibility to the link.
            this.recoveryMailText.setTypeface(this.typeface);
            this.recoveryMailText.setTextColor(this.context.getResources().getColor(R.color.first_time_dialog_text_color));
            this.recoveryMailText.setVisibility(View.VISIBLE);
        }
        Log.v("SQ_TEST", "set font pre sq");

        if (this.securityQuestionText != null) {
            if (securityAnswer.equals("")) {
                this.securityQuestionText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.set_security_question_text) + "</u>", 0)); // for 24 api and more
            } else {
                this.securityQuestionText.setText(Html.fromHtml("<u>" + HelperMethodsKKt.getString(context, R.string.change_security_question_text) + "</u>", 0)); // for 24 api and more
            }
            Log.v("SQ_TEST", "set font SQ");
            this.securityQuestionText.setTypeface(this.typeface);
            this.securityQuestionText.setTextColor(this.context.getResources().getColor(R.color.first_time_dialog_text_color));
            this.securityQuestionText.setVisibility(View.VISIBLE);
        } else {
            Log.e("SQ_TEST", "no SQ");
        }

        // The biometric label gets its text and font here but no colour, so it keeps the white set
        // in onCreate.
        if (biometricText != null) {
            biometricText.setText(HelperMethodsKKt.getString(context, R.string.password_choice_biometric));
            biometricText.setTypeface(typeface);
        }

    }

    /**
     * Dispatches on the clicked view's id; views without a matching case fall to the default and
     * do nothing.
     */
    @Override
    public void onClick(View v) {

        Intent i;

        switch (v.getId()) {
            case R.id.imgBtnBack: {
                DialogLockSelection.this.dismiss();

                break;
            }

            case R.id.set_security_question_text: {
                // The host is notified first, then the security-question screen opens over it;
                // KEY_FIRST_TIME is not touched here.
                mDialogFirstTimeToRecoveryMailIntent.onRecoveryMailClicked();

                i = new Intent(this.context, SecurityQuestionActivity.class);

                this.context.startActivity(i);
                this.context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
            }

            case R.id.recovery_mail_text: {
                mDialogFirstTimeToRecoveryMailIntent.onRecoveryMailClicked();

                i = new Intent(this.context, PasswordRecoveryMailActivity.class);

                this.context.startActivity(i);
                this.context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
            }

            // PIN, pattern and safe only clear KEY_FIRST_TIME and hand off to their setup
            // activity; no KEY_PASSWORD_TYPE is written in these branches.
            case R.id.btn_choise_pin: {
                i = new Intent(this.context, PinSetActivity.class);

                spf.edit().putBoolean("KEY_FIRST_TIME", false).apply();

                this.context.startActivity(i);
                this.context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Dismissed after startActivity, so the dialog closes while the setup screen fades
                // in.
                DialogLockSelection.this.dismiss();
                break;
            }

            case R.id.btn_choise_biometric: {
                // The same lock condition as setPremium, so a tap on a badged option opens the
                // purchase popup instead of the option.
                if ((GlobalVariables.getUserType() == UserCategories.USER_NEW || GlobalVariables.getUserType() == UserCategories.USER_NOT_DEFINED) && !WebelinxAdManager.Companion.isRemoveAdsPurchased()) {
                    openGetAllInapp();
                } else {
                    // If no fingerprint is enrolled, the helper sends the user to the system
                    // settings and the dialog stays open without saving anything.
                    if (!mBiometricHelper.verifyingFingerPrint(this.context)) {
                        // the user must active finger print recognition
                        mBiometricHelper.noBiometricSetGoToSettings(this.context);
                    } else {
                        DiaryAnalytics.INSTANCE.logPasswordType("pass_biometrics");
                        spf.edit().putBoolean("KEY_FIRST_TIME", false).apply();
                        // Biometric needs no setup screen, so the type is stored right here; each
                        // apply call writes asynchronously on its own.
                        spf.edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_BIOMETRIC).apply();

                        Toast.makeText(this.context, HelperMethodsKKt.getString(context, R.string.biometric_protection_done), Toast.LENGTH_SHORT).show();

                        DialogLockSelection.this.dismiss();
                    }
                }

                break;
            }

            case R.id.btn_choise_pattern: {
                i = new Intent(this.context, PatternSetActivity.class);

                spf.edit().putBoolean("KEY_FIRST_TIME", false).apply();
                this.context.startActivity(i);
                this.context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                DialogLockSelection.this.dismiss();
                break;
            }

            // Gated the same way as biometric; when it is unlocked it behaves like the PIN and
            // pattern branches.
            case R.id.btn_choise_safe: {
                if ((GlobalVariables.getUserType() == UserCategories.USER_NEW || GlobalVariables.getUserType() == UserCategories.USER_NOT_DEFINED) && !WebelinxAdManager.Companion.isRemoveAdsPurchased()) {
                    openGetAllInapp();
                } else {
                    i = new Intent(this.context, SafeSetActivity.class);

                    spf.edit().putBoolean("KEY_FIRST_TIME", false).apply();

                    this.context.startActivity(i);
                    this.context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    DialogLockSelection.this.dismiss();
                }

                break;
            }

            case R.id.choose_password_skip: {
                DiaryAnalytics.INSTANCE.logPasswordType("pass_none");
                Toast.makeText(this.context, HelperMethodsKKt.getString(context, R.string.first_time_later), Toast.LENGTH_SHORT).show();
                spf.edit().putBoolean("KEY_FIRST_TIME", false).apply();
                // Choosing no password stores PASSWORD_OFF and clears the first-time flag, so the
                // choice counts as made.
                spf.edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_OFF).apply();

                DialogLockSelection.this.dismiss();

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, the default handler does not cancel it; the
        // explicit dismiss is what closes it on back.
        super.onBackPressed();
        DialogLockSelection.this.dismiss();
    }

    /**
     * The popup only opens when the host is MainActivity or SettingsNewActivity. With any other
     * host, tapping a locked option does nothing.
     */
    private void openGetAllInapp() {
        if (this.context instanceof MainActivity) {
            ((MainActivity) this.context).openRemoveAdsPopup(false, false, null);
        } else if (this.context instanceof SettingsNewActivity) {
            ((SettingsNewActivity) this.context).openRemoveAdsPopup(false, false, null);
        }
    }
}
