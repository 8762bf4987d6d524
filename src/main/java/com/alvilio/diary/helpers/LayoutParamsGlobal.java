/*
 * Computes pixel sizes and RelativeLayout/LinearLayout positioning rules for the diary's views
 * from the display size, with a logo height equal to 16.7% of the screen width as the base unit
 * for most of them. One lazily created instance holds every result, so setParams must run before
 * any getter: until then each LayoutParams getter returns null and each int getter returns 0.
 * Later blocks in setParams read the width and height of earlier ones, so the order of assignments
 * matters. Getters return the stored objects themselves, so a caller that changes one changes it
 * for every other caller.
 */
package com.alvilio.diary.helpers;

import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvilio.diary.R;

public class LayoutParamsGlobal {

    /**
     * Set to true by setParams and never reset, so it only tells whether setParams has run once.
     */
    private boolean isInitialized = false;
    private int screenWidth;
    private int screenHeight;
    private int calendarWidth;
    private int calendarHeight;
    private int logoHeight;

    private RelativeLayout.LayoutParams searchParams;
    private RelativeLayout.LayoutParams premiumParamsImg;
    private RelativeLayout.LayoutParams settingsParams;
    private RelativeLayout.LayoutParams addButtonParams;
    private RelativeLayout.LayoutParams moodListImageParams;
    private RelativeLayout.LayoutParams moodListSelectorParams;
    private RelativeLayout.LayoutParams zoomDialogImageParams;
    private RelativeLayout.LayoutParams logoParams;
    private RelativeLayout.LayoutParams backButtonParams;
    private RelativeLayout.LayoutParams checkButtonParams;
    private RelativeLayout.LayoutParams entryListParams;
    private RelativeLayout.LayoutParams entryItemParams;
    private RelativeLayout.LayoutParams entryItemHolderParams;
    private RelativeLayout.LayoutParams entryItemMoodParams;
    private RelativeLayout.LayoutParams entryMoodParams;
    private RelativeLayout.LayoutParams entryTitlePrams;
    private RelativeLayout.LayoutParams entryItemTextHolderParams;
    private RelativeLayout.LayoutParams entryItemTimeParams;
    private RelativeLayout.LayoutParams entryPhotosParams;
    private RelativeLayout.LayoutParams entryPhotoitemParams;
    private LinearLayout.LayoutParams entryItemTitleParams;
    private LinearLayout.LayoutParams entryItemTextParams;
    private LinearLayout.LayoutParams entryItemPhotoListParams;
    private LinearLayout.LayoutParams entryItemPhotoListItemParams;


    /**
     * Shared instance, created on the first getInstance call and returned unchanged after that.
     */
    private static LayoutParamsGlobal instance;

    private LayoutParamsGlobal() {
    }

    public static LayoutParamsGlobal getInstance() {

        if(instance == null) instance = new LayoutParamsGlobal();

        return instance;
    }

    public RelativeLayout.LayoutParams getSearchParams() {
        return searchParams;
    }

    public RelativeLayout.LayoutParams getPremiumImgParams() {
        return premiumParamsImg;
    }

    public RelativeLayout.LayoutParams getSettingsParams() {
        return settingsParams;
    }

    public int getScreenWidth() { return screenWidth; }

    public int getScreenHeight() { return screenHeight; }

    public int getCalendarWidth() { return calendarWidth; }

    public int getLogoHeight() { return logoHeight; }

    public RelativeLayout.LayoutParams getAddButtonParams() { return addButtonParams; }

    public RelativeLayout.LayoutParams getLogoParams() { return logoParams; }

    public RelativeLayout.LayoutParams getBackButtonParams() { return backButtonParams; }

    public RelativeLayout.LayoutParams getCheckButtonParams() { return checkButtonParams; }

    public RelativeLayout.LayoutParams getEntryListParams() { return entryListParams; }

    public RelativeLayout.LayoutParams getEntryItemParams() { return entryItemParams; }

    public RelativeLayout.LayoutParams getEntryItemHolderParams() { return entryItemHolderParams; }

    public RelativeLayout.LayoutParams getEntryItemTextHolderParams() { return entryItemTextHolderParams; }

    public RelativeLayout.LayoutParams getEntryItemMoodParams() { return entryItemMoodParams; }

    public LinearLayout.LayoutParams getEntryItemTitleParams() { return entryItemTitleParams; }

    public LinearLayout.LayoutParams getEntryItemTextParams() { return entryItemTextParams; }

    public LinearLayout.LayoutParams getEntryItemPhotoListParams() { return entryItemPhotoListParams; }

    public LinearLayout.LayoutParams getEntryItemPhotoListItemParams() { return entryItemPhotoListItemParams; }

