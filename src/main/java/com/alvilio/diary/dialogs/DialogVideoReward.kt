/*
 * A full-screen yes/no dialog that asks whether to watch an ad to unlock a feature, and reports
 * the answer through a listener. onCreate reads the theme colour and reward mode from the
 * arguments. onViewCreated then finds the included popup views, sets their texts, enlarges the yes
 * button and colours everything for dark or light mode. onStart stretches the window, and onClick
 * passes the choice to the listener and dismisses. The caller must assign listener before the user
 * clicks; if it is null, a click only closes the dialog.
 */
package com.alvilio.diary.dialogs

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.alvilio.diary.R
import com.alvilio.diary.databinding.DialogVideoRewardBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString

import java.io.Serializable

class DialogVideoReward : DialogFragment(), View.OnClickListener {
    private var globalVariables: GlobalVariables = GlobalVariables.getInstance()
    var listener: VideoRewardInterface? = null
    /**
     * Starts as the global theme colour. onCreate overwrites it whenever arguments exist, and
     * Bundle.getInt gives 0 if the THEME_COLOR key is absent.
     */
    private var themeColor = globalVariables.globalThemeColor
    /**
     * Stays AUDIO_REWARD when there are no arguments. If arguments exist but lack a usable
     * DIALOG_MODE, it becomes PAPER_REWARD instead.
     */
    private var dialogMode : RewardDialogMode = RewardDialogMode.AUDIO_REWARD

    private var includedLayout: RelativeLayout? = null
    private var dialogTitle: TextView? = null
    private var negativeBtnText: TextView? = null
    private var positiveBtnText: TextView? = null

    /**
     * Assigned in onCreateView, so reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DialogVideoRewardBinding
    private val binding get() = _binding

    /**
     * Bundle keys are these constants' toString() values, for example "THEME_COLOR", so callers
     * must put values under exactly those names.
     */
    enum class BundleParameters {
        THEME_COLOR, DIALOG_MODE
    }

    /**
     * Serializable so a mode can travel in the arguments bundle and be read back with
     * getSerializable.
     */
    enum class RewardDialogMode : Serializable {
        THEME_REWARD, PAPER_REWARD, AUDIO_REWARD, GALLERY_REWARD, DRAW_REWARD, INTRUDER_SELFIE_REWARD
    }


    /**
     * Receives true for the yes button and false for the no button, just before the dialog
     * dismisses itself.
     */
    interface VideoRewardInterface {
        fun onVideoRewardDialogButtonClicked(yesClicked: Boolean)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = DialogVideoRewardBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        includedLayout = view.findViewById(R.id.yes_no_dialog_popup_holder)
        dialogTitle = includedLayout?.findViewById(R.id.yes_no_dialog_popup_text)

        // Picks the title per mode; at present every branch sets the same string.
        when (dialogMode) {
            RewardDialogMode.THEME_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }

            RewardDialogMode.PAPER_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }

            RewardDialogMode.AUDIO_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }

            RewardDialogMode.DRAW_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }

            RewardDialogMode.GALLERY_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }

            RewardDialogMode.INTRUDER_SELFIE_REWARD -> {
                dialogTitle?.text = getString(context, R.string.watch_ad_unlock_this)
            }
        }


        negativeBtnText = includedLayout?.findViewById(R.id.yes_no_dialog_btn_no)
        negativeBtnText?.text = getString(activity, R.string.text_no)
        positiveBtnText = includedLayout?.findViewById(R.id.yes_no_dialog_btn_yes)
        positiveBtnText?.text = getString(activity, R.string.text_yes)

        //make the yes button bigger
        var paramsBtnLayout = positiveBtnText?.layoutParams as LinearLayout.LayoutParams

        // Triples the yes button's size, so a 40 px wide button becomes 120 px. The cast above
        // needs the button's parent to be a LinearLayout.
        paramsBtnLayout.width *= 3
        paramsBtnLayout.height *=3
        positiveBtnText?.layoutParams = paramsBtnLayout

        /*set typeface and colors for the dialog controls*/
        if (globalVariables.darkModeOn) {
            // Only dark mode replaces the popup background; light mode keeps the drawable defined
            // in the layout.
            includedLayout?.background = ContextCompat.getDrawable(requireActivity(), R.drawable.pop_up_dark)

            dialogTitle?.typeface = globalVariables.globalTypeface
            dialogTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_text_on_dark_bg))

            negativeBtnText?.typeface = globalVariables.globalTypeface
            (negativeBtnText?.background)?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(),R.color.dark_text_color), PorterDuff.Mode.SRC_ATOP)
            negativeBtnText?.setTextColor(ContextCompat.getColor(requireContext(),R.color.dark_text_on_dark_bg))

            // SRC_ATOP tints only the pixels the background drawable already paints, so the
            // button's shape and transparency are kept.
            positiveBtnText?.typeface = globalVariables.globalTypeface
            (positiveBtnText?.background)?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(),R.color.header_color), PorterDuff.Mode.SRC_ATOP)
            positiveBtnText?.setTextColor(ContextCompat.getColor(requireContext(),R.color.dark_text_color))
        } else {
            dialogTitle?.typeface = globalVariables.globalTypeface
            dialogTitle?.setTextColor(themeColor)

            negativeBtnText?.typeface = globalVariables.globalTypeface
            negativeBtnText?.setTextColor(themeColor)

            // In light mode only the yes button's background is tinted with the theme colour; the
            // no button keeps its own background.
            positiveBtnText?.typeface = globalVariables.globalTypeface
            (positiveBtnText?.background)?.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
            positiveBtnText?.setTextColor(ContextCompat.getColor(requireContext(),R.color.header_color))
        }


        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        positiveBtnText?.setOnClickListener(this)
        negativeBtnText?.setOnClickListener(this)

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which is why it happens here rather than
        // in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.full_screen_dialog)
        arguments?.let {bundle ->
            this.themeColor = bundle.getInt(BundleParameters.THEME_COLOR.toString())
            dialogMode = bundle.getSerializable(BundleParameters.DIALOG_MODE.toString()) as? RewardDialogMode ?: RewardDialogMode.PAPER_REWARD
        }
    }



    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, so the full-screen size is applied here
        // rather than in onCreate.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onClick(v: View) {
        // Clicks from any other id are ignored. For the two buttons, the listener is notified
        // before dismiss() runs.
        when (v.id){
            R.id.yes_no_dialog_btn_no -> {
                listener?.onVideoRewardDialogButtonClicked(false)
                dismiss()
            }
            R.id.yes_no_dialog_btn_yes -> {
                listener?.onVideoRewardDialogButtonClicked(true)
                dismiss()
            }
        }
    }

}
