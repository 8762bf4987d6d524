/*
 * Holds the key strings used for shared preferences and adds a helper that turns a string list
 * into one "##"-separated preference value and back. Both helpers open the same package-named
 * private file that SharedPreferenceManager uses. The reader and the writer must use the same
 * separator.
 */
package com.alvilio.diary.helpers

import android.content.Context
import java.util.Arrays

object SharedPreferencesKeys {
	const val AUDIO_MEDIA_UNLOCKED = "AUDIO_MEDIA_UNLOCKED"
	const val KEY_LOCALE = "KEY_LOCALE"
	const val KEY_FIRST_TIME = "KEY_FIRST_TIME"
	const val KEY_SELECTED_PAPER_STYLE = "KEY_SELECTED_PAPER_STYLE"
	const val KEY_SELECTED_FONT = "KEY_SELECTED_FONT"
	const val KEY_FIRST_DAY_OF_WEEK = "KEY_FIRST_DAY_OF_WEEK"
	const val KEY_SELECTED_ENTRY_TEXT_SIZE = "KEY_SELECTED_ENTRY_TEXT_SIZE"
	const val KEY_PASSWORD_TYPE = "KEY_PASSWORD_TYPE"
	const val KEY_PASSWORD_PIN = "KEY_PASSWORD_PIN"
	const val KEY_PASSWORD_PATTERN = "KEY_PASSWORD_PATTERN"
	const val KEY_PASSWORD_PASSWORD = "KEY_PASSWORD_PASSWORD"
	const val KEY_HAS_INTRUDER_ALERT = "KEY_HAS_INTRUDER_ALERT"
	const val KEY_SECURITY_QUESTION_ANSWER = "KEY_SECURITY_QUESTION_ANSWER"
	const val KEY_SECURITY_QUESTION_INDEX = "KEY_SECURITY_QUESTION_INDEX"
	const val KEY_SELECTED_FONT_COLOR = "KEY_SELECTED_FONT_COLOR"
	const val KEY_RECOVERY_MAIL = "KEY_RECOVERY_MAIL"
	const val KEY_RECOVERY_CONSENT_ACCEPTED = "KEY_RECOVERY_CONSENT_ACCEPTED"
	const val KEY_INTRUDER_SELFIE_ON = "KEY_INTRUDER_SELFIE_ON"
	const val KEY_REMINDER_SET_AUTO = "KEY_REMINDER_SET_AUTO"
	const val KEY_REMINDER_TIME = "KEY_REMINDER_TIME"
	/**
	 * The stored key text differs from the constant name, and existing saved data depends on this
	 * text staying the same.
	 */
	const val KEY_DATE_LAST_REMINDER_SET = "KEY_LAST_REMINDER_MADE"
	const val KEY_PASSWORD_SAFE_BIG_WHEEL = "KEY_PASSWORD_SAFE_BIG_WHEEL"
	const val KEY_PASSWORD_SAFE_MEDIUM_WHEEL = "KEY_PASSWORD_SAFE_MEDIUM_WHEEL"
	const val KEY_PASSWORD_SAFE_SMALL_WHEEL = "KEY_PASSWORD_SAFE_SMALL_WHEEL"
	/**
	 * The stored key text differs from the constant name here too.
	 */
	const val KEY_DATE_LAST_BACKUP_MADE = "KEY_LAST_BACKUP_MADE"
	const val KEY_BACKUP_REMINDER_MODE = "KEY_BACKUP_REMINDER_MODE"
	const val KEY_LAST_USED_TYPEFACE = "KEY_LAST_USED_TYPEFACE"
	const val KEY_REMINDER_MODE = "KEY_REMINDER_MODE"
	const val KEY_GOOGLE_DRIVE_FILE_ID = "KEY_GOOGLE_DRIVE_FILE_ID"
	const val KEY_CREDENTIAL_TOKEN = "KEY_CREDENTIAL_TOKEN"
	const val REMOVE_ADS_PURCHASED = "REMOVE_ADS_PURCHASED"
	const val KEY_FIRST_ENTRY_CLICKED = "KEY_FIRST_ENTRY_CLICKED"
	const val KEY_OWNED_EMOJI_PACKS = "KEY_OWNED_EMOJI_PACKS"
	const val KEY_USER_DETERMINED = "KEY_USER_DETERMINED"
	const val KEY_DARK_MODE_ON = "KEY_DARK_MODE_ON"


	/**
	 * A missing key reads as "" and gives an empty list. Writing ["a", "b"] stores "a##b##", which
	 * reads back as ["a", "b"]. Writing ["a", ""] stores "a####", which reads back as just ["a"].
	 */
	fun getSharedPreferencesStringArray(key: String, context: Context): ArrayList<String> {
		val arrayString: String = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getString(key, "")!!
		var arrayList: ArrayList<String> = ArrayList()
		if (arrayString != "") {
			// Trailing empty parts left by the final "##" separator are dropped
			val array = arrayString.split("##".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
			arrayList = ArrayList(Arrays.asList(*array))
		}
		return arrayList
	}

	/**
	 * Every element is followed by "##", so an element that itself contains "##" reads back as
	 * several elements.
	 */
	fun setSharedPreferencesStringArray(arrayList: ArrayList<String>, key: String, context: Context) {
		val builder = StringBuilder()

		for (i in arrayList.indices) {
			builder.append(arrayList[i]).append("##")
		}

		context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
			.edit()
			.putString(key, builder.toString())
			.apply()
	}

}
