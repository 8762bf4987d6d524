/*
 * Reports whether biometric unlock can be offered, through a read-only LiveData backed by a
 * mutable one that starts as false.
 */
package com.alvilio.diary.activities.selectLock

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvilio.diary.helpers.BiometricHelper

class SelectLockViewModel : ViewModel() {
    var _biometricsAvailable: MutableLiveData<Boolean> = MutableLiveData(false)
    val biometricsAvailable: LiveData<Boolean> = _biometricsAvailable

    fun checkForBiometrics(context: Context, biometricHelper: BiometricHelper) {
        // postValue can be called from any thread, but the value reaches observers later on the
        // main thread, so an immediate read may still show false.
        _biometricsAvailable.postValue(biometricHelper.verifyingBioMetricExistence(BiometricManager.from(context)))
    }
}
