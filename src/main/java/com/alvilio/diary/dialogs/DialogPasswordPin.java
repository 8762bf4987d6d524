/*
 * A full-screen, non-cancelable dialog that unlocks the app with a four-digit PIN or, from a
 * recovery panel, with a stored security question answer or a request for a new PIN. onCreate
 * inflates the layout, binds every view and builds the recovery spinner. setFonts must run after
 * onCreate: it reapplies theme colours and the typeface, reloads the stored PIN into
 * PIN_FOR_UNLOCK and clears the entry through resetPins. Digit taps go through onClick to
 * checkCombination, which builds LOCK_COMBINATION one character at a time and compares it at four
 * digits. Outcomes are reported through OnDismissListener, so the caller decides whether to close
 * the dialog.
 */
package com.alvilio.diary.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alvilio.diary.R;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.services.CameraService;

/**
 * One onClick handles every button in the layout and tells them apart by view id.
 */
public class DialogPasswordPin extends Dialog implements View.OnClickListener {
    private final Context context;

    /**
     * The only outlet for the result; no code here calls dismiss(), so closing the dialog is left
     * to this listener's implementer.
     */
    private final OnDismissListener onDismissListener;
    /**
     * Shared singleton; the constructor feeds it the display so getEntryListParams can size the
     * content in onCreate.
     */
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final GlobalVariables mGlobalVariables;

    private Typeface typeface;
    private int themeColor;
    private String selectedStyle;
    private String selectedTheme;

    private ViewGroup lockContent;
    private ViewGroup recoveryContent;

    private LinearLayout pinsHolder;

    private ImageView bgLayout;
    private TextView enterPassText;
    private ImageView btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnBackSpace, btnCancel;
    private ImageView[] pinImages;
    private Animation wiggleAnim;

    /**
     * Digits typed so far, from zero to four characters; its length minus one is the index of the
     * pin slot to fill or clear.
     */
    private String LOCK_COMBINATION;
    /**
     * Stored PIN read in setFonts, with an empty string when none is saved; it stays null until
     * setFonts has run, so no entry can match before then.
     */
    private String PIN_FOR_UNLOCK;

    private TextView forgotPass;

    private TextView recoveryCancelBtn;
    private TextView sendRecoveryMailBtn;

    private Spinner mSecurityQuestionSpinner;
    private EditText mSecurityQuestionAnswer;
    /**
     * Stored answer and question index; index 0 means no question was chosen, which lines up with
     * the prompt at spinner position 0.
     */
    private String mSecurityAnswer;
    private int mSecurityQuestionIndex;
    private TextView mUnlockBtn;

    /**
     * Only reads theme values from the shared globals; views do not exist until onCreate, so
     * nothing here touches them.
     */
    public DialogPasswordPin(Context context, Display display, OnDismissListener onDismissListener) {
        super(context);
        this.context = context;
        this.onDismissListener = onDismissListener;

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        Log.v("OPEN_PASS", "PIN DIALOG CONSTRUCTOR");
    }

    /**
     * unlocked is true after a matching PIN or a correct security answer and false after cancel;
     * every call in this class passes false for cancelable.
     */
    public interface OnDismissListener {
        void onDismiss(boolean unlocked, boolean cancelable);
    }

    /**
     * Null checks skip views that are not bound, but the final resetPins dereferences pinImages
     * and btnBackSpace, so this needs onCreate to have run first.
     */
    public void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        // Read again on every call, so a PIN saved elsewhere since the last call is picked up.
        PIN_FOR_UNLOCK = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_PASSWORD_PIN", "");

        // The background drawable name is built from the theme number, for example theme "3" gives
        // "bg_3", and looked up by name at runtime.
        if (null != bgLayout)
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", context.getPackageName()), null));

        if (null != enterPassText) {
            enterPassText.setText(HelperMethodsKKt.getString(context, R.string.enter_password));
            enterPassText.setTypeface(typeface);
            enterPassText.setTextColor(context.getResources().getColor(R.color.header_color));
        }

        if (null != btn1)
            btn1.setColorFilter(Color.WHITE);
        if (null != btn2)
            btn2.setColorFilter(Color.WHITE);
        if (null != btn3)
            btn3.setColorFilter(Color.WHITE);
        if (null != btn4)
            btn4.setColorFilter(Color.WHITE);
        if (null != btn5)
            btn5.setColorFilter(Color.WHITE);
        if (null != btn6)
            btn6.setColorFilter(Color.WHITE);
        if (null != btn7)
            btn7.setColorFilter(Color.WHITE);
        if (null != btn8)
            btn8.setColorFilter(Color.WHITE);
        if (null != btn9)
            btn9.setColorFilter(Color.WHITE);
        if (null != btn0)
            btn0.setColorFilter(Color.WHITE);
        if (null != btnBackSpace)
            btnBackSpace.setColorFilter(Color.WHITE);
        if (null != btnCancel)
            btnCancel.setColorFilter(Color.WHITE);

