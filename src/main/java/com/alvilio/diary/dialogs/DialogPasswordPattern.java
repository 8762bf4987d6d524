/*
 * Shows a full-screen dialog that asks for a drawn unlock pattern and offers a recovery panel for
 * a forgotten one. onCreate inflates the layout, reads the stored pattern, security question index
 * and answer from the app's private SharedPreferences, and routes the pattern view's callbacks and
 * all button clicks to this class. A cancel, a successful unlock and a sent recovery mail are each
 * reported to the caller's OnDismissListener as a pair of flags, and the dialog does not close
 * itself on those paths. The lock and recovery panels swap by visibility, and setFonts restyles
 * whichever views exist from the shared GlobalVariables settings. Wrong patterns or answers may
 * start CameraService when the intruder selfie preference is on.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alvilio.diary.pattern.MyPatternLayout;
import com.alvilio.diary.pattern.UnlockScreenListener;
import com.alvilio.diary.services.CameraService;

/**
 * Acts as the pattern view's UnlockScreenListener and as the click listener for every button it
 * wires, so results and taps all come back to this one object.
 */
public class DialogPasswordPattern extends Dialog implements UnlockScreenListener, View.OnClickListener {

    /**
     * Used for resources, SharedPreferences and starting CameraService, so it must stay valid for
     * the dialog's lifetime.
     */
    private final Context context;
    private final OnDismissListener onDismissListener;
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final GlobalVariables mGlobalVariables;

    private Typeface typeface;
    private ImageView bgLayout;
    private TextView txtNotify;
    private TextView forgotPass;
    private ViewGroup lockContent;
    private TextView patternCancel;
    private MyPatternLayout myPatternLayout;
    private Animation wiggleAnim;
    private ViewGroup recoveryContent;
    private TextView recoveryCancelBtn;
    private TextView sendRecoveryMailBtn;
    /**
     * Stored recovery answer and question index, read once in onCreate. An empty answer or an
     * index of 0 or less means recovery by question is not set up.
     */
    private String mSecurityAnswer;
    private Spinner mSecurityQuestionSpinner;
    private EditText mSecurityQuestionAnswer;
    private int mSecurityQuestionIndex;
    private TextView mUnlockBtn;
    /**
     * Theme settings cached from GlobalVariables. They are set in the constructor and refreshed by
     * each call to setFonts.
     */
    private int themeColor;
    private String selectedStyle;
    private String selectedTheme;

    // Constructor
    public DialogPasswordPattern(Context context, Display display, OnDismissListener onDismissListener) {
        super(context);

        this.context = context;
        this.onDismissListener = onDismissListener;
        // The shared layout-params instance is given the display before onCreate uses its entry
        // list params to size the content holder.
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        mLayoutParamsGlobal.setParams(display);


        mGlobalVariables = GlobalVariables.getInstance();
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();
    }

    /**
     * View fields are assigned only in onCreate, so each null check lets this run before then
     * without failing; it restyles only the views already found. It re-reads the global settings
     * first, so calling it after a settings change applies the new font and colours.
     */
    public void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        if (bgLayout != null) {
            // The background drawable is looked up by name from the theme number. For example,
            // theme number "3" resolves the drawable named "bg_3" in this package.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", context.getPackageName()), null));
        }

        if (txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(Color.WHITE);
            txtNotify.setText(HelperMethodsKKt.getString(context, R.string.draw_pattern));
        }

        if (patternCancel != null) {
            patternCancel.setTypeface(typeface);
            if (mGlobalVariables.getDarkModeOn()) {
                patternCancel.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
            } else {
                patternCancel.setTextColor(themeColor);
            }
            patternCancel.setText(HelperMethodsKKt.getString(context, R.string.cancel));
        }

        if (myPatternLayout != null) {
            myPatternLayout.SetPaintColor(Color.WHITE);
            myPatternLayout.SetPaintOpacity(120);
            myPatternLayout.setColorTheme(Color.WHITE);
        }

