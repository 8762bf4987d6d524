package com.alvilio.diary.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alvilio.diary.R
import com.alvilio.diary.databinding.DialogLockPasswordBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.checkForInternet
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.resetPassword
import com.alvilio.diary.services.CameraService
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

@Suppress("DEPRECATION", "SENSELESS_COMPARISON")
class DialogLockPassword(context: Context, private val onDismissListener: OnDismissListener) :
    Dialog(context) {

    private var _binding: DialogLockPasswordBinding? = null
    private val binding get() = _binding!!
    private var passwordVisible = false
    lateinit var wiggleAnimation: Animation
    private var securityQuestionIndex = 0
    private var securityAnswer = ""
    private var passwordForUnlock = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogLockPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        this.setCancelable(false)
        window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
        wiggleAnimation =
            AnimationUtils.loadAnimation(context, R.anim.wiggle_anim)
        wiggleAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.passwordEnterText.background.colorFilter = PorterDuffColorFilter(
                    Color.RED,
                    PorterDuff.Mode.SRC_IN
                )
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.passwordEnterText.background.clearColorFilter()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input)
            ?.setTint(Color.WHITE)
        setOnClickListeners()
    }

    private fun setRecoveryOptions() {
        val values = arrayOfNulls<CharSequence>(
            context.resources.getStringArray(
                R.array.security_questions
            ).size + 1
        )
        values[0] = getString(context, R.string.security_question_text)
        for (i in 0 until context.resources.getStringArray(R.array.security_questions).size) {
            values[i + 1] =
                getStringArray(context, R.array.security_questions)[i]
        }
        val recoveryBtnBg: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input)
                ?.mutate()
        recoveryBtnBg?.setTint(Color.WHITE)
        binding.recoveryContent.sendRecoveryMail.textSize = context.resources.getDimension(R.dimen._6sdp)
        binding.recoveryContent.sendRecoveryMail.text = getString(context, R.string.send_recovery_mail)
        binding.recoveryContent.sendRecoveryMail.setTextColor(Color.WHITE)
        binding.recoveryContent.sendRecoveryMail.typeface = GlobalVariables.getInstance().globalTypeface
        binding.recoveryContent.sendRecoveryMail.background = recoveryBtnBg
        val securityInputBg: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input)
                ?.mutate()
        securityInputBg?.setTint(Color.WHITE)
        binding.recoveryContent.securityQuestionAnswer.typeface = GlobalVariables.getInstance().globalTypeface
        binding.recoveryContent.securityQuestionAnswer.setTextColor(Color.WHITE)
        binding.recoveryContent.securityQuestionAnswer.background = securityInputBg
        val spinnerBg: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input)
                ?.mutate()
        spinnerBg?.setTint(Color.WHITE)
        binding.recoveryContent.securityQuestionSpinner.background = spinnerBg
        binding.recoveryContent.recoveryUnlockBtn.setTextColor(Color.WHITE)
        binding.recoveryContent.recoveryUnlockBtn.typeface = GlobalVariables.getInstance().globalTypeface
        binding.recoveryContent.recoveryUnlockBtn.text = getString(context, R.string.unlock_text)
        binding.recoveryContent.recoveryUnlockBtn.setTextColor(GlobalVariables.getInstance().globalThemeColor)
        securityQuestionIndex = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
            .getInt(
                "KEY_SECURITY_QUESTION_INDEX", 0
            )
        securityAnswer = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
            .getString(
                "KEY_SECURITY_QUESTION_ANSWER", ""
            )!!
        if (securityAnswer == "" || securityQuestionIndex <= 0) {
            binding.recoveryContent.recoveryUnlockBtn.setViewGone()
            binding.recoveryContent.securityQuestionAnswer.setViewGone()
            binding.recoveryContent.securityQuestionSpinner.setViewGone()
        }
        else{
            val adapter: ArrayAdapter<CharSequence?> =
                // Spinner initialization
                object : ArrayAdapter<CharSequence?>(
                    context, R.layout.spinner_item, values
                ) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view: View = super.getView(position, convertView, parent)
                        val tv: TextView = view as TextView
                        tv.typeface = GlobalVariables.getInstance().globalTypeface
                        tv.setTextColor(Color.WHITE)
                        tv.gravity = Gravity.CENTER
                        tv.textSize = parent.resources.getDimension(R.dimen._6sdp)
                        return view
                    }
                    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
                        return try {
                            val view: View = super.getDropDownView(position, convertView, parent)
                            (view as TextView).typeface = GlobalVariables.getInstance().globalTypeface
                            view.setTextColor(GlobalVariables.getInstance().globalThemeColor)
                            if (GlobalVariables.getInstance().darkModeOn)
                                view.setTextColor(Color.BLACK)
                            view.textSize = context.resources.getDimension(R.dimen._6sdp)
                            if (position == 0)
                                view.gravity = Gravity.CENTER
                            else
                                view.gravity = Gravity.START
                            view
                        } catch (e: Exception) {
                            Log.e("SPINNER_TEST", e.toString())
                            null
                        }
                    }
                }

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            binding.recoveryContent.securityQuestionSpinner.adapter = adapter
            binding.recoveryContent.securityQuestionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    if (position > 0) {
                        binding.recoveryContent.sendRecoveryMail.setViewGone()
                        binding.recoveryContent.securityQuestionAnswer.setViewVisible()
                        binding.recoveryContent.securityQuestionAnswer.textSize = context.resources.getDimension(R.dimen._6sdp)
                        binding.recoveryContent.recoveryUnlockBtn.setViewVisible()
                        if (GlobalVariables.getInstance().darkModeOn) {
                            binding.recoveryContent.recoveryUnlockBtn.setTextColor(Color.BLACK)
                        }
                    } else {
                        binding.recoveryContent.sendRecoveryMail.setViewVisible()
                        binding.recoveryContent.securityQuestionAnswer.setViewGone()
                        binding.recoveryContent.recoveryUnlockBtn.setViewGone()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        binding.recoveryContent.recoveryCancelBtn.text = getString(context, R.string.cancel)
        binding.recoveryContent.recoveryCancelBtn.setTextColor(Color.WHITE)
        binding.recoveryContent.recoveryCancelBtn.typeface = GlobalVariables.getInstance().globalTypeface
    }

    private fun setText() {
        binding.title.text = getString(context, R.string.enter_password)
        binding.dialogPasswordUnlockText.text = getString(context, R.string.unlock_text)
        binding.dialogPasswordCancel.text = getString(context, R.string.cancel)
        binding.forgotPassword.text = getString(context, R.string.forgot_password)
    }

    fun setTheme() {
        passwordForUnlock = context.getSharedPreferences(context.packageName, MODE_PRIVATE)
            .getString(
                "KEY_PASSWORD_PASSWORD", ""
            ).toString()
        val passwordInputBg: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input)
        passwordInputBg?.setTint(Color.WHITE)
        binding.backgroundLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                context.resources, context.resources.getIdentifier(
                    "bg_" + GlobalVariables.getInstance()
                        ?.themeSharedPrefNumber, "drawable", context.packageName
                ), null
            )
        )
        binding.title.typeface = GlobalVariables.getInstance().globalTypeface
        binding.passwordEnterText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.dialogPasswordUnlockText.typeface = GlobalVariables.getInstance().globalTypeface
        binding.dialogPasswordCancel.typeface = GlobalVariables.getInstance().globalTypeface
        binding.forgotPassword.typeface = GlobalVariables.getInstance().globalTypeface
        setText()
        binding.recoveryContent.root.setViewGone()
        if (GlobalVariables.getInstance().darkModeOn) {
            val darkText: Int = ContextCompat.getColor(context, R.color.dark_text_on_dark_bg)
            binding.title.setTextColor(darkText)
            binding.passwordBg.setImageResource(R.drawable.password_recovery_bg_dark)
            binding.passwordEnterText.setTextColor(darkText)
            binding.passwordEnterText.background = passwordInputBg
            binding.passwordVisibilityBtn.setColorFilter(darkText)
            binding.dialogPasswordUnlockText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_text_color
                )
            )
            binding.dialogPasswordCancel.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_text_color
                )
            )
            binding.forgotPassword.setTextColor(darkText)
        } else {
            binding.passwordBg.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            binding.title.setTextColor(Color.WHITE)
            binding.passwordEnterText.setTextColor(Color.WHITE)
            binding.passwordEnterText.background = passwordInputBg
            binding.passwordVisibilityBtn.setColorFilter(Color.WHITE)
            binding.dialogPasswordUnlockText.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            binding.dialogPasswordCancel.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            binding.forgotPassword.setTextColor(Color.WHITE)
        }
        setRecoveryOptions()
    }
    private fun setOnClickListeners() {
        binding.passwordVisibilityBtn.setOnClickListener { passwordVisible = !passwordVisible
            setInputVisibility(passwordVisible)
        }
        binding.dialogPasswordUnlockText.setOnClickListener {
            checkPassword()
        }
        binding.dialogPasswordCancel.setOnClickListener {
            onDismissListener.onDismiss(
                unlock = false, reopenPassword = false
            )
        }
        binding.forgotPassword.setOnClickListener {
            showForgotPassword()
        }
        binding.recoveryContent.recoveryCancelBtn.setOnClickListener {
            showPasswordContent()
        }
        binding.recoveryContent.sendRecoveryMail.setOnClickListener {
            if (checkForInternet(context) != 0) {
                if (resetPassword(context) != "") {
                    onDismissListener.onDismiss(
                        unlock = false, reopenPassword = true
                    )
                }
            } else {
                Toast.makeText(
                    context,
                    getString(context, R.string.no_internet),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.recoveryContent.recoveryUnlockBtn.setOnClickListener(View.OnClickListener {
            if (binding.recoveryContent.securityQuestionSpinner.selectedItemPosition > 0 && binding.recoveryContent.securityQuestionAnswer.text.toString() != "")
                if (securityQuestionIndex == binding.recoveryContent.securityQuestionSpinner.selectedItemPosition &&
                    binding.recoveryContent.securityQuestionAnswer.text.toString() == securityAnswer
                ) {
                    System.gc()
                    onDismissListener.onDismiss(
                        unlock = true, reopenPassword = false
                    )
                    showPasswordContent()
                    binding.recoveryContent.securityQuestionAnswer.setText("")
                } else {
                    Toast.makeText(
                        context,
                        getString(context, R.string.wrong_answer_text),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (context.getSharedPreferences(context.packageName, MODE_PRIVATE).getBoolean(
                            "KEY_INTRUDER_SELFIE_ON", false
                        ) && GlobalVariables.getInstance().incrementUnlockErrorCounter()
                    ) {
                        context.startService(Intent(context, CameraService::class.java))
                    }
                }
            else {
                Toast.makeText(
                    context,
                    getString(context, R.string.wrong_answer_text),
                    Toast.LENGTH_SHORT
                ).show()
                if (context.getSharedPreferences(context.packageName, MODE_PRIVATE).getBoolean(
                        "KEY_INTRUDER_SELFIE_ON", false
                    ) && GlobalVariables.getInstance().incrementUnlockErrorCounter()
                ) {
                    context.startService(Intent(context, CameraService::class.java))
                }
            }
        })
        binding.recoveryContent.recoveryCancelBtn.setOnClickListener { showPasswordContent() }
    }

    private fun setInputVisibility(passwordVisible: Boolean) {
        if (passwordVisible) {
            binding.passwordEnterText.transformationMethod = null
            binding.passwordVisibilityBtn.setImageResource(R.drawable.btn_no_see)
        } else {
            binding.passwordEnterText.transformationMethod = PasswordTransformationMethod()
            binding.passwordVisibilityBtn.setImageResource(R.drawable.btn_see)
        }
        binding.passwordEnterText.invalidate()
        if (binding.passwordEnterText.hasFocus())
            binding.passwordEnterText.setSelection(
                0,
                binding.passwordEnterText.text.length
            )
        else {
            binding.passwordEnterText.requestFocus()
            binding.passwordEnterText.setSelection(
                0,
                binding.passwordEnterText.text.length
            )
        }
    }

    private fun showForgotPassword() {
        binding.passwordGroup.setViewGone()
        binding.forgotPassword.setViewGone()
        binding.recoveryContent.root.setViewVisible()
        if (context.getSharedPreferences(context.packageName, MODE_PRIVATE).getString(
                "KEY_SECURITY_QUESTION_ANSWER", ""
            ) != ""
        ) binding.recoveryContent.securityQuestionSpinner.setSelection(0)
    }

    private fun showPasswordContent() {
        binding.passwordGroup.setViewVisible()
        binding.forgotPassword.setViewVisible()
        binding.recoveryContent.root.setViewGone()
    }

    private fun checkPassword() {
        if (passwordForUnlock == binding.passwordEnterText.text.toString()) {
            onDismissListener.onDismiss(
                unlock = true, reopenPassword = false
            )
        } else {
            binding.passwordEnterText.startAnimation(wiggleAnimation)
            if (context.getSharedPreferences(context.packageName, MODE_PRIVATE).getBoolean(
                    "KEY_INTRUDER_SELFIE_ON", false
                ) && GlobalVariables.getInstance().incrementUnlockErrorCounter()
            ) {
                context.startService(Intent(context, CameraService::class.java))
            }
        }
    }

    interface OnDismissListener {
        fun onDismiss(unlock: Boolean, reopenPassword: Boolean)
    }
}