        if (null != pinImages) {
            for (ImageView iv : pinImages) {
                if (null != iv)
                    iv.setColorFilter(Color.WHITE);
            }
        }

        if (null != forgotPass) {
            // The two-argument Html.fromHtml exists only from API 24, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                forgotPass.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.forgot_password), Html.FROM_HTML_MODE_LEGACY));
            else
                forgotPass.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.forgot_password)));
            forgotPass.setTextColor(Color.WHITE);
            forgotPass.setTypeface(typeface);
        }

        if (null != recoveryCancelBtn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                recoveryCancelBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.cancel), Html.FROM_HTML_MODE_LEGACY));
            else
                recoveryCancelBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.cancel)));
            recoveryCancelBtn.setTextColor(Color.WHITE);
            recoveryCancelBtn.setTypeface(typeface);
        }

        // Each call returns a new white-tinted background, so the send button, spinner and answer
        // field each get one of their own.
        Drawable drawable = createInputBackground();

        if (null != sendRecoveryMailBtn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                sendRecoveryMailBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.send_recovery_mail), Html.FROM_HTML_MODE_LEGACY));
            else
                sendRecoveryMailBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.send_recovery_mail)));
            sendRecoveryMailBtn.setTextColor(Color.WHITE);
            sendRecoveryMailBtn.setTypeface(typeface);
            sendRecoveryMailBtn.setBackground(drawable);
        }

        if (null != mSecurityQuestionSpinner)
            mSecurityQuestionSpinner.setBackground(createInputBackground());

        if (null != mSecurityQuestionAnswer) {
            mSecurityQuestionAnswer.setTypeface(typeface);
            mSecurityQuestionAnswer.setTextColor(Color.WHITE);

            mSecurityQuestionAnswer.setBackground(createInputBackground());
        }

        if (null != mUnlockBtn) {
            mUnlockBtn.setTypeface(typeface);
            mUnlockBtn.setTextColor(themeColor);
            mUnlockBtn.setText(HelperMethodsKKt.getString(context, R.string.unlock_text));
        }

        resetPins();
    }

    /**
     * Returns null if the drawable cannot be loaded, in which case the tint is skipped and
     * setBackground receives null.
     */
    private Drawable createInputBackground() {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input);
        if (background != null)
            background.setTint(Color.WHITE);
        return background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_pin_lock);
        // getWindow() can return null, so the transparent background is set under a
        // NullPointerException guard.
        try {
            //noinspection ConstantConditions
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Back presses and outside touches cannot close the dialog; it leaves only through the
        // listener.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Log.v("OPEN_PASS", "PIN DIALOG CREATE");

        // The PIN panel starts visible and the recovery panel hidden; showForgotPassword and
        // showPasswordContent swap them later.
        lockContent = findViewById(R.id.lock_content);
        lockContent.setVisibility(View.VISIBLE);
        recoveryContent = findViewById(R.id.recovery_content);
        recoveryContent.setVisibility(View.GONE);

        bgLayout = findViewById(R.id.background_layout);

        RelativeLayout entryHolder = findViewById(R.id.entry_content_holder);
        entryHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        enterPassText = findViewById(R.id.set_pin_title);

        findViewById(R.id.traka_holder).setVisibility(View.GONE);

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

        // Exactly four slots, matching the length-four check in checkCombination.
        pinImages = new ImageView[4];
        pinImages[0] = findViewById(R.id.pin_1);
        pinImages[1] = findViewById(R.id.pin_2);
        pinImages[2] = findViewById(R.id.pin_3);
        pinImages[3] = findViewById(R.id.pin_4);

        pinsHolder = findViewById(R.id.pins_holder);

        // Loaded once and replayed on pinsHolder after every wrong or failed entry.
        wiggleAnim = AnimationUtils.loadAnimation(context, R.anim.wiggle_anim);

        forgotPass = findViewById(R.id.forgot_password);
        forgotPass.setOnClickListener(this);
        recoveryCancelBtn = findViewById(R.id.recovery_cancel_btn);
        recoveryCancelBtn.setOnClickListener(this);
        sendRecoveryMailBtn = findViewById(R.id.send_recovery_mail);
        sendRecoveryMailBtn.setOnClickListener(this);
        sendRecoveryMailBtn.setTextSize(context.getResources().getDimension(R.dimen._6sdp));

        String[] mSpinnerItems;
        // One extra slot holds the prompt at position 0, so question i sits at position i + 1;
        // with five questions the array has six items.
        mSpinnerItems = new String[context.getResources().getStringArray(R.array.security_questions).length + 1];
        mSpinnerItems[0] = HelperMethodsKKt.getString(context, R.string.security_question_text);
        for (int i = 0; i < context.getResources().getStringArray(R.array.security_questions).length; i++) {
            mSpinnerItems[i + 1] = HelperMethodsKKt.getStringArray(context, R.array.security_questions)[i];
        }

        mSecurityAnswer = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        mSecurityQuestionIndex = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        mSecurityQuestionSpinner = findViewById(R.id.security_question_spinner);
        mSecurityQuestionAnswer = findViewById(R.id.security_question_answer);
        mUnlockBtn = findViewById(R.id.recovery_unlock_btn);

        // The question route is offered only when both an answer and a question index are saved;
        // otherwise the spinner, answer field and unlock button are hidden and only the recovery
        // mail button remains.
        if (!mSecurityAnswer.equals("") && mSecurityQuestionIndex > 0) {
            // Styles each row in code: the closed spinner shows centred white text, the open list
            // uses the theme colour.
            @SuppressLint("ResourceType") final ArrayAdapter<CharSequence> dataAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, mSpinnerItems) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);
                    tv.setTextColor(Color.WHITE);
                    tv.setGravity(Gravity.CENTER);

                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);
                    tv.setTextColor(themeColor);
                    // In dark mode the dropdown text is forced to black instead of the theme
                    // colour.
                    if (mGlobalVariables.darkModeOn) {
                        tv.setTextColor(Color.BLACK);
                    }
                    // The prompt row is centred and question rows are start-aligned.
                    if (position == 0) {
                        tv.setGravity(Gravity.CENTER);
                    } else {
                        tv.setGravity(Gravity.START);
                    }
                    return view;
                }
            };

            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // attaching data adapter to spinner
            mSecurityQuestionSpinner.setAdapter(dataAdapter);

            // The unlock button gets its click listener only on this route; on the other route it
            // stays hidden.
            mUnlockBtn.setOnClickListener(this);

            mSecurityQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.v("SPINNER_TEST", "item selected: " + position);
                    // Choosing a real question swaps the mail button for the answer field and
                    // unlock button; going back to the prompt reverses the swap.
                    if (position > 0) {
                        sendRecoveryMailBtn.setVisibility(View.GONE);
                        mSecurityQuestionAnswer.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setTextSize(context.getResources().getDimension(R.dimen._6sdp));
                        mUnlockBtn.setVisibility(View.VISIBLE);
                        if (mGlobalVariables.darkModeOn) {
                            mUnlockBtn.setTextColor(Color.BLACK);
                        }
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
        } else {
            mUnlockBtn.setVisibility(View.GONE);
            mSecurityQuestionAnswer.setVisibility(View.GONE);
            mSecurityQuestionSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the typed digits and empties all four slots; backspace is hidden and cancel shown
     * because there is nothing to delete.
     */
    private void resetPins() {
        LOCK_COMBINATION = "";

        for (ImageView iv : pinImages) {
            iv.setImageResource(R.drawable.pin_empty);
        }

        btnBackSpace.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the digit and fills its slot, for example a third tap turns "12" into "123" and
     * fills pinImages[2]. At four digits it compares the entry: on a match it reports an unlock,
     * otherwise it resets, shakes the slots and may start the camera service.
     */
    private void checkCombination(int number) {
        try {
            LOCK_COMBINATION += String.valueOf(number);

            // If the entry already holds four digits (a match was reported but the dialog is still
            // shown), a fifth tap indexes past the array and the catch below resets the entry.
            pinImages[LOCK_COMBINATION.length() - 1].setImageResource(R.drawable.pin_full);

            btnBackSpace.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);

            if (LOCK_COMBINATION.length() == 4) {
                // If PIN_FOR_UNLOCK is still null, equalsIgnoreCase returns false, so the entry
                // counts as wrong.
                if (LOCK_COMBINATION.equalsIgnoreCase(PIN_FOR_UNLOCK)) {
                    // Only a hint to the runtime, which may ignore it.
                    System.gc();
                    onDismissListener.onDismiss(true, false);
                } else {
                    resetPins();
                    pinsHolder.startAnimation(wiggleAnim);

                    // When the intruder-photo preference is on, each wrong PIN bumps the shared
                    // error counter, and CameraService starts only when the counter returns true.
                    if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {
                            Log.v("INTR_SELFIE", "dialog -> take photo");
                            Intent newIntent = new Intent(context, CameraService.class);
                            context.startService(newIntent);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            resetPins();
            pinsHolder.startAnimation(wiggleAnim);
        }
    }

    /**
     * Empties the slot of the last digit before shortening the string, for example "123" empties
     * pinImages[2] and leaves "12". At zero digits cancel takes the place of backspace again.
     */
    private void deleteNumberFromCombination() {
        try {
            if (LOCK_COMBINATION.length() > 0) {
                pinImages[LOCK_COMBINATION.length() - 1].setImageResource(R.drawable.pin_empty);

                LOCK_COMBINATION = LOCK_COMBINATION.substring(0, LOCK_COMBINATION.length() - 1);

                if (LOCK_COMBINATION.length() == 0) {
                    btnBackSpace.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
            } else {
                btnBackSpace.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            resetPins();
            pinsHolder.startAnimation(wiggleAnim);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: digits feed checkCombination, and the other ids handle backspace,
        // cancel, panel switches, security answer unlock and recovery mail.
        switch (v.getId()) {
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

            case R.id.pin_btn_0:
                checkCombination(0);
                break;

            case R.id.pin_btn_backspace:
                deleteNumberFromCombination();
                break;

            // Cancel clears the entry and reports a locked result to the listener.
            case R.id.pin_btn_cancel:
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

            case R.id.recovery_unlock_btn:
                // Both a chosen question and a non-empty answer are required. The spinner position
                // must equal the stored index, and the answer must match the stored one exactly,
                // including case.
                if (mSecurityQuestionSpinner.getSelectedItemPosition() > 0 && !mSecurityQuestionAnswer.getText().toString().equals("")) {
                    if ((mSecurityQuestionIndex == mSecurityQuestionSpinner.getSelectedItemPosition()) && (mSecurityQuestionAnswer.getText().toString().equals(mSecurityAnswer))) {
                        System.gc();
                        // After reporting the unlock, the PIN panel is restored and the answer
                        // cleared, so a later showing starts on the PIN panel with an empty field.
                        onDismissListener.onDismiss(true, false);
                        showPasswordContent();
                        mSecurityQuestionAnswer.setText("");
                    } else {
                        Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                            if (mGlobalVariables.incrementUnlockErrorCounter()) {
                                Log.v("INTR_SELFIE", "dialog -> take photo");
                                Intent newIntent = new Intent(context, CameraService.class);
                                context.startService(newIntent);
                            }
                        }
                    }
                } else {
                    // A missing question or answer is treated like a wrong answer, including the
                    // error counter and camera check.
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                    if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {
                            Log.v("INTR_SELFIE", "dialog -> take photo");
                            Intent newIntent = new Intent(context, CameraService.class);
                            context.startService(newIntent);
                        }
                    }
                }
                break;

            case R.id.send_recovery_mail:
                // A non-zero result from checkForInternet counts as connected. A non-empty string
                // from resetPassword replaces the PIN in memory, so the next entry is compared
                // with it without rereading preferences.
                if (HelperMethodsKKt.checkForInternet(context) != 0) {
                    String newPass = HelperMethodsKKt.resetPassword(context);
                    if (!newPass.equals("")) {
                        PIN_FOR_UNLOCK = newPass;
                    }
                } else {
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hides the PIN panel and the forgot-password link and shows recovery; when an answer is
     * saved, the spinner goes back to the prompt, which hides the answer field and unlock button
     * again.
     */
    private void showForgotPassword() {
        lockContent.setVisibility(View.GONE);
        forgotPass.setVisibility(View.GONE);

        recoveryContent.setVisibility(View.VISIBLE);

        //set question selection to "Select question"
        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "").equals("")) {
            if (mSecurityQuestionSpinner != null)
                mSecurityQuestionSpinner.setSelection(0);
        }
    }

    /**
     * Restores the PIN panel and the forgot-password link; the typed digits are left as they were.
     */
    private void showPasswordContent() {
        lockContent.setVisibility(View.VISIBLE);
        forgotPass.setVisibility(View.VISIBLE);

        recoveryContent.setVisibility(View.GONE);
    }
}
