/*
 * Builds and shows a full-screen themed dialog with a title, a message and two buttons, and
 * reports the user's choice to a listener the caller supplies. Styling comes from GlobalVariables:
 * the theme colour for every text, dark backgrounds when dark mode is on, and the global typeface.
 * Each button calls its listener method first and only then dismisses the dialog, so the listener
 * runs while the dialog is still showing.
 */
package com.alvilio.diary.customComponents

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.alvilio.diary.R
import com.alvilio.diary.helpers.GlobalVariables

object ExplanationPopup {

    interface ExplanationPopupClicked {
        fun onPositiveButton()
        fun onNegativeButton()
    }

    fun createAndShowDialog(
        context: Context,
        txtTitle: String,
        txtMessage: String,
        txtPositiveButton: String,
        txtNegativeButton: String,
        listener: ExplanationPopupClicked
    ) {
        val dialog = Dialog(context)

        dialog.setContentView(R.layout.dialog_permission_explained)
        // Only the width and height of these params are used, to stretch the dialog window to
        // match its parent.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.setLayout(layoutParams.width, layoutParams.height)
        // A transparent window background lets the layout's own card shape show instead of the
        // window's default background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvMessage = dialog.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        val tvOk = dialog.findViewById<TextView>(R.id.tvOk)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)

        val user = GlobalVariables.getInstance()
        val color = user.globalThemeColor
        tvMessage.setTextColor(color)
        tvTitle.setTextColor(color)
        tvOk.setTextColor(color)
        tvCancel.setTextColor(color)

        // In light mode the layout's default backgrounds are kept and only the text colour
        // changes.
        if(GlobalVariables.getInstance().darkModeOn) {
            val cardView = dialog.findViewById<View>(R.id.cardViewPopup)
            cardView.setBackgroundResource(R.drawable.btn_normal_dark)
            tvOk.setBackgroundResource(R.drawable.btn_normal_dark)
            tvCancel.setBackgroundResource(R.drawable.btn_normal_dark)
        }

        tvTitle.text = txtTitle
        tvMessage.text = txtMessage
        tvCancel.text = txtNegativeButton
        tvOk.text = txtPositiveButton

        val typeface = GlobalVariables.getInstance().globalTypeface
        tvTitle.typeface = typeface
        tvMessage.typeface = typeface
        tvCancel.typeface = typeface
        tvOk.typeface = typeface

        tvCancel.setOnClickListener{
            listener.onNegativeButton()
            dialog.dismiss()
        }
        tvOk.setOnClickListener {
            listener.onPositiveButton()
            dialog.dismiss()
        }
        dialog.show()

    }
}
