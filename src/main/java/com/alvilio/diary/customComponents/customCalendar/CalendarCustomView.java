/*
 * Shows one month as a 42-cell grid of dates under a row of weekday labels and a month-and-year
 * title. calendarForShow holds the displayed month. The previous and next buttons shift it by one
 * month and rebuild the grid through firstSetUpCalendarAdapter, which creates a new
 * CalendarGridAdapter each time and hands it the stored entries, size, typeface and colors.
 * Tapping a cell opens EntryListActivity for that cell's date. Only the (Context, int) constructor
 * inflates the layout and builds the adapter, so the click handlers, setTypeface and the grid all
 * depend on that constructor having been used.
 */
package com.alvilio.diary.customComponents.customCalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.entryList.EntryListActivity;
import com.alvilio.diary.db.model.Entry;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Store the UI components of the custom calendar.
 * Contains the data for the custom calendar.
 */
public class CalendarCustomView extends LinearLayout {
    /**
     * Six rows of seven days. Any month fits, since at most six leading days plus 31 days needs 37
     * cells.
     */
    private static final int MAX_CALENDAR_COLUMN = 42;
    // current displayed month
    private Calendar calendarForShow = Calendar.getInstance(Locale.ENGLISH);
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView currentDate;
    private GridView calendarGridView;
    private Typeface typeface;
    private Context context;
    /**
     * Captured once at construction and passed unchanged to every adapter, unlike calendarForShow,
     * which moves with navigation.
     */
    private Calendar currentCalendar;
    private CalendarGridAdapter mAdapter;
    /**
     * Cell size in pixels. It starts from the constructor argument and is recomputed from the view
     * width in onSizeChanged.
     */
    private int itemSize = 0;
    private ArrayList<TextView> daysInWeek;
    private int themeColor;
    private boolean darkModeOn;
    /**
     * Kept here as well as in the adapter because each month change builds a new adapter that must
     * receive them again.
     */
    List<Entry> mEntries;

    public CalendarCustomView(Context context) {
        super(context);
    }

    public CalendarCustomView(Context context, int itemSize) {
        super(context);
        this.context = context;
        this.itemSize = itemSize;
        mEntries = new ArrayList<>();
        initializeUILayout();
        currentCalendar = Calendar.getInstance();
        firstSetUpCalendarAdapter();
        setPreviousButtonClickEvent();
        setNextButtonClickEvent();
        setGridCellClickEvents();
    }

    public CalendarCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the {@link List} of {@link Entry} objects to be displayed
     * on the calendar
     *
     * @param entries a {@link List} of {@link Entry} objects
     */
    public void setEntries(List<Entry> entries) {
        mEntries = entries;

        if (mAdapter != null) {
            mAdapter.setEntries(entries);
        }
    }

    /**
     * Adjusts the item size and left padding of the calendar grid
     * to the new width
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (calendarGridView != null && mAdapter != null && w > 0) {
            // The width is split into columns with a 10% allowance. For example, w = 1000 with 7
            // columns gives 129.87, so itemSize is 129 and the leftover 0.87 rounds up to 1 px of
            // left padding. The padding is therefore 1 px whenever the division is not exact and 0
            // otherwise.
            float tmpItemSize = w / (calendarGridView.getNumColumns() * 1.1f);
            itemSize = (int) tmpItemSize;
            int value = itemSize;

            tmpItemSize = Math.abs(tmpItemSize - value);

            int padding_in_px = (int) Math.ceil(tmpItemSize);
            calendarGridView.setPadding(padding_in_px, 0, 0, 0);

            mAdapter.setNewItemSize(itemSize);
        }
    }

    private void initializeUILayout() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly to this LinearLayout.
        View view = inflater.inflate(R.layout.layout_custom_calendar_view, this);

        previousButton = view.findViewById(R.id.previous_month);
        nextButton = view.findViewById(R.id.next_month);
        currentDate = view.findViewById(R.id.display_current_date);
        calendarGridView = view.findViewById(R.id.calendar_grid);

        daysInWeek = new ArrayList<>();
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_1));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_2));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_3));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_4));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_5));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_6));
        daysInWeek.add((TextView) view.findViewById(R.id.day_in_week_7));

        // Labels start Sunday-first here, and firstSetUpCalendarAdapter relabels them to match the
        // configured first day of the week.
        for (int i = 0; i < daysInWeek.size(); i++) {
            daysInWeek.get(i).setText(HelperMethodsKKt.getStringArray(context, R.array.days_in_week_su)[i]);
        }

    }

    /**
     * Display last month.
     */
    private void setPreviousButtonClickEvent() {
        // Navigation changes calendarForShow itself, and the grid, title and labels are then
        // rebuilt from it.
        previousButton.setOnClickListener(v -> {
            calendarForShow.add(Calendar.MONTH, -1);
            firstSetUpCalendarAdapter();
        });
    }

