/*
 * Enumerates the nine crop setting kinds that CropSettings uses as its type.
 */
package com.alvilio.diary.models

enum class CropSettingsType {
    NO_CROP, ROTATE, FLIP, CROP_FREE, CROP_1_1, CROP_3_4, CROP_9_16, CROP_4_3, CROP_16_9
}
