/*
 * Holds the app's settings as one lazily created instance, backed by a private SharedPreferences
 * file named after the package, plus static constants and a static user type. Call
 * initSharedPreferences, initThemes or initEnoughForLoading first, since every setter and most
 * getters read or write globalSpf. initThemes loads fonts, theme colors, paper style, week start,
 * locale and reminder values into fields. The setters persist each value with apply() and update
 * the cached field, so later getters do not reread preferences. Dark mode overrides the color and
 * paper-style getters without changing the stored light-theme choice.
 */
package com.alvilio.diary.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import com.alvilio.diary.R;
import com.alvilio.diary.remoteConfig.RemoteConfigHolder;
import com.alvilio.diary.usercategorization.UserCategories;

import java.util.ArrayList;
import java.util.Calendar;

public class GlobalVariables {

    //options for password:
    public static final int PASSWORD_OFF = 0;
    public static final int PASSWORD_PIN = 1;
    public static final int PASSWORD_PATTERN = 2;
    public static final int PASSWORD_SAFE = 3;
    public static final int PASSWORD_BIOMETRIC = 4;
    public static final int PASSWORD_PASSWORD = 5;

    //reminder
    public static final int REMINDER_OFF = 0;
    public static final int REMINDER_DAILY = 1;
    public static final int REMINDER_WEEKLY = 2;
    public static final int REMINDER_MONTHLY = 3;
    public static final String DEFAULT_REMINDER = "07:00,PM";

    //intent extra constants
    public static final String INTENT_CROP_IMAGE_PATH = "INTENT_CROP_IMAGE_PATH";
    public static final String INTENT_DRAWING_PATH = "INTENT_DRAWING_PATH";
    public static final String INTENT_BIOMETRIC_CANCEL = "INTENT_BIOMETRIC_CANCEL";
    public static final String INTENT_EXTRA_SELECTED_MOOD = "INTENT_EXTRA_SELECTED_MOOD";
    public static final String INTENT_EXTRA_MOOD_THEME = "INTENT_EXTRA_MOOD_THEME";
    public static final int INTENT_MOOD_RESULT_CODE = 1111;

    //dbhelper
    public static final String DATABASE_NAME = "tsua-diary";
    /**
     * In-memory copy of the intruder-selfie flag; only setIntruderSelfieOn assigns it.
     */
    private boolean intruderSelfieOn;

    //day in milliseconds
    public static final int DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000;

    //backup reminder
    public static final int BACKUP_REMINDER_7 = 7;
    public static final int BACKUP_REMINDER_15 = 15;
    public static final int BACKUP_REMINDER_30 = 30;
    public static final int BACKUP_REMINDER_OFF = 0;
    public static final int DEFAULT_BACKUP_REMINDER = BACKUP_REMINDER_7;


    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static GlobalVariables ourInstance;
    private SharedPreferences globalSpf;

    /**
     * Indexed by the theme position stored under "KEY_SELECTED_FONT_COLOR"; addButtonColors uses
     * the same position, so both lists have number_of_themes entries.
     */
    public ArrayList<Integer> themeColors;
    public ArrayList<Integer> addButtonColors;

    private int globalThemeColor;
    private int globalLocale;

    private int addButtonThemeColor;

    private Typeface[] fonts;

    private Typeface globalTypeface;
    private String globalPaperStyle;
    private int firstDayOfWeek;
    /**
     * Counts failed unlock attempts; initThemes resets it to 0 and incrementUnlockErrorCounter
     * wraps it.
     */
    public int unlockErrorCounter;

    //reminder
    private int globalReminderMode;
    private String reminderTime;

    private int darkColorTheme;
    private int addBtnDarkColorTheme;
    public boolean darkModeOn = false;

    //USER MODE
    public static UserCategories userType = UserCategories.USER_NOT_DEFINED;

    public static final int INTERNET_OFF = 0,
            INTERNET_MOBILE_DATA = 1,
            INTERNET_WIFI = 2;


    private GlobalVariables() {}

    public static UserCategories getUserType() {
        return userType;
    }

    public static void setUserType(UserCategories userTypeFromSPF) {
        userType=userTypeFromSPF;
    }


    public static GlobalVariables getInstance() {
        if (ourInstance == null) {
            ourInstance = new GlobalVariables();
        }


        return ourInstance;
    }

