/*
 * Shows a full-screen lock that cannot be cancelled, asking for a drawn pattern, and reports the
 * outcome through its own OnDismissListener instead of closing itself. onCreate builds two panels
 * that swap with each other: a pattern pad checked against the pattern stored in the package-named
 * shared preferences, and a recovery panel offering a recovery mail or a stored security question.
 * PatternLayout calls back into screenUnlocked and wrongPassword, and every button click goes
 * through onClick, which swaps panels with showForgotPassword and showPasswordContent. Styling
 * comes from the GlobalVariables singleton and is applied by setFonts, whose null checks let it
 * run before the views exist. Failed attempts can start CameraService when the
 * KEY_INTRUDER_SELFIE_ON preference is set.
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
import com.alvilio.diary.pattern.PatternLayout;
import com.alvilio.diary.pattern.UnlockPatternListener;
import com.alvilio.diary.services.CameraService;

/**
 * Implements UnlockPatternListener so the pattern layout reports match and mismatch straight to
 * this dialog, and View.OnClickListener so one onClick serves every button.
 */
public class DialogLockPattern extends Dialog implements UnlockPatternListener, View.OnClickListener {

    private final Context context;
    /**
     * The outcome leaves the dialog only through this listener. No path here calls dismiss after
     * an unlock, so closing the dialog is up to the listener.
     */
    private final OnDismissListener onDismissListener;

    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final GlobalVariables mGlobalVariables;

    private Animation wiggleAnim;
    private ViewGroup lockContent;
    private ViewGroup recoveryContent;
    private PatternLayout myPatternLayout;
    private ImageView bgLayout;

    private Typeface typeface;
    private String selectedTheme;
    private String selectedStyle;
    private int themeColor;
    private TextView txtNotify, patternCancel, forgotPass, recoveryCancelBtn, sendRecoveryMailBtn;
    private TextView mUnlockBtn;
    private Spinner mSecurityQuestionSpinner;
    private EditText mSecurityQuestionAnswer;
    /**
     * Stored question number compared directly with the spinner position. This works because
     * spinner row 0 is the prompt, so real questions start at 1, and 0 or less means no question
     * was set up.
     */
    private int mSecurityQuestionIndex;
    private String mSecurityAnswer;

    public DialogLockPattern(Context context, Display display, OnDismissListener onDismissListener) {
        super(context);
        this.context = context;
        this.onDismissListener = onDismissListener;

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        // Must run before onCreate, which reads getEntryListParams from the same singleton to size
        // the content holder.
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();

        // Snapshot of the global styling taken at construction. setFonts re-reads the same four
        // values so later theme changes can be picked up.
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

    }


