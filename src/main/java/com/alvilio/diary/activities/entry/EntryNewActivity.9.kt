package com.alvilio.diary.activities.entry

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.adapters.EntryItemPhotoAdapter
import com.alvilio.diary.adapters.PaperGalleryAdapter
import com.alvilio.diary.adapters.PaperStyleAdapterV2
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogOk
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IPasswordUnlockListener

/**
 * The activity itself is the listener for its dialogs, adapters, ads and lock screens. Callbacks
 * therefore arrive here and act on the shared viewModel and dialog fields.
 */
class EntryNewActivity : InAppMasterActivity(), View.OnClickListener,
        EntryItemPhotoAdapter.PhotoClickInterface, TextWatcher,
        DialogYesNo.DialogResponseListener, MediaZoomDialog.DialogResponseListener,
        MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
        DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener,
        DialogOk.DialogResponseListener, IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener,
        PaperGalleryAdapter.GalleryPaperStyleClickedListener, PaperStyleAdapterV2.PaperStyleItemClickedListener,
        DialogLockPassword.OnDismissListener
{

    private var dialogYesNo: DialogYesNo? = null
    private var mGlobalVariables: GlobalVariables? = null
    private var dialogPermissionExplanation: Dialog? = null
    private var typeface: Typeface? = null
    private var dialogOk: DialogOk? = null
    lateinit var moodListLauncher: ActivityResultLauncher<Intent>
    lateinit var drawLauncher: ActivityResultLauncher<Intent>

    private fun showOkDialog()
    {
        // The trailing number is handed to DialogOk together with this activity as the response
        // listener. 1006 plays the same role for the delete dialog.
        dialogOk = DialogOk(
            this,
            this,
            getString(
                applicationContext,
                R.string.use_backup_warning_second,
                getString(applicationContext, R.string.app_name)
            ),
            typeface,
            viewModel.themeColor,
            mGlobalVariables!!.darkModeOn,
            1005
        )
        dialogOk!!.show()
    }

    private fun showDeletePaperGalleryPhoto()
    {
        // When the dialog cannot be shown, the exception is recorded instead of thrown. The log
        // includes isFinishing() so reports show whether the activity was already closing.
        try
        {
            dialogYesNo = DialogYesNo(
                this,
                this,
                getString(applicationContext, R.string.delete_paper_photo),
                getString(applicationContext, R.string.cancel),
                getString(applicationContext, R.string.delete_text_no_question),
                typeface,
                viewModel.themeColor,
                mGlobalVariables!!.darkModeOn,
                1006, false
            )
            dialogYesNo!!.show()
        } catch (e: java.lang.Exception)
        {
            FirebaseCrashlytics.getInstance().log("showDeletePaperGalleryPhoto() " + isFinishing())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun finishThisActivity()
    {
        // finishActivity() always runs. The extra super.onBackPressed() runs only when the flag is
        // exactly true, so a null flag counts as false.
        finishActivity()
        if (viewModel.isOpenedFromMainActivity == true)
        {
            super.onBackPressed()
        }
    }

    // Finishing is deferred to this callback so the activity closes only after the interstitial is
    // dismissed.
    override fun onInterstitialClose(message: String, interstitialName: String)
    {
        finishThisActivity()
    }

    // reload() completes asynchronously. The backup reminder flag is cleared only when there is no
    // user or the reload fails, and a successful reload leaves it unchanged. Code reading the flag
    // right after this call still sees the old value.
    private fun checkIsUserLogged()
    {
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null)
        {
            currentUser.reload().addOnCompleteListener { task ->

                if (task.isSuccessful)
                {
                    Log.d("checkIsUserLogged", "User is signed in")
                } else
                {
                    Log.d("checkIsUserLogged", "No user is signed in")
                    viewModel.needToShowBackupReminder = false
                }
            }
        } else
        {
            Log.d("checkIsUserLogged", "currentUser is null")
            viewModel.needToShowBackupReminder = false
        }
    }

    // Positive maps to the tvOk button and negative to the tvCancel button of the explanation
    // popup.
    interface PermissionPopupInterface
    {
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }

    private fun showPermissionAlertDialog(
        activity: Activity,
        permissiontype: String,
        denied: Boolean
    )
    {
        // A new Dialog replaces the reference on each call. setUpPermissionExplanationPopup
        // dereferences it with !!, so it must be created before any branch runs.
        dialogPermissionExplanation = Dialog(this)

        var text = ""
        val title = getString(applicationContext, R.string.permission_have_to)
        val buttonDenied = getString(applicationContext, R.string.ok)
        val buttonSettings = getString(applicationContext, R.string.settings_activity_text)
        val buttonCanceled = getString(applicationContext, R.string.cancel)
        when (permissiontype)
        {
            Manifest.permission.CAMERA ->
            {
                // trimIndent drops the blank first and last lines of the raw string, so the camera
                // text ends with a single newline. For example, "Camera" + "Photos" gives
                // "Camera\nPhotos". The API R+ branch also appends the while-in-use text.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    """
    ${getString(applicationContext, R.string.camera_permission)}
    
    """.trimIndent() + getString(applicationContext, R.string.photo_permission) +
                            getString(applicationContext, R.string.permission_while_in_use)
                } else
                {
                    """
                    ${getString(applicationContext, R.string.camera_permission)}
                    
                    """.trimIndent() + getString(applicationContext, R.string.photo_permission)
                }
                // No rationale is shown any more, so a denial is treated as permanent
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.CAMERA
                    )
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            || (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    )))
                )
                {
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after a permanent denial, so the caller's denied flag tells the two
                    // apart. Only a denial routes the user to the Settings page.
                    if (denied)
                    {
                        // The positive button keeps the OK label but does nothing. Only the
                        // negative button, labelled Settings, opens the app's details page.
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    // Every branch that asks the system sets this flag first,
                                    // before the request is made.
                                    viewModel.cameraOpenedDontShowPass = true
                                    // Request code 2 marks camera results, 0 storage and 1 audio.
                                    // They come back as the requestCode of the permission result
                                    // and must stay distinct.
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.CAMERA_PERMISSION_LIST,
                                        2
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                } else
                {
                    setUpPermissionExplanationPopup(
                        title,
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.CAMERA_PERMISSION_LIST,
                                    2
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                }
            }
            // Same pattern as camera: with no storage rationale, a prior denial offers Settings,
            // and otherwise OK asks again with request code 0.
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ->
            {
                text = getString(applicationContext, R.string.photo_permission)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                {
                    if (denied)
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            title,
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    viewModel.cameraOpenedDontShowPass = true
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.STORAGE_PERMISSION_LIST,
                                        0
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                } else
                {
                    setUpPermissionExplanationPopup(
                        title,
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.STORAGE_PERMISSION_LIST,
                                    0
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                }
            }
            Manifest.permission.RECORD_AUDIO ->
            {
                text = getString(applicationContext, R.string.audio_permission)
                // Here the check is reversed from camera and storage: when a rationale is due, OK
                // requests again right away. Only without a rationale does the denied flag decide
                // between Settings and a fresh request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.RECORD_AUDIO
                    )
                )
                {
                    setUpPermissionExplanationPopup(
                        "",
                        text,
                        buttonDenied,
                        buttonCanceled,
                        object : PermissionPopupInterface
                        {
                            override fun onPositiveButtonClicked()
                            {
                                viewModel.cameraOpenedDontShowPass = true
                                ActivityCompat.requestPermissions(
                                    this@EntryNewActivity,
                                    viewModel.AUDIO_PERMISSION_LIST,
                                    1
                                )
                            }

                            override fun onNegativeButtonClicked()
                            {
                            }
                        })
                } else
                {
                    if (denied)
                    {
                        setUpPermissionExplanationPopup(
                            "",
                            text,
                            buttonDenied,
                            buttonSettings,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                }

                                override fun onNegativeButtonClicked()
                                {
                                    openAppPermissionSettings()
                                }
                            })
                    } else
                    {
                        setUpPermissionExplanationPopup(
                            "",
                            text,
                            buttonDenied,
                            buttonCanceled,
                            object : PermissionPopupInterface
                            {
                                override fun onPositiveButtonClicked()
                                {
                                    viewModel.cameraOpenedDontShowPass = true
                                    ActivityCompat.requestPermissions(
                                        this@EntryNewActivity,
                                        viewModel.AUDIO_PERMISSION_LIST,
                                        1
                                    )
                                }

                                override fun onNegativeButtonClicked()
                                {
                                }
                            })
                    }
                }
            }
        }
        // Showing comes last, after the chosen branch has set the content view and listeners.
        dialogPermissionExplanation!!.show()
    }

    // Opens this app's system details page, where the user can grant a permission that can no
    // longer be requested in-app.
    private fun openAppPermissionSettings()
    {
        // Leaving for Settings and coming back is an app resume, so the ad manager is told to skip
        // its app-open handling on that next resume.
        WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()

        val intent = android.content.Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT)
        // The package: scheme with this app's package name selects this app's details page rather
        // than a generic settings screen.
        intent.data = android.net.Uri.parse("package:$packageName")
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the Settings screen out of the back stack and
        // the recents list once the user leaves it.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    // Fills the already created explanation dialog as a full-screen window with a transparent
    // background. Both buttons run their listener callback before dismissing. A tap on the
    // surrounding holder dismisses without calling either callback.
    private fun setUpPermissionExplanationPopup(
        txtTitle: String,
        txtMessage: String,
        txtPositiveButton: String,
        txtNegativeButton: String,
        listener: PermissionPopupInterface
    )
    {
        dialogPermissionExplanation!!.setContentView(R.layout.dialog_permission_explained)
        dialogPermissionExplanation!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialogPermissionExplanation!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvMessage = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvCancel)
        val tvOk = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvOk)
        val tvTitle = dialogPermissionExplanation!!.findViewById<TextView>(R.id.tvTitle)

        tvMessage.setTextColor(viewModel.themeColor)
        tvTitle.setTextColor(viewModel.themeColor)
        tvOk.setTextColor(viewModel.themeColor)
        tvCancel.setTextColor(viewModel.themeColor)

        // Only dark mode swaps the backgrounds. In light mode the layout's own backgrounds stay.
        if (mGlobalVariables!!.darkModeOn)
        {
            dialogPermissionExplanation!!.findViewById<View>(R.id.cardViewPopup)
                .setBackgroundResource(R.drawable.btn_normal_dark)
            tvOk.setBackgroundResource(R.drawable.btn_normal_dark)
            tvCancel.setBackgroundResource(R.drawable.btn_normal_dark)
        }
        tvTitle.text = txtTitle
        tvMessage.text = txtMessage
        tvCancel.text = txtNegativeButton
        tvOk.text = txtPositiveButton

        tvTitle.typeface = typeface
        tvMessage.typeface = typeface
        tvCancel.typeface = typeface
        tvOk.typeface = typeface

        tvCancel.setOnClickListener {
            listener.onNegativeButtonClicked()
            dialogPermissionExplanation!!.dismiss()
        }

        // Dismissing here counts as neither choice, so no permission request and no Settings
        // navigation follow.
        dialogPermissionExplanation!!.findViewById<View>(R.id.cl_dialog_holder)
            .setOnClickListener {
                dialogPermissionExplanation!!.dismiss()
            }

        tvOk.setOnClickListener {
            listener.onPositiveButtonClicked()
            dialogPermissionExplanation!!.dismiss()
        }
    }
}