    public void initSharedPreferences(Context context) {
        // Opens preferences only when no earlier call did; initThemes and initEnoughForLoading
        // always reopen them.
        if (globalSpf == null) {
            globalSpf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    public void initThemes(Context context) {
        globalSpf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String[] fontsTempArray = context.getResources().getStringArray(R.array.fonts_array);
        fonts = new Typeface[fontsTempArray.length];

        for (int i = 0; i < fontsTempArray.length; i++) {
            fonts[i] = Typeface.createFromAsset(context.getAssets(), fontsTempArray[i]);
        }

        // The stored font index must be below the number of entries in fonts_array, or the lookup
        // throws.
        globalTypeface = fonts[globalSpf.getInt("KEY_SELECTED_FONT", 0)];

        themeColors = new ArrayList<>();
        // Colors are found by resource name, so with number_of_themes = 3 this reads
        // theme_color_0, theme_color_1 and theme_color_2; each must exist.
        for (int i = 0; i < context.getResources().getInteger(R.integer.number_of_themes); i++) {
            int resourceId = context.getResources().getIdentifier("theme_color_" + i, "color", context.getPackageName());
            themeColors.add(context.getColor(resourceId));
        }

        addButtonColors = new ArrayList<>();
        for (int i = 0; i < context.getResources().getInteger(R.integer.number_of_themes); i++) {
            int resourceId = context.getResources().getIdentifier("add_button_theme_color_" + i, "color", context.getPackageName());
            addButtonColors.add(context.getColor(resourceId));
        }


        // Seeds the theme index from remote config only on first run and saves it, so both lookups
        // below and every later launch use the same position.
        if (!globalSpf.contains("KEY_SELECTED_FONT_COLOR")){ //get theme color from remote config
            globalSpf.edit().putInt("KEY_SELECTED_FONT_COLOR",RemoteConfigHolder.INSTANCE.getRemoteConfigTheme()).apply();
        }

        globalThemeColor = themeColors.get(globalSpf.getInt("KEY_SELECTED_FONT_COLOR", RemoteConfigHolder.INSTANCE.getRemoteConfigTheme()));
        addButtonThemeColor = addButtonColors.get(globalSpf.getInt("KEY_SELECTED_FONT_COLOR", RemoteConfigHolder.INSTANCE.getRemoteConfigTheme()));
        darkColorTheme = context.getColor(R.color.dark_theme_color);
        addBtnDarkColorTheme = context.getColor(R.color.add_btn_dark_theme_color);

        // getString throws when the key was stored as an int; the fallback reads it as an int and
        // turns it into text, for example 2 becomes "2".
        try {
            globalPaperStyle = globalSpf.getString("KEY_SELECTED_PAPER_STYLE", "0");
        } catch (Exception e) {
            globalPaperStyle = globalSpf.getInt("KEY_SELECTED_PAPER_STYLE", 0) + "";
        }

        // Defaults to Calendar.SUNDAY when no first day of the week was chosen.
        firstDayOfWeek = globalSpf.getInt("KEY_FIRST_DAY_OF_WEEK", Calendar.SUNDAY);
        globalLocale = globalSpf.getInt("KEY_LOCALE", 0);

        globalReminderMode = globalSpf.getInt("KEY_REMINDER_MODE", REMINDER_OFF);
        reminderTime = globalSpf.getString(("KEY_REMINDER_TIME"), DEFAULT_REMINDER);

        // Applies the saved locale position right away, so resources read after this point use it.
        HelperMethodsKKt.setLocalePos(context, globalLocale);
        Log.v("LOCALE_TEST", "set locale end " + globalLocale);
        unlockErrorCounter = 0;

        darkModeOn = globalSpf.getBoolean("KEY_DARK_MODE_ON", false);
    }

    /**
     * Loads only the font, dark-mode flag and locale; theme colors, paper style and reminder
     * fields stay unset until initThemes runs.
     */
    public void initEnoughForLoading(Context context) {
        globalSpf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String[] fontsTempArray = context.getResources().getStringArray(R.array.fonts_array);
        fonts = new Typeface[fontsTempArray.length];

        for (int i = 0; i < fontsTempArray.length; i++) {
            fonts[i] = Typeface.createFromAsset(context.getAssets(), fontsTempArray[i]);
        }

        globalTypeface = fonts[globalSpf.getInt("KEY_SELECTED_FONT", 0)];
        darkModeOn = globalSpf.getBoolean("KEY_DARK_MODE_ON", false);
        globalLocale = globalSpf.getInt("KEY_LOCALE", 0);
        HelperMethodsKKt.setLocalePos(context, globalLocale);
    }

    /**
     * Returns true on every second call and resets: from 0 it becomes 1 and returns false, then
     * from 1 it becomes 0 and returns true.
     */
    public boolean incrementUnlockErrorCounter() {
        if (unlockErrorCounter >= 1) {
            unlockErrorCounter = 0;
            return true;
        } else {
            unlockErrorCounter++;
            return false;
        }
    }

    /**
     * Gives "dark" in dark mode, otherwise the stored theme index as text; "0" covers a value
     * stored under another type.
     */
    public String getThemeSharedPrefNumber() {
        if (darkModeOn) {
            return "dark";
        }
        try {
            return globalSpf.getInt("KEY_SELECTED_FONT_COLOR", 0) + "";
        } catch (Exception e) {
            return "0";
        }
    }

    public int getGlobalThemeColor() {
        if (darkModeOn) {
            return darkColorTheme;
        }
        return globalThemeColor;
    }

    public int getAddButtonThemeColor() {
        if (darkModeOn) {
            return addBtnDarkColorTheme;
        }
        return addButtonThemeColor;
    }

    /**
     * Flags the theme change, saves the index and updates both the theme and add-button colors;
     * position must be a valid index into themeColors.
     */
    public int setGlobalThemeColor(int position) {
        globalSpf.edit().putBoolean("preferences_theme_changed", true).apply();
        globalSpf.edit().putInt("KEY_SELECTED_FONT_COLOR", position).apply();
        setAddButtonThemeColor(position);
        this.globalThemeColor = themeColors.get(position);
        return globalThemeColor;
    }

    /**
     * Not saved separately, because the add-button color is derived from the same stored theme
     * index.
     */
    public int setAddButtonThemeColor(int position) {
        this.addButtonThemeColor = addButtonColors.get(position);
        return addButtonThemeColor;
    }

    /**
     * Saves the chosen index and caches the matching font; position must be within fonts.
     */
    public Typeface setGlobalTypeface(int position) {
        globalSpf.edit().putInt("KEY_SELECTED_FONT", position).apply();
        globalTypeface = fonts[position];
        return globalTypeface;
    }

    public void setLastUsedTypeface(String typeface) {
        globalSpf.edit().putString("KEY_LAST_USED_TYPEFACE", typeface).apply();
    }

    public String getLastUsedTypeface() {
        return globalSpf.getString("KEY_LAST_USED_TYPEFACE", "");
    }

    /**
     * Returns the first loaded font; Typeface.DEFAULT is used when fonts is not loaded yet or is
     * empty.
     */
    public Typeface getGlobalTypeface() {
        try {
            return fonts[0];
        } catch (Exception e) {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Returns only "dark" or "0"; the stored paper style set by setGlobalPaperStyle is not
     * consulted here.
     */
    public String getGlobalPaperStyle() {
        if (darkModeOn) {
            return "dark";
        }
        return "0";
    }

    public int getEntryTextSize(Context context) {
        // Returns 0 when no entry text size was ever saved.
        return globalSpf.getInt("KEY_SELECTED_ENTRY_TEXT_SIZE", 0);
    }

    public void putEntryTextSize(int size) {
        globalSpf.edit().putInt("KEY_SELECTED_ENTRY_TEXT_SIZE", size).apply();
    }

    public String setGlobalPaperStyle(String num) {
        globalSpf.edit().putString("KEY_SELECTED_PAPER_STYLE", num).apply();
        this.globalPaperStyle = num;
        return globalPaperStyle;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public boolean getIntruderSelfieOn() {
        return intruderSelfieOn;
    }

    public int setFirstDayOfTheWeekInSharedPref(int dayo) {
        globalSpf.edit().putInt("KEY_FIRST_DAY_OF_WEEK", dayo).apply();
        firstDayOfWeek = dayo;
        return dayo;
    }

    public boolean setIntruderSelfieOn(boolean value) {
        globalSpf.edit().putBoolean("KEY_INTRUDER_SELFIE_ON", value).apply();
        intruderSelfieOn = value;
        return value;
    }

    public int getGlobalLocale() {
        return globalLocale;
    }

    /**
     * Saves the locale position, applies it to the context, then caches it for getGlobalLocale.
     */
    public int setGlobalLocale(Context context, int num) {
        globalSpf.edit().putInt("KEY_LOCALE", num).apply();
        HelperMethodsKKt.setLocalePos(context, num);
        this.globalLocale = num;

        return globalLocale;
    }

    public int getGlobalReminderMode() {
        return globalReminderMode;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    /**
     * A null time changes only the mode and keeps the earlier reminder time.
     */
    public void setReminder(int mode, String timeAndAMPM) {
        globalSpf.edit().putInt("KEY_REMINDER_MODE", mode).apply();
        this.globalReminderMode = mode;

        if (timeAndAMPM != null) {
            globalSpf.edit().putString("KEY_REMINDER_TIME", timeAndAMPM).apply();
            reminderTime = timeAndAMPM;
        }
    }

    public void setReminder(int mode) {
        globalSpf.edit().putInt("KEY_REMINDER_MODE", mode).apply();
        this.globalReminderMode = mode;

        // Reloads the saved time, falling back to "07:00,PM" when none was saved.
        reminderTime = globalSpf.getString("KEY_REMINDER_TIME", DEFAULT_REMINDER);
    }

    /**
     * True when the auto flag is set or when any reminder mode was ever saved, even if that mode
     * is REMINDER_OFF.
     */
    public boolean isAutoReminderSet() {

        boolean isSet = globalSpf.getBoolean("KEY_REMINDER_SET_AUTO", false);
        boolean isSetOld = globalSpf.contains("KEY_REMINDER_MODE");

        return isSet || isSetOld;
    }

    public void setAutoReminder(boolean set) {
        globalSpf.edit().putBoolean("KEY_REMINDER_SET_AUTO", set).apply();

    }

    public boolean getDarkModeOn() {
        return darkModeOn;
    }

    /**
     * Saves the flag; the color and paper-style getters check darkModeOn on each call, so they
     * switch at once.
     */
    public void setDarkModeOn(boolean value) {
        globalSpf.edit().putBoolean("KEY_DARK_MODE_ON", value).apply();

        darkModeOn = value;
    }
}
