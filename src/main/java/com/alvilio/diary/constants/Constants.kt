/*
 * Shared keys for intent extras, the request codes used by the image-picking contract, and a
 * logging tag.
 */
package com.alvilio.diary.constants

class Constants {
    companion object {
        const val RESULT_CODE_NAME = "RESULT_CODE"
        const val REQUEST_CODE_NAME = "REQUEST_CODE"
        const val PICKED_IMAGE_URI_NAME = "PICKED_IMAGE_URI"

        const val NATIVE_LOADING_TIME = 0L
        const val PREMIUM_PRICE = "PREMIUM_PRICE"
    }
    /**
     * The two values must stay distinct so that PickImageActivityResult can tell gallery requests
     * from camera requests.
     */
    object RequestCode {
        const val GALLERY = 111
        const val CAMERA = 112
    }
    object LOG_TAG{
        const val GLOBAL = "MySecretDiaryWithLock"
    }
}
