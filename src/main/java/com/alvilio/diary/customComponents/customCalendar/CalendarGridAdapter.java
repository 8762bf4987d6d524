/*
 * Renders each date of a month grid as a square cell, styling it by whether it is the start date,
 * a Sunday or in the displayed month, and adds a mood emoji taken from diary entries. The dates
 * come as a fixed list at construction, and getCount, getItem and getPosition read that list
 * rather than ArrayAdapter's own storage. Setters for entries, typeface with theme colour, and
 * cell size each call notifyDataSetChanged so the grid redraws. For each cell, getView scans the
 * entry list for entries whose date compareTwoDates matches the cell's date.
 */
package com.alvilio.diary.customComponents.customCalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvilio.diary.R;
import com.alvilio.diary.db.model.Entry;
import com.alvilio.diary.helpers.MoodUtilsKt;
import com.alvilio.diary.helpers.TestEntries;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;

public class CalendarGridAdapter extends ArrayAdapter {

    /**
     * Inflater built once from the constructor context and reused for every cell that has no
     * recycled view.
     */
    private LayoutInflater mInflater;
    private List<Entry> mEntries;
    private Context context;

    /**
     * Backing data for the grid: one Date per cell, in display order.
     */
    private List<Date> monthlyDates;
    /**
     * Calendar of the month being shown; only its month and year are read.
     */
    private Calendar currentDate;
    private int itemSize;
    private Typeface typeface;
    private int themeColor;

    private boolean darkModeOn;
    /**
     * Month stored 1-based, the same way as the month values computed in getView, so the two can
     * be compared directly.
     */
    private int startMonth;
    private int startYear;
    private int startDay;

    /**
     * Overwritten on every getView call with the mood of the cell being drawn; a value below 1
     * means no emoji.
     */
    private int emojiType;

    public CalendarGridAdapter(Context context, List<Date> monthlyDates, Calendar currentDate, Calendar startDate, int itemSize, Typeface typeface, int themeColor, boolean darkMode) {
        // Only the layout id goes to the superclass; the dates live in monthlyDates, which the
        // overridden count and item methods use.
        super(context, R.layout.layout_calendar_single_cell);
        this.themeColor = themeColor;
        this.monthlyDates = monthlyDates;
        this.currentDate = currentDate;
        this.itemSize = itemSize;
        this.typeface = typeface;
        this.darkModeOn = darkMode;
        this.context = context;
        this.mEntries = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // Calendar.MONTH is zero-based, so adding 1 turns January from 0 into 1.
        startMonth = startDate.get(Calendar.MONTH) + 1;
        startYear = startDate.get(Calendar.YEAR);
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
        Date mDate = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);
        int day_value = dateCal.get(Calendar.DAY_OF_MONTH);
        // Shifted to 1-based to match currentMonth and startMonth below.
        int month_value = dateCal.get(Calendar.MONTH) + 1;

