/*
 * Activity result contract that remembers which request launched it and, for camera requests, the
 * target image URI taken from the launch intent. parseResult returns an intent carrying the
 * request code, the result code and the picked image URI. For gallery picks the URI comes from the
 * returned data; for the camera it comes from the stored value.
 */
package com.alvilio.diary.customComponents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.contract.ActivityResultContract
import com.alvilio.diary.constants.Constants.Companion.PICKED_IMAGE_URI_NAME
import com.alvilio.diary.constants.Constants.Companion.REQUEST_CODE_NAME
import com.alvilio.diary.constants.Constants.Companion.RESULT_CODE_NAME
import com.alvilio.diary.constants.Constants.LOG_TAG
import com.alvilio.diary.constants.Constants.RequestCode

class PickImageActivityResult: ActivityResultContract<Intent, Intent>() {

    /**
     * This state is carried from createIntent to parseResult, so one contract instance serves one
     * launch at a time.
     */
    private var uri: Uri? = null
    private var requestCode: Int = -1
    override fun createIntent(context: Context, intent: Intent): Intent {
        requestCode = if(intent.extras != null){
            intent.extras!!.getInt(REQUEST_CODE_NAME)
        } else -1
        if (requestCode == RequestCode.CAMERA) {
            try {
                uri = Uri.parse(intent.extras?.getString(PICKED_IMAGE_URI_NAME))
            }catch (e: Exception){
                Log.e(LOG_TAG.GLOBAL, e.message, e)
            }
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent {
        val result = intent?: Intent()
        result.putExtra(REQUEST_CODE_NAME, requestCode)
        result.putExtra(RESULT_CODE_NAME, resultCode)
        result.putExtra(PICKED_IMAGE_URI_NAME, "")
        when(requestCode){
            RequestCode.GALLERY -> {
                result.data?.let {
                    result.putExtra(PICKED_IMAGE_URI_NAME, it.toString())
                }
            }
            RequestCode.CAMERA -> {
                // Camera results use the URI stored at launch rather than any data in the returned
                // intent.
                result.putExtra(PICKED_IMAGE_URI_NAME, uri.toString())
                result.setData(uri)
            }
        }
        return result
    }
}
