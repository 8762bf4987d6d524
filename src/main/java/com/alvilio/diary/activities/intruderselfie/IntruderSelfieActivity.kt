/*
 * Screen for switching the intruder selfie feature on or off and for viewing or deleting the
 * photos stored in the app's private "intruder" folder. onCreate reads the saved flag and checks
 * the photo and draw-over-apps permissions into the view model and fields. It then builds the
 * option list and the photo grid, and setTheme makes the shown option agree with those
 * permissions. Turning the feature on goes through setIntruderSelfie, which either asks for photo
 * permissions (answered in onRequestPermissionsResult) or sends the user to the draw-over settings
 * page. While resumed, the activity receives openPass from the application and shows the lock
 * matching the configured type; showingExternalActivityDontShowPass skips one such prompt after
 * the user is sent to an ad, a permission dialog or settings. photoPaths is shared by the grid
 * adapter, the zoom dialog and the delete callbacks, which all index it by position.
 */
package com.alvilio.diary.activities.intruderselfie

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Display
import android.view.View
import androidx.activity.viewModels
import androidx.biometric.BiometricManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.adapters.IntruderOptionsAdapter
import com.alvilio.diary.adapters.IntruderPhotoGridAdapter
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.customComponents.ExplanationPopup
import com.alvilio.diary.customComponents.customCamera.HiddenCameraUtils
import com.alvilio.diary.databinding.ActivityIntruderSelfieBinding
import com.alvilio.diary.dialogs.DialogLockPassword
import com.alvilio.diary.dialogs.DialogLockPattern
import com.alvilio.diary.dialogs.DialogLockPin
import com.alvilio.diary.dialogs.DialogLockSafe
import com.alvilio.diary.dialogs.DialogYesNo
import com.alvilio.diary.dialogs.MediaZoomDialog
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.helpers.BiometricHelper
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.interfaces.IPasswordUnlockListener
import com.alvilio.diary.interfaces.IntruderPhotoClickInterface
import com.alvilio.diary.services.DrawOverAppsValidationWorker
import com.alvilio.diary.utils.getLockType
import java.io.File

