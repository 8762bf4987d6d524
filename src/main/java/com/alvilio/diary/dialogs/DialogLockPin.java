/*
 * A full-screen dialog asks for a four-digit PIN and compares it with the PIN kept in the app's
 * private shared preferences. It reports every outcome through its own OnDismissListener and never
 * calls dismiss itself. onCreate inflates the layout, wires the keypad and builds the recovery
 * panel. setFonts then applies the current styles and loads the stored PIN, so it must run after
 * onCreate and before the first entry. Keypad clicks build the entry digit by digit, and a wrong
 * entry can start CameraService when the intruder-selfie setting is on. Recovery works either by
 * answering the stored security question or by sending a recovery mail.
 */
package com.alvilio.diary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alvilio.diary.R;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.services.CameraService;

/**
 * The dialog is its own click listener, so keypad, cancel, backspace and recovery controls all go
 * through onClick, which dispatches on the view id.
 */
public class DialogLockPin extends Dialog implements View.OnClickListener {

    /**
     * The PIN the entry must match. It is read from KEY_PASSWORD_PIN in setFonts and replaced in
     * memory by a non-empty resetPassword result after a recovery mail.
     */
    private String PIN_FOR_UNLOCK;
    private Animation wiggleAnim;
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final GlobalVariables mGlobalVariables;
    private final Context context;
    /**
     * Only one of these panels is visible at a time: showForgotPassword shows the recovery panel
     * and showPasswordContent shows the keypad panel.
     */
    private ViewGroup lockContent, recoveryContent;
    private ImageView bgLayout;
    private Typeface typeface;
    private int themeColor;

    private String selectedStyle, selectedTheme, mSecurityAnswer;

    /**
     * Four indicator images; pinImages[i] is drawn full once i + 1 digits have been entered.
     */
    private ImageView[] pinImages;
    private ImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnBackSpace, btnCancel;
    private LinearLayout pinsHolder;
    private TextView enterPassText, forgotPass, recoveryCancelBtn, sendRecoveryMailBtn, mUnlockBtn;
    private EditText mSecurityQuestionAnswer;
    private Spinner mSecurityQuestionSpinner;

    /**
     * Digits entered so far, held as a string of length 0 to 4; resetPins sets it back to the
     * empty string.
     */
    private String LOCK_COMBINATION;
    /**
     * The spinner position of the stored question. Position 0 is the prompt, so 0 or less means no
     * question was set up.
     */
    private int mSecurityQuestionIndex;
    /**
     * Receives unlock, cancel and recovery outcomes; closing the dialog is left to this listener.
     */
    private final OnDismissListener onDismissListener;

    /**
     * In this class every call passes false as isPauseApp.
     */
    public interface OnDismissListener {
        /**
         * Called when dialog dismissed
         *
         * @param isUnlocked true if entered a password or unlocked via password recovery; false otherwise
         */
        void onDismiss(boolean isUnlocked, boolean isPauseApp);
    }

    /**
     * Only styling values and layout parameters are prepared here, because views exist only after
     * onCreate; setFonts reads the same values again later.
     */
    public DialogLockPin(Context context, Display display, OnDismissListener listener) {
        super(context);
        this.context = context;

        onDismissListener = listener;

        // initialize the layout parameters
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        // Layout parameters are computed from the display here and applied to the entry holder in
        // onCreate.
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();
        Log.v("OPEN_PASS", "PIN DIALOG CONSTRUCTOR");
    }

