/*
 * Searches diary entries either by a date picked on a calendar or by a typed keyword, and lists
 * the matches in a RecyclerView that opens an entry on tap. onCreate reads theme settings, builds
 * and sizes the views in initViews, then creates the view model and one shared observer; each
 * search swaps which filtered LiveData that observer follows. Two tabs slide the calendar and the
 * keyword panel in and out with paired animations, and a flag blocks tab switches until they
 * finish. On returning to the foreground a lock dialog chosen from a stored password type is
 * shown, except after an interstitial shown on back press.
 */
package com.alvilio.diary.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diary.core.adapters.EntryAdapter;
import app.diary.core.views.CalendarView;
import app.diary.core.data.entity.Entry;
import app.diary.core.data.viewmodel.EntryViewModel;
import app.diary.core.data.viewmodel.ViewModelFactory;
import app.diary.core.dialogs.PasswordDialog;
import app.diary.core.dialogs.PasswordLockDialog;
import app.diary.core.dialogs.PatternLockDialog;

import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for clicks, calendar dates, entry taps, foreground changes, the three
 * lock dialogs and ad events, so every callback reads and writes the same fields.
 */
public class SearchActivity extends AppCompatActivity
        implements View.OnClickListener, CalendarView.OnDateSelectedListener,
        EntryAdapter.EntryClickListener, MyForegroundListenerApplication.ForegroundListener,
        PasswordLockDialog.Listener, PasswordDialog.Listener, PatternLockDialog.Listener,

        AdManager.AdListener, AdManager.AdActionListener {

    /**
     * Mirrors the current search kind (0 date, 1 keyword) and is passed as the request code when
     * opening an entry, so onActivityResult knows which filter to re-run.
     */
    private int         searchMode = 0;
    private String      selectedKeyword;
    private Date        selectedDate;

    /**
     * Static, so it is shared by every instance; initViews resets it to 0 to match the calendar
     * panel shown on creation.
     */
    private static int  selectedTab;

    /**
     * Set when back press shows an interstitial, so the following onForeground call is consumed
     * once without showing a lock dialog.
     */
    private boolean     backPressHandled;

    /**
     * True while the panel slide runs; selectTab ignores taps until the keyword panel's animation
     * end listener clears it.
     */
    private boolean     isAnimating;

    private int         paperIndex;
    int textColor;
    Typeface typeface;
    private int         themeIndex;

    CalendarView calendarView;

    RelativeLayout searchHolder;
    RelativeLayout calendarHeader;
    RelativeLayout backgroundLayout;
    RelativeLayout entryPaperOverlay;
    RelativeLayout bannerHolder;

    TextView dateTab;
    TextView keywordTab;

    ImageView keywordButton;
    ImageView backButton;
    EditText keywordEditText;

    View keywordLayout;

    TextView searchTitle;
    TextView emptyListText;
    RelativeLayout entryContentHolder;
    RecyclerView entryList;
    EntryAdapter    entryAdapter;
    ProgressDialog progressDialog;

    LayoutHelper    screenHelper;
    ThemeManager    preferences;
    com.google.android.gms.ads.f_2 adView;

    PatternLockDialog patternLockDialog;
    PasswordDialog passwordLockDialog;
    PasswordLockDialog pinLockDialog;

    Display             display;

    EntryViewModel entryViewModel;
    Observer<List<Entry>> entriesObserver;
    /**
     * Remembered so the observer can be detached from the previous query before following a new
     * one.
     */
    private LiveData<List<Entry>> observedEntries;

    /**
     * Keeps exactly one query feeding entriesObserver; without the removal an older date or
     * keyword result could still push into the adapter after a new search. Needs entriesObserver,
     * which onCreate sets only after initViews.
     */
    private void observeEntries(LiveData<List<Entry>> entries) {
        if (observedEntries != null)
            observedEntries.removeObserver(entriesObserver);
        observedEntries = entries;
        observedEntries.observe(this, entriesObserver);
    }



    /**
     * Finds and sizes every view from LayoutHelper measurements, so the display must already be
     * set on screenHelper; typeface, textColor and themeIndex must already be read because the
     * adapter and button tint use them here.
     */
    private void initViews() {

        backPressHandled = false;

        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        entryPaperOverlay = (RelativeLayout) findViewById(R.id.entry_paper_overlay);

        selectedTab = 0;

        entryContentHolder = (RelativeLayout) findViewById(R.id.entry_content_holder);
        entryContentHolder.setLayoutParams(screenHelper.getContentLayoutParams());

        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHelper.getHeaderHeight());
        calendarHeader.setLayoutParams(headerLayoutParams);

        backButton = (ImageView) findViewById(R.id.entry_back_button);
        backButton.setLayoutParams(screenHelper.getBackButtonLayoutParams());
        backButton.setOnClickListener(this);

        searchTitle = (TextView) findViewById(R.id.search_title);

        searchHolder = (RelativeLayout) findViewById(R.id.search_holder);


        RelativeLayout.LayoutParams dateTabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateTabParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        dateTabParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Integer width divided by 9 before flooring; a content width of 900 gives a 100 px left
        // margin, mirrored as the keyword tab's right margin.
        dateTabParams.setMargins((int) Math.floor(screenHelper.getContentLayoutParams().width / 9), 0, 0, 0);
        RelativeLayout.LayoutParams keywordTabParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keywordTabParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        keywordTabParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        keywordTabParams.setMargins(0, 0, (int) Math.floor(screenHelper.getContentLayoutParams().width / 9), 0);

        dateTab = (TextView) findViewById(R.id.search_date_tab);
        dateTab.setLayoutParams(dateTabParams);
        dateTab.setOnClickListener(this);

        keywordTab = (TextView) findViewById(R.id.search_keyword_tab);
        keywordTab.setLayoutParams(keywordTabParams);
        keywordTab.setOnClickListener(this);

        // The calendar takes three quarters of the content width with a 2.66 aspect ratio: width
        // 900 gives 675 by 253 px, so each cell of the 4 by 3 grid is 168 by 84 px.
        float calendarW = 0.75f * screenHelper.getContentLayoutParams().width;
        RelativeLayout.LayoutParams calendarLP = new RelativeLayout.LayoutParams((int) Math.floor(calendarW), (int) Math.floor(calendarW / 2.66f));
        calendarLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout.LayoutParams calendarCellLP = new LinearLayout.LayoutParams((int) Math.floor((float) calendarLP.width / 4.0f), (int) Math.floor((float) calendarLP.height / 3.0f));



        calendarView = new CalendarView(this, this, calendarCellLP);
        calendarView.setLayoutParams(calendarLP);
        searchHolder.addView(calendarView);


        keywordLayout = findViewById(R.id.search_keyword_layout);
        // Shares the calendar's size so both panels occupy the same slot, and starts parked a
        // screen width to the right and fully transparent until the keyword tab is chosen.
        keywordLayout.setLayoutParams(calendarLP);
        keywordLayout.setX(screenHelper.getScreenWidth());
        keywordLayout.setAlpha(0f);


        // The text field fills the panel minus one calendar cell, which the search button takes on
        // the right; with the figures above that is 675 - 168 = 507 px wide.
        RelativeLayout.LayoutParams keywordEditTextLayout = new RelativeLayout.LayoutParams(calendarLP.width - calendarCellLP.width, calendarCellLP.height);
        keywordEditTextLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        keywordEditTextLayout.addRule(RelativeLayout.LEFT_OF, R.id.search_edit_text);

        keywordEditText = (EditText) findViewById(R.id.search_edit_text);
        keywordEditText.clearFocus();
        keywordEditText.setLayoutParams(keywordEditTextLayout);

        RelativeLayout.LayoutParams keywordButtonLayout = new RelativeLayout.LayoutParams(calendarCellLP.width, calendarCellLP.height);
        keywordButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        keywordButtonLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        keywordButton = (ImageView) findViewById(R.id.search_button_keyword);
        keywordButton.setOnClickListener(this);
        keywordButton.setLayoutParams(keywordButtonLayout);
        keywordButton.setColorFilter(textColor);
        isAnimating = false;

        entryList = (RecyclerView) findViewById(R.id.search_entry_list);
        entryAdapter = new EntryAdapter(this, this, typeface, textColor, themeIndex, false, display);

        entryList.setAdapter(entryAdapter);
        entryList.setHasFixedSize(true);
        entryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        entryList.setItemAnimator(new DefaultItemAnimator());

        emptyListText = (TextView) findViewById(R.id.empty_list_text);
        emptyListText.setVisibility(View.GONE);

        // Runs after every view is found so the null checks in applyTheme pass and the text,
        // colours and backgrounds are set on first display.
        applyTheme();

    }

    /**
     * Re-reads theme settings into the fields and restyles whichever views exist; drawables are
     * found by name built from the index, so theme 2 uses btn_settings_list_2 and bg2, and paper
     * index 2 uses paper_2.
     */
    private void applyTheme() {

        typeface = preferences.getTypeface();
        textColor = preferences.getTextColor();
        paperIndex = preferences.getPaperIndex();
        themeIndex = preferences.getThemeIndex();

        if (emptyListText != null) {

            emptyListText.setTypeface(typeface);
            emptyListText.setTextColor(textColor);
            emptyListText.setText(LocalizationHelper.getLocalizedString(this, R.string.no_entries_search_text));

        }

        if (keywordEditText != null) {

            keywordEditText.setTypeface(typeface);
            keywordEditText.setTextColor(textColor);
            int r = Color.red(textColor);
            int g = Color.green(textColor);
            int b = Color.blue(textColor);
            // Uses the text colour's RGB with alpha 100 of 255, so the hint shows at about 39%
            // opacity in the same hue.
            keywordEditText.setHintTextColor(Color.argb(100, r, g, b));
            keywordEditText.setHint(LocalizationHelper.getLocalizedString(getApplicationContext(), R.string.search_keyword_hint));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                keywordEditText.setBackground(getDrawable(getResources().getIdentifier("btn_settings_list_" + themeIndex, "drawable", getPackageName())));
            else
                keywordEditText.setBackground(getResources().getDrawable(getResources().getIdentifier("btn_settings_list_" + themeIndex, "drawable", getPackageName())));

        }
        if (keywordTab != null) {

            keywordTab.setTypeface(typeface);
            keywordTab.setTextColor(textColor);
            keywordTab.setText(LocalizationHelper.getLocalizedString(getApplicationContext(), R.string.search_keyword_text));

        }
        if (dateTab != null) {

            dateTab.setTypeface(typeface);
            dateTab.setTextColor(textColor);
            dateTab.setText(LocalizationHelper.getLocalizedString(getApplicationContext(), R.string.search_date_text));

        }
        if (searchTitle != null) {

            searchTitle.setTypeface(typeface);
            searchTitle.setTextColor(getResources().getColor(R.color.header_color));
            searchTitle.setText(LocalizationHelper.getLocalizedString(getApplicationContext(), R.string.search_activity_text));

        }
        if (backgroundLayout != null)
            backgroundLayout.setBackgroundResource(getResources().getIdentifier("bg" + preferences.getThemeIndex(), "drawable", getPackageName()));
        if (entryPaperOverlay != null)
            entryPaperOverlay.setBackgroundResource(getResources().getIdentifier("paper_" + paperIndex, "drawable", getPackageName()));

    }

    /**
     * Creates the dialog lazily and reuses it, and calls show plus refresh only when it is not
     * already showing, so repeated foreground events do not stack dialogs.
     */
    private void showPasswordDialog() {
        if (passwordLockDialog == null)
            passwordLockDialog = new PasswordDialog(this, this.display, this);
        if (!passwordLockDialog.isShowing()) {
            passwordLockDialog.show();
            passwordLockDialog.refresh();
        }
    }

    private void showPinDialog() {

        if (patternLockDialog == null)
            patternLockDialog = new PatternLockDialog(this, this.display, this);
        if (!patternLockDialog.isShowing()) {
            patternLockDialog.show();
            patternLockDialog.refresh();
        }
    }

    private void showPatternDialog() {
        if (pinLockDialog == null)
            pinLockDialog = new PasswordLockDialog(this, display, this);
        if (!pinLockDialog.isShowing()) {
            pinLockDialog.show();
            pinLockDialog.refresh();
        }
    }

    /**
     * Both animations last 1000 ms, so the listener on the keyword panel alone marks the end of
     * the switch.
     */
    private void showKeywordPanel() {

        this.isAnimating = true;
        calendarView.animate().setDuration(1000).translationX(-screenHelper.getScreenWidth()).alpha(0.0f).start();
        keywordLayout.animate().setDuration(1000).translationX(0f).alpha(1.0f)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimating = false;
                    }
                })
                .start();
    }

    private void showCalendarPanel() {
        this.isAnimating = true;
        calendarView.animate().setDuration(1000).translationX(0f).alpha(1.0f).start();
        keywordLayout.animate().setDuration(1000).translationX(screenHelper.getScreenWidth()).alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimating = false;
                    }
                })
                .start();
    }
    /**
     * Acts only on a real change (0 to 1 or 1 to 0) and only when no slide is running; choosing
     * the current tab or tapping mid-animation does nothing, and selectedTab is updated after the
     * animation starts.
     */
    private void selectTab(int index) {

        if (!isAnimating)
            if (SearchActivity.selectedTab == 0 && index == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dateTab.setBackground(getDrawable(R.drawable.bg_tab_default));
                    keywordTab.setBackground(getDrawable(R.drawable.bg_tab_selected));
                }
                else {
                    dateTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_default));
                    keywordTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
                }
                showKeywordPanel();
                SearchActivity.selectedTab = index;
            }
            else if (SearchActivity.selectedTab == 1 && index == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dateTab.setBackground(getDrawable(R.drawable.bg_tab_selected));
                    keywordTab.setBackground(getDrawable(R.drawable.bg_tab_default));
                }
                else {
                    dateTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_selected));
                    keywordTab.setBackground(getResources().getDrawable(R.drawable.bg_tab_default));
                }
                showCalendarPanel();
                SearchActivity.selectedTab = index;
            }
    }

    // Shows the lock dialog for the stored password type, unless the return was caused by a closed ad
    @Override
    public void onForeground() {
        // The type is read from the package-named preferences with default 0; 0 or any value other
        // than 1, 2 or 3 shows no dialog.
        if (backPressHandled)
            backPressHandled = false;
        else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1)
            showPinDialog();
        else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2)
            showPasswordDialog();
        else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3)
            showPatternDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocalizationHelper.hideKeyboard(SearchActivity.this);


        if (requestCode == 0)
            observeEntries(entryViewModel.getDateFilteredEntries(selectedDate));
        else if (requestCode == 1)
            observeEntries(entryViewModel.getTextFilteredEntries(selectedKeyword));

    }

    @Override
    public void onBackPressed() {

        // If an interstitial is shown, finishing is deferred to onInterstitialClosed for the same
        // event id, and the flag stops the following foreground call from locking the screen.
        if (com.alvilio.diary.helpers.AdManager.getInstance().showInterstitial(getResources().getInteger(R.integer.Back), this))
            backPressHandled = true;
        else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entry_back_button:
                onBackPressed();
                break;
            case R.id.search_date_tab:
                LocalizationHelper.hideKeyboard(this);
                selectTab(0);
                break;
            case R.id.search_keyword_tab:
                selectTab(1);
                break;
            case R.id.search_button_keyword:
                // An empty field only shows a warning toast and leaves the current results
                // unchanged.
                if (keywordEditText.getText().toString().equals(""))
                    Toast.makeText(getApplicationContext(), LocalizationHelper.getLocalizedString(getApplicationContext(), R.string.search_keyword_warning), Toast.LENGTH_SHORT).show();
                else {
                    // The keyword is stored wrapped in % on both sides, and this stored form is
                    // reused when returning from an entry.
                    selectedKeyword = "%" + keywordEditText.getText().toString() + "%";
                    searchMode = 1;
                    LocalizationHelper.hideKeyboard(this);
                    observeEntries(entryViewModel.getTextFilteredEntries(selectedKeyword));
                }
            // The keyword case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Order matters here: the display goes to LayoutHelper and ThemeManager is initialised before
     * initViews reads their values, and the observer is created last, so no search can run before
     * it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);


        screenHelper = LayoutHelper.getInstance();
        display = getWindowManager().getDefaultDisplay();
        screenHelper.setDisplay(display);

        preferences = ThemeManager.getInstance();
        preferences.init(this);

        typeface = preferences.getTypeface();
        textColor =     preferences.getTextColor();
        paperIndex =    preferences.getPaperIndex();
        themeIndex =    preferences.getThemeIndex();

        // The banner is only attached to bannerHolder later, in onBannerLoaded.
        adView = AdManager.getInstance().createBannerView(this, this);

        initViews();

        entryViewModel = new ViewModelFactory(getApplication()).create(EntryViewModel.class);
        entriesObserver = new Observer<List<Entry>>() {
            @Override
            public void onChanged(List<Entry> entries) {
                // An empty result list shows the empty-list message and a non-empty one hides it.
                if (entryAdapter != null)
                    entryAdapter.setEntries(entries);
                if (emptyListText != null) {
                    if (entries.size() > 0)
                        emptyListText.setVisibility(View.GONE);
                    else
                        emptyListText.setVisibility(View.VISIBLE);
                }

            }
        };

    }

    @Override
    public void onDestroy() {
        // Each dialog is released in its own try block, so an exception from one does not stop the
        // others from being dismissed and cleared.
        if (adView != null)
            adView.a();
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (patternLockDialog != null) {
                if (patternLockDialog.isShowing())
                    patternLockDialog.dismiss();
                patternLockDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (passwordLockDialog != null) {
                if (passwordLockDialog.isShowing())
                    passwordLockDialog.dismiss();
                passwordLockDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (pinLockDialog != null) {
                if (pinLockDialog.isShowing())
                    pinLockDialog.dismiss();
                pinLockDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.b();
    }

    @Override
    protected void onResume() {
        // Registers this activity as the application's foreground listener each time it resumes,
        // and restyles the views so theme changes made elsewhere show on return.
        super.onResume();
        if (adView != null)
            adView.c();
        ((MyForegroundListenerApplication) getApplication()).setForegroundListener(this);
        applyTheme();
    }

    @Override
    public void onDateSelected(Date date) {
        LocalizationHelper.hideKeyboard(this);
        selectedDate = date;
        observeEntries(entryViewModel.getDateFilteredEntries(date));
        searchMode = 0;

    }

    @Override
    public void onEntryClick(View v, Entry entry) {
        Intent intent = new Intent(SearchActivity.this, EntryActivity.class);
        intent.putExtra("ENTRY_ID", entry.getEntryId());
        startActivityForResult(intent, searchMode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onPasswordChecked(boolean b, boolean restoredFromBackground) {
        if (b) {
            if (patternLockDialog != null && patternLockDialog.isShowing())
                patternLockDialog.dismiss();
            else if (passwordLockDialog != null && passwordLockDialog.isShowing())
                passwordLockDialog.dismiss();
            else if (pinLockDialog != null && pinLockDialog.isShowing())
                pinLockDialog.dismiss();
        }
    }

    @Override
    public void onInterstitialClosed(int eventId) {

        // Only the interstitial shown from back press finishes the activity here; other event ids
        // are ignored.
        if (eventId == getResources().getInteger(R.integer.Back)) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    @Override
    public void onBannerLoaded(boolean atTop) {
        // The banner is placed only when it loads at the top, replacing anything already in the
        // holder and making the holder visible.
        if (atTop && adView != null && bannerHolder != null) {
            bannerHolder.removeAllViews();
            bannerHolder.addView(adView);
            bannerHolder.setVisibility(View.VISIBLE);
        }
    }
}
