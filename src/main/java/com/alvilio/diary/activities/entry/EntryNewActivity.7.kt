package com.alvilio.diary.activities.entry

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaRecorder
import android.os.Build
import android.provider.MediaStore
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.example.firebaseanalytics.DiaryAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.activities.draw.DrawActivity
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
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.createInternal3gpFile
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.setPaperOverlay
import java.io.File
import java.util.Calendar

class EntryNewActivity : InAppMasterActivity(),
    View.OnClickListener,
    EntryItemPhotoAdapter.PhotoClickInterface,
    TextWatcher,
    MediaZoomDialog.DialogResponseListener,
    WebelinxAdManager.InterstitialAdListener,
    PaperGalleryAdapter.GalleryPaperStyleClickedListener,
    PaperStyleAdapterV2.PaperStyleItemClickedListener,
    IPasswordUnlockListener,
    DialogYesNo.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface,
    DialogLockSafe.OnDismissListener,
    DialogOk.DialogResponseListener,
    DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener,
    DialogLockPassword.OnDismissListener {
    private lateinit var binding: ActivityEntryNewBinding
    private var mEntry: Entry? = null
    private var calendar: Calendar? = null
    private var currentTimeCalendar: Calendar? = null
    private var mGlobalVariables: GlobalVariables? = null
    private var dialogYesNo: DialogYesNo? = null
    private var typeface: Typeface? = null
    private var mediaRecorder: MediaRecorder? = null
    private var stopBtnPulse: ObjectAnimator? = null
    private var entryItemPhotoAdapter: EntryItemPhotoAdapter? = null
    private var isRemoveAdsOpenedFromHeader = false
    private lateinit var pickImageActivityResult: ActivityResultLauncher<Intent>
    private lateinit var drawLauncher: ActivityResultLauncher<Intent>
    private var footerPicker: View? = null


    private fun setDefaultPaperOverlay() {
        getViewModel().selectedPaperStyle = "0"
        mEntry?.setPaperStyle(getViewModel().selectedPaperStyle)
        setPaperOverlay(binding.entryPaperOverlay, mGlobalVariables?.darkModeOn!!, getViewModel().selectedPaperStyle)
    }

    /**
     * saves entry if some changes have been made from when we first entered entry new activity
     */
    private fun saveEntry() {
        // Nothing is written, counted or logged unless something changed since the screen opened,
        // but the "saved" toast at the end is shown either way.
        if (getViewModel().changeMade) {
            val numberOfEntriesSaved = getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt("ENTRIES_SAVED", 0)
            // This counter stops at 2, so it only records whether zero, one, or at least two
            // entries have been saved.
            if (numberOfEntriesSaved < 2) {
                getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt("ENTRIES_SAVED", numberOfEntriesSaved+1).apply()
            }
            getViewModel().changeMade = false
            val calendarYear = calendar!!.get(Calendar.YEAR)

//        if entry is written today, a new entry gets the current time
            val finalDate = if (calendarYear == currentTimeCalendar!!.get(Calendar.YEAR)
                && calendar!!.get(Calendar.MONTH) == currentTimeCalendar!!.get(Calendar.MONTH)
                && calendar!!.get(Calendar.DAY_OF_MONTH) == currentTimeCalendar!!.get(Calendar.DAY_OF_MONTH)
            ) {

//            entry that is already saved, entered to edit
//            and is written today, but time of entry isn't changed
                if (getViewModel().mEntryId > 0) {
                    calendar!!.time
//            new entry
                } else {
                    currentTimeCalendar!!.time
                }
            } else {
                // For a new entry on another day, the chosen date is kept and only the hour and
                // minute come from now. For example, March 3 picked at 14:25 is saved as March 3,
                // 14:25.
                if (getViewModel().mEntryId > 0) {
                    calendar!!.time
                } else {
                    calendar!!.set(Calendar.HOUR_OF_DAY, currentTimeCalendar!!.get(Calendar.HOUR_OF_DAY))
                    calendar!!.set(Calendar.MINUTE, currentTimeCalendar!!.get(Calendar.MINUTE))
                    calendar!!.time
                }
            }

            // Trimming drops leading and trailing spaces and control characters (code points up to
            // U+0020), as Java String.trim does.
            val mEntryTitle = binding.entryTitle.text.toString().trim { it <= ' ' } //Title of entry
            val mEntryMood = getViewModel().selectedMood //Mood for entry
            val mEntryMoodTheme = getViewModel().selectedMoodTheme
            val mEntryText = binding.entryText.text.toString().trim { it <= ' ' } //Text that appears in diary entry
            val entryImagePaths: ArrayList<String> = getViewModel().photoPaths
            if (mEntry != null) {
                mEntry!!.setTitle(mEntryTitle)
                mEntry!!.setMood(mEntryMood)
                mEntry!!.setMood_theme(mEntryMoodTheme)
                mEntry!!.setText(mEntryText)
                mEntry!!.setImages(entryImagePaths)
                mEntry!!.setDate(finalDate)
                mEntry!!.setPaperStyle(getViewModel().selectedPaperStyle)
                mEntry!!.setTypeface(getViewModel().selectedTypeface)
            }
            // Files queued for removal are deleted before the entry is written to the database.
            if (getViewModel().pathsForDelete.isNotEmpty()) {
                for (path in getViewModel().pathsForDelete) {
                    val photo = File(path)
                    photo.delete()
                }
            }
            // An id above zero means the entry already exists and is updated; zero or less means a
            // new insert.
            if (getViewModel().mEntryId > 0) { //id greater then zero means this is saved entry and we have clicked on it to edit
                getViewModel().updateEntry(mEntry!!)
            } else { //new entry
                getViewModel().insertEntry(mEntry!!)
            }
            binding.entryText.clearFocus()
            getViewModel().changeMade = false

            // Mood is 1-based, so mood 1 maps to index 0 of the non-localized list used for
            // analytics.
            DiaryAnalytics.logSelectedMood(resources.getStringArray(com.alvilio.diary.R.array.non_localized_mood_list)[mEntryMood-1])

            // When the popup is shown, the screen finishes only after the popup is dismissed.
            // Otherwise it finishes straight away.
            if (shouldShowBuyPremiumPopup()) {
                isRemoveAdsOpenedFromHeader = false
                openRemoveAdsPopup(true, true, object: InAppMasterActivity.RemoveAdsDialogDismiss {
                    override fun onDialogDismiss() {
                        finishThisActivity()
                    }
                })
                SharedPreferenceManager.incrementNumberOfPremiumPopupAppears()
            } else {
                finishEntry()
            }

            countEntriesAndLogEvent()
        }
        Toast.makeText(applicationContext, getString(applicationContext, com.alvilio.diary.R.string.entry_saved), Toast.LENGTH_SHORT).show()
    }

    /**
     * The popup is limited to new users without the remove-ads purchase, and to fewer than 3
     * appearances in total.
     */
    private fun shouldShowBuyPremiumPopup() =
        GlobalVariables.userType == UserCategories.USER_NEW
            && !isRemoveAdsPurchased
            && SharedPreferenceManager.getNumberOfPremiumPopupAppears() < 3

    private fun countEntriesAndLogEvent() {
        // Unlike ENTRIES_SAVED, this counter has no cap and rises by one on every save that had
        // changes.
        val numberOfEntriesSavedNew = getSharedPreferences(packageName, Context.MODE_PRIVATE).getInt("shared_pref_number_of_entries", 0)+1
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putInt("shared_pref_number_of_entries", numberOfEntriesSavedNew).apply()
        DiaryAnalytics.logEntryCount(numberOfEntriesSavedNew)
    }

    /**
     * Shows dialog with question if user is sure that want to delete entry.
     *
     */
    private fun deleteEntry() {
        try {
            dialogYesNo = DialogYesNo(
                this@EntryNewActivity, this@EntryNewActivity, getString(applicationContext, com.alvilio.diary.R.string.delete_entry_text), "", "",
                typeface, getViewModel().themeColor, mGlobalVariables!!.darkModeOn, 1000, false
            )
            dialogYesNo!!.show()
        } catch (e: Exception) {
            // Whether the activity was already finishing is logged, since showing a dialog then
            // can throw.
            FirebaseCrashlytics.getInstance().log("deleteEntry() " + this.isFinishing)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    private fun updateLastDateReminderSetToNow() {
        getViewModel().needToShowBackupReminder = false
        // Stores the reminder time as epoch milliseconds.
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putLong("KEY_LAST_REMINDER_MADE", System.currentTimeMillis()).apply()
    }

    private fun openAudio() {
        stopBtnPulseOnOff(true)
    }

    private fun openDraw() {
        // This flag is set before leaving for the drawing screen so the return can be told apart
        // from a normal resume.
        getViewModel().cameraOpenedDontShowPass = true
        val intent = Intent(this, DrawActivity::class.java)
        drawLauncher.launch(intent)
    }

    private fun stopBtnPulseOnOff(onOff: Boolean) {
        if (onOff) {
            // The isRunning check stops a second recorder from starting while the stop button is
            // still pulsing.
            if (!stopBtnPulse!!.isRunning) {
                startRecording()
                binding.audioRecordHolder.setVisibility(View.VISIBLE)
                if (mGlobalVariables?.darkModeOn!!) {
                    binding.audioRecordStop.setColorFilter(ContextCompat.getColor(this, com.alvilio.diary.R.color.black))
                }
                binding.audioRecordStop.setVisibility(View.VISIBLE)
                stopBtnPulse?.start()

            }
        } else {
            stopRecording()
            binding.audioRecordHolder.visibility = View.GONE
            stopBtnPulse!!.cancel()
        }
    }

    private fun startRecording() {
        // MediaRecorder needs this call order: audio source, then output format, then output file
        // and encoder, then prepare and start.
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
        }

        mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)

        val savedFile = createInternal3gpFile(this@EntryNewActivity)
        // The path is kept so stopRecording can add it to the entry's media lists.
        getViewModel().audioFilePath = savedFile.absolutePath

        // The File overload of setOutputFile exists only from API 26 (O); older versions take a
        // path string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaRecorder?.setOutputFile(savedFile)
        } else {
            mediaRecorder?.setOutputFile(savedFile.absolutePath)
        }

        mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

        try {
            mediaRecorder?.prepare()
            mediaRecorder?.start()
        } catch (e: Exception) {
            Log.e("RECORD_TEST", "prepare() failed")
        }

    }

    private fun stopRecording() {
        try {
            // The recording path is added to both the pending-add list and the displayed media
            // list, then cleared.
            getViewModel().pathsForAdd.add(getViewModel().audioFilePath)
            getViewModel().photoPaths.add(getViewModel().audioFilePath)
            getViewModel().audioFilePath = ""
            mediaRecorder!!.stop()
            mediaRecorder!!.release()
            mediaRecorder = null

            entryItemPhotoAdapter?.setPhotoPaths(getViewModel().photoPaths)
            entryItemPhotoAdapter?.notifyDataSetChanged()

            makeHolderMediaVisible()
            animateCameraGalleryHolder()
            getViewModel().changeMade = true

            // The entry is marked changed, so leaving the screen will save the new audio.
            closeFooterPicker(footerPicker)
        } catch (ex: IllegalStateException) {
            Log.e("RECORD_TEST", "stop record: " + ex.message)
        }
    }

    private fun openCamera() {

        val isDeviceSupportCamera = FilesHelper.hasCamera(this)
        if (isDeviceSupportCamera) {
            // Returning from the camera would otherwise count as an app resume and trigger an
            // app-open ad.
            WebelinxAdManager.getAdsInstance().disableAppOpenOnNextAppResume()
            val pickImage = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            pickImage.putExtra("REQUEST_CODE", 112)

            try {
                val file = FilesHelper.createInternalPNGFileForBackup(this@EntryNewActivity)

                if (!file.exists()) {
                    Log.v("NEW_TEST", "openCamera, file doesn't exist")
                } else {
                    Log.v("NEW_TEST", "openCamera, file exists")
                }
                // The target path is stored because the camera writes to EXTRA_OUTPUT and the
                // result handler must know where to find the image.
                getViewModel().newCameraFilePath = file.absolutePath

                // The authority string must match the FileProvider authority declared for the app,
                // or getUriForFile throws.
                val uri = FileProvider.getUriForFile(this, getString(com.alvilio.diary.R.string.app_id_string), file)
                pickImage.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                pickImage.putExtra("PICKED_IMAGE_URI", uri.toString())

                // This flag is set before launching, so the camera return can be told apart from a
                // normal resume.
                getViewModel().cameraOpenedDontShowPass = true
                pickImageActivityResult.launch(pickImage)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            Toast.makeText(applicationContext, getString(applicationContext, com.alvilio.diary.R.string.no_camera_text), Toast.LENGTH_SHORT).show()
        }
    }
}