    /**
     * Applies global styles to the dialog controls
     */
    public void setFonts() {

        // These values are read again on each call, so the current theme, typeface and paper style
        // replace the ones captured by the constructor.
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        // With no stored PIN the default is the empty string, and no four-digit entry can equal
        // it.
        PIN_FOR_UNLOCK = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_PASSWORD_PIN", "");

        if (bgLayout != null) {
            // The background drawable is found by name, bg_ followed by the theme number; for
            // example, theme number 3 resolves to bg_3.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", context.getPackageName()), null));
        }

        if (enterPassText != null) {
            enterPassText.setText(HelperMethodsKKt.getString(context, R.string.enter_pin));
            enterPassText.setTypeface(typeface);
            enterPassText.setTextColor(context.getResources().getColor(R.color.header_color));
        }

        if (btn1 != null)
            btn1.setColorFilter(Color.WHITE);

        if (btn2 != null)
            btn2.setColorFilter(Color.WHITE);

        if (btn3 != null)
            btn3.setColorFilter(Color.WHITE);

        if (btn4 != null)
            btn4.setColorFilter(Color.WHITE);

        if (btn5 != null)
            btn5.setColorFilter(Color.WHITE);

        if (btn6 != null)
            btn6.setColorFilter(Color.WHITE);

        if (btn7 != null)
            btn7.setColorFilter(Color.WHITE);

        if (btn8 != null)
            btn8.setColorFilter(Color.WHITE);

        if (btn9 != null)
            btn9.setColorFilter(Color.WHITE);

        if (btn0 != null)
            btn0.setColorFilter(Color.WHITE);

        if (btnBackSpace != null)
            btnBackSpace.setColorFilter(Color.WHITE);

        if (btnCancel != null)
            btnCancel.setColorFilter(Color.WHITE);

        if (pinImages != null)
            for (ImageView pin : pinImages)
                if (pin != null)
                    pin.setColorFilter(Color.WHITE);

        if (forgotPass != null) {
            // Html.fromHtml lets these string resources carry simple markup such as underlining.
            forgotPass.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.forgot_password), Html.FROM_HTML_MODE_LEGACY));
            forgotPass.setTextColor(Color.WHITE);
            forgotPass.setTypeface(typeface);
        }

        if (recoveryCancelBtn != null) {
            recoveryCancelBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.cancel), Html.FROM_HTML_MODE_LEGACY));
            recoveryCancelBtn.setTextColor(Color.WHITE);
            recoveryCancelBtn.setTypeface(typeface);
        }

        // The mail button, the spinner and the answer field each get their own tinted drawable
        // instance as background.
        Drawable background = createInputBackground();

        if (sendRecoveryMailBtn != null) {
            sendRecoveryMailBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.send_recovery_mail), Html.FROM_HTML_MODE_LEGACY));
            sendRecoveryMailBtn.setTextColor(Color.WHITE);
            sendRecoveryMailBtn.setTypeface(typeface);
            sendRecoveryMailBtn.setBackground(background);
        }

        if (mSecurityQuestionSpinner != null) {
            mSecurityQuestionSpinner.setBackground(createInputBackground());
        }

        if (mSecurityQuestionAnswer != null) {
            mSecurityQuestionAnswer.setTypeface(typeface);
            mSecurityQuestionAnswer.setTextColor(Color.WHITE);
            mSecurityQuestionAnswer.setBackground(createInputBackground());
        }

        if (mUnlockBtn != null) {
            mUnlockBtn.setTypeface(typeface);
            // The theme colour is the default here; onItemSelected switches the button to black
            // when dark mode is on.
            mUnlockBtn.setTextColor(themeColor);
            mUnlockBtn.setText(HelperMethodsKKt.getString(context, R.string.unlock_text));
        }

        // resetPins uses pinImages and btnBackSpace without null checks, so this call needs
        // onCreate to have run. It also discards any partly entered PIN.
        resetPins();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pin_lock);
        
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // With cancelable off, back and outside touches do not close the dialog; only the
        // listener's outcomes do.
        setCancelable(false);
        // The window is stretched to full screen so the lock covers the whole app.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Log.v("OPEN_PASS", "PIN DIALOG CREATE");

        lockContent = findViewById(R.id.lock_content);
        // The dialog always opens on the keypad panel with the recovery panel hidden.
        lockContent.setVisibility(View.VISIBLE);
        recoveryContent = findViewById(R.id.recovery_content);
        recoveryContent.setVisibility(View.GONE);

        bgLayout = findViewById(R.id.background_layout);

        // apply the adjusted layout parameters
        RelativeLayout entryListHolder = findViewById(R.id.entry_content_holder);
        // set the layout
        entryListHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        enterPassText = findViewById(R.id.set_pin_title);

        // The traka_holder view in this layout is hidden for the lock dialog.
        findViewById(R.id.traka_holder).setVisibility(View.GONE);

        // initialize elements from layout
        btn1 = findViewById(R.id.pin_btn_1);
        btn2 = findViewById(R.id.pin_btn_2);
        btn3 = findViewById(R.id.pin_btn_3);
        btn4 = findViewById(R.id.pin_btn_4);
        btn5 = findViewById(R.id.pin_btn_5);
        btn6 = findViewById(R.id.pin_btn_6);
        btn7 = findViewById(R.id.pin_btn_7);
        btn8 = findViewById(R.id.pin_btn_8);
        btn9 = findViewById(R.id.pin_btn_9);
        btn0 = findViewById(R.id.pin_btn_0);
        btnBackSpace = findViewById(R.id.pin_btn_backspace);
        btnCancel = findViewById(R.id.pin_btn_cancel);
        // add pin button click listeners
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btnBackSpace.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // initialize pin images to use them later for changing their images
        pinImages = new ImageView[4];
        pinImages[0] = findViewById(R.id.pin_1);
        pinImages[1] = findViewById(R.id.pin_2);
        pinImages[2] = findViewById(R.id.pin_3);
        pinImages[3] = findViewById(R.id.pin_4);

        pinsHolder = findViewById(R.id.pins_holder);

        // The wiggle animation is played on pinsHolder after a wrong entry or a caught failure.
        wiggleAnim = AnimationUtils.loadAnimation(context, R.anim.wiggle_anim);

        forgotPass = findViewById(R.id.forgot_password);
        forgotPass.setOnClickListener(this);
        recoveryCancelBtn = findViewById(R.id.recovery_cancel_btn);
        recoveryCancelBtn.setOnClickListener(this);
        sendRecoveryMailBtn = findViewById(R.id.send_recovery_mail);
        sendRecoveryMailBtn.setOnClickListener(this);
        sendRecoveryMailBtn.setTextSize(context.getResources().getDimension(R.dimen._6sdp));

        // The array has one extra slot for the prompt at position 0, so every question moves down
        // by one. For example, with three questions items has four entries, and array entry 0 sits
        // at spinner position 1. The stored index is compared against that shifted position.
        String[] items = new String[context.getResources().getStringArray(R.array.security_questions).length + 1];
        items[0] = HelperMethodsKKt.getString(context, R.string.security_question_text);
        for (int i = 0; i < context.getResources().getStringArray(R.array.security_questions).length; i++) {
            items[i + 1] = HelperMethodsKKt.getStringArray(context, R.array.security_questions)[i];
        }

        // The answer and question index are read once per onCreate; later changes to the
        // preferences are not seen until the dialog is created again.
        mSecurityAnswer = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        mSecurityQuestionIndex = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        mSecurityQuestionSpinner = findViewById(R.id.security_question_spinner);
        mSecurityQuestionAnswer = findViewById(R.id.security_question_answer);
        mUnlockBtn = findViewById(R.id.recovery_unlock_btn);

        // The security question path is offered only when both an answer and a positive index are
        // stored. Otherwise only the recovery mail button remains in the recovery panel.
        if (mSecurityAnswer.equals("") || (mSecurityQuestionIndex <= 0)) {
            mUnlockBtn.setVisibility(View.GONE);
            mSecurityQuestionAnswer.setVisibility(View.GONE);
            mSecurityQuestionSpinner.setVisibility(View.GONE);
        } else {
            // initiate the spinner adapter for security questions
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, items) {
                // The closed spinner shows its item in white, centred text, using the dialog's
                // typeface.
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    textView.setTypeface(typeface);
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;

                    textView.setTypeface(typeface);
                    textView.setTextColor(themeColor);

                    if (mGlobalVariables.darkModeOn)
                        textView.setTextColor(Color.BLACK);

                    if (position == 0)
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    else
                        textView.setGravity(Gravity.START);
                    return view;
                }
            };
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            mSecurityQuestionSpinner.setAdapter(adapter);
            mUnlockBtn.setOnClickListener(this);
            // Choosing a real question swaps the mail button for the answer field and the unlock
            // button. Choosing the prompt again swaps them back.
            mSecurityQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.v("SPINNER_TEST", "item selected: " + position);
                    if (position > 0) {
                        sendRecoveryMailBtn.setVisibility(View.GONE);
                        mSecurityQuestionAnswer.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setTextSize(context.getResources().getDimension(R.dimen._6sdp));
                        mUnlockBtn.setVisibility(View.VISIBLE);
                        if (mGlobalVariables.darkModeOn)
                            mUnlockBtn.setTextColor(Color.BLACK);
                    } else {
                        sendRecoveryMailBtn.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setVisibility(View.GONE);
                        mUnlockBtn.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Each call loads the input background drawable again and tints it white; the null check
     * covers getDrawable returning nothing.
     */
    private Drawable createInputBackground() {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input);
        if (background != null)
            background.setTint(Color.WHITE);
        return background;
    }

    /**
     * Removes previous lock combination
     * and sets empty drawables to the pin images
     */
    private void resetPins() {
        // Clears the entry, empties all four indicators and shows cancel instead of backspace,
        // since there is nothing left to delete.
        LOCK_COMBINATION = "";
        for (ImageView image : pinImages) {
            image.setImageResource(R.drawable.pin_empty);
        }
        btnBackSpace.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Performs check for the inputted combination of numbers
     *
     * @param number is the input number from one of the pin keys
     */
    private void checkCombination(int number) {
        try {
            // add one more input number to the existing combination variable
            LOCK_COMBINATION += String.valueOf(number);

            // update the pin images
            pinImages[LOCK_COMBINATION.length() - 1].setImageResource(R.drawable.pin_full);

            // change the visibility of backspace and cancel key
            btnBackSpace.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);

            // check the combination for match
            if (LOCK_COMBINATION.length() == 4) {
                // The comparison runs only at exactly four digits. A match leaves the entry and
                // indicators as they are and reports unlocked to the listener.
                if (LOCK_COMBINATION.equalsIgnoreCase(PIN_FOR_UNLOCK)) { // password is OK
                    System.gc();
                    onDismissListener.onDismiss(true, false);
                } else {
                    // A mismatch clears the entry before the wiggle, so the next digit starts a
                    // fresh four-digit attempt.
                    resetPins();
                    pinsHolder.startAnimation(wiggleAnim);

                    // incrementUnlockErrorCounter is called on every wrong PIN while the setting
                    // is on, and CameraService starts only when it returns true.
                    if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        // check if should take photo of the user
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {
                            Log.v("INTR_SELFIE", "dialog -> take photo");

                            // take photo of the user
                            Intent takePhotoIntent = new Intent(context, CameraService.class);
                            context.startService(takePhotoIntent);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            resetPins();
            pinsHolder.startAnimation(wiggleAnim);
        }
    }

    /**
     * Deletes last input number from the combination
     */
    private void deleteNumberFromCombination() {
        try {
            if (LOCK_COMBINATION.length() > 0) {
                // The last filled indicator is emptied before the string is shortened, because its
                // index comes from the current length. For example, "12" empties pinImages[1] and
                // leaves "1".
                pinImages[LOCK_COMBINATION.length() - 1].setImageResource(R.drawable.pin_empty);
                LOCK_COMBINATION = LOCK_COMBINATION.substring(0, LOCK_COMBINATION.length() - 1);
                if (LOCK_COMBINATION.length() == 0) {
                    btnBackSpace.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
            } else {
                // With an empty entry, this restores the keypad to its starting state: backspace
                // hidden, cancel shown.
                btnBackSpace.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            resetPins();
            pinsHolder.startAnimation(wiggleAnim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pin_btn_0:
                checkCombination(0);
                break;
            case R.id.pin_btn_1:
                checkCombination(1);
                break;
            case R.id.pin_btn_2:
                checkCombination(2);
                break;
            case R.id.pin_btn_3:
                checkCombination(3);
                break;
            case R.id.pin_btn_4:
                checkCombination(4);
                break;
            case R.id.pin_btn_5:
                checkCombination(5);
                break;
            case R.id.pin_btn_6:
                checkCombination(6);
                break;
            case R.id.pin_btn_7:
                checkCombination(7);
                break;
            case R.id.pin_btn_8:
                checkCombination(8);
                break;
            case R.id.pin_btn_9:
                checkCombination(9);
                break;
            case R.id.pin_btn_backspace:
                deleteNumberFromCombination();
                break;
            case R.id.pin_btn_cancel:
                // Cancel clears the entry and reports a locked outcome to the listener, which
                // decides what happens next.
                resetPins();
                System.gc();
                onDismissListener.onDismiss(false, false);
                break;
            case R.id.forgot_password:
                showForgotPassword();
                break;
            case R.id.recovery_cancel_btn:
                showPasswordContent();
                break;
            case R.id.recovery_unlock_btn: // check security question answer
                // Leaving the prompt selected or the answer empty counts as a wrong answer. It
                // feeds the same error counter and selfie check as a wrong PIN.
                if ((mSecurityQuestionSpinner.getSelectedItemPosition() <= 0) || mSecurityQuestionAnswer.getText().toString().equals("")) {
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                    if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        // check if should take photo of the user
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {
                            Log.v("INTR_SELFIE", "dialog -> take photo");

                            // take photo of the user
                            Intent takePhotoIntent = new Intent(context, CameraService.class);
                            context.startService(takePhotoIntent);
                        }
                    }
                } else {
                    // Both must hold: the chosen spinner position must equal the stored index, and
                    // the typed answer must equal the stored one exactly, with case counted. After
                    // the listener is told, the dialog goes back to the keypad panel and the
                    // answer field is cleared for the next time.
                    if ((mSecurityQuestionIndex == mSecurityQuestionSpinner.getSelectedItemPosition()) && mSecurityQuestionAnswer.getText().toString().equals(mSecurityAnswer)) {
                        System.gc();
                        onDismissListener.onDismiss(true, false);
                        showPasswordContent();
                        mSecurityQuestionAnswer.setText("");
                    } else {
                        Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                            // check if should take photo of the user
                            if (mGlobalVariables.incrementUnlockErrorCounter()) {
                                Log.v("INTR_SELFIE", "dialog -> take photo");

                                // take photo of the user
                                Intent takePhotoIntent = new Intent(context, CameraService.class);
                                context.startService(takePhotoIntent);
                            }
                        }
                    }
                }
                break;
            case R.id.send_recovery_mail:
                // Any non-zero result from checkForInternet is treated as online.
                if (HelperMethodsKKt.checkForInternet(context) != 0) {
                    // reset password
                    String msg = HelperMethodsKKt.resetPassword(context);
                    // A non-empty result becomes the PIN compared in memory, so the new PIN works
                    // at once. An empty result keeps the previous PIN.
                    if (!msg.equals(""))
                        PIN_FOR_UNLOCK = msg;
                } else
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.no_internet), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Hides password content and shows security question for password recovery
     */
    private void showForgotPassword() {
        // The recovery panel replaces the keypad. When an answer is stored, the spinner goes back
        // to the prompt, and its listener then hides the answer field and unlock button.
        lockContent.setVisibility(View.GONE);
        forgotPass.setVisibility(View.GONE);
        recoveryContent.setVisibility(View.VISIBLE);
        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "").equals("") && (mSecurityQuestionSpinner != null))
            mSecurityQuestionSpinner.setSelection(0);
    }

    /**
     * This returns to the keypad panel without clearing any digits entered before recovery was
     * opened.
     */
    private void showPasswordContent() {
        lockContent.setVisibility(View.VISIBLE);
        forgotPass.setVisibility(View.VISIBLE);
        recoveryContent.setVisibility(View.GONE);
    }
}
