/*
 * Shows the diary entries for one day picked by the caller, under a header that names that day,
 * with buttons to go back or add an entry. onCreate reads the day from the DATE_SELECTED extra and
 * pulls theme values from ThemeManager. It then builds the views in setupViews and observes
 * EntryViewModel.getFilteredEntries for that day, passing each delivered list to EntryAdapter.
 * Tapping an entry or the add button opens EntryActivity, while the back paths may first show an
 * interstitial through AdManager, which later calls onBackAction to close the screen. When the
 * application reports a return to the foreground, one of three lock dialogs opens according to the
 * stored password type, unless the interstitial path has set skipPasswordPrompt.
 */
package com.alvilio.diary.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diary.core.adapters.EntryAdapter;
import app.diary.core.data.entities.Entry;
import app.diary.core.data.viewmodel.EntryViewModel;
import app.diary.core.data.viewmodel.EntryViewModelFactory;
import app.diary.core.dialogs.PasswordDialog;
import app.diary.core.dialogs.PasswordLockDialog;
import app.diary.core.dialogs.PatternLockDialog;

import com.google.android.gms.ads.formats.j;
import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as click listener for its own buttons, entry-click listener for EntryAdapter, foreground
 * listener for the application, listener for all three lock dialogs, and AdManager's action and
 * event listener, so every callback below lands on this one instance.
 */
public class EntryListActivity extends AppCompatActivity implements View.OnClickListener, EntryAdapter.EntryClickListener, MyForegroundListenerApplication.ForegroundListener, PatternLockDialog.Listener, PasswordDialog.Listener, PasswordLockDialog.Listener, AdManager.AdActionListener, AdManager.AdEventListener {
    RelativeLayout paperOverlay;
    ThemeManager appSettings;
    Typeface typeface;
    int textColor;
    /**
     * Read once in onCreate and handed to EntryAdapter; applyTheme reads the background index from
     * ThemeManager directly instead of from this field.
     */
    int backgroundIndex;
    private int paperIndex;
    LayoutHelper layoutHelper;
    EntryViewModel entryViewModel;
    EntryAdapter entryAdapter;

    ProgressDialog progressDialog;
    Calendar calendar;
    Date selectedDate;
    Display display;

    TextView dayOfWeekText;
    TextView dateText;
    RelativeLayout calendarHeader;
    RelativeLayout backgroundLayout;
    ImageView backButton;
    ImageView addButton;
    RecyclerView entryRecyclerView;
    TextView emptyListText;
    /**
     * Set when the back path shows an interstitial, so the next onForeground call, which follows
     * the return from the ad, passes without a lock dialog; that call clears it again.
     */
    private boolean skipPasswordPrompt;
    /**
     * The three lock dialogs are created on first use by the show methods and then reused;
     * onDestroy dismisses them and drops the references.
     */
    PatternLockDialog patternDialog;
    PasswordDialog pinDialog;
    PasswordLockDialog passwordDialog;

    /**
     * Binds and sizes the views; it needs layoutHelper, calendar, typeface, textColor,
     * backgroundIndex and display set first, which onCreate does before calling it.
     */
    private void setupViews() {
        skipPasswordPrompt = false;
        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        paperOverlay = (RelativeLayout) findViewById(R.id.entry_list_paper_overlay);

        RelativeLayout entryListHolder = (RelativeLayout) findViewById(R.id.entry_list_holder);
        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);
        // The header height comes from LayoutHelper, which onCreate has given the current display.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHelper.getHeaderHeight());
        calendarHeader.setLayoutParams(params);

        dayOfWeekText = (TextView) findViewById (R.id.entry_list_day_in_week_text);
        dateText = (TextView) findViewById (R.id.entry_list_date_text);

