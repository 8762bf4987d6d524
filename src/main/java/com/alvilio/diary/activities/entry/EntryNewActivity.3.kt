package com.alvilio.diary.activities.entry

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.ActivityEntryNewBinding
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.models.MoodViewInfo
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.setPaperOverlay
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class EntryNewActivity : InAppMasterActivity(), View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher, DialogYesNo.DialogResponseListener,
    MediaZoomDialog.DialogResponseListener, MyDiaryApplication.OpenPasswordInterface,
    DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener,
    DialogOk.DialogResponseListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener, PaperStyleAdapterV2.PaperStyleItemClickedListener,
    DialogLockPassword.OnDismissListener
 {

    private lateinit var binding: ActivityEntryNewBinding

    private val viewModel by lazy { ViewModelProvider(this).get(EntryViewModel::class.java) }

    private var mGlobalVariables: GlobalVariables? = null
    private var photoDialog: MediaZoomDialog? = null

    private var dialogYesNo: DialogYesNo? = null
    private var dialogOk: DialogOk? = null
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null

    private var mEntry: Entry? = null
    private var calendar: Calendar? = null
    private var currentTimeCalendar: Calendar? = null


    private var typeface: Typeface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEntryNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBannerHeight(binding.clBannerHolder, this)
        // Pan mode shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.let {
            it.initThemes(applicationContext)
            typeface = it.globalTypeface
            viewModel.setThemeColor(it.globalThemeColor)
        }
        checkGrantedPermissions()
        viewModel.mEntryId = intent.getIntExtra("ENTRY_ID", -1)

        val date = Date()
        // A missing DATE_SELECTED extra leaves the time at -1 ms, which is the sentinel tested
        // when the new entry is built.
        date.time = intent.getLongExtra("DATE_SELECTED", -1L)
        calendar = Calendar.getInstance()
        calendar?.time = date
        currentTimeCalendar = Calendar.getInstance()

        initComponents()

        // A null emission is only logged and never clears mEntry. The stored entry's own id
        // replaces the one from the intent before the views are filled.
        val entryObserver = Observer<Entry?> { entry ->
            if (entry != null) {
                mEntry = entry
                viewModel.mEntryId = entry.entryId
                populateViews(false)
                viewModel.checkIfMediaIsLocked(this, mEntry?.date?.time)
            }
            Log.v("ENTRY_ID_TEST", "observer entry time= ${entry?.date?.time}")
        }

        // Only a positive id loads a stored entry; the default -1, or 0, creates a new entry
        // instead.
        if (viewModel.mEntryId > 0) {
            viewModel.getEntryForId(viewModel.mEntryId).observe(this, entryObserver)
        } else {
            // no date passed in: the new entry gets the current time
            mEntry = if (date.time == -1L) {
                // currentTimeCalendar was assigned just above, so the !! cannot fail here.
                Entry(currentTimeCalendar?.time!!, "", 0, "", "", viewModel.photoPaths, "", "0")
            } else {
                Entry(date, "", 0, "", "", viewModel.photoPaths, "", "0")
            }
            populateViews(true)
            viewModel.checkIfMediaIsLocked(this, mEntry?.date?.time)
        }

        // If the KEYWORD extra is missing, the nullable toString() stores the four-letter text
        // "null", not an empty string.
        viewModel.keyword = intent.getStringExtra("KEYWORD").toString()
        viewModel.changeMade = true
        viewModel.DELETE_ACTION = false

        // darkModeOn!! throws if GlobalVariables.getInstance() returned null; setFonts makes the
        // same assumption.
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
        setEntryTextSize()

        viewModel.openedFromMainActivity = intent.getBooleanExtra("isNewEntryActivity", false)
        // A null user type is treated as a new user when choosing papers.
        viewModel.setPapers(GlobalVariables.userType ?: UserCategories.USER_NEW)

        // Observers are registered after the entry is set up, so LiveData values already held are
        // delivered against a populated screen.
        viewModel.paperStyleList.observe(this, paperListObserver)
        viewModel.lockedPaperList.observe(this, lockedPaperListObserver)
        viewModel.moodViewInfo.observe(this, moodViewInfoInfoObserver)
        viewModel.audioLocked.observe(this, audioLockObserver)
        viewModel.galleryLocked.observe(this, galleryLockObserver)
        viewModel.drawLocked.observe(this, drawLockObserver)
    }

    private fun setAds() {
        WebelinxAdManager.getAdsInstance().setInterstitialAdListener(this)
    }

    // Each resume re-registers the ad listener and the password callback with this activity, and
    // re-applies theme, fonts and paper images changed while it was paused.
    override fun onResume() {
        super.onResume()
        WebelinxAdManager.setInApp(true)
        setAds()
        (application as MyDiaryApplication).setOpenPassInterface(this)
        viewModel.refreshListOfImagesForPaper()

        setFonts()
    }

    override fun onPause() {
        // In-app is cleared before super.onPause, mirroring onResume, which sets it after
        // super.onResume.
        WebelinxAdManager.setInApp(false)
        super.onPause()
    }

    public override fun onDestroy() {
        // Each showing dialog is dismissed and its reference dropped before super.onDestroy. For
        // the first three dialogs, an exception is printed and teardown continues.
        try {
            if (photoDialog != null) {
                if(photoDialog!!.isShowing)
                    photoDialog!!.dismiss()
                photoDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogYesNo != null) {
                if (dialogYesNo!!.isShowing)
                    dialogYesNo!!.dismiss()
                dialogYesNo = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (dialogOk != null) {
                if (dialogOk!!.isShowing)
                    dialogOk!!.dismiss()
                dialogOk = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (dialogLockPin != null) {
            if (dialogLockPin!!.isShowing)
                dialogLockPin!!.dismiss()
            dialogLockPin = null
        }
        if (dialogLockPattern != null) {
            if (dialogLockPattern!!.isShowing)
                dialogLockPattern!!.dismiss()
            dialogLockPattern = null
        }
        if (dialogLockSafe != null) {
            if (dialogLockSafe!!.isShowing)
                dialogLockSafe!!.dismiss()
            dialogLockSafe = null
        }
        if (dialogLockPassword != null) {
            if (dialogLockPassword!!.isShowing)
                dialogLockPassword!!.dismiss()
            dialogLockPassword = null
        }
        super.onDestroy()
    }

    private fun setOnclickListeners() {
        // During the first-entry tutorial for new or undefined users, or in guided journal mode,
        // every control is disabled except the mood tutorial text.
        if ((SharedPreferenceManager.firstTimeInEntry &&
                    (GlobalVariables.userType == UserCategories.USER_NOT_DEFINED || GlobalVariables.userType == UserCategories.USER_NEW))
            || viewModel.guidedJournalOn
        ) {
            binding.imgBtnBack.setOnClickListener(null)
            binding.imgViewRemoveAds.setOnClickListener(null)
            binding.entrySaveButton.setOnClickListener(null)
            // Making the fields non-focusable and clearing focus keeps the keyboard from opening
            // while the controls are blocked.
            binding.entryTitle.isFocusableInTouchMode = false
            binding.entryText.isFocusableInTouchMode = false
            binding.entryTitle.clearFocus()
            binding.entryText.clearFocus()
            binding.imgViewFont.setOnClickListener(null)
            binding.imgViewPaper.setOnClickListener(null)
            binding.imgViewAddMedia.setOnClickListener(null)
            binding.btnGuidedJournal.setOnClickListener(null)
            binding.moodTutorialText.setOnClickListener(this)

        } else {
            binding.imgBtnBack.setOnClickListener(this)
            binding.imgViewRemoveAds.setOnClickListener(this)
            binding.entrySaveButton.setOnClickListener(this)
            binding.entryTitle.isFocusableInTouchMode = true
            binding.entryText.isFocusableInTouchMode = true

            binding.imgViewFont.setOnClickListener(this)
            binding.imgViewPaper.setOnClickListener(this)
            binding.imgViewAddMedia.setOnClickListener(this)
            binding.btnGuidedJournal.setOnClickListener(this)
        }
    }

    private fun setFonts() {

        typeface = mGlobalVariables?.globalTypeface
        viewModel.setThemeColor(mGlobalVariables!!.globalThemeColor)
        if (mGlobalVariables!!.darkModeOn) {
            binding.entryPaperView.setBackgroundResource(R.drawable.paper_with_spiral_dark)
        } else {
            binding.entryPaperView.setBackgroundResource(R.drawable.paper_with_spiral)
        }

        binding.headerDay.setTypeface(typeface)
        binding.headerDay.setTextColor(ContextCompat.getColor(this, R.color.header_color))
        binding.headerDate.setTypeface(typeface)
        binding.headerDate.setTextColor(ContextCompat.getColor(this, R.color.header_color))
        binding.entryTitle.setTextColor(viewModel.themeColor)
        // Alpha 100 of 255 draws the hint at about 39% opacity in the theme colour.
        binding.entryTitle.setHintTextColor(ColorUtils.setAlphaComponent(viewModel.themeColor, 100))
        binding.entryTitle.hint = getString(this, R.string.entry_title_hint)
        binding.entryText.setTextColor(viewModel.themeColor)
        binding.entryText.setHintTextColor(ColorUtils.setAlphaComponent(viewModel.themeColor, 100))
        binding.entryText.hint = getString(this, R.string.entry_text_hint)
        // The background is looked up by name, so theme number 3 loads bg_3. A number with no such
        // drawable makes getIdentifier return 0, and getDrawable then throws.
        binding.backgroundLayout.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, resources.getIdentifier(
                    "bg_" + mGlobalVariables?.themeSharedPrefNumber, "drawable",
                    packageName
                ), null
            )
        )
        binding.entryHeaderLine.setColorFilter(viewModel.themeColor)

        setFooterPaperMode(viewModel.PAPER_MODE_SELECTED)
        binding.footerPicker.tvDefaultPapers.typeface = typeface
        binding.footerPicker.tvDefaultPapers.text = getString(applicationContext, R.string.predefined)
        binding.footerPicker.tvMyPapers.typeface = typeface
        binding.footerPicker.viewDivider.setBackgroundColor(viewModel.themeColor)
        binding.footerPicker.tvMyPapers.text = getString(applicationContext, R.string.gallery_photos)

        binding.moodTutorialTextCloudOutline.setColorFilter(viewModel.themeColor)

        if (mGlobalVariables!!.darkModeOn) {
            binding.moodTutorialText.setTextColor(ContextCompat.getColor(this, R.color.black))
        } else {
            binding.moodTutorialText.setTextColor(viewModel.themeColor)
        }
        binding.moodTutorialText.typeface = mGlobalVariables?.globalTypeface
        binding.moodTutorialText.text = getString(this, R.string.emoticon_bubble)

        binding.btnGuidedJournal.setColorFilter(Color.WHITE)

        setRewardVideoIcons()
        getEmojiIconLocation()
    }

    private fun setEntryTextSize() {
        var fontSize = 0.0f
        // Values 1, 2 and 3 map to 12, 18 and 24. Any other stored value leaves the size at 0f.
        // The textSize setter takes sp units.
        when (SharedPreferenceManager.fontSize) {
            1 -> fontSize = APP_CONST.FONTSIZE_12
            2 -> fontSize = APP_CONST.FONTSIZE_18
            3 -> fontSize = APP_CONST.FONTSIZE_24
        }
        binding.entryText.textSize = fontSize

    }


    private val paperListObserver = Observer<ArrayList<Int>> {
        val paperListV1 = arrayListOf(*PaperStyles.getPapersList(this))
        // Warns when the current selection is not in the list for the active paper version: an
        // image resource for V1, a file name for V2.
        if (viewModel.papersV1 && !paperListV1.contains(viewModel.selectedPaperImageResource)) {
            CommonFunction.showToast(this, getString(R.string.premium_mode_error))
        }

        val paperListV2 = arrayListOf(*PaperStylesV2.getPapersListV2(this))
        if (!viewModel.papersV1 && !paperListV2.contains(viewModel.paperFileNameV2)) {
            CommonFunction.showToast(this, getString(R.string.premium_mode_error))
        }

        if (viewModel.PAPER_MODE_SELECTED == PAPER_MODE_V1) {
            binding.paperPickerV1.apply {
                val adapter =
                    PaperStyleAdapter(this@EntryNewActivity, it, this@EntryNewActivity)
                adapter.isUserPremium = BillingManager.isUserPremium()
                adapter.mCurrentSelected = viewModel.currentSelected
                adapter.mCurrentSelectedPosition = viewModel.paperStylePosition
                // The locked list may still be null here if it has not emitted yet; the
                // locked-paper observer updates the adapter once it does.
                adapter.setLockedPapers(viewModel.lockedPaperList.value)
                this.adapter = adapter
            }
        } else {
            binding.paperPickerV2.apply {
                val adapter =
                    PaperStyleAdapterV2(this@EntryNewActivity, it, this@EntryNewActivity)
                adapter.isUserPremium = BillingManager.isUserPremium()
                adapter.mCurrentSelected = viewModel.currentSelected
                adapter.mCurrentSelectedPosition = viewModel.paperStylePosition
                adapter.setLockedPapers(viewModel.lockedPaperList.value)
                this.adapter = adapter
            }
            // Only the V2 picker gets a page transformer.
            setPageTransformer()
        }
    }


    private val lockedPaperListObserver = Observer<ArrayList<Int>> {
        if (viewModel.PAPER_MODE_SELECTED == PAPER_MODE_V1) {
            (binding.paperPickerV1.adapter as PaperStyleAdapter?)?.apply {
                this.setLockedPapers(it)
                notifyDataSetChanged()
            }
        } else {
            (binding.paperPickerV2.adapter as PaperStyleAdapterV2?)?.apply {
                this.setLockedPapers(it)
                notifyDataSetChanged()
            }
        }
    }


    private val moodViewInfoInfoObserver = Observer<MoodViewInfo> {
        // Visibility values other than VISIBLE and GONE leave the views as they are.
        when (it.visibility) {
            View.VISIBLE -> {
                binding.tvEmoticonsTxtLayout.visibility = View.VISIBLE
                // get() throws if the stored feeling index is outside feelingsArrayList.
                binding.tvEmoticonsTxt.text =
                    mGlobalVariables?.feelingsArrayList?.get(SharedPreferenceManager.feelingSelected)
                        ?.toString()
                binding.ivMoodEmoticons.setBackgroundResource(
                    resources.getIdentifier(
                        Feelings.getEmoticonDrawable(
                            SharedPreferenceManager.feelingSelected
                        ), "drawable", packageName
                    )
                )

                binding.overlayView.apply {
                    visibility = View.GONE
                }

                if (BillingManager.isUserPremium()) {
                    this@EntryNewActivity.binding.removeAddsLayout.visibility = View.GONE
                } else {
                    this@EntryNewActivity.binding.removeAddsLayout.visibility = View.VISIBLE
                    // Clearing first means a repeated VISIBLE emission restarts the blink instead
                    // of stacking animations.
                    binding.imgViewRemoveAds.clearAnimation()
                    val animBlink: Animation = AnimationUtils.loadAnimation(
                        this@EntryNewActivity,
                        R.anim.blink_animation
                    )
                    binding.imgViewRemoveAds.startAnimation(animBlink)
                }
            }
            View.GONE -> {
                binding.tvEmoticonsTxtLayout.visibility = View.GONE
            }
        }

    }


    // Position and size are 0 before layout, so the read waits for the first layout pass. The
    // listener removes itself, so each call measures once; setFonts calls this on every resume.
    private fun getEmojiIconLocation() {
        binding.emojiRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                binding.emojiRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                binding.ivMoodEmoticons.getLocationOnScreen(location)
                viewModel.updateEmojiViewPosition(location[0], location[1], binding.ivMoodEmoticons.width, binding.ivMoodEmoticons.height)
                // The mood text is placed 50 px right of the icon: an icon at (120, 900) puts the
                // text at (170, 900).
                viewModel.updateEmoticonsTextViewPosition(location[0] + 50, location[1], binding.tvEmoticonsTxt.width, binding.tvEmoticonsTxt.height)
            }
        })
    }


    private val audioLockObserver = Observer<Boolean> { isLocked ->
        if (isLocked == true)
            binding.audioLockedOverlay.visibility = View.VISIBLE
        else
            binding.audioLockedOverlay.visibility = View.GONE
    }

    private val galleryLockObserver = Observer<Boolean> { isLocked ->
        binding.galleryLockedOverlay.visibility = if (isLocked == true) View.VISIBLE else View.GONE
    }

    private val drawLockObserver = Observer<Boolean> { isLocked ->
        binding.drawLockedOverlay.visibility = if (isLocked == true) View.VISIBLE else View.GONE
    }
}
