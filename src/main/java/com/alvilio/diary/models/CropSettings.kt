/*
 * Pairs a CropSettingsType with a value typed Any, so readers must cast it.
 */
package com.alvilio.diary.models

data class CropSettings(
    val type: CropSettingsType,
    val value: Any
)
