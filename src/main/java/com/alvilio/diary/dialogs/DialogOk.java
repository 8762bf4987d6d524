/*
 * Shows a full-screen popup with a title and a single OK button, styled with a caller-supplied
 * typeface, theme color and light or dark background. The caller passes a listener and an integer
 * ID. onCreate inflates the layout and applies the styling. Tapping OK reports that ID to the
 * listener and then dismisses the popup. Back presses and outside touches do nothing, so OK is the
 * only way to close it.
 */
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

public class DialogOk extends Dialog implements View.OnClickListener {
    private final Context context;
    private final String dialogTitle;
    /**
     * Returned unchanged to the listener so one listener can tell several dialogs apart.
     */
    private final int dialogID;
    private final Typeface tf;
    private final int themeColor;
    /**
     * Called from onClick without a null check, so callers must supply a listener.
     */
    private final DialogOk.DialogResponseListener okClickedMethod;
    private boolean darkModeOn;

    public DialogOk(Context c, DialogResponseListener method, String dialogTitle, Typeface tf, int themeColor, boolean darkModeOn, int dialogID) {
        super(c);
        context = c;
        this.dialogTitle = dialogTitle;
        this.tf = tf;
        this.themeColor = themeColor;
        okClickedMethod = method;
        this.dialogID = dialogID;
        this.darkModeOn = darkModeOn;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ok);

        try {
            // A transparent window background leaves only the popup drawable visible instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

        // Stops outside touches from closing the dialog; the back key is handled separately by
        // onBackPressed.
        setCancelable(false);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rl = findViewById(R.id.ok_dialog_popup_holder);
        if (darkModeOn) {
            Drawable d = ContextCompat.getDrawable(context, R.drawable.pop_up_dark);
            rl.setBackground(d);
        } else {
            Drawable d = ContextCompat.getDrawable(context, R.drawable.pop_up);
            rl.setBackground(d);
        }

        TextView popupTitle = findViewById(R.id.ok_dialog_popup_text);
        popupTitle.setText(dialogTitle);
        popupTitle.setTypeface(tf);
        popupTitle.setTextColor(themeColor);

        TextView okTextView = findViewById(R.id.ok_dialog_ok);
        okTextView.setOnClickListener(this);
        okTextView.setTypeface(tf);

        // In dark mode the OK text uses a fixed dark-mode color, while the title keeps themeColor.
        if (darkModeOn) {
            okTextView.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
        } else {
            okTextView.setTextColor(themeColor);
        }

        okTextView.setText(HelperMethodsKKt.getString(context, R.string.ok));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_dialog_ok:
                // The listener runs before dismiss, so it sees the dialog still showing.
                okClickedMethod.okDismiss(dialogID);
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing so dialog cant be dismissed by back button
    }

    /**
     * Implemented by callers to learn which dialog, by ID, was acknowledged.
     */
    public interface DialogResponseListener {
        void okDismiss(int dialogID);
    }
}
