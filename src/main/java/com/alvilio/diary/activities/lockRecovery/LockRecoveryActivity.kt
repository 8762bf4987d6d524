/*
 * Screen where the user saves or removes a recovery e-mail and a security question with its
 * answer, all kept in the SharedPreferences store named after the package. onCreate loads the
 * stored values into the view model, opens a consent dialog if consent is not yet accepted, and
 * builds the question spinner. onResume reapplies locale, colours and texts through setTheme and
 * registers this activity for ad and lock callbacks. Taps go through onClick to the two save
 * methods or to a yes/no dialog whose answer comes back in yesNoClickedMethod. When the
 * application calls openPass, the stored lock type picks a pin, pattern, safe, password or
 * biometric prompt, unless a back-press interstitial has just set the view model's skip flag.
 */
package com.alvilio.diary.activities.lockRecovery

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityLockRecoveryBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.setLocale
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.getLockType
import com.alvilio.diary.utils.setViewInvisible

/**
 * Acts as listener for its own views, the yes/no dialog, all four lock dialogs, the ad manager's
 * interstitial callbacks and the application's password request, so every one of these callbacks
 * lands on this single instance and reads the fields below.
 */
class LockRecoveryActivity : MasterActivity(), View.OnClickListener,
    DialogYesNo.DialogResponseListener, DialogLockPin.OnDismissListener,
    DialogLockPattern.OnDismissListener, DialogLockSafe.OnDismissListener, DialogLockPassword.OnDismissListener,
    WebelinxAdManager.InterstitialAdListener,
    MyDiaryApplication.OpenPasswordInterface, IPasswordUnlockListener {

    //========================= GLOBAL VARIABLES =============================

    var dialogConsent: Dialog? = null

    /**
     * Holds the loaded recovery mail, consent flag, security question answer and index, the two
     * yes/no dialog ids and the flag that suppresses one lock prompt. Obtained through
     * viewModels(), so it outlives configuration changes while the views are rebuilt.
     */
    private val viewModel: LockRecoveryViewModel by viewModels()

    //=========================== APP VARIABLES ==============================

    private var sharedPreferences: SharedPreferences? = null

    //=========================== LOCK VARIABLES ============================

    private lateinit var binding: ActivityLockRecoveryBinding

    /**
     * Lock dialog references are kept so onDismiss can close whichever one is showing and
     * onDestroy can dismiss them; pin, pattern and safe are rebuilt on each show, while the
     * password dialog is built once and reused.
     */
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null
    private var dialogYesNo: DialogYesNo? = null
    /**
     * Passed unchanged to the pin, pattern and safe dialog constructors.
     */
    private var myDisplay: Display? = null
    /**
     * Created in initComponents; showBiometric dereferences it with !!, so a biometric prompt can
     * only be requested after onCreate has run.
     */
    private var mBiometricHelper: BiometricHelper? = null

    //============================= LIFE CYCLE ===============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLockRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These three loads must come before the consent check and initComponents, which read
        // consentAccepted and the security question answer and index from the view model.
        viewModel.getRecoveryMail(this)
        viewModel.getConsentAccepted(this)
        viewModel.getSecurityQuestion(this)

        // Assigned before the consent popup can open, because its accept handler and the yes/no
        // handling write through this reference with !!. It names the same store that
        // saveSecurityQuestion opens directly with getSharedPreferences.
        sharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)

        // Without accepted consent the short consent dialog opens at once; cancelling it finishes
        // the activity, accepting stores the flag and leaves the screen usable.
        if (!viewModel.consentAccepted)
            showConsentPopup(true)

        initComponents()
    }

    /**
     * Registers this activity on the shared ad instance so interstitial callbacks reach
     * onInterstitialClose; it runs on every resume, so the most recently resumed registrant
     * receives them.
     */
    private fun setAds() {
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)

    }

    override fun onResume() {
        super.onResume()

        WebelinxAdManager.isInApp = true

        setAds()

        (application as MyDiaryApplication).setOpenPassInterface(this)

        // setTheme runs on every resume, so locale, colours, texts and click listeners are
        // reapplied. The answer field is always refilled from the view model and the mail fields
        // are refilled when a mail is stored, replacing unsaved edits in those cases.
        setTheme()
    }

    private fun initComponents() {
        binding.clBannerHolder.setBannerHeight(this)

        mBiometricHelper = BiometricHelper()

        // The biometric prompt is prepared only when verifyingFingerPrint returns true;
        // showBiometric still checks for enrolled biometrics before it shows the prompt.
        if (mBiometricHelper!!.verifyingFingerPrint(this)) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }

        // Cleared at start so the first openPass call after creation is not skipped.
        viewModel.showingExternalActivityDontShowPass = false

        binding.imgBtnBack.setOnClickListener(this)

        setSecurityQuestionSpinner()
    }

    /**
     * Two near-parallel branches. Dark mode uses dark drawables and the dark text colour and hides
     * the header image; otherwise the global theme colour tints the header and both panels and
     * texts are white. Both branches set the same texts, typefaces and click listeners, so a
     * change in one usually belongs in the other as well.
     */
    private fun setTheme() {
        setLocale(this)

        if (GlobalVariables.getInstance().darkModeOn) {

            //background
            val drawable = ResourcesCompat.getDrawable(
                this.resources, this.resources.getIdentifier(
                    "bg_dark", "drawable", packageName
                ), null
            )
            // The drawable is looked up by name at runtime, so a drawable called bg_dark must
            // exist in the package's resources.
            binding.imgBackground.setImageDrawable(drawable)

            binding.header.setViewInvisible()

            val color = ContextCompat.getColor(this, R.color.dark_text_on_dark_bg)

            binding.headerText.text = getString(this, R.string.recovery_mail_title)
            binding.headerText.typeface = GlobalVariables.getInstance().globalTypeface
            binding.headerText.setTextColor(color)

            binding.mailBg.setImageResource(R.drawable.password_recovery_bg_dark)
            binding.securityBg.setImageResource(R.drawable.password_recovery_bg_dark)

            // An empty stored mail shows the no_valid_mail text in place of an address.
            binding.txtViewMail.text =
                if (viewModel.recoveryMail == "") getString(
                    this, R.string.no_valid_mail)
                else viewModel.recoveryMail
            binding.txtViewMail.typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewMail.setTextColor(color)

            binding.txtViewEnterMail.text = getString(this, R.string.enter_recovery)
            binding.txtViewEnterMail.typeface =
                GlobalVariables.getInstance().globalTypeface
            binding.txtViewEnterMail.setTextColor(color)

            binding.txtViewReenterMail.text = getString(this, R.string.reenter_recovery)
            binding.txtViewReenterMail.typeface =
                GlobalVariables.getInstance().globalTypeface
            binding.txtViewReenterMail.setTextColor(color)

            binding.editTextMail.typeface = GlobalVariables.getInstance().globalTypeface
            binding.editTextMail.setTextColor(color)
            val drawableInput =
                ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)
            binding.editTextMail.background = drawableInput
            // The fields are prefilled only when a mail is stored; with an empty value they keep
            // whatever they already hold.
            if (viewModel.recoveryMail != "") binding.editTextMail.setText(
                viewModel.recoveryMail
            )

            binding.editTextReenterMail.typeface = GlobalVariables.getInstance().globalTypeface
            binding.editTextReenterMail.setTextColor(color)
            val drawableInput2 =
                ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)
            binding.editTextReenterMail.background = drawableInput2
            if (viewModel.recoveryMail != "") binding.editTextReenterMail.setText(
                viewModel.recoveryMail
            )

            binding.txtViewOptOut.setOnClickListener(this)
            binding.txtViewOptOut
                .text = Html.fromHtml("<u>" + getString(this, R.string.recovery_forget) + "</u>", Html.FROM_HTML_MODE_LEGACY)
            binding.txtViewOptOut
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewOptOut.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            // The opt-out link is shown only when there is a stored mail to remove.
            binding.txtViewOptOut.visibility = if (viewModel.recoveryMail == "") View.GONE else View.VISIBLE

            binding.txtViewSave.setOnClickListener(this)
            binding.txtViewSave.text = getString(this, R.string.save)
            binding.txtViewSave.typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewSave.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))

            binding.securityQuestionAnswer.typeface = GlobalVariables.getInstance().globalTypeface
            binding.securityQuestionAnswer.setTextColor(color)
            binding.securityQuestionAnswer.background = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)
            binding.securityQuestionAnswer.setText(viewModel.securityQuestionAnswer)

            binding.saveBtn.typeface = GlobalVariables.getInstance().globalTypeface
            if (GlobalVariables.getInstance().darkModeOn) {
                binding.saveBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            }
            else {
                binding.saveBtn.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            }

            binding.saveBtn.text = getString(this, R.string.save)
            binding.saveBtn.setOnClickListener(this)

            binding.removeBtn.typeface = GlobalVariables.getInstance().globalTypeface
            if (GlobalVariables.getInstance().darkModeOn) {
                binding.removeBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            }
            else {
                binding.removeBtn.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            }
            binding.removeBtn.text = getString(this, R.string.remove_text)
            binding.removeBtn.setOnClickListener(this)
        }
        //theme selected from user - global theme color
        else {

            //background
            val drawable = ResourcesCompat.getDrawable(
                this.resources, this.resources.getIdentifier(
                    "bg" + "_" + GlobalVariables.getInstance().themeSharedPrefNumber,
                    "drawable", packageName
                ), null
            )
            // The background name is built from the theme number, for example theme number 3 gives
            // bg_3; a drawable of that name must exist or the lookup fails.
            binding.imgBackground.setImageDrawable(drawable)

            // In this branch the header, both panel backgrounds, the opt-out link and the save
            // text take the global theme colour.
            binding.header.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            binding.headerText.text = getString(this, R.string.recovery_mail_title)
            binding.headerText
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.headerText.setTextColor(Color.WHITE)

            binding.mailBg.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            binding.securityBg.setColorFilter(GlobalVariables.getInstance().globalThemeColor)

            binding.txtViewMail.text =
                if (viewModel.recoveryMail == "") getString(
                    this, R.string.no_valid_mail)
                else viewModel.recoveryMail
            binding.txtViewMail.typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewMail.setTextColor(Color.WHITE)

            binding.txtViewEnterMail.text = getString(this, R.string.enter_recovery)
            binding.txtViewEnterMail
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewEnterMail.setTextColor(Color.WHITE)

            binding.txtViewReenterMail.text = getString(this, R.string.reenter_recovery)
            binding.txtViewReenterMail
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewReenterMail.setTextColor(Color.WHITE)

            binding.editTextMail
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.editTextMail.setTextColor(Color.WHITE)
            // mutate() gives this view its own drawable state, so the white SRC_IN filter does not
            // tint other views that load the same resource; the dark branch uses the drawable
            // untinted and skips both steps.
            val drawableInput = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)?.mutate()
            drawableInput?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
            binding.editTextMail.background = drawableInput
            if (viewModel.recoveryMail != "") binding.editTextMail.setText(
                viewModel.recoveryMail
            )

            binding.editTextReenterMail
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.editTextReenterMail.setTextColor(Color.WHITE)
            val drawableInput2 = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)?.mutate()
            drawableInput2?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
            binding.editTextReenterMail.background = drawableInput2
            if (viewModel.recoveryMail != "") binding.editTextReenterMail.setText(
                viewModel.recoveryMail
            )

            binding.txtViewOptOut.setOnClickListener(this)
            binding.txtViewOptOut
                .text = Html.fromHtml("<u>" + getString(this, R.string.recovery_forget) + "</u>", Html.FROM_HTML_MODE_LEGACY)
            binding.txtViewOptOut
                .typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewOptOut.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            binding.txtViewOptOut.visibility = if (viewModel.recoveryMail == "") View.GONE else View.VISIBLE

            binding.txtViewSave.setOnClickListener(this)
            binding.txtViewSave.text = getString(this, R.string.save)
            binding.txtViewSave.typeface = GlobalVariables.getInstance().globalTypeface
            binding.txtViewSave.setTextColor(GlobalVariables.getInstance().globalThemeColor)

            binding.securityQuestionAnswer.typeface = GlobalVariables.getInstance().globalTypeface
            binding.securityQuestionAnswer.setTextColor(Color.WHITE)
            val drawable2 = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)?.mutate()
            drawable2?.setColorFilter(PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN))
            binding.securityQuestionAnswer.background = drawable2
            binding.securityQuestionAnswer.setText(viewModel.securityQuestionAnswer)

            binding.saveBtn.typeface = GlobalVariables.getInstance().globalTypeface
            if (GlobalVariables.getInstance().darkModeOn) {
                binding.saveBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            }
            else {
                binding.saveBtn.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            }

            binding.saveBtn.text = getString(this, R.string.save)
            binding.saveBtn.setOnClickListener(this)

            binding.removeBtn.typeface = GlobalVariables.getInstance().globalTypeface
            if (GlobalVariables.getInstance().darkModeOn) {
                binding.removeBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color))
            }
            else {
                binding.removeBtn.setTextColor(GlobalVariables.getInstance().globalThemeColor)
            }
            binding.removeBtn.text = getString(this, R.string.remove_text)
            binding.removeBtn.setOnClickListener(this)
        }
    }

    /**
     * The list has two shapes. With no stored answer and index 0 it is a hint row followed by
     * every question, so a position equals the stored question number; otherwise it holds the
     * questions alone and a position is one less than the number. saveSecurityQuestion and the
     * selection at the end of this method must follow the same mapping.
     */
    private fun setSecurityQuestionSpinner() {
        val mSpinnerData: Array<String?>

        // without a saved question, the first entry is a hint prompt
        if (viewModel.securityQuestionAnswer == "" && viewModel.securityQuestionIndex == 0) {
            // Size is the question count plus one for the hint; for example 5 questions give 6
            // entries, with positions 1 to 5 holding array entries 0 to 4.
            mSpinnerData = arrayOfNulls<String>(resources.getStringArray(R.array.security_questions).size + 1)
            mSpinnerData[0] = getString(this, R.string.security_question_text) + "\t\t\t " + "\u25bc";
            for (i in 0..resources.getStringArray(R.array.security_questions).size - 1) {
                mSpinnerData[i + 1] = getStringArray(this, R.array.security_questions)[i]
            }
        }
        else {
            // The plain String array is typed as Array<String?> only so both shapes share the
            // variable's type.
            @Suppress("UNCHECKED_CAST")
            mSpinnerData = getStringArray(this, R.array.security_questions) as Array<String?>
        }

        // BlendModeColorFilter needs API 29 (Q); older versions use the PorterDuff overload to
        // turn the spinner background white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.securitySpinner.background.colorFilter =
                BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP)
        }
        else {
            binding.securitySpinner.background.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }

        val spinnerAdapter: ArrayAdapter<String> =
            object : ArrayAdapter<String>(this, R.layout.spinner_item, mSpinnerData) {
                // The closed spinner always shows white, centred text in the global typeface.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view: View = super.getView(position, convertView, parent)
                    (view as TextView).typeface = GlobalVariables.getInstance().globalTypeface
                    view.setTextColor(Color.WHITE)
                    view.gravity = Gravity.CENTER
                    view.textSize = parent.resources.getDimension(R.dimen._6sdp)
                    return view
                }

                // Position 0 is centred to match the hint row. On any exception the error is logged
                // and null is returned.
                override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
                    try {
                        val view: View = super.getDropDownView(position, convertView, parent)
                        (view as TextView).typeface = GlobalVariables.getInstance().globalTypeface
                        (view as TextView).setTextColor(GlobalVariables.getInstance().globalThemeColor)
                        // In dark mode the drop-down rows switch from the theme colour to black.
                        if (GlobalVariables.getInstance().darkModeOn) view.setTextColor(Color.BLACK)
                        view.textSize = this.context.resources.getDimension(R.dimen._6sdp)

                        if (position == 0) view.gravity = Gravity.CENTER else view.gravity = Gravity.START

                        return view
                    } catch (ex: Exception) {
                        Log.e("SPINNER_TEST", ex.toString())
                    }
                    return null
                }
            }
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.securitySpinner.adapter = spinnerAdapter
        // A stored question is selected at index minus one because this list has no hint row, for
        // example stored index 3 selects position 2; otherwise position 0 is selected, which is
        // the hint row when present.
        if (viewModel.securityQuestionAnswer != "" && viewModel.securityQuestionIndex > 0)
            binding.securitySpinner.setSelection(viewModel.securityQuestionIndex - 1)
        else
            binding.securitySpinner.setSelection(0)
    }

    /**
     * Views are matched by identity against the binding; a view not listed here is ignored.
     */
    override fun onClick(view: View) {
        if (view === binding.imgBtnBack) {
            onBackPressed()
        }
        else if (view === binding.txtViewSave) {
            saveRecoveryMail()
        }
        else if (view === binding.txtViewOptOut) {
            // Both remove actions go through a yes/no dialog whose id brings the answer back to
            // yesNoClickedMethod.
            showYesNoDialog(viewModel.RECOVERY_MAIL_DELETE_DIALOG)
        }
        else if (view === binding.removeBtn) {
            showYesNoDialog(viewModel.SECURITY_QUESTION_DELETE_DIALOG)
        }
        else if (view === binding.saveBtn) {
            saveSecurityQuestion()
        }
    }

    /**
     * Converts the spinner position to the 1-based question index stored under
     * KEY_SECURITY_QUESTION_INDEX, where 0 means no question.
     */
    private fun saveSecurityQuestion() {
        // With no stored answer or no stored index the hint row is taken to be present, so
        // position 2 gives index 2 and the hint gives 0; with a stored question there is no hint,
        // so position 2 gives index 3.
        var selectedIndex: Int = if (viewModel.securityQuestionAnswer == "" || viewModel.securityQuestionIndex <= 0) {
            binding.securitySpinner.selectedItemPosition
        }
        else {
            binding.securitySpinner.selectedItemPosition + 1
        }

        // Saving needs a non-empty answer and a real question; on success both values are written,
        // a toast is shown and the activity finishes, otherwise only the error toast appears.
        if (binding.securityQuestionAnswer.text.toString() != "" && selectedIndex > 0) {
            // The two values are written by separate editors, each with its own apply().
            getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                .putString("KEY_SECURITY_QUESTION_ANSWER", binding.securityQuestionAnswer.text.toString())
                .apply()
            getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                .putInt("KEY_SECURITY_QUESTION_INDEX", selectedIndex)
                .apply()
            Toast.makeText(
                applicationContext,
                getString(applicationContext, R.string.text_saved),
                Toast.LENGTH_SHORT
            )
                .show()
            finish()
        }
        else {
            Toast.makeText(
                applicationContext,
                getString(applicationContext, R.string.security_question_error_text),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Mismatched or invalid input is rejected only when one of the fields has text. If both are
     * empty the check falls through and the empty-mail branch below warns without writing anything
     * to the preferences.
     */
    private fun saveRecoveryMail() {
        if (binding.editTextMail.text.toString() != binding.editTextReenterMail.text.toString()
            || !viewModel.isValidEmail(binding.editTextMail.text.toString()) || !viewModel.isValidEmail(
                binding.editTextReenterMail.text.toString())) {

            if (binding.editTextMail.text.toString() != "") {
                Toast.makeText(
                    this, getString(this, R.string.recovery_warning), Toast.LENGTH_SHORT
                ).show()
                return
            }
            else if (binding.editTextReenterMail.text.toString() != "") {
                Toast.makeText(
                    this, getString(this, R.string.recovery_warning), Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // The view model is updated before the empty check, so an empty attempt also sets
        // recoveryMail to empty there while the stored preference keeps its previous value.
        viewModel.recoveryMail = binding.editTextMail.text.toString()

        if (viewModel.recoveryMail == "") {
            Toast.makeText(
                applicationContext, getString(
                    this,
                    R.string.recovery_warning
                ), Toast.LENGTH_SHORT
            ).show()
        }
        else {
            // Only this path writes KEY_RECOVERY_MAIL with a non-empty value; the header text and
            // the opt-out link are updated to match the new mail.
            sharedPreferences?.edit()
                ?.putString("KEY_RECOVERY_MAIL", binding.editTextMail.text.toString())
                ?.apply()
            binding.txtViewMail.text = viewModel.recoveryMail
            if (viewModel.recoveryMail == "") binding.txtViewOptOut.visibility = View.GONE else binding.txtViewOptOut.visibility =
                View.VISIBLE
        }
    }

    /**
     * Unless one is already showing, each call builds a new pin dialog, replacing the reference
     * used by onDismiss and onDestroy.
     */
    private fun showPinDialog() {
        if (dialogLockPin?.isShowing == true) return
        dialogLockPin = DialogLockPin(this, myDisplay, this)
        dialogLockPin?.let { b ->
            if (!b.isShowing) {
                b.show()
                b.setFonts()
            }
        }
    }

    /**
     * Same show-once rule as showPinDialog, for the pattern lock.
     */
    private fun showPatternDialog() {
        if (dialogLockPattern?.isShowing == true) return
        dialogLockPattern = DialogLockPattern(this, myDisplay, this)
        dialogLockPattern?.let { b ->
            if (!b.isShowing) {
                b.show()
                b.setFonts()
            }
        }
    }

    /**
     * Same show-once rule as showPinDialog, for the safe lock.
     */
    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe = DialogLockSafe(this, myDisplay, this)
        dialogLockSafe?.let { b ->
            if (!b.isShowing) {
                b.show()
                b.setFonts()
            }
        }
    }

    /**
     * Unlike the other lock dialogs, the password dialog is created once and reused; a showing
     * instance is left alone, and setTheme runs after each show instead of setFonts.
     */
    private fun showPasswordDialog() {
        if (dialogLockPassword == null) dialogLockPassword = DialogLockPassword(this, this)
        dialogLockPassword?.let { b ->
            if (!b.isShowing) {
                b.show()
                b.setTheme()
            }
        }
    }

    /**
     * With biometrics available the prompt prepared in initComponents is shown; otherwise the
     * helper's noBiometricSetGoToSettings is called with this activity.
     */
    private fun showBiometric() {
        if (mBiometricHelper!!.verifyingBioMetricExistence(BiometricManager.from(this)))
            mBiometricHelper!!.showBiometricDialog()
        else
            mBiometricHelper!!.noBiometricSetGoToSettings(this)
    }

    /**
     * Both modes build the same dialog with the same question and button texts and differ only in
     * the id passed back. A mode matching neither leaves dialogYesNo as it was, and a previous
     * dialog is shown again if it is not already showing.
     */
    private fun showYesNoDialog(mode: Int) {
        if (mode == viewModel.RECOVERY_MAIL_DELETE_DIALOG) {
            //show dialog to ask if the user is sure to delete recovery mail
            dialogYesNo = DialogYesNo(
                this,
                this,
                getString(applicationContext, R.string.recovery_forget_question),
                getString(applicationContext, R.string.text_no),
                getString(applicationContext, R.string.text_yes),
                GlobalVariables.getInstance().globalTypeface,
                GlobalVariables.getInstance().globalThemeColor,
                GlobalVariables.getInstance().darkModeOn,
                viewModel.RECOVERY_MAIL_DELETE_DIALOG,
                false
            )
        }
        else if (mode == viewModel.SECURITY_QUESTION_DELETE_DIALOG) {
            //show dialog to ask if the user is sure to delete the security question
            dialogYesNo = DialogYesNo(
                this,
                this,
                getString(applicationContext, R.string.recovery_forget_question),
                getString(applicationContext, R.string.text_no),
                getString(applicationContext, R.string.text_yes),
                GlobalVariables.getInstance().globalTypeface,
                GlobalVariables.getInstance().globalThemeColor,
                GlobalVariables.getInstance().darkModeOn,
                viewModel.SECURITY_QUESTION_DELETE_DIALOG,
                false
            )
        }
        dialogYesNo?.let { d ->
            if (!d.isShowing) {
                d.show()
            }
        }
    }

    /**
     * Yes on the security-question dialog clears the stored question and answer. Yes on the mail
     * dialog clears the stored mail and revokes consent, resets the mail fields, then asks for
     * consent again.
     */
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        if (yesNo && dialogID == viewModel.SECURITY_QUESTION_DELETE_DIALOG) {
            sharedPreferences!!.edit().remove("KEY_SECURITY_QUESTION_ANSWER").remove("KEY_SECURITY_QUESTION_INDEX").apply()
            // The view model is reloaded from the cleared preferences before the spinner is
            // rebuilt, so setSecurityQuestionSpinner sees the removed values and picks its list
            // shape from them.
            viewModel.getSecurityQuestion(this)
            binding.securityQuestionAnswer.setText("")
            setSecurityQuestionSpinner()
        }
        //if user is sure about it
        else if (yesNo) {
            // Any yes with an id other than the security-question one is handled as mail removal;
            // a no answer does nothing in either case.
            sharedPreferences!!.edit().putBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", false).apply()
            sharedPreferences!!.edit().putString("KEY_RECOVERY_MAIL", "").apply()
            viewModel.recoveryMail = ""
            //reset screen
            binding.txtViewMail.text = getString(this, R.string.no_valid_mail)
            binding.editTextMail.setText("")
            binding.editTextReenterMail.setText("")
            binding.txtViewOptOut.visibility = View.GONE

            showConsentPopup(true)
        }
    }

    /**
     * Builds a new full-screen, transparent dialog on each call and stores it in dialogConsent.
     * The short variant links to the long one through MyClickableSpan; the long variant links to
     * an external privacy-policy page. Accepting writes consent and dismisses; cancelling finishes
     * the activity.
     */
    private fun showConsentPopup(isSmallConsentCalled: Boolean) {
        dialogConsent = Dialog(this)
        dialogConsent!!.setContentView(R.layout.dialog_recovery_pass_terms)
        // MATCH_PARENT on the window lets the layout's guidelines place the content as fractions
        // of the whole screen.
        dialogConsent!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogConsent!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val textView = dialogConsent!!.findViewById<TextView>(R.id.tvMessage)
        val guidelineTop = dialogConsent!!.findViewById<Guideline>(R.id.glTopOfDialog)
        val guidelineBottom = dialogConsent!!.findViewById<Guideline>(R.id.glBottomOfDialog)
        val guidelineTopOfButtons = dialogConsent!!.findViewById<Guideline>(R.id.glTopOfButtons)

        if (isSmallConsentCalled) {
            val longText = getString(
                this,
                R.string.consent_short_text
            )

            // the link text is marked with "*" in the string resource
            val startingLinkIndex = longText.indexOf("*")
            // The text must hold a pair of "*" around the link. Both indexes come from the
            // original text, and the end is reduced by one for the first "*" that is removed:
            // "ab*cd*ef" gives start 2 and end 4, which marks "cd" in "abcdef".
            val lastLinkIndex = longText.lastIndexOf("*") - 1
            val replaceText = longText.replace("*", "")

            val string = SpannableString(replaceText)
            string.setSpan(MyClickableSpan(), startingLinkIndex, lastLinkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod makes the span respond to taps; the transparent highlight hides
            // the pressed background.
            textView.text = string
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT

            /** SETTING CONSTRAINTS FOT TEXT VIEW & IMAGE */

            guidelineTopOfButtons.setGuidelinePercent(0.68f)
            guidelineTop.setGuidelinePercent(0.7f)
            guidelineBottom.setGuidelinePercent(0.98f)
        }
        else {

            // The long text keeps its scrollbar visible and uses a fixed 14sp size.
            dialogConsent!!.findViewById<ScrollView>(R.id.scrollView).isScrollbarFadingEnabled = false
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            val longText = getString(
                this, R.string.consent_long_text, getString(
                    this, R.string.app_name
                )
            )

            // Same "*" marking and index arithmetic as the short text, applied to the long consent
            // text.
            val startingLinkIndex = longText.indexOf("*")
            val lastLinkIndex = longText.lastIndexOf("*") - 1
            val replaceText = longText.replace("*", "")

            val str: CharSequence = replaceText

            val string = SpannableString(str)

            string.setSpan(
                MailgunPrivacyPolicySpannable(), startingLinkIndex, lastLinkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.text = string
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT

            /** SETTING CONSTRAINTS FOT TEXT VIEW & IMAGE */

            guidelineTopOfButtons.setGuidelinePercent(0.82f)
            guidelineTop.setGuidelinePercent(0.2f)
            guidelineBottom.setGuidelinePercent(0.75f)
        }

        val textViewOptIn = dialogConsent!!.findViewById<TextView>(R.id.tvOptIn)

        textViewOptIn.text = getString(this, R.string.accept)

        // The accept button's drawable is tinted black in dark mode, otherwise with the global
        // theme colour; its text is white in both cases.
        if (GlobalVariables.getInstance().darkModeOn)
            textViewOptIn.background = changeDrawableColor(
                this, R.drawable.btn_normal, ContextCompat.getColor(this, R.color.black))
        else {
            textViewOptIn
                .background = changeDrawableColor(this, R.drawable.btn_normal, GlobalVariables.getInstance().globalThemeColor)
        }

        textViewOptIn.setTextColor(getColor(R.color.white))

        textView.typeface = GlobalVariables.getInstance().globalTypeface
        textViewOptIn.typeface = GlobalVariables.getInstance().globalTypeface

        textViewOptIn.setOnClickListener {
            // Only this tap stores consent as accepted; the view model's consentAccepted is not
            // updated here.
            sharedPreferences!!.edit().putBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", true).apply()

            dialogConsent!!.dismiss()
        }

        //not to close the dialog on click area
        dialogConsent!!.findViewById<View>(R.id.cl_dialog_holder).setOnClickListener { }

        // Cancelling the dialog, for example with back, leaves consent unaccepted and closes the
        // screen.
        dialogConsent!!.setOnCancelListener { finish() }

        dialogConsent!!.show()
    }

    //========================= OVERRIDE METHODS =============================

    override fun onDestroy() {
        // Each dialog is dismissed in its own try so a failure with one does not stop the others;
        // all references are cleared before super.onDestroy runs.
        try {
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin!!.dismiss()
                }
                dialogLockPin = null
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern!!.dismiss()
                }
                dialogLockPattern = null
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe!!.dismiss()
                }
                dialogLockSafe = null
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) {
                    dialogLockPassword!!.dismiss()
                }
                dialogLockPassword = null
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Shared by all four lock dialogs. On a successful unlock the first showing dialog in the
     * order pin, pattern, safe, password is dismissed and the method returns; reopenPin is not
     * read and a failed unlock changes nothing here.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            dialogLockPin?.let { b ->
                if (b.isShowing) {
                    b.dismiss()
                    return
                }
            }
            dialogLockPattern?.let { b ->
                if (b.isShowing) {
                    b.dismiss()
                    return
                }
            }
            dialogLockSafe?.let { b ->
                if (b.isShowing) {
                    b.dismiss()
                    return
                }
            }
            dialogLockPassword?.let { b ->
                if (b.isShowing) {
                    b.dismiss()
                    return
                }
            }
        }
    }

    /**
     * Interstitial Ad close message listen
     *
     * @param message message
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        // The interstitial started from onBackPressed ends in finishActivity rather than the
        // default back handling.
        finishActivity()
    }
    /**
     * When the ad manager shows an ad, back is consumed and the skip flag is set so the next
     * openPass call shows no lock prompt; without an ad the default back handling runs.
     */
    override fun onBackPressed() {
        if (WebelinxAdManager.adsInstance.showAd(this)) {
            viewModel.showingExternalActivityDontShowPass = true
        }
        else {
            super.onBackPressed()
        }
    }
    /**
     * Called through the interface registered with the application in onResume. A set skip flag is
     * cleared and nothing else happens; otherwise getLockType picks the prompt, and a type
     * matching none of the five shows nothing.
     */
    override fun openPass() {
        if (viewModel.showingExternalActivityDontShowPass) viewModel.showingExternalActivityDontShowPass =
            false
        else {
            if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
                showPinDialog()
            }
            else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog()
            }
            else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog()
            }
            else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
                showBiometric()
            }
            else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
                showPasswordDialog()
            }
        }
    }
    /**
     * Callback from IPasswordUnlockListener: when unlock is false, MainActivity is started with
     * FLAG_ACTIVITY_CLEAR_TOP and the INTENT_BIOMETRIC_CANCEL extra; when it is true nothing
     * happens, and reopenDialog is not read.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        if (!unlock) {
            val i = Intent(this, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(i)
        }
    }

    /**
     * Returns the resource drawable after mutate(), tinted with SRC_IN so the colour fills the
     * drawable's own pixels without changing other users of that resource; a null context or an
     * unknown id throws through !!.
     */
    fun changeDrawableColor(
        context: Context?,
        icon: Int,
        newColor: Int
    ): Drawable {
        val mDrawable =
            ContextCompat.getDrawable(
                context!!,
                icon
            )!!.mutate()
        mDrawable.colorFilter =
            PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
        return mDrawable
    }

    /**
     * Loading and showing an interstitial need no action here; only closing it finishes the
     * screen.
     */
    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
    }

    /**
     * Interstitial Ad show message listen
     *
     * @param message message
     */
    override fun onInterstitialShow(message: String) {
    }

    /**
     * Link in the short consent text: it dismisses the current consent dialog and opens the long
     * variant, which replaces the dialogConsent reference.
     */
    inner class MyClickableSpan : ClickableSpan() {
        override fun onClick(textView: View) {
            if (dialogConsent != null) dialogConsent!!.dismiss()
            showConsentPopup(false)
        }

        /**
         * Both spans draw their link text in the same fixed colour with an underline, overriding
         * the default link style.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#009688")
            ds.isUnderlineText = true
        }
    }

    /**
     * Link in the long consent text: it opens the privacy-policy page through ACTION_VIEW while
     * the consent dialog stays open; with no app to handle the intent, startActivity throws
     * ActivityNotFoundException.
     */
    inner class MailgunPrivacyPolicySpannable : ClickableSpan() {
        override fun onClick(textView: View) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mailgun.com/privacy-policy/"))
            startActivity(browserIntent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#009688")
            ds.isUnderlineText = true
        }
    }
}
