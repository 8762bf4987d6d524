package com.alvilio.diary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvilio.diary.R;
import com.alvilio.diary.helpers.HelperMethodsKKt;

/**
 * Two-button dialog. Each button reports its choice together with dialogID and then closes the
 * dialog.
 */
public class DialogYesNo extends Dialog implements View.OnClickListener {


    /**
     * Dialogs created with this ID get fixed Exit/Save labels in onCreate, replacing any custom
     * button texts.
     */
    private static final int DIALOG_DISCARD_CHANGES_ID = 1001;
    private final Context context;
    private final String dialogTitle;
    private final String positiveBtnText;
    private final String negativeBtnText;
    private final int dialogID;
    private final Typeface tf;
    private final int themeColor;
    private final DialogResponseListener yesNoClickedMethod;
    private boolean darkModeOn;

    /**
     * customisable dialog presenting two buttons which can be customized to be from a variety of things
     *
     * @param c                      the context the dialog is shown in
     * @param method                 interface from the calling object which will take action the two choices
     * @param dialogTitle            the title of the dialog
     * @param negativeBtnText        a custom title for the negative button
     * @param positiveBtnText        a custom title for the positive button
     * @param tf                     the typeface used for the dialog texts
     * @param themeColor             the chosen theme color
     * @param darkModeOn             whether the dark popup style is used
     * @param dialogID               a given Id so we can mark this dialog in the caller
     * @param needNativeAdInDialogYN unused
     */
    public DialogYesNo(Context c, DialogResponseListener method, String dialogTitle, String negativeBtnText, String positiveBtnText, Typeface tf, int themeColor, boolean darkModeOn, int dialogID, boolean needNativeAdInDialogYN) {
        super(c);
        context = c;
        this.dialogTitle = dialogTitle;
        this.tf = tf;
        this.themeColor = themeColor;
        this.darkModeOn = darkModeOn;
        yesNoClickedMethod = method;
        this.dialogID = dialogID;
        // An empty text falls back to the localized No string, and the positive button falls back
        // to Yes the same way. A null text throws here, so callers pass "" to get the default.
        if (negativeBtnText.isEmpty()) {
            this.negativeBtnText = HelperMethodsKKt.getString(context, R.string.text_no);
        } else {
            this.negativeBtnText = negativeBtnText;
        }
        if (positiveBtnText.isEmpty()) {
            this.positiveBtnText = HelperMethodsKKt.getString(context, R.string.text_yes);
        } else {
            this.positiveBtnText = positiveBtnText;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, as in DialogOk.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_no);

        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Outside touches cannot close the dialog, but Back still can, through onBackPressed.
        setCancelable(false);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout rl = findViewById(R.id.yes_no_dialog_popup_holder);
        if (darkModeOn) {
            Drawable d = ContextCompat.getDrawable(context, R.drawable.pop_up_dark);
            rl.setBackground(d);
        } else {
            Drawable d = ContextCompat.getDrawable(context, R.drawable.pop_up);
            rl.setBackground(d);
        }
        TextView popupTitle = findViewById(R.id.yes_no_dialog_popup_text);
        popupTitle.setText(dialogTitle);
        popupTitle.setTypeface(tf);
        popupTitle.setTextColor(themeColor);

        TextView noTextView = findViewById(R.id.yes_no_dialog_btn_no);
        noTextView.setOnClickListener(this);
        noTextView.setTypeface(tf);
        if (darkModeOn) {
            noTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {
            noTextView.setTextColor(themeColor);
        }
        noTextView.setText(negativeBtnText);
        TextView yesTextView = findViewById(R.id.yes_no_dialog_btn_yes);
        yesTextView.setOnClickListener(this);
        yesTextView.setTypeface(tf);
        if (darkModeOn) {
            yesTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {
            yesTextView.setTextColor(themeColor);
        }
        yesTextView.setText(positiveBtnText);

        // This runs after the custom texts are set so these labels win. No shows Exit and Yes
        // shows Save, and clicks still report false and true respectively.
        if (dialogID == DIALOG_DISCARD_CHANGES_ID) {
            noTextView.setText(HelperMethodsKKt.getString(context, R.string.exit));
            yesTextView.setText(HelperMethodsKKt.getString(context, R.string.save));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_no_dialog_btn_no:
                // The listener is called before dismiss(), so it runs while the dialog is still
                // showing. yesNoClickedMethod must be non-null or the click throws.
                yesNoClickedMethod.yesNoClickedMethod(false, dialogID);
                dismiss();
                break;
            case R.id.yes_no_dialog_btn_yes:
                yesNoClickedMethod.yesNoClickedMethod(true, dialogID);
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog without calling the listener, so the caller receives neither true
        // nor false for this dialogID.
        dismiss();
        super.onBackPressed();
    }

    public interface DialogResponseListener {
        void yesNoClickedMethod(boolean confirm, int dialogID);
    }
}
