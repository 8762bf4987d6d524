/*
 * Describes one settings entry; every field has a default, so callers may omit any of them.
 */
package com.alvilio.diary.models

data class SettingsItem(
    val name: String = "",
    val drawableName: Int = 0,
    val enumName: SettingsItemEnum = SettingsItemEnum.NONE,
    val isSwitchable: Boolean = false,
    val hasIntruderSelfieAlert: Boolean = false
)
