package com.alvilio.diary.activities.entry

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaRecorder
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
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
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.models.MoodViewInfo
import java.util.ArrayList
import java.util.Calendar

/**
 * The activity itself is the callback for its dialogs, adapters, lock screens and ad manager, so
 * each callback must check which dialog or source raised it.
 */
class EntryNewActivity : InAppMasterActivity(), EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher,
    DialogYesNo.DialogResponseListener, View.OnClickListener, MediaZoomDialog.DialogResponseListener,
    MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockPin.OnDismissListener, DialogOk.DialogResponseListener, IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener, PaperGalleryAdapter.GalleryPaperStyleClickedListener, PaperStyleAdapterV2.PaperStyleItemClickedListener, DialogLockPassword.OnDismissListener {

    /**
     * Within each group the values must stay distinct. Permission request codes reuse the numbers
     * of the PICK_ codes, so the two sets stay apart only if each is matched in its own callback.
     */
    companion object {
        private const val PICK_FROM_CAMERA = 1
        private const val PICK_FROM_GALLERY = 0
        private const val PICK_DRAW = 3
        private const val PICK_AUDIO = 2
        /**
         * One response listener serves several dialogs, so these ids are what tell the responses
         * apart.
         */
        private const val DIALOG_DELETE_ENTRY_ID = 1000
        private const val DIALOG_DISCARD_CHANGES_ID = 1001
        private const val DIALOG_USE_BACKUP_ID = 1004
        private const val DIALOG_BACKUP_OK_ID = 1005
        private const val DIALOG_DELETE_PAPER_PHOTO_ID = 1006
        private const val STORAGE_PERMISSION_REQUEST = 0
        private const val AUDIO_PERMISSION_REQUEST = 1
        private const val CAMERA_PERMISSION_REQUEST = 2
    }

    private lateinit var mGlobalVariables: GlobalVariables

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var entryItemPhotoAdapter: EntryItemPhotoAdapter
    private lateinit var photoDialog: MediaZoomDialog
    private lateinit var calendar: Calendar
    private lateinit var paperPhotoAdapter: PaperGalleryAdapter
    private lateinit var paperStyleAdapter: PaperStyleAdapterV2
    private lateinit var binding: ActivityEntryNewBinding
    private lateinit var dialogYesNo: DialogYesNo
    private lateinit var dialogOk: DialogOk
    private lateinit var dialogLockSafe: DialogLockSafe
    private lateinit var mediaRecorder: MediaRecorder
    private var isRemoveAdsOpenedFromHeader: Boolean = false
    private lateinit var dialogLockPin: DialogLockPin
    private lateinit var dialogLockPattern: DialogLockPattern
    private lateinit var dialogLockPassword: DialogLockPassword
    private lateinit var dialogPermissionExplanation: Dialog
    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: EntryNewViewModel by viewModels()
    private lateinit var footerPicker: View
    private lateinit var stopBtnPulse: ObjectAnimator
    private lateinit var currentTimeCalendar: Calendar
    private lateinit var typeface: Typeface
    /**
     * Observers are kept in fields because removeObserver needs the same instance that was
     * registered.
     */
    private lateinit var paperListObserver: Observer<ArrayList<Int>?>
    private lateinit var lockedPaperListObserver: Observer<ArrayList<Int>?>
    private lateinit var moodViewInfoInfoObserver: Observer<MoodViewInfo>
    private lateinit var audioLockObserver: Observer<Boolean>
    private lateinit var galleryLockObserver: Observer<Boolean>
    private lateinit var drawLockObserver: Observer<Boolean>
    /**
     * Launchers must be registered before the activity reaches STARTED, or registration throws.
     */
    private lateinit var moodListLauncher: ActivityResultLauncher<Intent>
    private lateinit var drawLauncher: ActivityResultLauncher<Intent?>
    private lateinit var pickImageActivityResult: ActivityResultLauncher<Intent>
    private lateinit var cropImageResult: ActivityResultLauncher<Intent>
    /**
     * Kept so that the same listener instance can be removed; global layout callbacks fire on
     * every layout pass.
     */
    private lateinit var treeLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var mEntry: Entry
    private lateinit var mBiometricHelper: BiometricHelper
    private lateinit var moodLocation: IntArray
    private lateinit var holderLocation: IntArray
}
