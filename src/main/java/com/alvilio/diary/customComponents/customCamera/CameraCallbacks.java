/*
 * Callback contract for camera events: a capture finished, or an error reported with an int code.
 */
package com.alvilio.diary.customComponents.customCamera;

interface CameraCallbacks {
    void onImageCapture();
    void onCameraError(int permissionGranted);
}
