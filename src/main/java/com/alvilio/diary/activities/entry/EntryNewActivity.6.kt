package com.alvilio.diary.activities.entry

import android.graphics.Typeface
import android.text.TextWatcher
import android.util.Log
import android.view.View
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
import com.alvilio.diary.helpers.TestEntries
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.setTimeString
import com.alvilio.diary.helpers.showEmojiWithGlide
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.utils.setPaperOverlay
import java.util.Calendar

class EntryNewActivity : InAppMasterActivity(), View.OnClickListener, EntryItemPhotoAdapter.PhotoClickInterface,
    TextWatcher, DialogYesNo.DialogResponseListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener,
    IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener, PaperStyleAdapterV2.PaperStyleItemClickedListener,
    DialogLockPassword.OnDismissListener {
    private lateinit var binding: ActivityEntryNewBinding
    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null
    private var mGlobalVariables: GlobalVariables? = null
    private lateinit var paperPhotoAdapter: PaperGalleryAdapter
    private var photoDialog: MediaZoomDialog? = null
    private var mEntry: Entry? = null
    private var typeface: Typeface? = null
    private var calendar: Calendar? = null
    private var currentTimeCalendar: Calendar? = null


    private fun setNewBackgroundImage(path: String) {
        viewModel.chosenPaperTemp = path
        viewModel.addImageForPaper(path)
        paperPhotoAdapter.fillPaperGalleryData(viewModel.listOfImagesForPaper)
        // The path is added to the list before the gallery refresh so the new image appears in it.
        // darkModeOn must be set, or `!!` throws.
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, viewModel.chosenPaperTemp)
    }


    private fun setBackgroundImage() {
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, viewModel.chosenPaperTemp)
    }

    private fun removeBackgroundImage() {
        // The overlay is cleared only when the deleted photo is the current or chosen paper. The
        // empty-string checks keep an unset style from matching.
        if ((viewModel.selectedPaperStyle != "" && viewModel.selectedPaperStyle == viewModel.photoPathForDelete)
            || (viewModel.chosenPaperTemp != "" && viewModel.chosenPaperTemp == viewModel.photoPathForDelete)
        ) {
            setDefaultPaperOverlay()
            // Resource 0 clears the image from the overlay view.
            binding.entryPaperOverlay.setImageResource(0)
        }
    }

    private fun createMediaZoomDialog() {
        val photoDialog = MediaZoomDialog(
            this@EntryNewActivity,
            this@EntryNewActivity,
            typeface,
            viewModel.themeColor,
            mGlobalVariables?.darkModeOn ?: false,
            this@EntryNewActivity.windowManager.defaultDisplay
        )
        this.photoDialog = photoDialog
        // Back presses and outside touches will not dismiss this dialog.
        photoDialog.setCancelable(false)
    }


    private fun populateViews(newEntry: Boolean) {
        Log.v("ENTRY_TEST", "populate views now!")
        // calendar must be set before this runs. The `!!` reads below throw otherwise.
        calendar?.time = mEntry?.date

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus one indexes a Sunday-first array. Only
        // the first two characters are kept, so "Monday" becomes "Mo". Each name needs at least
        // two characters.
        binding.headerDay.text = String.format(
            "%s",
            getStringArray(applicationContext, R.array.days_in_week_full_su)[calendar!!.get(
                Calendar.DAY_OF_WEEK
            ) - 1]
        ).substring(0, 2)
        // MONTH is zero-based, so it indexes the month array directly. Value 0 selects the first
        // name.
        binding.headerDate.text = String.format(
            "%1\$s %2\$d, %3\$d",
            getStringArray(applicationContext, R.array.months_3_letter_normal)[calendar!!
                .get(Calendar.MONTH)],
            calendar!!.get(Calendar.DAY_OF_MONTH),
            calendar!!.get(Calendar.YEAR)

        )
        // A mood of 0 is shown as mood 1. Both mood fields must be non-null or this throws.
        viewModel.selectedMood = mEntry!!.mood!!
        if (viewModel.selectedMood == 0) {
            viewModel.selectedMood = 1
        }
        viewModel.selectedMoodTheme = mEntry!!.mood_theme!!
        showEmojiWithGlide(
            binding.entryMood,
            viewModel.selectedMood,
            viewModel.selectedMoodTheme,
            mGlobalVariables?.darkModeOn!!
        )

        var timeString = ""
        // A saved entry (id above zero) shows its own stored time. A new entry shows the current
        // time from currentTimeCalendar instead.
        if (viewModel.mEntryId > 0) {
            timeString = setTimeString(calendar!!.get(Calendar.HOUR_OF_DAY), calendar!!.get(Calendar.MINUTE))
        } else {
            timeString = setTimeString(
                currentTimeCalendar!!.get(Calendar.HOUR_OF_DAY), currentTimeCalendar!!
                    .get(Calendar.MINUTE)
            )
        }
        // This appends the time after the two-letter day, separated by three spaces. It has to run
        // after the substring above, or the time would be cut off.
        val headerDayString = binding.headerDay.text.toString() + "   " + timeString
        binding.headerDay.text = headerDayString
        binding.entryTitle.setText(mEntry?.title)
        // Delete is offered only for entries that already have an id.
        if (viewModel.mEntryId > 0) {
            binding.entryDeleteButton.visibility = View.VISIBLE
        } else {
            binding.entryDeleteButton.visibility = View.GONE
        }
        viewModel.photoPaths = TestEntries.getUriPathsAsString(mEntry!!)
        this.entryItemPhotoAdapter?.let {
            it.setPhotoPaths(viewModel.photoPaths)
            // The media holder is shown only when photos exist, and only if the adapter has been
            // created.
            if (viewModel.photoPaths.size > 0) {
                makeHolderMediaVisible()
            }

        }
        binding.entryText.setText(mEntry?.text)

        viewModel.selectedPaperStyle = mEntry!!.paperStyle!!
        viewModel.selectedTypeface = mEntry!!.typeface!!
        if (mEntry!!.paperStyle!!.length > 5) {
            if (viewModel.listOfImagesForPaper.contains(mEntry?.paperStyle)) {
                viewModel.selectedPaperStyle = mEntry!!.paperStyle!! // case A
            } else {
                mEntry?.paperStyle = "0"// case B
            }
        }

        // Typeface fallback order: the entry's own font, then the last-used font (new entries
        // only), then the first entry of fonts_array. Whichever is applied is also recorded in the
        // view model.
        if (viewModel.selectedTypeface.length > 0) {
            val selectedTypeface = Typeface.createFromAsset(
                assets,
                viewModel.selectedTypeface
            )
            binding.entryText.typeface = selectedTypeface
            binding.entryTitle.typeface = selectedTypeface
        } else if (newEntry && mGlobalVariables?.lastUsedTypeface?.isNotEmpty()!!) {
            viewModel.selectedTypeface = mGlobalVariables!!.lastUsedTypeface!!
            binding.entryText.typeface = Typeface.createFromAsset(
                assets,
                mGlobalVariables?.lastUsedTypeface
            )
            binding.entryTitle.typeface = Typeface.createFromAsset(
                assets,
                mGlobalVariables?.lastUsedTypeface
            )
        } else {
            val fonts = resources.getStringArray(R.array.fonts_array)
            viewModel.selectedTypeface = fonts[0]
            binding.entryText.typeface = Typeface.createFromAsset(assets, fonts[0])
            binding.entryTitle.typeface = Typeface.createFromAsset(assets, fonts[0])
        }
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, viewModel.selectedPaperStyle)
    }
}
