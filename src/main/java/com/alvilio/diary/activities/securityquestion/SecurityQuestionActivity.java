/*
 * Screen where the user picks a security question from a spinner, types an answer, and saves or
 * removes the pair in the app's private shared preferences. onCreate loads the saved answer and
 * index first, and initComponents and setSpinner build the list from them. A placeholder entry is
 * added only when nothing is saved, so saving and restoring must shift the spinner position the
 * same way. The activity also registers with the application to receive openPass calls, which show
 * the lock dialog matching KEY_PASSWORD_TYPE. It skips that dialog once after an interstitial ad
 * was shown on back press.
 */
package com.alvilio.diary.activities.securityquestion;

import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.dialogs.DialogPasswordPattern;
import com.alvilio.diary.dialogs.DialogPasswordPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.dialogs.DialogYesNo;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;

public class SecurityQuestionActivity extends MasterActivity implements MyDiaryApplication.OpenPasswordInterface, DialogPasswordPin.OnDismissListener,
        DialogPasswordPattern.OnDismissListener, DialogLockSafe.OnDismissListener,View.OnClickListener, DialogYesNo.DialogResponseListener,
        IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener {

    /**
     * Request code given to the yes/no dialog; yesNoClickedMethod compares against it to recognise
     * the remove confirmation.
     */
    private static final int DELETE_DIALOG_ID = 5000;
    private DialogPasswordPin dialogPasswordPin;
    private DialogPasswordPattern dialogPasswordPattern;
    private DialogLockSafe dialogPasswordSafe;
    /**
     * Set when back press shows an ad and cleared by the next openPass call, so that one call
     * shows no lock dialog.
     */
    private boolean showingExternalActivityDontShowPass;

    private RelativeLayout contentHolder;
    private RelativeLayout styleHeader;
    private ImageView backButton;
    private ImageView bgLayout;
    private SecurityQuestionViewModel securityQuestionViewModel;
    private TextView securityQuestionTitle;
    private EditText securityQuestionAnswerEditText;
    private Spinner mSpinner;
    private String[] items;
    /**
     * Saved answer loaded in onCreate; empty means none is stored. Together with
     * securityQuestionIndex it decides whether the spinner has a placeholder entry.
     */
    private String securityQuestionAnswerString = "";
    private TextView saveBtn;
    private TextView removeBtn;
    private Display display;
    private Typeface typeface;
    /**
     * Stored question number, counting from 1; 0 means none. For example, 3 refers to the third
     * entry of the security_questions array.
     */
    private int securityQuestionIndex = 0;
    private int themeColor;
    private String selectedStyle;
    private String selectedTheme;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private GlobalVariables mGlobalVariables;
    private DialogYesNo mDialogYesNo;
    private BiometricHelper mBiometricHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        ConstraintLayout bannerHolder = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(bannerHolder, this);

        // Each time this screen is created, the intruder alert flag is cleared in the same
        // preferences file.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("KEY_HAS_INTRUDER_ALERT", false).apply();

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // The display must be set on the shared layout params before initComponents reads the logo
        // height and back button params from it.
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();
        mGlobalVariables.initThemes(SecurityQuestionActivity.this);
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        // These two values must be loaded before initComponents, because setSpinner and the answer
        // field read them.
        securityQuestionAnswerString = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        securityQuestionIndex = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        initComponents();

        securityQuestionViewModel = new ViewModelProvider(this).get(SecurityQuestionViewModel.class);
    }

    /**
     * Reapplies typeface, colors and texts to each view that has been found; the null checks let
     * it run before any view exists.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        if(securityQuestionTitle != null) {
            securityQuestionTitle.setTypeface(typeface);
            securityQuestionTitle.setTextColor(getResources().getColor(R.color.header_color));
            securityQuestionTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.security_question_text));
        }
        if(bgLayout != null) {
            // The background drawable is looked up by name, such as bg_3 for theme number "3", so
            // a drawable with that name must exist for the current theme.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(
                    getResources(), getResources().getIdentifier("bg_" +
                            mGlobalVariables.getThemeSharedPrefNumber(), "drawable",
                            getPackageName()), null));
        }

        if(securityQuestionAnswerEditText != null) {
            securityQuestionAnswerEditText.setTypeface(typeface);
            securityQuestionAnswerEditText.setTextColor(Color.WHITE);
            Drawable d = ContextCompat.getDrawable(this,R.drawable.btn_settings_list_input);
            // The input background drawable is tinted white in code, and the answer text is also
            // white, to stand out on the themed background.
            d.setTint(Color.WHITE);
            securityQuestionAnswerEditText.setBackground(d);
        }

        if(saveBtn != null) {
            saveBtn.setTypeface(typeface);
            // In dark mode the button uses the dark text color; otherwise it uses the theme color
            // read in onCreate.
            if(mGlobalVariables.getDarkModeOn()) {
                saveBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                saveBtn.setTextColor(themeColor);
            }
            saveBtn.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.save));
        }
        if(removeBtn != null) {
            removeBtn.setTypeface(typeface);
            if(mGlobalVariables.getDarkModeOn()) {
                removeBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                removeBtn.setTextColor(themeColor);
            }
            removeBtn.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.remove_text));
        }
    }

    private void setAds(){
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-app flag is set while this screen is in the foreground and cleared in onPause.
        WebelinxAdManager.Companion.setInApp(true);
        // Listener registration is repeated on every resume, so ad and openPass callbacks reach
        // this instance again after another screen had them.
        setAds();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Each dialog is closed in its own try block, so an exception from one does not stop the
        // others from being dismissed and released.
        try {
            if(dialogPasswordPin != null) {
                if (dialogPasswordPin.isShowing()) {
                    dialogPasswordPin.dismiss();
                }
                dialogPasswordPin = null;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            if(dialogPasswordPattern != null) {
                if (dialogPasswordPattern.isShowing()) {
                    dialogPasswordPattern.dismiss();
                }
                dialogPasswordPattern = null;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            if(dialogPasswordSafe != null) {
                if (dialogPasswordSafe.isShowing()) {
                    dialogPasswordSafe.dismiss();
                }
                dialogPasswordSafe = null;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            if(mDialogYesNo != null) {
                if (mDialogYesNo.isShowing()) {
                    mDialogYesNo.dismiss();
                }
                mDialogYesNo = null;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onDismiss(boolean unlock, boolean reopenPin) {
        // When unlocking succeeds, only the first dialog found showing is dismissed, checked in
        // the order PIN, pattern, safe.
        if (unlock) {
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
    public void onUnlock(boolean unlock, boolean reopenPin) {
        // When unlock is false, control returns to MainActivity with INTENT_BIOMETRIC_CANCEL
        // set. CLEAR_TOP drops the activities above it if it is already in the stack.
        if (!unlock) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(mainIntent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtnBack:
                onBackPressed();
                break;
            case R.id.remove_btn:
                showYesNoDialog();
                break;
            case R.id.save_btn:
                // Example: with nothing saved and 5 questions, the spinner has 6 entries, and
                // choosing position 2 stores index 2. With a question saved there is no
                // placeholder, so position 1 becomes index 2.
                int index = 0;
                // Without the placeholder entry the spinner positions are shifted by one
                if(!securityQuestionAnswerString.equals("") && securityQuestionIndex > 0) {
                    index = mSpinner.getSelectedItemPosition() + 1;
                } else {
                    index = mSpinner.getSelectedItemPosition();
                }
               // Saving needs a non-empty answer and an index above 0; index 0 arises only when
               // the placeholder is selected. On success the screen finishes right after the
               // toast.
               if(!securityQuestionAnswerEditText.getText().toString().equals("") && index > 0) {
                   getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("KEY_SECURITY_QUESTION_ANSWER", securityQuestionAnswerEditText.getText().toString()).apply();
                   getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_SECURITY_QUESTION_INDEX", index).apply();
                   Toast.makeText(getApplicationContext(), HelperMethodsKKt.getString(getApplicationContext(), R.string.text_saved), Toast.LENGTH_SHORT).show();
                   finish();
               } else {
                   Toast.makeText(getApplicationContext(), HelperMethodsKKt.getString(getApplicationContext(), R.string.security_question_error_text), Toast.LENGTH_SHORT).show();
               }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is shown, the activity is not closed here; onInterstitialClose calls
        // finishActivity when the ad is dismissed.
        boolean theAdShown = WebelinxAdManager.Companion.getAdsInstance().showAd(this);
        if (theAdShown) {
            Log.v("DRAW_TEST", "onBackPressed");
            // The ad brings the app back to the foreground afterwards, and this flag makes the
            // next openPass skip the lock dialog.
            showingExternalActivityDontShowPass = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void openPass() {
        Log.e("DRAW_TEST", "openPass");
        // The flag is used for one call only; after that, lock dialogs appear as usual.
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else {
            // KEY_PASSWORD_TYPE defaults to 0. If it matches none of the four types, no lock is
            // shown.
            if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_PIN) {
                showPinDialog();
            }
            else if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog();
            }
            else if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog();
            }
            else if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == GlobalVariables.PASSWORD_BIOMETRIC) {
                showBiometric();
            }
        }
    }

    private void showPinDialog() {
        // The dialog is created once and reused; show and setFonts run only when it is not already
        // visible, so repeated openPass calls do not stack dialogs.
        if (dialogPasswordPin == null) {
            dialogPasswordPin = new DialogPasswordPin(SecurityQuestionActivity.this, display, this);
        }

        if (!dialogPasswordPin.isShowing()) {
            dialogPasswordPin.show();
            dialogPasswordPin.setFonts();
        }
    }

    private void showPatternDialog() {
        // Same lazy create-and-reuse pattern as the PIN dialog, with setFonts applied after show.
        if (dialogPasswordPattern == null) {
            dialogPasswordPattern = new DialogPasswordPattern(SecurityQuestionActivity.this, display, this);
        }

        if (!dialogPasswordPattern.isShowing()) {
            dialogPasswordPattern.show();
            dialogPasswordPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        // Same pattern again for the safe-style lock dialog.
        if (dialogPasswordSafe == null) {
            dialogPasswordSafe = new DialogLockSafe(SecurityQuestionActivity.this, display, this);
        }

        if (!dialogPasswordSafe.isShowing()) {
            dialogPasswordSafe.show();
            dialogPasswordSafe.setFonts();
        }
    }

    private void showBiometric() {
        // If no biometric is enrolled, the user is sent to settings instead of being shown the
        // prompt.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    private void showYesNoDialog() {
        // Created once with DELETE_DIALOG_ID, so the answer reaches yesNoClickedMethod with that
        // id.
        if (mDialogYesNo == null) {
            mDialogYesNo = new DialogYesNo(this, this,
                    "Remove security question?",
                    "", "", typeface, themeColor, mGlobalVariables.getDarkModeOn(),
                    DELETE_DIALOG_ID, false);
        }
        if (!mDialogYesNo.isShowing()) {
            mDialogYesNo.show();
        }
    }

    private void initComponents() {
        // Starts false, so the first openPass after creation shows the lock as usual.
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is initialised only when verifyingFingerPrint passes; showBiometric
        // still calls the helper either way.
        if (mBiometricHelper.verifyingFingerPrint(SecurityQuestionActivity.this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }
        bgLayout = findViewById(R.id.background_layout);
        contentHolder = findViewById(R.id.entry_content_holder);
        styleHeader = findViewById(R.id.draw_header);
        // Header height comes from the shared layout params set in onCreate.
        RelativeLayout.LayoutParams headerLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        styleHeader.setLayoutParams(headerLogoParams);
        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);
        securityQuestionTitle = findViewById(R.id.style_title);
        mSpinner = findViewById(R.id.security_spinner);
        // setSpinner must run after the saved answer and index are loaded, because both decide the
        // list contents and the initial selection.
        setSpinner();
        securityQuestionAnswerEditText = findViewById(R.id.security_question_answer);
        securityQuestionAnswerEditText.setText(securityQuestionAnswerString);
        saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);
        removeBtn = findViewById(R.id.remove_btn);
        removeBtn.setOnClickListener(this);
        // Called last so every view it styles has already been found.
        setFonts();
    }

    private void setSpinner() {
        // The placeholder is added only when both answer and index are unset. With 5 questions,
        // items gets 6 slots, the placeholder text plus a down-arrow character at 0, and the
        // questions at 1 to 5.
        if(securityQuestionAnswerString.equals("") && securityQuestionIndex == 0){
            items = new String[getResources().getStringArray(R.array.security_questions).length + 1];
            items[0] = HelperMethodsKKt.getString(this, R.string.security_question_text) + "\t\t\t \u25BC";
            for(int i = 0; i < getResources().getStringArray(R.array.security_questions).length; i++){
                items[i + 1] = HelperMethodsKKt.getStringArray(this, R.array.security_questions)[i];
            }
        } else {
            items = HelperMethodsKKt.getStringArray(this, R.array.security_questions);
        }

        // BlendModeColorFilter exists only from API 29; older devices use the PorterDuff overload
        // to tint the spinner background white.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mSpinner.getBackground().setColorFilter(new BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP));
        } else {
            mSpinner.getBackground().setColorFilter(Color.WHITE,
                    PorterDuff.Mode.SRC_ATOP);
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_item, items) {

            // The closed spinner always shows white text in the global typeface.
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                ((TextView) v).setTextColor(Color.WHITE);
                return v;
            }

            // Dropdown rows use the dark text color in dark mode, otherwise the theme color.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(typeface);
                if(mGlobalVariables.getDarkModeOn()) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_text_color));
                } else {
                    ((TextView) v).setTextColor(themeColor);
                }
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        mSpinner.setAdapter(adapter);

        // Stored indices count from 1 and this list has no placeholder, so saved index 3 selects
        // position 2. Otherwise position 0 is the placeholder.
        if(!securityQuestionAnswerString.equals("") && securityQuestionIndex > 0){
            mSpinner.setSelection(securityQuestionIndex - 1);
        } else {
            mSpinner.setSelection(0);
        }
    }

    private void removeSecurityQuestion() {
        // Resets both preferences to the values setSpinner treats as nothing saved.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("KEY_SECURITY_QUESTION_ANSWER", "").apply();
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_SECURITY_QUESTION_INDEX", 0).apply();
        securityQuestionAnswerEditText.setText("");
        // The fields must be reset before setSpinner, which reads them to add the placeholder back
        // and select it, and before a later save computes the index.
        securityQuestionAnswerString = "";
        securityQuestionIndex = 0;
        setSpinner();
    }

    @Override
    public void yesNoClickedMethod(boolean yesNo, int dialogID) {
        // Only a yes answer acts; a no answer leaves the saved question unchanged.
        if (yesNo) {
            switch (dialogID) {
                // The only dialog id handled; other ids are ignored.
                case DELETE_DIALOG_ID:
                    removeSecurityQuestion();
                    break;
            }
        }
    }

    @Override
    public void onInterstitialLoaded(String adName, boolean fullAd) { }

    @Override
    public void onInterstitialShow(String adName) {

    }

    @Override
    public void onInterstitialClose(String adName, String s1) {
        // Closing the interstitial opened by onBackPressed ends the screen here, since the back
        // press itself did not.
        finishActivity();
    }
}
