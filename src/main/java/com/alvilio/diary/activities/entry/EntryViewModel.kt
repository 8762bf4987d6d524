/*
 * Backs the diary entry editing screen. It loads one Entry through EntryRepository as LiveData,
 * passes saves and deletes on to the repository, and holds plain screen state that the screen
 * reads and writes directly. Paper choices come from setPapers: it posts every paper style, then
 * posts a locked subset computed from resources, the ad-removal purchase, stored unlocks and the
 * user category. Per-entry media lock flags are read from shared preferences by
 * checkIfMediaIsLocked. The list of gallery paper images is kept in memory and mirrors the
 * internal "papers" directory.
 */
package com.alvilio.diary.activities.entry

import android.Manifest.permission
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilio.diary.R
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.db.data.EntryRepository
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.SharedPreferenceManager
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.models.MoodViewInfo
import com.alvilio.diary.usercategorization.UserCategories
import java.io.File

class EntryViewModel : ViewModel() {
    private lateinit var repository: EntryRepository

    /**
     * Loaded in init for the default entryId and replaced on each getEntryForId call.
     */
    private lateinit var entry: LiveData<Entry>

    /**
     * Each mutable holder is paired with a read-only view captured at construction, so assigning a
     * new MutableLiveData to the public var would leave the view observing the old instance; post
     * to the existing one instead.
     */
    var _paperStyleList: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val paperStyleList: LiveData<ArrayList<Int>> = _paperStyleList

    var _lockedPaperList: MutableLiveData<ArrayList<Int>> = MutableLiveData()
    val lockedPaperList: LiveData<ArrayList<Int>> = _lockedPaperList

    var _moodViewInfoInfo: MutableLiveData<MoodViewInfo> = MutableLiveData()
    val moodViewInfo: LiveData<MoodViewInfo> = _moodViewInfoInfo

    /**
     * The gallery, audio and draw flags start as true, so media stays locked until
     * checkIfMediaIsLocked posts real values.
     */
    var _galleryLocked: MutableLiveData<Boolean> = MutableLiveData(true)
    val galleryLocked: LiveData<Boolean> = _galleryLocked

    var _audioLocked: MutableLiveData<Boolean> = MutableLiveData(true)
    val audioLocked: LiveData<Boolean> = _audioLocked

    var _drawLocked: MutableLiveData<Boolean> = MutableLiveData(true)
    val drawLocked: LiveData<Boolean> = _drawLocked

    var audioPermissionGranted = false
    var cameraPermissionGranted = false
    var photoPermissionGranted = false
    var firstTimeInEntry: Boolean = true
    var cameraGalleryHolderAnimatorOn = false
    var cropOpened = false
    var changeMade: Boolean = false
    var guidedJournalOn = false
    var isOpenedFromMainActivity = false
    var minimumValueForTitleSize: Float = 0f
    var minimumValueForTextSize: Float = 0f
    var MODE_SELECTED: Int = 0
    var PAPER_MODE_SELECTED: PaperMenuMode = PaperMenuMode.PREDEFINED
    var mEntryId: Int = 1
    var themeColor: Int = 0
    var newCameraFilePath: String = ""
    var keyword: String = ""
    var audioFilePath: String = ""
    var selectedMood: Int = 0
    var selectedMoodTheme: String = ""
    var selectedPaperStyle: String = "0"
    var selectedTypeface: String = ""
    var currentTextSizeProgress: Int = 0
    var photoPaths: ArrayList<String> = ArrayList()
    var pathsForDelete: ArrayList<String> = ArrayList()
    var pathsForAdd: ArrayList<String> = ArrayList()
    var listOfImagesForPaper: ArrayList<String> = ArrayList()
    /**
     * Set before removeImageFromPapers is called; that method consumes it and resets it to null.
     */
    var photoPathForDelete: String? = null
    var chosenPaperTemp: String = ""
    var isAddPaperImageGallery: Boolean = false

    var isNeedToShowBackupReminder: Boolean = false
    var cameraGalleryHolderVisible: Boolean = true
    /**
     * init reads this before any getEntryForId call, so the first load always asks the repository
     * for id 1.
     */
    var entryId: Int = 1

    var cameraOpenedDontShowPass: Boolean = false

    var DELETE_ACTION: Boolean = false

    var STORAGE_PERMISSION_LIST: Array<String> = arrayOf<String>(
        permission.WRITE_EXTERNAL_STORAGE
    )

    var CAMERA_PERMISSION_LIST: Array<String> = arrayOf<String>(
        permission.WRITE_EXTERNAL_STORAGE,
        permission.CAMERA
    )

    var AUDIO_PERMISSION_LIST: Array<String> = arrayOf<String>(
        permission.RECORD_AUDIO
    )

    enum class FooterType {
        FONT,
        PAPER,
        MUSIC,
        MEDIA
    }

    enum class PaperMenuMode {
        PREDEFINED,
        GALLERY
    }

    /**
     * The repository must be assigned before getEntryForId is called on it.
     */
    init {
        repository = EntryRepository(MyDiaryApplication.instance)
        entry = repository.getEntryForId(entryId)
        refreshListOfImagesForPaper()
    }

