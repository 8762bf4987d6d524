/*
 * Shows a full-screen offer to remove ads and passes the user's taps to an optional
 * RemoveAdInterface listener. The constructor flags decide whether the dialog can be cancelled,
 * whether tapping the background closes it, and whether a skip button appears. themeColor tints
 * the pattern, the icon and the texts. The title, description, price and skip button are filled in
 * only when themeColor is set. The framework calls the methods in this order: onCreate sets the
 * style and registers the back callback, onCreateDialog applies cancelability, onCreateView
 * inflates the binding, onViewCreated wires the views, and onStart stretches the window.
 */
package com.alvilio.diary.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.alvilio.diary.R
import com.alvilio.diary.databinding.RemoveAdsDialogBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString

class DialogRemoveAds(
    private val isBackPressDisabled: Boolean = false,
    val listener: RemoveAdInterface? = null,
    val themeColor: Int? = null,
    private val twoButtonsIncluded: Boolean = true,

    ) : DialogFragment() {

    /**
     * Stays null until onCreateView runs, so the view setup below goes through binding?.run and is
     * skipped when there is no binding.
     */
    private var _binding: RemoveAdsDialogBinding? = null
    private val binding get() = _binding
    var globalVariables: GlobalVariables = GlobalVariables.getInstance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (isBackPressDisabled)
            // Setting isCancelable to false stops the dialog from being cancelled by the back key
            // or by a touch outside it.
            isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RemoveAdsDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            if (!isBackPressDisabled) // Dismiss the dialog when the user taps the background around it
                imgViewRemoveAdsBackground.setOnClickListener {
                    listener?.onBackgroundClicked()
                    // The listener is told about the tap before the dialog is dismissed.
                    dismiss()
                }
            // If themeColor is null, this whole block is skipped, so the texts keep their layout
            // defaults and the skip button is not made visible here.
            themeColor?.let {
                imgViewPopupPattern.setColorFilter(it)
                imgViewRemoveAdsIconStroke.setColorFilter(it, PorterDuff.Mode.SRC_IN)
                txtViewTitlePremium.setTextColor(it)
                txtViewPremiumDesc.setTextColor(it)
                premiumPriceText.setTextColor(it)

                txtViewTitlePremium.text = getString(requireContext(), R.string.premium_title)
                txtViewPremiumDesc.text = getString(requireContext(), R.string.premium_description)
                // The price comes from the SharedPreferences file named after the app package, and
                // falls back to an empty string when "PREMIUM_PRICE" was never stored.
                premiumPriceText.text = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
                    .getString("PREMIUM_PRICE", "")

                if (twoButtonsIncluded) {
                    btnSkip.visibility = View.VISIBLE
                    btnSkip.setTextColor(it)
                    btnSkip.text = getString(requireContext(), R.string.premium_no)
                    // A skip tap only notifies the listener and does not dismiss the dialog, so
                    // closing it is up to the listener.
                    btnSkip.setOnClickListener {
                        listener?.onSkipButtonClicked()
                    }
                }

            }
            // Dark mode tints the background and swaps the skip button drawable, whether or not
            // themeColor was given.
            if (globalVariables.darkModeOn) {
                imgViewPopupBackgroundColor.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_native_bg,
                    )
                )
                btnSkip.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
            }

            btnRemoveAds.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            btnRemoveAds.text = getString(requireContext(), R.string.premium_yes)
            // Like skip, this tap only notifies the listener and leaves the dialog open.
            btnRemoveAds.setOnClickListener {
                listener?.onRemoveAdsClicked()
            }
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /** enabled by default  */) {
                override fun handleOnBackPressed() {
                    // Back presses are swallowed while this fragment is alive
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onStart() {
        super.onStart()
        // Run in onStart, after the dialog window exists, so that the window fills the screen
        // instead of wrapping its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    /**
     * Callbacks for the remove-ads, skip and background taps. Only the background path also
     * dismisses the dialog.
     */
    interface RemoveAdInterface {
        fun onRemoveAdsClicked()
        fun onSkipButtonClicked()
        fun onBackgroundClicked()
    }
}