    /**
     * Display next month.
     */
    private void setNextButtonClickEvent() {
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                calendarForShow.add(Calendar.MONTH, 1);
                firstSetUpCalendarAdapter();
            }
        });
    }

    /**
     * Display date items.
     */
    private void setGridCellClickEvents() {
        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped date is passed as epoch milliseconds under DATE_SELECTED. The context
                // must be an Activity for the transition call below.
                Intent intent = new Intent(context, EntryListActivity.class);
                intent.putExtra(
                        "DATE_SELECTED",
                        mAdapter
                                .getDateOnPosition(position)
                                .getTime());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

    }

    public void firstSetUpCalendarAdapter() {
        List<Date> dayValueInCells = new ArrayList<>();
        // Working on a clone keeps calendarForShow on the displayed month while the copy walks
        // back to the first grid cell.
        Calendar mCal = (Calendar) calendarForShow.clone();
        mCal.set(Calendar.DAY_OF_MONTH, 1);


        int lengthsToPreviousDate;
        // Leading days from the previous month: with Monday first, (DAY_OF_WEEK + 5) % 7 maps
        // Monday (2) to 0 and Sunday (1) to 6; with Sunday first it is DAY_OF_WEEK - 1. A month
        // starting on a Wednesday (4) therefore gets 2 leading days with Monday first and 3 with
        // Sunday first.
        if (GlobalVariables.getInstance().getFirstDayOfWeek() == Calendar.MONDAY) {
            // international setup
            lengthsToPreviousDate = (mCal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            for (int i = 0; i < daysInWeek.size(); i++) {
                daysInWeek.get(i).setText(HelperMethodsKKt.getStringArray(context, R.array.days_in_week_mo)[i]);
            }
        } else {
            // US setting
            lengthsToPreviousDate = mCal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < daysInWeek.size(); i++) {
                daysInWeek.get(i).setText(HelperMethodsKKt.getStringArray(context, R.array.days_in_week_su)[i]);
            }
        }
        mCal.add(Calendar.DAY_OF_MONTH, -lengthsToPreviousDate);

        // Fills exactly 42 consecutive dates from that start, so the trailing cells run into the
        // next month.
        while (dayValueInCells.size() < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.getTime());
            mCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Calendar.MONTH is zero-based (January is 0), so it indexes the month-name array
        // directly.
        String sDate = (HelperMethodsKKt.getStringArray(context, R.array.months_full_normal)[calendarForShow.get(Calendar.MONTH)])
                + " " + calendarForShow.get(Calendar.YEAR);

        currentDate.setText(sDate);

        // A new adapter replaces the old one on every call, so state such as the size from
        // onSizeChanged or the style from setTypeface reaches it only through the fields passed
        // here.
        mAdapter = new CalendarGridAdapter(
                context,
                dayValueInCells,
                calendarForShow,
                currentCalendar,
                itemSize,
                typeface,
                themeColor,
                darkModeOn
        );
        calendarGridView.setAdapter(mAdapter);
        mAdapter.setEntries(mEntries);
    }

    /**
     * Updates the {@link Typeface} and text color of all textviews in this view
     *
     * @param typeface the new typeface
     */
    public void setTypeface(Typeface typeface, int themeColor, boolean darkModeOn) {
        // The values are stored so that adapters built later by month navigation get the same
        // typeface and colors; darkModeOn reaches only those later adapters.
        this.typeface = typeface;
        this.themeColor = themeColor;
        this.darkModeOn = darkModeOn;
        currentDate.setTypeface(typeface);
        currentDate.setTextColor(themeColor);

        previousButton.setColorFilter(themeColor);
        nextButton.setColorFilter(themeColor);

        for (TextView dayOfWeek : daysInWeek) {
            dayOfWeek.setTypeface(typeface);
            dayOfWeek.setTextColor(themeColor);
        }

        // mAdapter must already exist, which the (Context, int) constructor ensures, and
        // notifyDataSetChanged redraws the cells with the new style.
        mAdapter.setTypeface(typeface, themeColor);
        mAdapter.notifyDataSetChanged();
    }

}