    /**
     * The purchase flag overrides everything. Otherwise each flag uses a key built from the entry
     * time; for example, 1700 reads "GALLERY_LOCKED_1700", and a missing key counts as locked.
     * postValue delivers the values asynchronously, so observers see them after this returns.
     */
    fun checkIfMediaIsLocked(context: Context, entryDateTime: Long?) {
        if (context.getSharedPreferences(
                context.packageName,
                Context.MODE_PRIVATE
            ).getBoolean("REMOVE_ADS_PURCHASED", false)
        ) {
            _galleryLocked.postValue(false)
            _audioLocked.postValue(false)
            _drawLocked.postValue(false)
        } else {
            // A null time, such as an entry with no stored time, locks all three media types.
            if (entryDateTime != null) {
                val sharedPreferences = context.getSharedPreferences(
                    context.packageName,
                    Context.MODE_PRIVATE
                )
                _galleryLocked.postValue(
                    sharedPreferences.getBoolean(
                        "GALLERY_LOCKED_" + entryDateTime,
                        true
                    )
                )
                _audioLocked.postValue(
                    sharedPreferences.getBoolean(
                        "AUDIO_LOCKED_" + entryDateTime,
                        true
                    )
                )
                _drawLocked.postValue(sharedPreferences.getBoolean("DRAW_LOCKED_" + entryDateTime,
                    true))
            } else {
                _galleryLocked.postValue(true)
                _audioLocked.postValue(true)
                _drawLocked.postValue(true)
            }
        }
    }

    /**
     * Callers must observe the returned LiveData; an observer attached to an earlier result will
     * not see the new id.
     */
    fun getEntryForId(id: Int): LiveData<Entry> {
        entryId = id
        entry = repository.getEntryForId(id)
        return entry
    }

    fun updateEntry(entry: Entry) {
        repository.update(entry)
    }

    fun insertEntry(entry: Entry) {
        repository.insert(entry)
    }

    fun deleteEntry(entry: Entry) {
        repository.delete(entry)
    }

    /**
     * Rebuilds the list from the files in the internal "papers" directory, dropping any path that
     * addImageForPaper added but that is not on disk.
     */
    fun refreshListOfImagesForPaper() {
        listOfImagesForPaper = ArrayList()
        listOfImagesForPaper.clear()
        listOfImagesForPaper = FilesHelper.getFilesList(
            FilesHelper.getInternalPath(
                MyDiaryApplication.instance
            ) + File.separator + "papers" + File.separator
        )
    }

    /**
     * Skips paths that are already present, so the list holds no duplicates from this method.
     */
    fun addImageForPaper(path: String) {
        if (!listOfImagesForPaper.contains(path)) {
            listOfImagesForPaper.add(path)
        }
    }

    fun removeImageFromPapers() {
        // A local copy lets the null check smart-cast the mutable property. The field is cleared
        // below even when it was already null.
        val photoPathForDelete = this.photoPathForDelete
        if (photoPathForDelete != null) {
            listOfImagesForPaper.remove(photoPathForDelete)
            FilesHelper.deletePaperGalleryFiles(photoPathForDelete)
        }
        this.photoPathForDelete = null
    }

    /**
     * Both lists are posted, styles first, so observers may briefly see styles before the locked
     * set.
     */
    fun setPapers(userCategory: UserCategories) {
        fillPaperStyles()
        fillLockedPapersForUser(userCategory)
    }

    private fun fillPaperStyles() {
        _paperStyleList.postValue(
            MyDiaryApplication.instance.getResources()
                .getIntArray(R.array.papers)
                .toCollection(ArrayList())
        )
    }

    /**
     * Starts from the locked_papers resource, or from an empty list after the ad-removal purchase.
     * It then subtracts the stored unlocks and, for old or restored users, unlocked_for_old_users.
     * For example, locked [3,5,7] with stored unlock [5] gives [3,7], and an old user with [7] in
     * the extra set ends with [3].
     */
    private fun fillLockedPapersForUser(userCategory: UserCategories) {
        val list = if (WebelinxAdManager.isRemoveAdsPurchased()) {
            ArrayList<Int>()
        } else {
            MyDiaryApplication.instance.getResources()
                .getIntArray(R.array.locked_papers)
                .toCollection(ArrayList())
        }
        // The preference manager is initialised before each read here and in
        // addPaperToUnlockedList.
        SharedPreferenceManager.initPrefManager(MyDiaryApplication.instance)
        list.removeAll(SharedPreferenceManager.getArrayListOfUnockedPapers().toSet())
        if (userCategory == UserCategories.USER_OLD || userCategory == UserCategories.USER_RESTORED) {
            list.removeAll(MyDiaryApplication.instance.getResources()
                .getIntArray(R.array.unlocked_for_old_users).toCollection(ArrayList()).toSet())
        }
        _lockedPaperList.postValue(list)
    }

    fun addPaperToUnlockedList(userCategory: UserCategories, paperStyle: String) {
        SharedPreferenceManager.initPrefManager(MyDiaryApplication.instance)
        val list = SharedPreferenceManager.getArrayListOfUnockedPapers()
        // paperStyle must be a numeric string; otherwise toInt throws NumberFormatException. The
        // value is appended without checking for an existing copy.
        list.add(paperStyle.toInt())
        SharedPreferenceManager.setArrayListOfUnockedPapers(list)
        // Recomputing posts the new locked list, so observers drop the paper that was just
        // unlocked.
        fillLockedPapersForUser(userCategory)
    }

    /**
     * Existing text gets one newline, then each question from guided_set_1 is followed by three
     * newlines. For example, "Hi" with questions Q1 and Q2 becomes "Hi\nQ1\n\n\nQ2\n\n\n", which
     * replaces the field's whole text.
     */
    fun insertGuidedQuestionSet(context: Context, editText: EditText) {
        var text = editText.text.toString()
        if (text != "") {
            text += "\n"
        }
        for (i in getStringArray(context, R.array.guided_set_1)) {
            text += i
            text += "\n\n"
            text += "\n"
        }
        editText.setText(text)
    }
}
