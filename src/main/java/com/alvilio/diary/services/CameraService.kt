package com.alvilio.diary.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.IBinder
import android.util.Log
import com.alvilio.diary.helpers.SharedPreferencesKeys
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Intruder selfie: started by the lock dialogs after wrong unlocks, it takes one photo with the
 * front camera, without showing a preview, into filesDir/intruder/ as a JPEG, raises the intruder
 * alert (KEY_HAS_INTRUDER_ALERT) and stops.
 */
@Suppress("DEPRECATION")
class CameraService : Service() {

    private var camera: Camera? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A photo already being taken covers this start too.
        if (camera == null) takePhoto()
        return START_NOT_STICKY
    }

    private fun takePhoto() {
        val cameraId = findFrontCamera()
        if (cameraId < 0) {
            stopSelf()
            return
        }
        try {
            val openedCamera = Camera.open(cameraId)
            camera = openedCamera
            // The camera needs a preview target to take a picture; a texture no view shows.
            openedCamera.setPreviewTexture(SurfaceTexture(0))
            openedCamera.startPreview()
            openedCamera.takePicture(null, null) { data, _ ->
                savePhoto(data)
                releaseCamera()
                stopSelf()
            }
        } catch (e: RuntimeException) {
            // Camera in use by another app, or no camera permission.
            Log.e("INTR_SELFIE", "camera: ${e.message}")
            releaseCamera()
            stopSelf()
        }
    }

    private fun findFrontCamera(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id
        }
        return -1
    }

    private fun savePhoto(jpeg: ByteArray) {
        val folder = File(filesDir, "intruder")
        folder.mkdirs()
        val name = "INTRUDER_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date()) + ".jpg"
        File(folder, name).writeBytes(jpeg)
        getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPreferencesKeys.KEY_HAS_INTRUDER_ALERT, true).apply()
    }

    private fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }
}