    public void setFonts(){

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();


        // Every view field stays null until onCreate finds it, so calling setFonts earlier only
        // refreshes the cached style values.
        if(bgLayout != null) {
            // The background drawable is resolved by name at runtime, built as "bg_" plus the
            // current theme number, through getIdentifier.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(),
                    context.getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable",
                            context.getPackageName()), null));
        }

        if(txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(Color.WHITE);
            txtNotify.setText(HelperMethodsKKt.getString(context, R.string.draw_pattern));
        }

        if(patternCancel != null) {
            patternCancel.setTypeface(typeface);
            if(mGlobalVariables.getDarkModeOn())
                patternCancel.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
            else
                patternCancel.setTextColor(themeColor);

            patternCancel.setText(HelperMethodsKKt.getString(context, R.string.cancel));
        }

        if(myPatternLayout != null){
            // Replaces the themeColor paint set in onCreate, so once setFonts has run the pattern
            // is drawn in white.
            myPatternLayout.setPaintColor(Color.WHITE);
            myPatternLayout.setPaintOpacity(120);
            myPatternLayout.setColorTheme(Color.WHITE);
        }

        if(forgotPass != null){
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
        Drawable drawable = createInputBackground();
        if(sendRecoveryMailBtn != null) {
            sendRecoveryMailBtn.setText(HelperMethodsKKt.getString(context, R.string.send_recovery_mail));
            sendRecoveryMailBtn.setTextColor(Color.WHITE);
            sendRecoveryMailBtn.setTypeface(typeface);
            sendRecoveryMailBtn.setBackground(drawable);

        }

        if(mUnlockBtn != null) {
            Log.v("BUTTON_TEST", "mUnlockBtn != null" );
            mUnlockBtn.setTypeface(typeface);
            mUnlockBtn.setTextColor(themeColor);
            mUnlockBtn.setText(HelperMethodsKKt.getString(context, R.string.unlock_text));
        }else{
            Log.e("BUTTON_TEST", "mUnlockBtn == null" );
        }

        if(mSecurityQuestionSpinner != null){
            mSecurityQuestionSpinner.setBackground(createInputBackground());
        }

        if(mSecurityQuestionAnswer != null){
            mSecurityQuestionAnswer.setTypeface(typeface);
            mSecurityQuestionAnswer.setTextColor(Color.WHITE);
            mSecurityQuestionAnswer.setBackground(createInputBackground());
        }

    }

    /**
     * Returns a white-tinted copy of the input background. If the resource cannot be loaded it
     * returns null, and callers pass that to setBackground unchanged.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            setContentView(R.layout.dialog_pattern_lock);
        } catch (Exception | OutOfMemoryError e) {
            dismiss();
        }

        try {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Back presses and outside touches do not close the dialog; only the listener paths in
        // onClick and screenUnlocked end it.
        setCancelable(false);
        // -1 is MATCH_PARENT for both width and height, making the dialog cover the whole screen.
        getWindow().setLayout(-1, -1);

        lockContent = (ViewGroup)findViewById(R.id.lock_content);
        lockContent.setVisibility(View.VISIBLE);

        recoveryContent = (ViewGroup)findViewById(R.id.recovery_content);
        recoveryContent.setVisibility(View.GONE);


        bgLayout = findViewById(R.id.background_layout);

        RelativeLayout entryListHolder = findViewById(R.id.entry_content_holder);
        entryListHolder.setLayoutParams(this.mLayoutParamsGlobal.getEntryListParams());

        txtNotify = findViewById(R.id.set_pin_title);
        // The heading text goes into the set_pin_title view, held in the txtNotify field. The
        // separate view whose id is txtNotify is hidden.
        findViewById(R.id.txtNotify).setVisibility(View.GONE);

        patternCancel = findViewById(R.id.cancel_pattern_text);
        patternCancel.setOnClickListener(this);

        TextView patternOK = findViewById(R.id.ok_pattern_text);
        TextView patternReset = findViewById(R.id.reset_pattern_text);

        // OK and reset belong to setting a new pattern; this dialog only checks an existing one,
        // so both stay hidden.
        patternOK.setVisibility(View.GONE);
        patternReset.setVisibility(View.GONE);

        myPatternLayout = findViewById(R.id.my_pattern_lock);
        myPatternLayout.setPatternListener(this);
        myPatternLayout.setModeCheckPattern();
        // If no pattern has been saved, the check runs against the built-in fallback string passed
        // here.
        myPatternLayout.setPattern(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_PASSWORD_PATTERN", "1236"));
        myPatternLayout.setPaintColor(themeColor);

        wiggleAnim = AnimationUtils.loadAnimation(context, R.anim.wiggle_anim);

        forgotPass = findViewById(R.id.forgot_password);
        forgotPass.setOnClickListener(this);

        recoveryCancelBtn = findViewById(R.id.recovery_cancel_btn);
        recoveryCancelBtn.setOnClickListener(this);

        sendRecoveryMailBtn = findViewById(R.id.send_recovery_mail);
        sendRecoveryMailBtn.setOnClickListener(this);
        sendRecoveryMailBtn.setTextSize(context.getResources().getDimension(R.dimen._6sdp));

        // One extra slot is reserved for the prompt at index 0. For example, 5 questions give 6
        // entries, with question k at index k, which matches the stored index scheme.
        int securityQuestionsCount = context.getResources().getStringArray(R.array.security_questions).length+1;

        final CharSequence[] securityQuestions = new CharSequence[securityQuestionsCount];
        securityQuestions[0] = HelperMethodsKKt.getString(context, R.string.security_question_text);
        for(int i=0; i<context.getResources().getStringArray(R.array.security_questions).length; i++){
            securityQuestions[i+1] = HelperMethodsKKt.getStringArray(context, R.array.security_questions)[i];
        }

        mSecurityAnswer = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        mSecurityQuestionIndex = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        mSecurityQuestionSpinner = findViewById(R.id.security_question_spinner);

        mSecurityQuestionAnswer = findViewById(R.id.security_question_answer);

        mUnlockBtn = recoveryContent.findViewById(R.id.recovery_unlock_btn);

        // Without a stored answer or a valid index, the question controls are hidden and the
        // recovery panel offers only the mail button. The spinner then gets no adapter or
        // listener.
        if(mSecurityAnswer.equals("") || mSecurityQuestionIndex <= 0){
            mUnlockBtn.setVisibility(View.GONE);
            mSecurityQuestionAnswer.setVisibility(View.GONE);
            mSecurityQuestionSpinner.setVisibility(View.GONE);
        }else{
            ArrayAdapter<CharSequence> spinnerArrayAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, securityQuestions){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Closed spinner: white, centred text in the global typeface.
                    View view = super.getView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);
                    tv.setTextColor(Color.WHITE);
                    tv.setGravity(Gravity.CENTER);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView,ViewGroup parent) {
                    // Dropdown rows use themeColor, replaced by black in dark mode. The prompt row
                    // is centred and the questions are start-aligned.
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    tv.setTypeface(typeface);

                    tv.setTextColor(themeColor);

                    if(mGlobalVariables.darkModeOn)
                        tv.setTextColor(Color.BLACK);

                    if(position == 0)
                        tv.setGravity(Gravity.CENTER);
                    else
                        tv.setGravity(Gravity.START);

                    return view;
                }
            };

            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            mSecurityQuestionSpinner.setAdapter(spinnerArrayAdapter);
            mUnlockBtn.setOnClickListener(this);

            mSecurityQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.v("SPINNER_TEST", "item selected: " + position);

                    // Picking a real question swaps the mail button for the answer field and the
                    // unlock button. Going back to the prompt at 0 restores the mail button and
                    // hides both.
                    if(position>0){
                        sendRecoveryMailBtn.setVisibility(View.GONE);
                        mSecurityQuestionAnswer.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setTextSize(context.getResources().getDimension(R.dimen._6sdp));
                        mUnlockBtn.setVisibility(View.VISIBLE);

                        if(mGlobalVariables.darkModeOn)
                            mUnlockBtn.setTextColor(Color.BLACK);

                    }else{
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

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.cancel_pattern_text:
                onDismissListener.onDismiss(false, false); // not unlocked and not recovery mail sent
                break;
            case R.id.forgot_password:
                showForgotPassword();
                break;

            case R.id.recovery_cancel_btn:
                showPasswordContent();
                break;
            case R.id.recovery_unlock_btn:
                // The answer is checked only when a real question is chosen and the answer is not
                // empty. Anything else takes the same wrong-answer path as a mismatch.
                if (mSecurityQuestionSpinner.getSelectedItemPosition() > 0 && !mSecurityQuestionAnswer.getText().toString().equals("")) {
                    // Both must match: the chosen position equals the stored index, and the typed
                    // text equals the stored answer exactly, since String.equals is
                    // case-sensitive.
                    if(mSecurityQuestionIndex == mSecurityQuestionSpinner.getSelectedItemPosition() &&
                            (mSecurityQuestionAnswer.getText().toString()).equals(mSecurityAnswer)){

                        System.gc();
                        // The listener is told first. The panel is then reset and the field
                        // cleared, so if the dialog is shown again it opens on the pattern pad
                        // with an empty answer.
                        onDismissListener.onDismiss(true, false); // unlocked and not recovery mail sent
                        showPasswordContent();
                        mSecurityQuestionAnswer.setText("");
                    }else{
                        Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();

                        if(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                            // The camera service starts only when incrementUnlockErrorCounter
                            // returns true, so the counter in GlobalVariables decides how many
                            // failures trigger it.
                            if (mGlobalVariables.incrementUnlockErrorCounter()) {

                                Intent takePhotoIntent = new Intent(context, CameraService.class);
                                context.startService(takePhotoIntent);

                            }
                        }
                    }
                }else{
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();

                    if(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)) {
                        if (mGlobalVariables.incrementUnlockErrorCounter()) {

                            Intent takePhotoIntent = new Intent(context, CameraService.class);
                            context.startService(takePhotoIntent);

                        }
                    }

                }
                break;

            case R.id.send_recovery_mail:
                // Any non-zero result from checkForInternet is treated as connected; zero shows
                // the no-internet toast.
                if(HelperMethodsKKt.checkForInternet(context)!= 0) {
                    String newPassword = HelperMethodsKKt.resetPassword(context);
                    // An empty string from resetPassword counts as failure: the listener is not
                    // called and the recovery panel stays open.
                    if (!newPassword.equals("")) {
                        onDismissListener.onDismiss(false,true); // not unlocked but the recovery mail sent

                    }

                }
                else
                    Toast.makeText(context, HelperMethodsKKt.getString(context, R.string.no_internet), Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public void screenUnlocked() {
        // Called by PatternLayout when the drawn pattern matches; reported the same way as a
        // correct security answer.
        onDismissListener.onDismiss(true, false);
    }

    @Override
    public void passwordSaved(String newPassword) {

    }

    @Override
    public void wrongPassword() {
        // Same selfie logic as a wrong security answer: it needs the preference flag and a true
        // return from the error counter.
        if(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)){

            if(mGlobalVariables.incrementUnlockErrorCounter()){

                Log.v("INTR_SELFIE", "dialog -> take photo");

                Intent takePhotoIntent = new Intent(context, CameraService.class);
                context.startService(takePhotoIntent);

            }
        }

        // The heading wiggles on every wrong pattern, whether or not the camera service was
        // started.
        txtNotify.startAnimation(wiggleAnim);
    }

    private void showForgotPassword(){
        lockContent.setVisibility(View.GONE);
        forgotPass.setVisibility(View.GONE);
        recoveryContent.setVisibility(View.VISIBLE);
        // The spinner is reset to the prompt only when an answer is stored; otherwise the question
        // controls were hidden in onCreate anyway.
        if(!context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("KEY_SECURITY_QUESTION_ANSWER", "").equals(""))

            if(mSecurityQuestionSpinner != null)
                mSecurityQuestionSpinner.setSelection(0);
    }

    /**
     * Reverses showForgotPassword and brings back the forgot-password link that it hid.
     */
    private void showPasswordContent(){
        lockContent.setVisibility(View.VISIBLE);
        forgotPass.setVisibility(View.VISIBLE);
        recoveryContent.setVisibility(View.GONE);
    }

    public interface OnDismissListener{
        /**
         * (true, false) means unlocked by pattern or security answer, (false, true) means a
         * recovery mail went out, and (false, false) means the user cancelled.
         */
        void onDismiss(boolean unlocked, boolean recoveryMailSent);
    }

}