class IntruderSelfieActivity : MasterActivity(), MyDiaryApplication.OpenPasswordInterface,
    DialogLockPin.OnDismissListener,
    DialogLockPattern.OnDismissListener,
    DialogLockSafe.OnDismissListener,
    View.OnClickListener,
    IntruderPhotoClickInterface,
    MediaZoomDialog.DialogResponseListener, DialogYesNo.DialogResponseListener,
    IPasswordUnlockListener,
    WebelinxAdManager.InterstitialAdListener,
    DialogLockPassword.OnDismissListener {

    /**
     * Holds PERMISSION_LIST, the photo permission flag and the option list. The viewModels
     * delegate keeps it across configuration changes.
     */
    private val viewModel: IntruderSelfieViewModel by viewModels()

    private lateinit var binding: ActivityIntruderSelfieBinding

    /**
     * Rebuilt on each showDeleteDialog call. Its reply comes back through yesNoClickedMethod,
     * tagged with DELETE_DIALOG_ID.
     */
    private var mDeleteDialog: DialogYesNo? = null

    /**
     * Created in initComponents, which runs before getAllPhotos, so the setPhotoPathsArray calls
     * reach a real adapter.
     */
    private var mIntruderPhotoGridAdapter: IntruderPhotoGridAdapter? = null

    /**
     * Absolute file paths in sorted order, and the list every grid position refers to. It is null
     * until getAllPhotos runs, so every !! on it depends on onCreate having finished.
     */
    private var photoPaths: ArrayList<String>? = null

    /**
     * Each show call replaces the stored lock dialog unless one is already visible. onDismiss and
     * onDestroy close them through these references.
     */
    private var dialogLockPin: DialogLockPin? = null
    private var dialogLockPattern: DialogLockPattern? = null
    private var dialogLockSafe: DialogLockSafe? = null
    private var dialogLockPassword: DialogLockPassword? = null

    /**
     * Built once in initComponents and made non-cancelable. onPhotoClick reuses it for every
     * photo.
     */
    private var photoDialog: MediaZoomDialog? = null

    /**
     * Default display passed to the pin, pattern and safe lock dialogs and to the zoom dialog.
     */
    private var myDisplay: Display? = null

    // biometric helper
    private var mBiometricHelper: BiometricHelper? = null

    /**
     * Process-wide settings singleton, read for theme values and for the stored intruder selfie
     * state. setIntruderSelfie writes that state back here.
     */
    private var mGlobalVariables: GlobalVariables? = null

    private var typeface: Typeface? = null
    private var selectedTheme: String? = null
    private var selectedStyle: String? = null
    private var themeColor = 0

    /**
     * Index of the chosen option. setTheme and setIntruderSelfie select 0 for off and 1 for on.
     */
    private var selectedOption = 0
    private var adapterIntruderOptions: IntruderOptionsAdapter? = null

    /**
     * Saved flag read from KEY_INTRUDER_SELFIE_ON. setTheme forces it to false unless both kinds
     * of permission are also granted.
     */
    private var intruderSelfieOn = false

    private var shouldOpenDrawPermission = false

    /**
     * One-shot flag. It is set right before the user is sent to an ad, a permission request or the
     * settings page, and the next openPass clears it and returns without showing a lock.
     */
    private var showingExternalActivityDontShowPass = false

    /**
     * Refreshed from HiddenCameraUtils in onCreate and onResume. onCreate forces it to true when
     * started with RETURN_FROM_DRAW_PERMISSION.
     */
    private var drawOverAppsPermissionGranted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntruderSelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setting banner height
        val clBannerHolder: ConstraintLayout = binding.clBannerHolder
        clBannerHolder.setBannerHeight(this)

        // Clears KEY_HAS_INTRUDER_ALERT each time this screen is created.
        getSharedPreferences(packageName, MODE_PRIVATE).edit()
            .putBoolean("KEY_HAS_INTRUDER_ALERT", false).apply()

        intruderSelfieOn = getSharedPreferences(packageName, MODE_PRIVATE).getBoolean("KEY_INTRUDER_SELFIE_ON", false)

        // myDisplay values initialization
        myDisplay = windowManager.defaultDisplay

        // get global variables and initialize themes
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(this)

        // set all the things being taken from the global variables
        typeface = mGlobalVariables?.globalTypeface
        // The stored on/off state becomes the starting option index that is handed to the options
        // adapter below.
        selectedOption = mGlobalVariables?.intruderSelfieOn!!.toInt()
        themeColor = mGlobalVariables?.globalThemeColor!!
        selectedStyle = mGlobalVariables?.globalPaperStyle
        selectedTheme = mGlobalVariables?.themeSharedPrefNumber

        // add permission to the viewModel list
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later only the camera is requested. Older versions also request
            // WRITE_EXTERNAL_STORAGE.
            viewModel.PERMISSION_LIST = arrayListOf(Manifest.permission.CAMERA)
        } else {
            viewModel.PERMISSION_LIST =
                arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        }

        // check if we have permission to take photos - change if from android 12 to android 13
        var photoPermissionGranted = false
        // On Android 13 and later only CAMERA must be granted. Below that, WRITE, READ and CAMERA
        // must all be granted. onResume repeats this same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            photoPermissionGranted = (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        } else {
            photoPermissionGranted = (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED)
        }

        viewModel.setPhotoPermissionGranted(photoPermissionGranted)

        drawOverAppsPermissionGranted = HiddenCameraUtils.canOverDrawOtherApps(this)

        // adapter to choose to turn intruder selfie on or off
        viewModel.initListIntruderOptions()
        // A click first stores the position and then runs setIntruderSelfie. That call may only
        // start a permission prompt, so selectOption is what finally shows the outcome.
        adapterIntruderOptions = IntruderOptionsAdapter(
            this,
            viewModel.listIntruderOptions,
            selectedOption,
            mGlobalVariables!!,
            object : IntruderOptionsAdapter.IntruderOptionsAdapterInterface {
                override fun onOptionClicked(position: Int) {
                    selectedOption = position
                    setIntruderSelfie(selectedOption.toBoolean())
                }
            }
        )
        binding.recyclerViewIntruderOptions.adapter = adapterIntruderOptions
        binding.recyclerViewIntruderOptions.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Must run after the permission fields are set, because initComponents ends in setTheme,
        // which reads them to choose the shown option.
        initComponents()
        getAllPhotos()

        // When reopened with this extra set to true, the draw-over check is skipped and
        // setIntruderSelfie(true) runs. That call enables the feature only if photo permission is
        // also granted; otherwise it asks for it.
        if(intent.hasExtra("RETURN_FROM_DRAW_PERMISSION") && intent.getBooleanExtra(
                "RETURN_FROM_DRAW_PERMISSION", false)){
            drawOverAppsPermissionGranted = true // anyway it should be true because it is returning from it
            setIntruderSelfie(true)
        }

    }

    /**
     * Rebuilds photoPaths from filesDir/intruder. If listFiles returns null because the folder is
     * missing, the list stays empty and the grid and empty-text visibility are left unchanged.
     */
    private fun getAllPhotos() {
        photoPaths = ArrayList()
        val fileFolder =
            File(this.filesDir.toString() + File.separator + "intruder")
        val children: Array<File>? = fileFolder.listFiles()

        if (children != null) {
            if (children.isNotEmpty()) {
                for (filePath in children) {
                    photoPaths!!.add(filePath.absolutePath)
                }
                // Sorting the path strings makes the grid order follow the file names.
                photoPaths!!.sort()
                binding.txtViewNoPhotos.visibility = View.GONE
                binding.recyclerViewIntruderPhotos.visibility = View.VISIBLE
            } else {
                binding.txtViewNoPhotos.visibility = View.VISIBLE
                binding.recyclerViewIntruderPhotos.visibility = View.GONE
            }
        }

        mIntruderPhotoGridAdapter?.setPhotoPathsArray(photoPaths!!)

        // The clear button is shown only when there is at least one photo. Example: 3 paths make
        // it visible, and 0 paths hide it.
        if (photoPaths!!.size > 0) {
            binding.txtViewIntruderSelfieClear.visibility = View.VISIBLE
        } else if (photoPaths!!.size <= 0) {
            binding.txtViewIntruderSelfieClear.visibility = View.GONE
        }
    }

    /**
     * Deletes every file in the intruder folder. The list is then cleared, so the grid shows no
     * photos.
     */
    private fun deleteAllPhotos(){
        val previousPhotos =
            File(this.filesDir.toString() + File.separator + "intruder")
        val listOfOldPhotos: Array<File> = (previousPhotos.listFiles())!!

        if (listOfOldPhotos.isNotEmpty()) {
            for (old in listOfOldPhotos) {
                old.delete()
            }
            photoPaths?.clear()
            mIntruderPhotoGridAdapter?.setPhotoPathsArray(photoPaths!!)

            // The list was just cleared, so its size is 0 and the else branch runs: the grid is
            // hidden, the empty text is shown and the clear button is hidden.
            if (photoPaths!!.size > 0) {
                binding.recyclerViewIntruderPhotos.visibility = View.VISIBLE
                binding.txtViewNoPhotos.visibility = View.GONE
                binding.txtViewIntruderSelfieClear.visibility = View.VISIBLE
            } else if (photoPaths!!.size <= 0) {
                binding.recyclerViewIntruderPhotos.visibility = View.GONE
                binding.txtViewNoPhotos.visibility = View.VISIBLE
                binding.txtViewIntruderSelfieClear.visibility = View.GONE
            }
        }

    }

    private fun showDeleteDialog() {
        // DELETE_DIALOG_ID lets yesNoClickedMethod recognise the reply. Only a "yes" reaches
        // deleteAllPhotos.
        mDeleteDialog = DialogYesNo(
            this, this, getString(
                this,
                R.string.delete_text
            ), "", "", typeface, themeColor, mGlobalVariables?.darkModeOn!!, DELETE_DIALOG_ID, false
        )
        mDeleteDialog!!.show()
    }

    /**
     * Re-reads theme values from the globals and applies the fonts, colours and texts. It then
     * picks the shown option from the saved flag and the current permissions.
     */
    private fun setTheme() {
        typeface = mGlobalVariables?.globalTypeface
        selectedOption = mGlobalVariables?.intruderSelfieOn!!.toInt()
        selectedStyle = mGlobalVariables?.globalPaperStyle
        themeColor = mGlobalVariables?.globalThemeColor!!
        selectedTheme= mGlobalVariables?.themeSharedPrefNumber

        // The background drawable is looked up by name, "bg_" followed by the theme number. The
        // same resource is also set as the view's background further down.
        val backgroundRes = resources.getIdentifier(
            "bg_" + mGlobalVariables?.themeSharedPrefNumber, "drawable", packageName
        )
        binding.imgBackground.setImageDrawable(
            ResourcesCompat.getDrawable(resources, backgroundRes, null)
        )

        binding.txtViewIntruderTitle.typeface = typeface
        // This runs after initComponents applied themeColor to the title, so the header colour is
        // what finally shows.
        binding.txtViewIntruderTitle.setTextColor(
            resources.getColor(R.color.header_color)
        )
        binding.txtViewIntruderTitle.text = getString(
            applicationContext,
            R.string.intruder_selfie_title
        )

        // binding background image
        binding.imgBackground.setBackgroundResource(
            resources.getIdentifier(
                "bg_" + mGlobalVariables?.themeSharedPrefNumber ,
                "drawable",
                packageName
            )
        )

        binding.txtViewIntruderSelfieClear.typeface = typeface
        binding.txtViewIntruderSelfieClear.setTextColor(Color.WHITE)
        binding.txtViewIntruderSelfieClear.text =
            getString(applicationContext, R.string.delete_photos_text)

        binding.txtViewNoPhotos.typeface = typeface
        binding.txtViewNoPhotos.setTextColor(Color.WHITE)
        binding.txtViewNoPhotos.text =
            getString(applicationContext, R.string.no_intruder_photos_text)

        // Setting default selected state depending on the saved state and the granted permissions
        if(intruderSelfieOn && drawOverAppsPermissionGranted && viewModel.getPhotoPermissionGranted()){
            intruderSelfieOn = true
            adapterIntruderOptions?.selectOption(1)
        } else {
            intruderSelfieOn = false
            adapterIntruderOptions?.selectOption(0)
        }
    }

    private fun setAds() {
        // Registers for interstitial callbacks, so closing the ad started in onBackPressed reaches
        // onInterstitialClose.
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Set to true while this screen is in front and back to false in onPause.
        WebelinxAdManager.isInApp = true
        setAds()

        (application as MyDiaryApplication).setOpenPassInterface(this)

        // check if we have permission to take photos - change if from android 12 to android 13
        var photoPermissionGranted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            photoPermissionGranted = (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        } else {
            // The permission checks are repeated here because the user may have changed
            // permissions in system settings while away.
            photoPermissionGranted = (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED)
        }

        viewModel.setPhotoPermissionGranted(photoPermissionGranted)

        drawOverAppsPermissionGranted = HiddenCameraUtils.canOverDrawOtherApps(this)
        Log.v("PERMISSION_TEST", "draw over: $drawOverAppsPermissionGranted")
    }

    override fun onPause() {
        WebelinxAdManager.isInApp = false
        super.onPause()
    }

    /**
     * Called through the interface registered in onResume. It shows the lock that matches
     * getLockType. A type that matches none of the five constants shows nothing.
     */
    override fun openPass() {
        // general action when the open pass is called, depending on the lock type
        if(showingExternalActivityDontShowPass){
            showingExternalActivityDontShowPass = false
            return
        }
        if (getLockType(this) == GlobalVariables.PASSWORD_PIN) {
            showPinDialog()
        } else if (getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
            showPatternDialog()
        } else if (getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
            showSafeDialog()
        } else if (getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
            showBiometric()
        } else if (getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
            showPasswordDialog()
        }
    }

    /**
     * A fresh dialog is built on each call unless one is already showing. setFonts runs after show.
     */
    private fun showPinDialog() {
        if (dialogLockPin?.isShowing == true) return
        dialogLockPin = DialogLockPin(this, myDisplay, this)
        if (!dialogLockPin!!.isShowing) {
            dialogLockPin!!.show()
            dialogLockPin!!.setFonts()
        }
    }

    private fun showPatternDialog() {
        if (dialogLockPattern?.isShowing == true) return
        dialogLockPattern = DialogLockPattern(this, myDisplay, this)
        if (!dialogLockPattern!!.isShowing) {
            dialogLockPattern!!.show()
            dialogLockPattern!!.setFonts()
        }
    }

    private fun showSafeDialog() {
        if (dialogLockSafe?.isShowing == true) return
        dialogLockSafe = DialogLockSafe(this, myDisplay, this)
        if (!dialogLockSafe!!.isShowing) {
            dialogLockSafe!!.show()
            dialogLockSafe!!.setFonts()
        }
    }

    private fun showPasswordDialog() {
        if (dialogLockPassword?.isShowing == true) return
        // Unlike the other lock dialogs, this one takes no display, and it is styled with setTheme
        // instead of setFonts.
        dialogLockPassword = DialogLockPassword(this, this)
        if (!dialogLockPassword!!.isShowing) {
            dialogLockPassword!!.show()
            dialogLockPassword!!.setTheme()
        }
    }

    /**
     * mBiometricHelper is created in initComponents before any openPass can arrive. If the
     * existence check passes, the prompt is shown; otherwise the helper's settings path runs.
     */
    private fun showBiometric() {
        val biometricManager = BiometricManager.from(this)
        val verified = mBiometricHelper?.verifyingBioMetricExistence(biometricManager)
        if (verified!!) {
            mBiometricHelper?.showBiometricDialog()
        } else {
            mBiometricHelper?.noBiometricSetGoToSettings(this)
        }
    }

    /**
     * Each dialog is dismissed in its own try block, so an exception from one does not skip the
     * others. The references are cleared before super.onDestroy.
     */
    override fun onDestroy() {
        try {
            if (mDeleteDialog != null) {
                if (mDeleteDialog!!.isShowing) {
                    mDeleteDialog!!.dismiss()
                }
                mDeleteDialog = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (photoDialog != null) {
                if (photoDialog!!.isShowing) {
                    photoDialog!!.dismiss()
                }
                photoDialog = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin!!.dismiss()
                }
                dialogLockPin = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern!!.dismiss()
                }
                dialogLockPattern = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe!!.dismiss()
                }
                dialogLockSafe = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) {
                    dialogLockPassword!!.dismiss()
                }
                dialogLockPassword = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Shared callback for the pin, pattern, safe and password dialogs. After an unlock, it
     * dismisses the first of them that is showing and stops. reopenPin is not used, and a false
     * unlock does nothing.
     */
    override fun onDismiss(unlock: Boolean, reopenPin: Boolean) {
        if (unlock) {
            if (dialogLockPin != null) {
                if (dialogLockPin!!.isShowing) {
                    dialogLockPin!!.dismiss()
                    return
                }
            }

            if (dialogLockPattern != null) {
                if (dialogLockPattern!!.isShowing) {
                    dialogLockPattern!!.dismiss()
                    return
                }
            }

            if (dialogLockSafe != null) {
                if (dialogLockSafe!!.isShowing) {
                    dialogLockSafe!!.dismiss()
                    return
                }
            }

            if (dialogLockPassword != null) {
                if (dialogLockPassword!!.isShowing) {
                    dialogLockPassword!!.dismiss()
                }
            }
        }
    }

    /**
     * Callback for the biometric dialog set up in initComponents. A failed or cancelled unlock
     * goes to MainActivity with CLEAR_TOP and the INTRUDER cancel extra, while a success leaves
     * the user here.
     */
    override fun onUnlock(unlock: Boolean, reopenDialog: Boolean) {
        if (!unlock) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true)
            startActivity(intent)
        }
    }

    private fun initComponents() {
        // Cleared at setup so the first openPass after creation is not skipped.
        showingExternalActivityDontShowPass = false

        mBiometricHelper = BiometricHelper()
        val hasFingerPrint = mBiometricHelper!!.verifyingFingerPrint(this)
        // The biometric dialog is initialised only when the fingerprint check passes.
        if (hasFingerPrint) {
            mBiometricHelper!!.initBioMetricDialog(this, this)
        }

        binding.imgBtnBack.setOnClickListener(this)

        binding.txtViewIntruderTitle.setTextColor(themeColor)
        binding.txtViewIntruderTitle.typeface = typeface

        binding.txtViewIntruderSelfieClear.setOnClickListener(this)

        mIntruderPhotoGridAdapter = IntruderPhotoGridAdapter(this, this)
        val gLayManager =
            GridLayoutManager(this@IntruderSelfieActivity, 2, GridLayoutManager.VERTICAL, false)
        binding.recyclerViewIntruderPhotos.layoutManager = gLayManager
        val mHomeItemAnimator = DefaultItemAnimator()
        binding.recyclerViewIntruderPhotos.itemAnimator = mHomeItemAnimator
        binding.recyclerViewIntruderPhotos.adapter = mIntruderPhotoGridAdapter

        // Built once here and reused by onPhotoClick. The dark mode value is read with !!.
        photoDialog = MediaZoomDialog(
            this, this, typeface, themeColor, mGlobalVariables?.darkModeOn!!, myDisplay
        )
        photoDialog!!.setCancelable(false)

        // set the theme
        setTheme()
    }

    override fun onClick(view: View) {
        val viewID = view.id
        when (viewID) {
            R.id.imgBtnBack -> {
                onBackPressed()
            }

            R.id.txtViewIntruderSelfieClear -> {
                showDeleteDialog()
            }
        }
    }

    /**
     * When showAd reports that an ad is showing, the back navigation is held back and the lock
     * skip flag is set. onInterstitialClose then finishes the screen. Otherwise the normal back
     * action runs at once.
     */
    override fun onBackPressed() {
        var isAdShowing = false
        if (WebelinxAdManager.adsInstance.showAd(this)) {
            isAdShowing = true
            Log.v("DRAW_TEST", "onBackPressed")
            showingExternalActivityDontShowPass = true
        }
        if (!isAdShowing) super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Answers the requests made in requestPhotoPermissions. An empty result array, for example
        // a cancelled request, matches no branch, so nothing changes.
        if (requestCode == PERMISSION_REQUEST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // The user has not granted permission to the camera.
                    viewModel.setPhotoPermissionGranted(false)

                    // No rationale after a denial means the system will no longer ask.
                    // requestPhotoPermissions(true) then offers the settings route.
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[0]
                    )

                    if (!showRationale) {
                        // The user also selected the "Never ask again" checkbox or device policy prohibits the app from having that permission.
                        requestPhotoPermissions(true)
                    }
                } else if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The user has granted permission to the camera!
                    viewModel.setPhotoPermissionGranted(true)

                    // now check if we have draw permission, if we have, turn intruder selfie on, if not,
                    // ask for the display over apps permission
                    if (drawOverAppsPermissionGranted) {
                        // This path writes the preference directly rather than going through
                        // mGlobalVariables.setIntruderSelfieOn.
                        adapterIntruderOptions?.selectOption(1)
                        getSharedPreferences(
                            packageName,
                            MODE_PRIVATE
                        ).edit().putBoolean("KEY_INTRUDER_SELFIE_ON", true).apply()
                    } else {
                        shouldOpenDrawPermission = true
                        showRequestDisplayOverPermissionDialog()
                    }
                }
            } else {
                // Storage and camera permissions
                if (grantResults.size == 2 && (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED)) {
                    // The user has not granted one of the permissions.
                    viewModel.setPhotoPermissionGranted(false)

                    // The settings route is offered unless both permissions still have a
                    // rationale.
                    val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[0]
                    ) && ActivityCompat.shouldShowRequestPermissionRationale(
                        this, permissions[1]
                    )

                    if (!showRationale) {
                        // The user also selected the "Never ask again" checkbox or device policy prohibits the app from having that permission.
                        requestPhotoPermissions(true)
                    }
                } else if (grantResults.size == 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // The user has granted the permissions!
                    viewModel.setPhotoPermissionGranted(true)

                    // now check if we have draw permission, if we have, turn intruder selfie on, if not,
                    // ask for the display over apps permission
                    if (drawOverAppsPermissionGranted) {
                        adapterIntruderOptions?.selectOption(1)
                        getSharedPreferences(
                            packageName,
                            MODE_PRIVATE
                        ).edit().putBoolean("KEY_INTRUDER_SELFIE_ON", true).apply()
                    } else {
                        shouldOpenDrawPermission = true
                        showRequestDisplayOverPermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Turning on needs the photo permission first and then the draw-over permission. Each missing
     * one only starts its prompt, and the option changes only when both are present. The analytics
     * event is logged before those checks. Turning off always succeeds.
     */
    private fun setIntruderSelfie(isActive: Boolean) {
        if (isActive) {
            DiaryAnalytics.logIntruderSelfieEvent("intruder_on")
            // check if we have permission to take photos, then check if we have the draw over apps permission
            if (viewModel.getPhotoPermissionGranted()) {
                if (drawOverAppsPermissionGranted) {
                    adapterIntruderOptions?.selectOption(1)
                    mGlobalVariables?.setIntruderSelfieOn(true)
                } else {
                    showRequestDisplayOverPermissionDialog()
                }
            } else {
                requestPhotoPermissions(false)
            }

        } else {
            // deactivating it
            DiaryAnalytics.logIntruderSelfieEvent("intruder_off")
            adapterIntruderOptions?.selectOption(0)
            mGlobalVariables?.setIntruderSelfieOn(false)
        }
    }

    // Request the display over other apps permission
    private fun showRequestDisplayOverPermissionDialog() {
        // OK moves on to requestDrawPermission, and cancel does nothing.
        ExplanationPopup.createAndShowDialog(this, "",
            getString(applicationContext, R.string.display_over_apps),
            getString(applicationContext, R.string.ok),
            getString(applicationContext, R.string.cancel),
            object : ExplanationPopup.ExplanationPopupClicked{
                override fun onPositiveButton() {
                    requestDrawPermission()
                }
                override fun onNegativeButton() {
                }
            })
    }

    private fun requestDrawPermission(){
        // The app-open ad is turned off for the next resume, which happens when the user comes
        // back from settings.
        WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
        val workManager = WorkManager.getInstance(this)
        val workRequest = DrawOverAppsValidationWorker.buildWorkRequest()
        // With KEEP, tapping again while a job under this name is still pending does not replace
        // it.
        workManager.enqueueUniqueWork(
            "WORK_NAME",
            ExistingWorkPolicy.KEEP,
            workRequest
        )
        // The flag is set before the settings page opens, so the openPass on return is skipped.
        this.showingExternalActivityDontShowPass = true
        HiddenCameraUtils.openDrawOverPermissionSetting(this)
    }

    private fun requestPhotoPermissions(permanentlyDenied: Boolean) {
        val title = getString(this, R.string.permission_have_to)

        // From Android 11 (R) on, the "while in use" text is added to the message.
        val message = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            getString(applicationContext, R.string.camera_permission) + "\n" +
                getString(applicationContext, R.string.photo_permission)
        } else {
            getString(applicationContext, R.string.camera_permission) + "\n" +
                    getString(applicationContext, R.string.photo_permission) +
                    getString(applicationContext, R.string.permission_while_in_use)
        }

        // Despite its name, this is true when neither READ_EXTERNAL_STORAGE nor CAMERA has a
        // rationale to show. Example: on the very first request both are false, so this is true,
        // and with permanentlyDenied false the request popup below is shown.
        val showPermissionRationale = !(ActivityCompat.shouldShowRequestPermissionRationale(
            this, Manifest.permission.READ_EXTERNAL_STORAGE
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.CAMERA
        )
                )

        if (showPermissionRationale) {
            // Only this case swaps the cancel button for a settings button. Every other case shows
            // an OK that sends the system permission request.
            if (permanentlyDenied) {
                ExplanationPopup.createAndShowDialog(this, title, message,
                    getString(applicationContext, R.string.ok),
                    getString(applicationContext, R.string.settings_activity_text),
                    object : ExplanationPopup.ExplanationPopupClicked{
                        override fun onPositiveButton() {/*Do nothing*/ }
                        override fun onNegativeButton() {
                            WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // The "package:" URI opens this app's own details page in system
                            // settings.
                            intent.data = Uri.parse("package:" + this@IntruderSelfieActivity.packageName)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                            startActivity(intent)
                        }
                })
            } else {
                ExplanationPopup.createAndShowDialog(this, title, message,
                    getString(applicationContext, R.string.ok),
                    getString(applicationContext, R.string.cancel),
                    object : ExplanationPopup.ExplanationPopupClicked{
                        override fun onPositiveButton() {
                            showingExternalActivityDontShowPass = true
                            // The system permission dialog takes focus away from this screen, so
                            // the flag skips the openPass that may follow. The result arrives in
                            // onRequestPermissionsResult under PERMISSION_REQUEST.
                            ActivityCompat.requestPermissions(this@IntruderSelfieActivity, viewModel.PERMISSION_LIST.toTypedArray(), PERMISSION_REQUEST)
                        }
                        override fun onNegativeButton() {
                        }
                })
            }
        } else {
            ExplanationPopup.createAndShowDialog(this, title, message,
                getString(applicationContext, R.string.ok),
                getString(applicationContext, R.string.cancel),
                object : ExplanationPopup.ExplanationPopupClicked{
                    override fun onPositiveButton() {
                        showingExternalActivityDontShowPass = true
                        ActivityCompat.requestPermissions(this@IntruderSelfieActivity, viewModel.PERMISSION_LIST.toTypedArray(), PERMISSION_REQUEST)
                    }
                    override fun onNegativeButton() {
                    }
                })
        }
    }

    /**
     * The zoom dialog gets the whole shared list and the index, so it starts at the tapped photo.
     */
    override fun onPhotoClick(position: Int) {
        Log.v("PHOTO_TEST", photoPaths!![position])
        photoDialog?.setPhotoPaths(photoPaths, position)
        photoDialog?.show()
    }

    /**
     * The position comes from the grid and must match photoPaths. The entry is removed only if the
     * file was actually deleted, so the list and the folder stay in step.
     */
    override fun photoDeleteClickedMethod(clicked: Boolean, position: Int) {
        if (clicked) {
            val photoPath = photoPaths!![position]
            val fDelete = File(photoPath)
            if (fDelete.delete()) {
                photoPaths!!.removeAt(position)
                mIntruderPhotoGridAdapter?.setPhotoPathsArray(photoPaths!!)
                // Example: deleting the last photo leaves size 0, so the grid and clear button are
                // hidden and the empty text is shown.
                if (photoPaths!!.size > 0) {
                    binding.recyclerViewIntruderPhotos.visibility = View.VISIBLE
                    binding.txtViewNoPhotos.visibility = View.GONE
                    binding.txtViewIntruderSelfieClear.visibility = View.VISIBLE
                } else if (photoPaths!!.size <= 0) {
                    binding.recyclerViewIntruderPhotos.visibility = View.GONE
                    binding.txtViewNoPhotos.visibility = View.VISIBLE
                    binding.txtViewIntruderSelfieClear.visibility = View.GONE
                }
            }
        }
    }

    override fun yesNoClickedMethod(clicked: Boolean, id: Int) {
        if (id == DELETE_DIALOG_ID) {
            if (clicked) {
                deleteAllPhotos()
            }
        }
    }

    override fun onInterstitialShow(message: String) {
        // nothing to do
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
        // nothing to do
    }

    /**
     * The only ad started in this screen comes from onBackPressed, so closing it completes that
     * deferred back navigation.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        finishActivity()
    }

    /**
     * DELETE_DIALOG_ID tags the replies from the delete dialog. PERMISSION_REQUEST links
     * requestPermissions calls to onRequestPermissionsResult.
     */
    companion object {
        private const val DELETE_DIALOG_ID = 1011
        private const val PERMISSION_REQUEST = 1000
    }
}
