/*
 * Lets the user save, view and remove a password-recovery email address kept in the app's private
 * SharedPreferences under KEY_RECOVERY_MAIL, behind a consent dialog whose acceptance is stored
 * under KEY_RECOVERY_CONSENT_ACCEPTED. onCreate reads both preferences, wires the views and shows
 * the short consent dialog when consent is missing. onResume re-applies theme and text and
 * registers the activity with the application as its OpenPasswordInterface. openPass picks a PIN,
 * pattern, safe or biometric lock from KEY_PASSWORD_TYPE, and the unlock callbacks either dismiss
 * that lock or leave for MainActivity. A back press first tries an interstitial ad; when one is
 * shown, the screen is finished from the ad-close callback instead.
 */
package com.alvilio.diary.activities.passwordrecoverymail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.alvilio.diary.R
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.databinding.ActivityPasswordRecoveryMailBinding
import com.alvilio.diary.dialogs.DialogPasswordPattern
import com.alvilio.diary.dialogs.DialogPasswordPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setLocale
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.interfaces.IPasswordUnlockListener

/**
 * Activity for setting the password recovery mail
 */
class PasswordRecoveryMailActivity : MasterActivity(),
    View.OnClickListener,
    TextWatcher,
    DialogYesNo.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface,
    DialogPasswordPin.OnDismissListener,
    DialogPasswordPattern.OnDismissListener,
    DialogLockSafe.OnDismissListener,
    IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener {
    /**
     * Inflated in onCreate before setContentView; every view access in this class goes through it,
     * so nothing may touch it earlier.
     */
    private lateinit var binding: ActivityPasswordRecoveryMailBinding
    /**
     * Private preferences of the app package (mode 0), holding the recovery mail and the consent
     * flag; openPass reads the password type through its own lookup.
     */
    private var spf: SharedPreferences? = null
    /**
     * Theme values copied from GlobalVariables in onCreate and refreshed by setFonts on each
     * resume; themeColor also colors the consent button and is passed to the yes/no dialog.
     */
    private var typeface: Typeface? = null
    private var selectedStyle: String? = ""
    private var themeColor = 0
    /**
     * Default display, handed to each password dialog's constructor.
     */
    private var myDisplay: Display? = null
    private var mGlobalVariables: GlobalVariables? = null
    /**
     * In-memory copy of the stored mail; an empty value is treated as no mail throughout, which
     * hides the opt-out button and shows the no_valid_mail text.
     */
    private var recoveryMail: String? = null
    /**
     * Read only once in onCreate; accepting in the consent popup writes the preference but does
     * not update this field.
     */
    private var consentAccepted: Boolean = false
    private var passwordRecoveryMailViewModel: PasswordRecoveryMailViewModel? = null
    /**
     * The four dialogs are created lazily on first use and then reused; onDestroy dismisses and
     * clears each of them.
     */
    private var dialogPasswordPin: DialogPasswordPin? = null
    private var dialogPasswordPattern: DialogPasswordPattern? = null
    private var dialogPasswordSafe: DialogLockSafe? = null
    private var dialogYesNo: DialogYesNo? = null
    private var mBiometricHelper: BiometricHelper? = null
    /**
     * Set when a back press shows an interstitial, so that the next openPass call only clears it
     * instead of showing the lock; reset to false in initComponents.
     */
    private var showingExternalActivityDontShowPass = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordRecoveryMailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val clBannerHolder = binding.clBannerHolder
        clBannerHolder.setBannerHeight(this)
        myDisplay = windowManager.defaultDisplay
        // The globals, typeface and recoveryMail must be read before initComponents, because it
        // calls setFonts, which uses all of them.
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(applicationContext)
        typeface = mGlobalVariables?.globalTypeface
        selectedStyle = mGlobalVariables?.globalPaperStyle
        themeColor = mGlobalVariables!!.globalThemeColor
        spf = getSharedPreferences(this.packageName, 0)
        // Missing keys read as an empty mail and false consent, so a first visit shows the
        // placeholder text and the consent popup.
        recoveryMail = spf!!.getString("KEY_RECOVERY_MAIL", "")
        consentAccepted = spf!!.getBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", false)

        // Initialize Components
        initComponents()
        passwordRecoveryMailViewModel = ViewModelProvider(this).get(PasswordRecoveryMailViewModel::class.java)

        // Show consent if it's not accepted
        if (!consentAccepted) {
            // true selects the short consent text; cancelling that dialog finishes the activity.
            showConsentPopup(true)
        }
    }

    /**
     * Method that assigns the selected fonts to the views
     */
    private fun setFonts() {
        // Globals are read again because setFonts also runs from onResume, so font or theme
        // changes made on other screens show up when the user returns.
        typeface = mGlobalVariables!!.globalTypeface
        selectedStyle = mGlobalVariables!!.globalPaperStyle
        themeColor = mGlobalVariables!!.globalThemeColor
        // The locale is set before any string lookup below, so every label in this method resolves
        // after it.
        setLocale(this)
        binding.txtViewTitle.typeface = typeface
        binding.txtViewTitle.setTextColor(resources.getColor(R.color.header_color))
        binding.txtViewTitle.text = getString(applicationContext, R.string.recovery_mail_title)
        // The background is looked up by resource name, e.g. theme number 3 resolves the drawable
        // named bg_3.
        binding.imgBackground.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, resources.getIdentifier(
                    "bg_" + mGlobalVariables?.themeSharedPrefNumber,
                    "drawable",
                    packageName
                ), null
            )
        )
        // Update Pass "Save" button
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The FROM_HTML_MODE_LEGACY overload exists only from API 24 (N), so older devices use
            // the single-argument form; the <u> tags render the label underlined.
            binding.txtViewSave.text =
                Html.fromHtml(
                    "<u>" + getString(
                        this@PasswordRecoveryMailActivity,
                        R.string.save
                    ) + "</u>",
                    Html.FROM_HTML_MODE_LEGACY
                )
        } else {
            binding.txtViewSave.text =
                Html.fromHtml(
                    "<u>" + getString(
                        this@PasswordRecoveryMailActivity,
                        R.string.save
                    ) + "</u>"
                )
        }
        binding.txtViewSave.typeface = typeface
        binding.txtViewSave.setTextColor(Color.WHITE)
        // Update Pass "Opt out" button
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.txtViewOptOut.text =
                Html.fromHtml(
                    "<u>" + getString(
                        this@PasswordRecoveryMailActivity,
                        R.string.recovery_forget
                    ) + "</u>", Html.FROM_HTML_MODE_LEGACY
                )
        } else {
            binding.txtViewOptOut.text =
                Html.fromHtml(
                    "<u>" + getString(
                        this@PasswordRecoveryMailActivity,
                        R.string.recovery_forget
                    ) + "</u>"
                )
        }
        binding.txtViewOptOut.typeface = typeface
        binding.txtViewOptOut.setTextColor(Color.WHITE)
        // The opt-out button is offered only while a mail is stored; onClick and
        // yesNoClickedMethod apply the same rule after changing the mail.
        if (recoveryMail.equals("", ignoreCase = true)) {
            binding.txtViewOptOut.visibility = View.GONE
        } else {
            binding.txtViewOptOut.visibility = View.VISIBLE
        }
        binding.txtViewEnterMail.text =
            getString(this@PasswordRecoveryMailActivity, R.string.enter_recovery)
        binding.txtViewEnterMail.typeface = typeface
        binding.txtViewEnterMail.setTextColor(Color.WHITE)
        if (recoveryMail.equals("", ignoreCase = true)) {
            binding.txtViewMail.text =
                getString(this@PasswordRecoveryMailActivity, R.string.no_valid_mail)
        } else {
            binding.txtViewMail.text = recoveryMail
        }
        binding.txtViewMail.typeface = typeface
        binding.txtViewMail.setTextColor(Color.WHITE)
        binding.txtViewReenterMail.text =
            getString(this@PasswordRecoveryMailActivity, R.string.reenter_recovery)
        binding.txtViewReenterMail.typeface = typeface
        binding.txtViewReenterMail.setTextColor(Color.WHITE)
        // One tinted drawable instance is set as the background of both input fields.
        val drawable =
            ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input)
        drawable?.setTint(Color.WHITE)
        binding.editTextMail.typeface = typeface
        binding.editTextMail.setTextColor(Color.WHITE)
        binding.editTextMail.background = drawable
        // Both fields are filled from recoveryMail on every setFonts call, so an unchanged stored
        // mail matches itself and passes validation when saved again.
        if (!recoveryMail.equals("", ignoreCase = true)) {
            binding.editTextMail.setText(recoveryMail)
        }
        binding.editTextReenterMail.typeface = typeface
        binding.editTextReenterMail.setTextColor(Color.WHITE)
        binding.editTextReenterMail.background = drawable
        if (!recoveryMail.equals("", ignoreCase = true)) {
            binding.editTextReenterMail.setText(recoveryMail)
        }
    }

    /**
     * Method to set the ads
     */
    private fun setAds() {
        // Registered on every resume so that onInterstitialClose reaches this activity after the
        // ad shown in onBackPressed.
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    override fun onResume() {
        super.onResume()
        // isInApp is true only between this activity's onResume and onPause.
        WebelinxAdManager.isInApp = true
        // Setup Ads
        setAds()
        // Set Password activity listener
        (this.application as MyDiaryApplication).setOpenPassInterface(this)
        // Set Fonts
        setFonts()
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    override fun onDestroy() {
        // Each dialog is dismissed in its own try block, so a failure on one does not skip the
        // rest; dismissing before super.onDestroy keeps dialog windows from outliving the
        // activity.
        try {
            if (dialogPasswordPin != null) {
                if (dialogPasswordPin!!.isShowing) {
                    dialogPasswordPin!!.dismiss()
                }
                dialogPasswordPin = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (dialogPasswordPattern != null) {
                if (dialogPasswordPattern!!.isShowing) {
                    dialogPasswordPattern!!.dismiss()
                }
                dialogPasswordPattern = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (dialogPasswordSafe != null) {
                if (dialogPasswordSafe!!.isShowing) {
                    dialogPasswordSafe!!.dismiss()
                }
                dialogPasswordSafe = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            if (dialogYesNo != null) {
                if (dialogYesNo!!.isShowing) {
                    dialogYesNo!!.dismiss()
                }
                dialogYesNo = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            // The consent dialog, replaced on every showConsentPopup call.
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                dialog = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Method to display the pin dialog
     */
    private fun showPinDialog() {
        // Lazy creation plus the isShowing check keep a second PIN dialog from stacking on a
        // visible one; setFonts is applied after each show.
        if (dialogPasswordPin == null) {
            dialogPasswordPin =
                DialogPasswordPin(this, myDisplay, this)
        }
        if (!dialogPasswordPin!!.isShowing) {
            dialogPasswordPin!!.show()
            dialogPasswordPin!!.setFonts()
        }
    }

    /**
     * Method to display the pattern dialog
     */
    private fun showPatternDialog() {
        if (dialogPasswordPattern == null) {
            dialogPasswordPattern =
                DialogPasswordPattern(this, myDisplay, this)
        }
        if (!dialogPasswordPattern!!.isShowing) {
            dialogPasswordPattern!!.show()
            dialogPasswordPattern!!.setFonts()
        }
    }

    /**
     * Method to display the safe dialog
     */
    private fun showSafeDialog() {
        if (dialogPasswordSafe == null) {
            dialogPasswordSafe =
                DialogLockSafe(this, myDisplay, this)
        }
        if (!dialogPasswordSafe!!.isShowing) {
            dialogPasswordSafe!!.show()
            dialogPasswordSafe!!.setFonts()
        }
    }

    /**
     * Method to show the biometric prompt, or send the user to settings if none is set
     */
    private fun showBiometric() {
        // When BiometricManager reports no usable biometric, the helper is asked to send the user
        // to settings instead of prompting.
        val bioMetricExists = mBiometricHelper!!.verifyingBioMetricExistence(
            BiometricManager.from(this)
        )
        if (bioMetricExists) {
            mBiometricHelper!!.showBiometricDialog()
        } else {
            mBiometricHelper!!.noBiometricSetGoToSettings(this)
        }
    }

    /**
     * Method to display yes no dialog
     */
    private fun showYesNoDialog() {
        // Built once with the typeface, color and dark-mode state current at that moment, so later
        // theme changes do not reach it; the ID comes back in yesNoClickedMethod.
        if (dialogYesNo == null) {
            dialogYesNo = DialogYesNo(
                this,
                this,
                getString(applicationContext, R.string.recovery_forget_question),
                "",
                "",
                typeface,
                themeColor,
                mGlobalVariables!!.darkModeOn,
                DIALOG_DELETE_ENTRY_ID,
                false
            )
        }
        if (!dialogYesNo!!.isShowing) {
            dialogYesNo!!.show()
        }
    }

    /**
     * Method to initialize component
     */
    private fun initComponents() {
        // Initialize Biometric
        mBiometricHelper = BiometricHelper()
        // The biometric dialog is initialized only when verifyingFingerPrint returns true;
        // showBiometric relies on a separate availability check.
        if (mBiometricHelper!!.verifyingFingerPrint(this)) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }
        // Do not show password if showing external activity
        showingExternalActivityDontShowPass = false
        binding.imgBtnBack.setOnClickListener(this)
        binding.txtViewSave.setOnClickListener(this)
        binding.txtViewOptOut.setOnClickListener(this)
        binding.editTextMail.addTextChangedListener(this)
        binding.editTextReenterMail.addTextChangedListener(this)
        // setFonts runs here and again from onResume, so on first launch it runs twice.
        setFonts()
    }

    /**
     * @param yesNo   true if Yes clicked. False if No clicked
     * @param dialogID The ID of the dialog we have passed when we called the listener
     */
    override fun yesNoClickedMethod(yesNo: Boolean, dialogID: Int) {
        // Only Yes acts, and the dialog ID is not checked, since this screen has one yes/no
        // dialog. Yes clears the mail and the consent flag, resets the fields and shows the short
        // consent again, which the user must accept to stay on the screen.
        if (yesNo) {
            // Two separate editors, each applied asynchronously, reset the consent flag and the
            // mail.
            spf!!.edit().putBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", false).apply()
            spf!!.edit().putString("KEY_RECOVERY_MAIL", "").apply()
            recoveryMail = ""
            binding.txtViewMail.text =
                getString(this@PasswordRecoveryMailActivity, R.string.no_valid_mail)
            binding.editTextMail.setText("")
            binding.editTextReenterMail.setText("")
            binding.txtViewOptOut.visibility = View.GONE
            showConsentPopup(true)
        }
    }

    /**
     * Shows the dialog for the configured password type
     */
    override fun openPass() {
        // A one-shot skip: the flag set in onBackPressed suppresses exactly one lock prompt.
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false
        } else {
            // Read fresh on each call; a missing key gives 0, and a value matching none of the
            // four constants shows no lock at all.
            val type = getSharedPreferences(this.packageName, 0).getInt(
                "KEY_PASSWORD_TYPE", 0
            )
            if (type == GlobalVariables.PASSWORD_PIN) {
                showPinDialog()
            } else if (type == GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog()
            } else if (type == GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog()
            } else if (type == GlobalVariables.PASSWORD_BIOMETRIC) {
                // Open Biometric
                showBiometric()
            }
        }
    }

    /**
     * Shared by the PIN, pattern and safe dialogs. It acts only when unlock is true and then
     * dismisses the first showing dialog in that order; reopenPin is not used, and false leaves
     * the dialog as it is.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            if (dialogPasswordPin != null && dialogPasswordPin!!.isShowing) {
                dialogPasswordPin!!.dismiss()
            } else if (dialogPasswordPattern != null && dialogPasswordPattern!!.isShowing) {
                dialogPasswordPattern!!.dismiss()
            } else if (dialogPasswordSafe != null && dialogPasswordSafe!!.isShowing) {
                dialogPasswordSafe!!.dismiss()
            }
        }
    }

    /**
     * A successful biometric unlock needs no action here.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        // A failed or cancelled biometric unlock leaves this screen for MainActivity. CLEAR_TOP
        // and the cancel extra are set for it.
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBtnBack -> onBackPressed()
            R.id.txtViewSave -> {
                if (!binding.editTextMail.text.toString().equals(
                        binding.editTextReenterMail.text.toString(),
                        ignoreCase = true
                    ) || !isValidEmail(binding.editTextMail.text.toString()) ||
                    !isValidEmail(binding.editTextReenterMail.text.toString())
                ) {
                    if (binding.editTextMail.text.toString() != "") {
                        Toast.makeText(
                            this,
                            getString(this@PasswordRecoveryMailActivity, R.string.recovery_warning),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else if (binding.editTextReenterMail.text.toString() != "") {
                        Toast.makeText(
                            this,
                            getString(this@PasswordRecoveryMailActivity, R.string.recovery_warning),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                // After validation this is either a valid mail or empty.
                recoveryMail = binding.editTextMail.text.toString()
                if (recoveryMail == "") {
                    Toast.makeText(
                        applicationContext,
                        getString(this@PasswordRecoveryMailActivity, R.string.recovery_warning),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The text of the first field is stored, so its casing wins when the two
                    // fields differ only in case.
                    spf!!.edit()
                        .putString("KEY_RECOVERY_MAIL", binding.editTextMail.text.toString())
                        .apply()
                    binding.txtViewMail.text = recoveryMail
                    // recoveryMail is non-empty in this branch, so the opt-out button becomes
                    // visible.
                    if (recoveryMail.equals("", ignoreCase = true)) {
                        binding.txtViewOptOut.visibility = View.GONE
                    } else {
                        binding.txtViewOptOut.visibility = View.VISIBLE
                    }
                }
            }
            R.id.txtViewOptOut -> showYesNoDialog()
        }
    }

    override fun onBackPressed() {
        // showAd reports whether an interstitial was shown. If it was, the activity stays open
        // until onInterstitialClose, and the flag keeps the next openPass call from showing the
        // lock.
        val wasAdShowed = WebelinxAdManager.adsInstance.showAd(this)
        if (wasAdShowed) {
            showingExternalActivityDontShowPass = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Method used to validate an email
     *
     * @param target The CharSequence to test
     * @return the validity of the email
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null) false else Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    var dialog: Dialog? = null
    /**
     * true shows the short text, whose span opens the long text; false shows the long, scrollable
     * text with a privacy-policy span. Accept stores consent, and cancel finishes the activity.
     */
    private fun showConsentPopup(isSmallConsentCalled: Boolean) {
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.dialog_recovery_pass_terms)
        // A full-screen window with a transparent background lets the layout's guidelines alone
        // place the visible card.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val termsTextView = dialog!!.findViewById<TextView>(R.id.tvMessage)
        val glTopOfDialog = dialog!!.findViewById<Guideline>(R.id.glTopOfDialog)
        val glBottomOfDialog = dialog!!.findViewById<Guideline>(R.id.glBottomOfDialog)
        val glTopOfButtons = dialog!!.findViewById<Guideline>(R.id.glTopOfButtons)
        if (isSmallConsentCalled) {
            val termsString = getString(
                this,
                R.string.consent_short_text
            )
            // Trace for "Read *terms* now": indexOf gives 5 and lastIndexOf gives 11, so endIndex
            // is 10. After the stars are removed, "terms" occupies indices 5 to 10 (end
            // exclusive), which is exactly the span range.
            val startIndex = termsString.indexOf("*")
            val endIndex =
                termsString.lastIndexOf("*") - 1 // minus 1, because we are going to remove the first "*" first
            val formattedTermsString = termsString.replace("*", "")
            val spannable: Spannable = SpannableString(formattedTermsString)
            spannable.setSpan(MyClickableSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsTextView.text = spannable
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.highlightColor = Color.TRANSPARENT
            // Each variant sets its own guideline fractions of the full-screen layout; the long
            // variant below uses different ones.
            glTopOfButtons.setGuidelinePercent(0.68f)
            glTopOfDialog.setGuidelinePercent(0.7f)
            glBottomOfDialog.setGuidelinePercent(0.98f)
        } else {
            val scrollview = dialog!!.findViewById<ScrollView>(R.id.scrollView)
            // The scrollbar stays visible, so the long text reads as scrollable.
            scrollview.isScrollbarFadingEnabled = false
            termsTextView.textSize = 14f

            // The app name is passed as a format argument into the long consent text.
            val termsString = getString(
                this,
                R.string.consent_long_text,
                getString(this, R.string.app_name)
            )
            val startIndex = termsString.indexOf("*")
            val endIndex =
                termsString.lastIndexOf("*") - 1 // minus 1, because we are going to remove the first "*" first
            val formattedTermsString = termsString.replace("*", "")
            val spannable: Spannable = SpannableString(formattedTermsString)
            spannable.setSpan(MailgunPrivacyPolicySpannable(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsTextView.text = spannable
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.highlightColor = Color.TRANSPARENT
            glTopOfButtons.setGuidelinePercent(0.82f)
            glTopOfDialog.setGuidelinePercent(0.2f)
            glBottomOfDialog.setGuidelinePercent(0.75f)
        }
        val dialogButtonUndo = dialog!!.findViewById<TextView>(R.id.tvOptIn)
        dialogButtonUndo.text = getString(this, R.string.accept)
        // In dark mode the button is black; otherwise it takes the theme color. Both use a
        // recolored copy of btn_normal.
        if (GlobalVariables.getInstance().darkModeOn) {
            dialogButtonUndo.background =
                changeDrawableColor(this, R.drawable.btn_normal, ContextCompat.getColor(this, R.color.black))
        } else {
            dialogButtonUndo.background = changeDrawableColor(this, R.drawable.btn_normal, themeColor)
        }
        dialogButtonUndo.setTextColor(getColor(R.color.white))
        termsTextView.typeface = typeface
        dialogButtonUndo.typeface = typeface
        // Accepting stores consent as true and closes the dialog; the consentAccepted field is not
        // changed.
        dialogButtonUndo.setOnClickListener {
            spf!!.edit().putBoolean("KEY_RECOVERY_CONSENT_ACCEPTED", true).apply()
            dialog!!.dismiss()
        }
        // The empty listener makes taps on the holder do nothing.
        dialog!!.findViewById<View>(R.id.cl_dialog_holder).setOnClickListener { }
        // Cancelling, e.g. with back, finishes the activity, so the screen cannot be used while
        // consent is declined.
        dialog!!.setOnCancelListener { finish() }
        dialog!!.show()
    }

    /**
     * Link span of the short consent text. It dismisses the current dialog before
     * showConsentPopup(false) replaces the dialog field, so only one consent dialog is on screen.
     */
    inner class MyClickableSpan : ClickableSpan() {
        override fun onClick(textView: View) {
            dialog?.dismiss()
            showConsentPopup(false)
        }

        /**
         * Link text is drawn underlined in a fixed color, independent of themeColor.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#009688")
            ds.isUnderlineText = true
        }
    }

    /**
     * Link span of the long consent text; it opens the privacy-policy page through an ACTION_VIEW
     * intent.
     */
    inner class MailgunPrivacyPolicySpannable : ClickableSpan() {
        override fun onClick(textView: View) {
            val myIntent = Intent(Intent.ACTION_VIEW)
            myIntent.data =
                Uri.parse("https://www.mailgun.com/privacy-policy/")
            startActivity(myIntent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#009688")
            ds.isUnderlineText = true
        }
    }

    /**
     * Completes the back navigation that onBackPressed deferred when it showed an ad.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        finishActivity()
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {}
    override fun onInterstitialShow(message: String) {}

    companion object {
        /**
         * Passed to the yes/no dialog and handed back to yesNoClickedMethod, which does not check
         * it.
         */
        private const val DIALOG_DELETE_ENTRY_ID = 0
        /**
         * Method used to change a drawable's color
         *
         * @param context A context object
         * @param icon An integer representing the drawable we want to change
         * @param newColor An integer representing the new drawable's color
         * @return A changed color drawable
         */
        @Suppress("SameParameterValue")
        fun changeDrawableColor(context: Context?, icon: Int, newColor: Int): Drawable {
            // mutate() keeps the color filter from changing other drawables loaded from the same
            // resource; SRC_IN replaces the color while keeping the shape's alpha, e.g. btn_normal
            // becomes a button-shaped block of newColor.
            val mDrawable = ContextCompat.getDrawable(context!!, icon)!!.mutate()
            mDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_IN)
            return mDrawable
        }
    }
}