        // The header is split in two: the day-of-week line gets the height divided by 1.6 and
        // floored, and the date line gets the rest, so the two always add up to the header height.
        // For a height of 100 that gives 62 and 38.
        RelativeLayout.LayoutParams dayOfWeekParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Math.floor(layoutHelper.getHeaderHeight() / 1.6f));
        // -1 is RelativeLayout.TRUE, which switches the alignment rule on.
        dayOfWeekParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) Math.floor(layoutHelper.getHeaderHeight() - dayOfWeekParams.height));
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        dayOfWeekText.setLayoutParams(dayOfWeekParams);
        dateText.setLayoutParams(dateParams);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
        // index from 0 to 6 into the localized day names. FirstDayActivity uses index 0 of the
        // same array for Sunday and 1 for Monday. The trailing comma leads into the date line
        // below.
        dayOfWeekText.setText(String.format("%s,", LocalizationHelper.getStringArray(getApplicationContext(), R.array.days_in_week_full_su)[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        // Calendar.MONTH is already zero-based, so it indexes the month-name array directly; the
        // format gives the month name, then the day of month, a comma and the year.
        dateText.setText(String.format("%1$s %2$d, %3$d", LocalizationHelper.getStringArray(getApplicationContext(), R.array.months_3_letter_normal)[calendar.get(Calendar.MONTH)], calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR)));


        backButton = (ImageView) findViewById(R.id.entry_list_back_button);
        backButton.setLayoutParams(layoutHelper.getBackButtonParams());
        backButton.setOnClickListener(this);

        addButton = (ImageView) findViewById(R.id.entry_list_plus_add);
        addButton.setLayoutParams(layoutHelper.getAddButtonParams());
        addButton.setColorFilter(textColor);
        addButton.setOnClickListener(this);

        entryRecyclerView = (RecyclerView) findViewById(R.id.entry_list_recycler_view);
        entryRecyclerView.setLayoutParams(layoutHelper.getContentParams());
        // The adapter gets the theme values current at this point; applyTheme does not pass later
        // changes to it.
        entryAdapter = new EntryAdapter(this, this, typeface, textColor, backgroundIndex, true, display);
        entryRecyclerView.setAdapter(entryAdapter);
        entryRecyclerView.setHasFixedSize(true);
        entryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        entryRecyclerView.setItemAnimator(new DefaultItemAnimator());

        emptyListText = (TextView) findViewById(R.id.empty_list_text);
        emptyListText.setVisibility(View.GONE);

        // Run last so that every view it styles is already bound; it also rereads the theme
        // values.
        applyTheme();
    }

    /**
     * Rereads typeface, text color and paper index from ThemeManager and styles whichever views
     * are bound. It runs from setupViews and again on every onResume, so theme changes made on
     * other screens show on return. Each view is null-checked, so a call before setupViews only
     * refreshes the fields.
     */
    private void applyTheme() {
        typeface = appSettings.getTypeface();
        textColor = appSettings.getTextColor();
        paperIndex = appSettings.getPaperIndex();

        if (dayOfWeekText != null) {
            dayOfWeekText.setTypeface(typeface);
            dayOfWeekText.setTextColor(getResources().getColor(R.color.header_color));
        }

        if(dateText != null)
        {
            dateText.setTypeface(typeface);
            dateText.setTextColor(getResources().getColor(R.color.header_color));
        }

        if(emptyListText != null)
        {
            emptyListText.setTypeface(typeface);
            emptyListText.setTextColor(textColor);
            emptyListText.setText(LocalizationHelper.getString(this, R.string.no_entries_text));
        }

        if(backgroundLayout != null)
            backgroundLayout.setBackgroundResource(this.getResources().getIdentifier("bg" + appSettings.getBackgroundIndex(), "drawable", this.getPackageName()));

        if(paperOverlay != null)
            paperOverlay.setBackgroundResource(this.getResources().getIdentifier("paper_" + paperIndex, "drawable", this.getPackageName()));

    }

    /**
     * Builds the PIN dialog once and reuses it; the isShowing check keeps a repeated foreground
     * event from showing it twice, and onShown is called right after each show.
     */
    private void showPinDialog() {
        if (pinDialog == null) {
            pinDialog = new PasswordDialog(this, display, this);
        }
        if (!pinDialog.isShowing()) {
            pinDialog.show();
            pinDialog.onShown();
        }
    }

    /**
     * Same create-once and show-if-hidden steps for the pattern dialog.
     */
    private void showPatternDialog() {
        if (patternDialog == null) {
            patternDialog = new PatternLockDialog(this, display, this);
        }
        if (!patternDialog.isShowing()) {
            patternDialog.show();
            patternDialog.onShown();
        }
    }


    /**
     * Same steps for the text password dialog.
     */
    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordLockDialog(this, display, this);
        }
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
            passwordDialog.onShown();
        }
    }

    /**
     * Opens EntryActivity for the tapped entry by its id with request code 1, where the add button
     * uses code 0 and passes a date instead; onActivityResult only calls the superclass, so the
     * list refreshes only through the observer set up in onCreate.
     */
    @Override
    public void onEntryClicked(View view, Entry entry) {
        Intent intent = new Intent(this, EntryActivity.class);
        intent.putExtra("ENTRY_ID", entry.getEntryId());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Shows the lock dialog matching the stored password type when the app returns to the foreground
    @Override
    public void onForeground() {
        // The flag lasts for one foreground event only: it is cleared here in place of a prompt.
        if (skipPasswordPrompt) {
            skipPasswordPrompt = false;
        } else {
            // KEY_PASSWORD_TYPE picks the dialog: 1 pattern, 2 PIN, 3 text password, while the
            // default 0 or any other value shows none. A stored 2, for example, fails the first
            // test and opens the PIN dialog.
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                showPatternDialog();
            } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                showPinDialog();
            } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                showPasswordDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If AdManager reports that it showed an interstitial for the Back action, the screen stays
     * open and the prompt flag is set, and closing then waits for onBackAction with the same Back
     * type. Otherwise the screen closes at once with the fade transition.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.getInstance().showInterstitial(getResources().getInteger(R.integer.Back), this)) {
            skipPasswordPrompt = true;
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The on-screen back button takes the same ad-first path as the system back key.
            case R.id.entry_list_back_button:
                onBackPressed();
                break;
            case R.id.entry_list_plus_add:
                Intent intent = new Intent(this, EntryActivity.class);
                // A new entry gets the day this list shows, as milliseconds, and -1 for
                // ENTRY_IN_LIST, with no ENTRY_ID as onEntryClicked sends.
                intent.putExtra("DATE_SELECTED", selectedDate.getTime());
                intent.putExtra("ENTRY_IN_LIST", -1);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Order matters here: LayoutHelper needs the display before setupViews sizes anything,
     * ThemeManager must be initialised before its values are read, and calendar must hold the
     * selected day before setupViews writes the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_list);
        layoutHelper = LayoutHelper.getInstance();
        display = getWindowManager().getDefaultDisplay();
        layoutHelper.setDisplay(display);
        appSettings = ThemeManager.getInstance();
        appSettings.init(getApplicationContext());
        typeface = appSettings.getTypeface();
        textColor = appSettings.getTextColor();
        backgroundIndex = appSettings.getBackgroundIndex();
        paperIndex = appSettings.getPaperIndex();
        // Registers this screen with the shared AdManager so its ad events, such as
        // onNativeAdLoaded, reach this instance.
        AdManager.getInstance().setContext(this);
        AdManager.getInstance().setAdEventListener(this);

        Intent intent = getIntent();
        selectedDate = new Date();
        // The caller supplies the day as milliseconds in DATE_SELECTED; the header, the filtered
        // query and new entries all use this one instant.
        selectedDate.setTime(intent.getLongExtra("DATE_SELECTED", -1));

        calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        entryViewModel = new EntryViewModelFactory(getApplication()).create(EntryViewModel.class);
        setupViews();


        final Observer<List<Entry>> listObserver = new Observer<List<Entry>>() {
            @Override
            public void onChanged(List<Entry> entries) {
                // Each delivered entry is logged at verbose level under the DB_TEST tag before it
                // is shown.
                for (Entry e : entries) {
                    Log.v("DB_TEST", e.component1() + " >>> " + e.component3());
                }
                // A delivered list replaces the adapter's entries as a whole. For a non-empty list
                // the recycler view then gets the last index, 4 for five entries; an empty list
                // skips that call, since the index would be -1.
                if (entryAdapter != null) {
                    entryAdapter.setEntries(entries);
                    if (entryRecyclerView != null && entries.size() > 0)
                        entryRecyclerView.g(entries.size() - 1);

                }
            }
        };

        // Passing this activity as the owner ties the observation to its lifecycle.
        entryViewModel.getFilteredEntries(selectedDate).observe(this, listObserver);
    }

    /**
     * Each dialog is closed in its own try block, so an exception while dismissing one does not
     * stop the others or skip super.onDestroy; the references are cleared afterwards.
     */
    @Override
    public void onDestroy() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (patternDialog != null) {
                if (patternDialog.isShowing()) {
                    patternDialog.dismiss();
                }
                patternDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (pinDialog != null) {
                if (pinDialog.isShowing()) {
                    pinDialog.dismiss();
                }
                pinDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (passwordDialog != null) {
                if (passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                }
                passwordDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Registers this activity with the application as its ForegroundListener on every resume, then
     * reapplies the theme in case settings changed while it was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MyForegroundListenerApplication) this.getApplication()).setListener(this);
        applyTheme();
    }

    /**
     * A lock dialog reports back here. When proceed is true, the first dialog found showing is
     * dismissed, checked in the order pattern, PIN, password; when it is false, all dialogs stay
     * open.
     */
    @Override
    public void dismissDialogs(boolean proceed, boolean showError) {
        if (proceed) {
            if (patternDialog != null && patternDialog.isShowing()) {
                patternDialog.dismiss();
            } else if (pinDialog != null && pinDialog.isShowing()) {
                pinDialog.dismiss();
            } else if (passwordDialog != null && passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
        }
    }

    /**
     * AdManager calls this after its ad; only the Back type finishes the screen, which completes
     * the back press that showed the ad.
     */
    @Override
    public void onBackAction(int type) {
        if (type == getResources().getInteger(R.integer.Back)) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * A loaded native ad is handed to the adapter once the adapter exists.
     */
    @Override
    public void onNativeAdLoaded(j nativeAd) {
        if(entryAdapter != null)
            entryAdapter.setNativeAd(nativeAd);
    }
}