        if (forgotPass != null) {
            // From Android N onward the mode-taking Html.fromHtml overload is used; older releases
            // only have the single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                forgotPass.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.forgot_password), Html.FROM_HTML_MODE_LEGACY));
            } else {
                forgotPass.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.forgot_password)));
            }
            forgotPass.setTextColor(Color.WHITE);
            forgotPass.setTypeface(typeface);
        }

        if (recoveryCancelBtn != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                recoveryCancelBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.cancel), Html.FROM_HTML_MODE_LEGACY));
            } else {
                recoveryCancelBtn.setText(Html.fromHtml(HelperMethodsKKt.getString(context, R.string.cancel)));
            }
            recoveryCancelBtn.setTextColor(Color.WHITE);
            recoveryCancelBtn.setTypeface(typeface);
        }

        // This drawable goes to the mail button only. The spinner and the answer field each get
        // their own instance below, because one drawable shared by several views would share its
        // state.
        Drawable drawable = createInputBackground();

        if (sendRecoveryMailBtn != null) {
            sendRecoveryMailBtn.setText(HelperMethodsKKt.getString(context, R.string.send_recovery_mail));
            sendRecoveryMailBtn.setTextColor(Color.WHITE);
            sendRecoveryMailBtn.setTypeface(typeface);
            sendRecoveryMailBtn.setBackground(drawable);
        }

        if (mUnlockBtn != null) {
            Log.v("BUTTON_TEST", "mUnlockBtn != null" );
            mUnlockBtn.setTypeface(typeface);
            mUnlockBtn.setTextColor(themeColor);
            mUnlockBtn.setText(HelperMethodsKKt.getString(context, R.string.unlock_text));
        } else {
            Log.e("BUTTON_TEST", "mUnlockBtn == null" );
        }

        // Security Question Spinner
        if (mSecurityQuestionSpinner != null) {
            mSecurityQuestionSpinner.setBackground(createInputBackground());
        }

        if (mSecurityQuestionAnswer != null) {
            mSecurityQuestionAnswer.setTypeface(typeface);
            mSecurityQuestionAnswer.setTextColor(Color.WHITE);
            mSecurityQuestionAnswer.setBackground(createInputBackground());
        }

    }

    /**
     * mutate() gives this drawable its own state, so the white tint does not carry over to other
     * uses of the same resource. Each call returns a fresh tinted copy.
     */
    private Drawable createInputBackground() {
        Drawable d = ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input).mutate();
        d.setTint(Color.WHITE);
        return d;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            setContentView(R.layout.dialog_pattern_lock);
        } catch (OutOfMemoryError | Exception e) {
            dismiss();
        }
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Back presses and outside touches cannot close the dialog, so the only ways out are the
        // listener callbacks.
        setCancelable(false);
        // The window fills the screen, and the transparent background set above lets the themed
        // background image show edge to edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        lockContent = findViewById(R.id.lock_content);
        lockContent.setVisibility(View.VISIBLE);

        recoveryContent = findViewById(R.id.recovery_content);
        recoveryContent.setVisibility(View.GONE);

        bgLayout = findViewById(R.id.background_layout);

        RelativeLayout entryContentHolder = findViewById(R.id.entry_content_holder);
        entryContentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        txtNotify = findViewById(R.id.set_pin_title);

        View txtNotifyPH = findViewById(R.id.txtNotify);
        txtNotifyPH.setVisibility(View.GONE);

        patternCancel = findViewById(R.id.cancel_pattern_text);
        patternCancel.setOnClickListener(this);
        TextView patternOk = findViewById(R.id.ok_pattern_text);
        TextView patternReset = findViewById(R.id.reset_pattern_text);
        // The OK and reset buttons of the shared layout are hidden, leaving cancel as the only
        // action besides drawing.
        patternOk.setVisibility(View.GONE);
        patternReset.setVisibility(View.GONE);

        myPatternLayout = findViewById(R.id.my_pattern_lock);
        myPatternLayout.setListener(this);
        // The layout is put into check mode and given the stored pattern, falling back to a fixed
        // string when none is saved. It reports the result through screenUnlocked or
        // wrongPassword.
        myPatternLayout.SET_MODE_CHECK_PASSWORD();
        myPatternLayout.SetPassword(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_PASSWORD_PATTERN", "1236"));
        myPatternLayout.SetPaintColor(themeColor);

        wiggleAnim = AnimationUtils.loadAnimation(context, R.anim.wiggle_anim);

        forgotPass = findViewById(R.id.forgot_password);
        forgotPass.setOnClickListener(this);

        recoveryCancelBtn = findViewById(R.id.recovery_cancel_btn);
        recoveryCancelBtn.setOnClickListener(this);

        sendRecoveryMailBtn = findViewById(R.id.send_recovery_mail);
        sendRecoveryMailBtn.setOnClickListener(this);
        sendRecoveryMailBtn.setTextSize(context.getResources().getDimension(R.dimen._6sdp));

        // The array has one more slot than there are questions, so a prompt can sit at position 0.
        // For example, three questions give a length of 4, with questions at positions 1 to 3.
        String[] questions = new String[
                context.getResources().getStringArray(R.array.security_questions).length + 1];
        questions[0] =
                HelperMethodsKKt.getString(context, R.string.security_question_text);
        for (int i = 0; i < context.getResources().getStringArray(R.array.security_questions).length; i++) {
            questions[i + 1] =
                    HelperMethodsKKt.getStringArray(context, R.array.security_questions)[i];
        }

        mSecurityAnswer = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        mSecurityQuestionIndex = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        mSecurityQuestionSpinner = findViewById(R.id.security_question_spinner);
        mSecurityQuestionAnswer = findViewById(R.id.security_question_answer);
        // The unlock button is looked up inside the recovery panel, not across the whole dialog.
        mUnlockBtn = recoveryContent.findViewById(R.id.recovery_unlock_btn);

        // Without a saved answer and a positive index, the question controls stay hidden and the
        // spinner gets no adapter, so only the recovery mail button remains usable.
        if (mSecurityAnswer.equals("") || mSecurityQuestionIndex <= 0) {
            // password restore not set up
            mUnlockBtn.setVisibility(View.GONE);
            mSecurityQuestionAnswer.setVisibility(View.GONE);
            mSecurityQuestionSpinner.setVisibility(View.GONE);
        } else {
            ArrayAdapter<CharSequence> questionSpinnerAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, questions){
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTypeface(typeface);
                    ((TextView) v).setTextColor(Color.WHITE);
                    ((TextView) v).setGravity(Gravity.CENTER);
                    return v;
                }

                // Dropdown rows use the theme colour, or black in dark mode. The prompt row is
                // centred and the questions are start-aligned.
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v =super.getDropDownView(position, convertView, parent);
                    ((TextView) v).setTypeface(typeface);
                    ((TextView) v).setTextColor(themeColor);
                    if (mGlobalVariables.darkModeOn) {
                        ((TextView) v).setTextColor(Color.BLACK);
                    }
                    if (position == 0) {
                        ((TextView) v).setGravity(Gravity.CENTER);
                    } else {
                        ((TextView) v).setGravity(Gravity.START);
                    }
                    return v;
                }
            };
            questionSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            mSecurityQuestionSpinner.setAdapter(questionSpinnerAdapter);

            mUnlockBtn.setOnClickListener(this);

            mSecurityQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    Log.v("SPINNER_TEST", "item selected: " + position);
                    // Choosing a real question swaps the mail button for the answer field and
                    // unlock button. Choosing the prompt at position 0 swaps them back.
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
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }


    }

    @Override
    public void passwordSaved(String dateString) {
    }

    @Override
    public void onClick(View v) {
        // The switch covers the cancel, forgot, recovery cancel, recovery unlock and send mail
        // views; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.cancel_pattern_text:
                // Reports a cancel with both flags false and leaves closing the dialog to the
                // caller.
                onDismissListener.onDismiss(false, false);
                break;
            case R.id.forgot_password:
                // Show Forgot Password
                showForgotPassword();
                break;
            case R.id.recovery_cancel_btn:
                showPasswordContent();
                break;
            case R.id.recovery_unlock_btn:
                // Both a real question and a non-empty answer are required. Otherwise the attempt
                // is handled like a wrong answer below.
                if (mSecurityQuestionSpinner.getSelectedItemPosition() > 0 && !mSecurityQuestionAnswer.getText().toString().equals("")) {
                    // The stored index is compared directly with the spinner position because the
                    // prompt shifts every question by one. For example, a stored index of 2
                    // matches the second question in the array. The answer must match exactly,
                    // including case.
                    if (mSecurityQuestionIndex == mSecurityQuestionSpinner.getSelectedItemPosition()
                            && mSecurityQuestionAnswer.getText().toString().equals(mSecurityAnswer)) {
                        System.gc();
                        onDismissListener.onDismiss(true, false);
                        // After reporting success, the lock panel is restored and the answer field
                        // is cleared, so the dialog starts fresh if it is shown again.
                        showPasswordContent();
                        mSecurityQuestionAnswer.setText("");
                    } else {
                        Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();

                        // Check for intruder selfie
                        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                            // The camera service starts only when incrementUnlockErrorCounter
                            // returns true, not on every wrong answer.
                            if (mGlobalVariables.incrementUnlockErrorCounter()) {
                                Intent intent = new Intent(context, CameraService.class);
                                context.startService(intent);
                            }
                        }
                    }
				} else {
					Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();

                    // Check for intruder selfie
                    if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {
                            Intent intent = new Intent(context, CameraService.class);
                            context.startService(intent);
                        }
                    }
                }
                break;
            case R.id.send_recovery_mail:
                // reset the password
                if (HelperMethodsKKt.checkForInternet(context) == 0) {
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    // An empty result from resetPassword means no reset took place, and the
                    // listener is not told. Otherwise it is called with mailsent true and unlocked
                    // false.
                    String newPassword = HelperMethodsKKt.resetPassword(context);
                    if (!newPassword.equals("")) {
                        onDismissListener.onDismiss(false, true);
                    }
                }
                break;
        }
    }

    @Override
    public void screenUnlocked() {
        // A correct pattern is reported with unlocked true and mailsent false, the same flags as a
        // correct recovery answer.
        onDismissListener.onDismiss(true, false);
    }

    @Override
    public void wrongPassword() {
        // Check for intruder selfie
        if (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
            if (mGlobalVariables.incrementUnlockErrorCounter()) {
                Log.v("INTR_SELFIE", "dialog -> take photo");
                Intent intent = new Intent(context, CameraService.class);
                context.startService(intent);
            }
        }

        txtNotify.startAnimation(wiggleAnim);
    }

    /**
     * The forgot link is hidden along with the lock panel, and showPasswordContent shows it again.
     */
    private void showForgotPassword(){
        lockContent.setVisibility(View.GONE);
        forgotPass.setVisibility(View.GONE);
        recoveryContent.setVisibility(View.VISIBLE);
        // When an answer is stored, the spinner is put back on the prompt entry, so the recovery
        // panel opens with no question chosen.
        if (!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "").equals("")) {
            if (mSecurityQuestionSpinner != null) {
                mSecurityQuestionSpinner.setSelection(0);
            }
        }
    }

    /**
     * This reverses showForgotPassword. It is used by the recovery cancel button and after a
     * correct answer.
     */
    private void showPasswordContent() {
        lockContent.setVisibility(View.VISIBLE);
        forgotPass.setVisibility(View.VISIBLE);
        recoveryContent.setVisibility(View.GONE);
    }

    /**
     * The flags are unlocked (pattern or answer accepted) and mailsent (recovery mail reset done).
     * Cancel passes false for both.
     */
    public interface OnDismissListener {
        void onDismiss(boolean unlocked, boolean mailsent);
    }
}
