package com.alvilio.diary.activities.entry

import android.graphics.Typeface
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.FontListNewAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityEntryNewBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.setPaperOverlay
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

class EntryNewActivity : InAppMasterActivity(),
    View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher,
    DialogYesNo.DialogResponseListener,
    MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface,
    DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener,
    DialogOk.DialogResponseListener,
    IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener,
    DialogLockPassword.OnDismissListener {

    //---------------------------------------------------------------------------------------------
    //----Binding----------------------------------------------------------------------------------
    private lateinit var binding: ActivityEntryNewBinding

    //----Other------------------------------------------------------------------------------------
    private var typeface: Typeface? = null
    /**
     * This holds whichever picker view was opened last; closeFooterPicker receives it.
     */
    private var footerPicker: View? = null
    private var paperStyleAdapter: PaperStyleAdapterV2? = null
    private lateinit var paperPhotoAdapter: PaperGalleryAdapter

    private var mGlobalVariables: GlobalVariables? = null


    //---------------------------------------------------------------------------------------------
    //----Footer Picker----------------------------------------------------------------------------
    // Shows the footer picker for the font, paper style or media options
    private fun setUpFooterPicker(footerType: EntryViewModel.FooterType) {
        // The option bar and media holder are hidden so only the picker is shown.
        binding.holderFooterOptions.visibility = GONE
        binding.holderMedia.visibility = GONE
        footerPicker =
            if (footerType == EntryViewModel.FooterType.MEDIA) {
                findViewById(R.id.footerPickerMedia)
            } else {
                findViewById(R.id.footerPicker)
            }
        footerPicker?.let {
            it.findViewById<ImageView>(R.id.imgFooterBackground).setColorFilter(viewModel.themeColor)
            // mGlobalVariables must be set before any picker opens, because the !! throws on null.
            if (mGlobalVariables?.darkModeOn!!) {
                it.findViewById<ImageView?>(R.id.imgFooterBackgroundWhite)
                    ?.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
                it.findViewById<ImageView?>(R.id.imgFooterBackground)
                    ?.setColorFilter(ContextCompat.getColor(this, R.color.black))
            }
            it.findViewById<TextView>(R.id.txtViewFooterName).typeface = typeface
            it.findViewById<TextView>(R.id.txtViewFooterName).setTextColor(ContextCompat.getColor(this,R.color.header_color))
            // This close-only listener stays in place for the media picker. The font and paper
            // setups replace it with listeners that commit the choice.
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener {
                closeFooterPicker(footerPicker)
            }
        }
        // An empty listener makes the holder clickable, so taps on it are consumed instead of
        // reaching the views behind.
        findViewById<ConstraintLayout>(R.id.holderFooterPicker).setOnClickListener { }
        when (footerType) {
            EntryViewModel.FooterType.FONT -> setFooterPickerFont()

            EntryViewModel.FooterType.PAPER -> setFooterPickerPaper(EntryViewModel.PaperMenuMode.PREDEFINED)

            EntryViewModel.FooterType.MEDIA -> setFooterPickerMedia()
            else -> {}
        }
        // The picker is made visible only after its content and listeners are set.
        footerPicker?.visibility = VISIBLE
    }

    private fun setFooterPickerFont() {
        footerPicker?.let {
            it.findViewById<TextView>(R.id.txtViewFooterName)
                .text = getString(applicationContext, R.string.font_title)
            it.findViewById<View>(R.id.holderSlider).visibility = VISIBLE
            it.findViewById<ImageView>(R.id.sliderIconLeft).setColorFilter(viewModel.themeColor)
            it.findViewById<ImageView>(R.id.sliderIconRight).setColorFilter(viewModel.themeColor)
            // The guideline leaves room for the size slider, and the paper picker resets it to 0.
            it.findViewById<Guideline>(R.id.glFooterSliderBottom).setGuidelinePercent(0.2f)

            val seekBar = it.findViewById<SeekBar>(R.id.seekBar)
            seekBar.thumb.setTint(viewModel.themeColor)
            seekBar.progressDrawable.setTint(viewModel.themeColor)
            // The maximum is 80% of the _13sdp dimension in pixels, and progress is added to the
            // minimum sizes. For example, if _13sdp is 39px, the max is 31, so the body text runs
            // from minimumValueForTextSize to that value plus 31 px.
            seekBar.max = (resources.getDimension(R.dimen._13sdp) * 0.8f).toInt()
            // The saved progress is restored before the listener is attached, so this assignment
            // fires no callback.
            seekBar.progress = viewModel.currentTextSizeProgress
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    viewModel.currentTextSizeProgress = progress
                    // Sizes are set in raw pixels so they match the pixel-based max above; the
                    // title keeps its own, larger minimum.
                    binding.entryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewModel.minimumValueForTextSize + progress).toFloat())
                    binding.entryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (viewModel.minimumValueForTitleSize + progress).toFloat())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })

            it.findViewById<ImageView>(R.id.sliderIconRight).setOnClickListener {
                // SeekBar clamps progress to 0..max, and the listener ignores fromUser, so these
                // taps resize the text just like a drag.
                seekBar.progress += 1
            }
            it.findViewById<ImageView>(R.id.sliderIconLeft).setOnClickListener {
                seekBar.progress -= 1
            }
            it.findViewById<View>(R.id.cl_paper_category_holder).setViewGone()
            val mRecyclerView = it.findViewById<RecyclerView>(R.id.recyclerViewFooter)
            var tempSelectedTypeface = viewModel.selectedTypeface
            val arrayListFonts = resources.getStringArray(R.array.fonts_array)
            // An empty selection highlights the first font in fonts_array.
            val indexOfCheckedItem =
                if (tempSelectedTypeface.isEmpty()) {
                    0
                } else {
                    arrayListFonts.indexOf(tempSelectedTypeface)
                }
            val adapter =
                FontListNewAdapter(
                    this,
                    arrayListFonts,
                    indexOfCheckedItem,
                    viewModel.themeColor,
                    object : FontListNewAdapter.FontListNewAdapterInterface {
                        // This only previews the font and records it as last used.
                        // viewModel.selectedTypeface is committed only by accept or a background
                        // tap.
                        override fun onItemClicked(position: Int) {
                            val arrayListFonts = resources.getStringArray(R.array.fonts_array)
                            val typeface =
                                Typeface.createFromAsset(assets, arrayListFonts[position])
                            tempSelectedTypeface = arrayListFonts[position]
                            mGlobalVariables?.setLastUsedTypeface(tempSelectedTypeface)
                            binding.entryTitle.typeface = typeface
                            binding.entryText.typeface = typeface
                        }
                    },
                )
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.adapter = adapter
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.itemAnimator = DefaultItemAnimator()
            mRecyclerView.scrollToPosition(indexOfCheckedItem)

            it.findViewById<ImageView>(R.id.imgViewAcceptChanges).setOnClickListener { _ ->
                viewModel.selectedTypeface = tempSelectedTypeface
                viewModel.changeMade = true
                mGlobalVariables?.putEntryTextSize(viewModel.currentTextSizeProgress)
                closeFooterPicker(it)
            }
            // This replaces the close-only background listener from setUpFooterPicker, so a tap
            // outside commits the font and size exactly like accept.
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener { _ ->
                viewModel.selectedTypeface = tempSelectedTypeface
                viewModel.changeMade = true
                mGlobalVariables?.putEntryTextSize(viewModel.currentTextSizeProgress)
                closeFooterPicker(it)
            }
            // Exit puts the committed typeface back on the title and text when one exists; the
            // text size is left as it is.
            it.findViewById<ImageView>(R.id.imgViewExit).setOnClickListener { _ ->
                if (viewModel.selectedTypeface.isNotEmpty()) {
                    val typeface = Typeface.createFromAsset(assets, viewModel.selectedTypeface)
                    tempSelectedTypeface = viewModel.selectedTypeface
                    mGlobalVariables?.setLastUsedTypeface(viewModel.selectedTypeface)
                    binding.entryTitle.typeface = typeface
                    binding.entryText.typeface = typeface
                }
                closeFooterPicker(it)
            }
        }
    }

    private fun setFooterPickerPaper(mode: EntryViewModel.PaperMenuMode) {
        footerPicker?.let {
            val txtViewTitle = it.findViewById<TextView>(R.id.txtViewFooterName)
            txtViewTitle.typeface = txtViewTitle.typeface
            txtViewTitle.setTextColor(
                ResourcesCompat.getColor(txtViewTitle.resources, R.color.header_color, null),
            )
            txtViewTitle.text = getString(applicationContext, R.string.paper_style_title)
            it.findViewById<View>(R.id.holderSlider).visibility = GONE
            it.findViewById<Guideline>(R.id.glFooterSliderBottom).setGuidelinePercent(0f)
            val mRecyclerView = it.findViewById<RecyclerView>(R.id.recyclerViewFooter)
            // The temp choice starts as the committed style, so accepting without picking anything
            // changes nothing.
            viewModel.chosenPaperTemp = viewModel.selectedPaperStyle
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager =
                GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.itemAnimator = DefaultItemAnimator()

            // The category mode is applied before the matching adapter is attached below.
            setFooterPaperMode(mode)

            when (mode) {
                EntryViewModel.PaperMenuMode.PREDEFINED -> mRecyclerView.adapter = paperStyleAdapter
                else -> {
                    // The gallery adapter is refilled with the current image list each time it is
                    // shown. paperPhotoAdapter must be initialised before this mode is used.
                    paperPhotoAdapter.fillPaperGalleryData(viewModel.listOfImagesForPaper)
                    mRecyclerView.adapter = paperPhotoAdapter
                }
            }

            it.findViewById<ImageView>(R.id.imgViewAcceptChanges).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    viewModel.selectedPaperStyle = viewModel.chosenPaperTemp
                    viewModel.changeMade = true
                    DiaryAnalytics.logPaper(viewModel.selectedPaperStyle)
                }
                closeFooterPicker(it)
            }
            it.findViewById<ImageView>(R.id.imgViewExit).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    // Exit redraws the overlay with the committed style when a different one was
                    // chosen. mGlobalVariables must already be set, or the !! throws.
                    setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
                }
                closeFooterPicker(it)
            }
            it.findViewById<View>(R.id.cl_paper_category_holder).setViewVisible()
            // A background tap commits like accept but does not log the paper choice.
            it.findViewById<ImageView>(R.id.imgViewFooterBackground).setOnClickListener { _ ->
                if (viewModel.selectedPaperStyle != viewModel.chosenPaperTemp) {
                    viewModel.selectedPaperStyle = viewModel.chosenPaperTemp
                    viewModel.changeMade = true
                }
                closeFooterPicker(it)
            }
        }
    }
}
