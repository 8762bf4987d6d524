/*
 * Sends diary-app usage events to Firebase Analytics through one shared singleton. Each nested
 * object holds an event name, its parameter keys and the fixed values those parameters may take.
 * Each log function turns its arguments into those values, often mapping a Boolean to one of two
 * string constants, and calls logEvent on the single FirebaseAnalytics instance. That instance is
 * fetched once, when the object is first touched, so Firebase must be usable by then.
 */
package com.example.firebaseanalytics

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

object DiaryAnalytics {

    /**
     * Set once in init and shared by every log function below; nothing in this object reassigns
     * it.
     */
    val firebaseAnalytics: FirebaseAnalytics

    init {
        firebaseAnalytics = Firebase.analytics
    }

    object DarkModeEvent {
        const val event_name = "dark_mode"
        const val param_mode = "set_mode"
        const val param_from = "from"
        const val mode_on = "dark_mode_on"
        const val mode_off = "dark_mode_off"
        const val from_papers = "papers_screen"
        const val from_themes = "themes_screen"
        const val from_home_settings = "home_settings"
        const val from_settings = "settings_screen"
    }

    /**
     * changedFrom defaults to an empty string, so a caller that omits it still sends the "from"
     * parameter, just with no text; callers are expected to pass one of the from_ constants.
     */
    fun logDarkModeOnOff(darkModeOn: Boolean, changedFrom: String = "") {
        firebaseAnalytics.logEvent(DarkModeEvent.event_name) {
            param(DarkModeEvent.param_mode, if (darkModeOn) {
                DarkModeEvent.mode_on
            } else DarkModeEvent.mode_off)
            param(DarkModeEvent.param_from, changedFrom)
        }
    }

    object CalendarStartEvent {
        const val event_name = "on_open_calendar_start"
        const val param_start = "calendar_start"
    }

    fun logCalendarStart() {
        firebaseAnalytics.logEvent(CalendarStartEvent.event_name) {
            // Always sends the Long 1, so the event carries a fixed marker value rather than a
            // count.
            param(CalendarStartEvent.param_start, 1)
        }
    }

    object TutorialEvent {
        const val event_name_start = "tutorial_begin"
        const val event_name_end = "tutorial_complete"
        const val param_tutorial_position = "index"
    }

    /**
     * Logs the start event with no parameters; only the matching close call records a position.
     */
    fun logTutorialOpen() {
        firebaseAnalytics.logEvent(TutorialEvent.event_name_start) {
        }
    }

    fun logTutorialClose(index: Long) {
        firebaseAnalytics.logEvent(TutorialEvent.event_name_end) {
            // The tutorial position goes out as a Long under the key "index".
            param(TutorialEvent.param_tutorial_position, index)
        }
    }

    object LanguageEvent {
        const val event_name = "w_language"
        const val param_language = "w_locale"
        const val shouldLogLanguage = "shouldLogLanguage"

    }

    fun logLanguage(languageShortcut: String) {
        firebaseAnalytics.logEvent(LanguageEvent.event_name) {
            param(LanguageEvent.param_language, languageShortcut)
        }
    }

    object PaperEvent {
        const val event_name = "w_paper"
        const val param_type = "w_paper_type"
        const val type_photo = "photo"
    }

    fun logPaper(paperType: String) {
        firebaseAnalytics.logEvent(PaperEvent.event_name) {
            // Paper identifiers longer than five characters are reported as a photo paper
            param(PaperEvent.param_type, if (paperType.length > 5) {
                // Worked case: a paperType of length 6 is sent as "photo", while a length-5
                // identifier is sent unchanged.
                PaperEvent.type_photo
            } else paperType)
        }
    }

    object PasswordEvent {
        const val event_name = "w_password"
        const val param_type = "w_password_type"

        const val password_safe = "pass_safe"
        const val password_pin = "pass_pin"
        const val password_pattern = "pass_pattern"
        const val password_password = "pass_password"
        const val password_biometrics = "pass_biometrics"
        const val password_none = "pass_none"
    }

    fun logPasswordType(passwordType: String) {
        firebaseAnalytics.logEvent(PasswordEvent.event_name) {
            // The value is not checked against the PasswordEvent constants, so any string is sent
            // as given.
            param(PasswordEvent.param_type, passwordType)
        }
    }

    object MotivationaQuoteEvent {
        const val event_name = "w_motivational_quote"
    }

    fun logMotivationalQuote() {
        firebaseAnalytics.logEvent(MotivationaQuoteEvent.event_name) {
        }
    }

    object ThemeEvent {
        const val event_name = "w_theme"
        const val param_index = "w_theme_index"
    }

    fun logThemeSet(themeIndex: Int) {
        firebaseAnalytics.logEvent(ThemeEvent.event_name) {
            // The index is sent as text, so theme 3 is reported as the string "3" rather than a
            // number.
            param(ThemeEvent.param_index, themeIndex.toString())
        }
    }