    public RelativeLayout.LayoutParams getEntryMoodParams() { return entryMoodParams; }

    public RelativeLayout.LayoutParams getEntryPhotoitemParams() { return entryPhotoitemParams; }

    public RelativeLayout.LayoutParams getEntryPhotosParams() { return entryPhotosParams; }

    public RelativeLayout.LayoutParams getEntryTitlePrams() { return entryTitlePrams;}

    public RelativeLayout.LayoutParams getZoomDialogImageParams() { return zoomDialogImageParams; }

    public RelativeLayout.LayoutParams getMoodListImageParams() { return moodListImageParams; }

    public RelativeLayout.LayoutParams getMoodListSelectorParams() { return moodListSelectorParams; }

    public RelativeLayout.LayoutParams getEntryItemTimeParams() { return entryItemTimeParams; }

    public boolean isInitialized() { return isInitialized; }

    /**
     * With -1 passed to addRule, a rule without an anchor view is switched on, since -1 is
     * RelativeLayout.TRUE. The worked numbers below assume a 1080 by 1920 pixel display.
     */
    public void setParams(Display display) {

        Point size = new Point();
        // Display.getSize fills the point with the display width and height in pixels.
        display.getSize(size);

        // The flag is set before any value is computed, so if this method throws part way,
        // isInitialized still reports true.
        isInitialized = true;
        screenWidth = (int)size.x;
        screenHeight = (int)size.y;

        // Example: floor(1920 * 0.875) gives 1680; nothing in this class reads calendarHeight
        // back.
        calendarHeight = (int) Math.floor(size.y * 0.875f);

        // Example: floor(1080 * 0.167) gives 180, the unit behind the buttons, the title and the
        // mood sizes.
        logoHeight = (int) Math.floor(size.x * 0.167f);
        calendarWidth = size.x;

        // Square add button 1.4 logo heights wide, 252 at 180.
        addButtonParams = new RelativeLayout.LayoutParams((int)(logoHeight * 1.4f), (int) (logoHeight * 1.4f));
        addButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        addButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, logoHeight);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        // Back and check buttons are 0.6 logo heights square, 108 at 180, with left and right
        // margins of a third of that width, 36.
        backButtonParams = new RelativeLayout.LayoutParams((int) Math.floor(logoHeight * 0.6f), (int) Math.floor(logoHeight * 0.6f));
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        backButtonParams.setMargins((int) Math.floor(backButtonParams.width / 3f), 0, (int) Math.floor(backButtonParams.width / 3f), 0);

        checkButtonParams = new RelativeLayout.LayoutParams((int) Math.floor(logoHeight * 0.6f), (int) Math.floor(logoHeight * 0.6f));
        checkButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        checkButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        checkButtonParams.setMargins((int) Math.floor(checkButtonParams.width / 3f), 0, (int) Math.floor(checkButtonParams.width / 3f), 0);

        // Full screen width, 1080; the height fills the parent, and the ABOVE rule keeps the list
        // over the view with id entry_list_plus_add when that view is a sibling in the same
        // RelativeLayout.
        entryListParams = new RelativeLayout.LayoutParams((int) Math.floor(size.x * 1f), RelativeLayout.LayoutParams.MATCH_PARENT);
        entryListParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        entryListParams.addRule(RelativeLayout.ABOVE, R.id.entry_list_plus_add);
        // Top margin is 8% of height / 1.28: 1920 / 1.28 = 1500, giving 120.
        entryListParams.setMargins(0, (int)Math.floor((size.y / 1.28f) * 0.08f), 0, 0);

        // Row height is list width / 2.48: floor(1080 / 2.48) gives 435.
        entryItemParams = new RelativeLayout.LayoutParams(entryListParams.width, (int) Math.floor(entryListParams.width / 2.48f));

        // Inner card is 93% by 83.5% of the row, 1004 by 363, centered so the gap splits evenly on
        // both sides.
        entryItemHolderParams = new RelativeLayout.LayoutParams((int) Math.floor(entryItemParams.width * 0.93f) ,(int)Math.floor(entryItemParams.height * 0.835f));
        entryItemHolderParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Square mood icon 13% of the card width, 130, with a left margin of half its width, 65.
        entryItemMoodParams = new RelativeLayout.LayoutParams((int) Math.floor(entryItemHolderParams.width * 0.13f), (int) Math.floor(entryItemHolderParams.width * 0.13f));
        entryItemMoodParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        entryItemMoodParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        entryItemMoodParams.setMargins((int) Math.floor(entryItemMoodParams.width / 2f), 0 , 0, 0);