        // Theme color at 60% opacity
        int currentAccent = Color.argb(153, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor));
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentYear = currentDate.get(Calendar.YEAR);
        // Both lookups scan the whole entry list, so each cell costs time in proportion to the
        // number of entries.
        emojiType = getMoodForDate(mDate);
        String emojiTheme = getEmojiThemeForDate(mDate);

        View view1 = view;

        if (view1 == null) {
            view1 = mInflater.inflate(R.layout.layout_calendar_single_cell, parent, false);
        }
        // Reapplied on every call, since setNewItemSize can change itemSize after a view was first
        // inflated.
        view1.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));

        TextView date = view1.findViewById(R.id.calendar_item_text);
        date.setTypeface(this.typeface);
        ImageView date_bg_image = view1.findViewById(R.id.date_image);
        ImageView date_outline_image = view1.findViewById(R.id.date_outline_image);

        // Branch order matters: today (startDate) wins over Sunday styling. Every branch sets
        // the outline visibility, since a recycled cell may still show it.
        if (currentYear == this.startYear && currentMonth == month_value && currentMonth == startMonth && startDay == day_value) {
            date_outline_image.setVisibility(View.VISIBLE);
            if (darkModeOn) {
                date_outline_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_today_outline_color_dark));
                date.setTextColor(Color.WHITE);
                date_bg_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_item_bg_color_dark));
            } else {
                date_outline_image.setColorFilter(themeColor);
                date.setTextColor(themeColor);
                date_bg_image.setColorFilter(Color.WHITE);
            }
        } else if (currentYear == this.startYear && currentMonth == startMonth && currentMonth == month_value && dateCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            date_outline_image.setVisibility(View.GONE);
            if (darkModeOn) {
                date_bg_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_sunday_this_month_color_dark));
            } else {
                date_bg_image.setColorFilter(themeColor);
            }
            date.setTextColor(Color.WHITE);
        } else {
            date_outline_image.setVisibility(View.GONE);
            if (dateCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                if (darkModeOn) {
                    date_bg_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_sunday_other_month_color_dark));
                } else {
                    date_bg_image.setColorFilter(currentAccent);
                }
                date.setTextColor(Color.WHITE);
            } else if (currentYear == this.startYear && currentMonth == month_value && currentMonth == startMonth) {
                if (darkModeOn) {
                    date.setTextColor(Color.WHITE);
                    date_bg_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_item_bg_color_dark));
                } else {
                    date.setTextColor(themeColor);
                    date_bg_image.setColorFilter(Color.WHITE);
                }
            } else {
                if (darkModeOn) {
                    date.setTextColor(ContextCompat.getColor(context, R.color.calendar_today_outline_color_dark));
                    date_bg_image.setColorFilter(ContextCompat.getColor(context, R.color.calendar_item_bg_color_dark));
                } else {
                    date.setTextColor(currentAccent);
                    date_bg_image.setColorFilter(Color.WHITE);
                }
            }
        }
        date.setText(String.valueOf(day_value));

        ImageView emoji = view1.findViewById(R.id.calendar_item_image);
        // The emoji is 40% of the cell, rounded down; for example an itemSize of 100 gives 100 /
        // 2.5 = 40, and 101 gives 40.4, floored to 40.
        RelativeLayout.LayoutParams emojiSize = new RelativeLayout.LayoutParams((int) Math.floor(this.itemSize / 2.5f), (int) Math.floor(this.itemSize / 2.5f));
        emojiSize.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        emojiSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        emoji.setLayoutParams(emojiSize);
        // A mood of 0, the lookup result when no entry matches, hides the emoji; a recycled cell
        // would otherwise keep showing an old one.
        if (emojiType < 1) {
            emoji.setVisibility(View.GONE);
        } else {
            emoji.setVisibility(View.VISIBLE);
            MoodUtilsKt.showEmojiWithGlide(emoji, emojiType, emojiTheme, darkModeOn);
        }
        return view1;
    }

    /**
     * Replaces the list that the mood lookups scan, then redraws every cell.
     */
    public void setEntries(List<Entry> mEntries) {
        this.mEntries = mEntries;
        notifyDataSetChanged();
    }

    public void setTypeface(Typeface typeface, int themeColor) {
        this.typeface = typeface;
        this.themeColor = themeColor;
        notifyDataSetChanged();
    }

    public void setNewItemSize(Integer newSize) {
        // The Integer is unboxed for the comparison, so a null argument throws; redrawing happens
        // only when the size really changes.
        if (this.itemSize != newSize) {
            this.itemSize = newSize;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.monthlyDates.size();
    }

    @Override
    public Object getItem(int position) {
        return this.monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // Looks the item up with equals and returns -1 when it is not in the list.
        return this.monthlyDates.indexOf(item);
    }

    /**
     * When several entries match the date, the last one in list order wins; no match gives 0.
     */
    private int getMoodForDate(Date eDate) {
        int DEFAULT_MOOD_VALUE = 1;
        int mMoodIndex;
        try {
            mMoodIndex = 0;
            for (Entry entry : this.mEntries) {
                if (TestEntries.INSTANCE.compareTwoDates(eDate, entry.getDate())) {
                    mMoodIndex = entry.getMood();
                }
            }
            return mMoodIndex;
        } catch (ConcurrentModificationException ex) {
            return DEFAULT_MOOD_VALUE;
        }
    }

    /**
     * Mirrors getMoodForDate: the last matching entry's theme wins, and the result is an empty
     * string when nothing matches or the scan is interrupted.
     */
    private String getEmojiThemeForDate(Date eDate) {
        String mEmojiTheme;
        try {
            mEmojiTheme = "";
            for (Entry entry : this.mEntries) {
                if (TestEntries.INSTANCE.compareTwoDates(eDate, entry.getDate())) {
                    mEmojiTheme = entry.getMood_theme();
                }
            }
            return mEmojiTheme;
        } catch (ConcurrentModificationException ex) {
            return "";
        }
    }

    /**
     * Package-private accessor for the Date at a grid position; it is the same lookup as getItem
     * but typed.
     */
    Date getDateOnPosition(int position) {
        return monthlyDates.get(position);
    }
}