    object EntryCountEvent {
        const val event_name = "w_entry_count"
        const val param_number = "w_number_of_entries"
        const val shared_pref_number_of_entries = "shared_pref_number_of_entries"
    }

    fun logEntryCount(numberOfEntries: Int) {
        firebaseAnalytics.logEvent(EntryCountEvent.event_name) {
            // The Int is widened to Long because the event builder takes whole numbers as Long.
            param(EntryCountEvent.param_number, numberOfEntries.toLong())
        }
    }

    object MoodEvent {
        const val event_name = "w_selected_mood"
        const val param_mood = "w_mood"
    }

    fun logSelectedMood(mood: String) {
        firebaseAnalytics.logEvent(MoodEvent.event_name) {
            param(MoodEvent.param_mood, mood)
        }
    }

    object HomeFragmentEvent {
        const val event_name = "w_on_home_start"
    }

    fun logEventForWhatsNewInAppMessage() {
        // Writes a verbose logcat line under the tag EVENT_TEST before the event is sent.
        Log.v("EVENT_TEST", "log home event")
        firebaseAnalytics.logEvent(HomeFragmentEvent.event_name) {

        }
    }

    object ThemeVideoRewardEvent {
        const val event_name = "w_theme_video_reward"
        const val param_from = "w_themes_from"
        const val param_clicked_yes_no = "w_clicked_yes_no"
        const val param_video_ready = "w_video_ready"
        const val clicked_yes = "clicked_yes"
        const val clicked_no = "clicked_no"
        const val video_ready = "video_ready"
        const val video_not_ready = "video_not_ready"
        const val from_settings = "from_settings"
        const val from_home = "from_home"
    }

    /**
     * Each flag picks one of two fixed strings. For example, (true, false, true) sends from_home,
     * clicked_no and video_ready.
     */
    fun logThemeVideoRewardEvent(fromHome: Boolean, yesClicked: Boolean, videoReady: Boolean) {
        firebaseAnalytics.logEvent(ThemeVideoRewardEvent.event_name) {
            param(ThemeVideoRewardEvent.param_from, if (fromHome) {
                ThemeVideoRewardEvent.from_home
            } else ThemeVideoRewardEvent.from_settings)
            param(ThemeVideoRewardEvent.param_clicked_yes_no, if (yesClicked) {
                ThemeVideoRewardEvent.clicked_yes
            } else ThemeVideoRewardEvent.clicked_no)

            param(ThemeVideoRewardEvent.param_video_ready, if (videoReady) {
                ThemeVideoRewardEvent.video_ready
            } else ThemeVideoRewardEvent.video_not_ready)
        }
    }

    object PremiumDialogEvent {
        const val event_name = "w_premium_dialog"
        const val param_type = "w_premium_actions"

        const val premium_skip = "premium_skip"
        const val premium_get_all = "premium_get_all"
    }

    /**
     * true is sent as premium_skip and false as premium_get_all.
     */
    fun logPremiumDialogEvent(hasUserClickedSkip: Boolean) {
        firebaseAnalytics.logEvent(PremiumDialogEvent.event_name) {
            param(PremiumDialogEvent.param_type, if (hasUserClickedSkip) {
                PremiumDialogEvent.premium_skip
            } else PremiumDialogEvent.premium_get_all)
        }
    }

    object IntruderSelfieEvent {
        const val event_name = "w_intruder_selfie"
        const val paramType = "w_intruder_action"
        const val param_click = "intruder_click"

        const val param_on = "intruder_on"
        const val param_off = "intruder_off"
    }

    /**
     * The argument becomes the value of the w_intruder_action parameter without any check; the
     * intruder_ constants are the values meant for it.
     */
    fun logIntruderSelfieEvent(paramType: String) {
        firebaseAnalytics.logEvent(IntruderSelfieEvent.event_name) {
            param(IntruderSelfieEvent.paramType, paramType)
        }
    }

    object GuidedJournalEvent {
        const val event_name = "w_guided_journal"
    }

    /**
     * A null diaryTime logs nothing. Otherwise it reads a Boolean from the package-named
     * preferences under "guided_" plus the time; for example, 1700 gives the key "guided_1700". It
     * logs only when that flag is missing or false.
     */
    fun logGuidedJournalUse(context: Context, diaryTime: Long?) {
        diaryTime?.let {
            val sharedPrefs: SharedPreferences =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val isThereGuideline =
                sharedPrefs.getBoolean("guided_$diaryTime", false)

            // let is inline, so this return leaves logGuidedJournalUse itself and skips the event
            // when the flag is already set.
            if (isThereGuideline) return
            firebaseAnalytics.logEvent(GuidedJournalEvent.event_name) {

            }
        }
    }

    fun logListFragmentOpen() {
        // The event name is written inline here, with no constants object like the other events
        // have.
        firebaseAnalytics.logEvent("w_list_fragment_open") {

        }
    }
}