        // Time label shares the mood icon's width and left margin and is pinned to the
        // bottom-left, so it sits under the icon.
        entryItemTimeParams = new RelativeLayout.LayoutParams((int) Math.floor(entryItemHolderParams.width * 0.13f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        entryItemTimeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        entryItemTimeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        entryItemTimeParams.setMargins((int) Math.floor(entryItemMoodParams.width / 2f), 0 , 0, (int) Math.floor(entryItemMoodParams.width / 2f));

        // Width is the card minus icon, its left margin and two thirds of the icon: 1004 - (130 +
        // 65 + 43 * 2) = 723; the height is floor(363 * 0.85) = 308.
        entryItemTextHolderParams = new RelativeLayout.LayoutParams(entryItemHolderParams.width - (entryItemMoodParams.width + (int) Math.floor(entryItemMoodParams.width / 2f) + (int) Math.floor(entryItemMoodParams.width / 3f) * 2),
                (int) Math.floor(entryItemHolderParams.height * 0.85f));
        // Left margin 130 + 65 + 43 = 238 places the text right of the icon, leaving 1004 - 238 -
        // 723 = 43 on the right.
        entryItemTextHolderParams.setMargins(entryItemMoodParams.width + (int) Math.floor(entryItemMoodParams.width / 2f) + (int) Math.floor(entryItemMoodParams.width / 3f), 0, 0,0);
        entryItemTextHolderParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // Title, text and photo strip take 29%, 27% and 44% of the text holder, 89, 83 and 135 of
        // 308, so flooring leaves a pixel or so unused.
        entryItemTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)Math.floor(entryItemTextHolderParams.height * 0.29f));
        entryItemTitleParams.gravity = Gravity.TOP;

        entryItemTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)Math.floor(entryItemTextHolderParams.height * 0.27f));

        entryItemPhotoListParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)Math.floor(entryItemTextHolderParams.height * 0.44f));

        // Thumbnails are 90% of the strip height, 121, with a right margin of 10%, 13, between
        // them.
        entryItemPhotoListItemParams = new LinearLayout.LayoutParams((int) Math.floor(entryItemPhotoListParams.height * 0.90f), (int) Math.floor(entryItemPhotoListParams.height * 0.90f));
        entryItemPhotoListItemParams.setMargins(0, 0, (int) Math.floor(entryItemPhotoListParams.height * 0.10f), 0);

        // Mood on the entry screen is 80% of the list icon, 104 square, with a left margin of a
        // quarter width, 26.
        entryMoodParams = new RelativeLayout.LayoutParams((int) Math.floor(entryItemMoodParams.width * 0.8f), (int) Math.floor(entryItemMoodParams.height * 0.8f));
        entryMoodParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        entryMoodParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        // Top margin reuses the height / 1.28 base from the list margin: floor(1500 * 0.005) gives
        // 7.
        entryMoodParams.setMargins((int) Math.floor(entryMoodParams.width / 4f), (int) Math.floor(((size.y / 1.28f) * 0.005f)), 0, 0);

        // Width leaves three mood widths of room: 1080 - 104 * 3 = 768; the height is one logo
        // height, 180.
        entryTitlePrams = new RelativeLayout.LayoutParams((entryListParams.width - (entryMoodParams.width * 3)), logoHeight);
        entryTitlePrams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

        // Photo row spans the list width at title height, 1080 by 180.
        entryPhotosParams = new RelativeLayout.LayoutParams(entryListParams.width, entryTitlePrams.height);
        entryPhotosParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        // Square photos of the row height, 180, with a right margin of 10%, 18.
        entryPhotoitemParams = new RelativeLayout.LayoutParams(entryPhotosParams.height, entryPhotosParams.height);
        entryPhotoitemParams.setMargins(0, 0, (int) Math.floor(entryPhotoitemParams.width * 0.1f), 0);

        // square image sized to the shorter screen side
        if(screenWidth < screenHeight) zoomDialogImageParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        else zoomDialogImageParams = new RelativeLayout.LayoutParams(screenHeight, screenHeight);

        // On 1080 by 1920 the image is 1080 square, centered in its parent.
        zoomDialogImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Mood picker image is 1.5 entry mood widths, 156, and the selector 1.9 widths, 197, both
        // centered so the selector frames the image.
        moodListImageParams = new RelativeLayout.LayoutParams((int) Math.floor(entryMoodParams.width * 1.5f), (int) Math.floor(entryMoodParams.width * 1.5f));
        moodListImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        moodListSelectorParams = new RelativeLayout.LayoutParams((int) Math.floor(entryMoodParams.width * 1.9f), (int) Math.floor(entryMoodParams.width * 1.9f));
        moodListSelectorParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    }
}
