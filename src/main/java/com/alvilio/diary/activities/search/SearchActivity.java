/*
 * Runs the diary's search screen, where the user finds entries by picking a date in a DatePicker
 * or by typing a keyword, switching between the two through tabs that slide one panel out and the
 * other in. Each search asks SearchViewModel for a LiveData list and moves a single observer onto
 * it; the observer fills EntryListItemAdapter and toggles the empty-list text. Tapping a result
 * opens the entry for a result, and when it returns the last search runs again. On resume the
 * screen registers for lock-screen requests and shows the prompt matching the stored lock type,
 * and an interstitial shown on back holds off leaving until the ad closes.
 */
package com.alvilio.diary.activities.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.entry.EntryNewActivity;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.adapters.EntryListItemAdapter;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.customComponents.DatePicker;
import com.alvilio.diary.databinding.ActivitySearchBinding;
import com.alvilio.diary.db.model.Entry;
import com.alvilio.diary.dialogs.DialogLockPassword;
import com.alvilio.diary.dialogs.DialogLockPattern;
import com.alvilio.diary.dialogs.DialogLockPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.utils.LockUtilsKt;
import com.alvilio.diary.utils.ResourcesUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the listener interfaces for clicks, date-picker searches, list taps, lock dialogs,
 * biometric results and interstitial events, and passes itself to each source it sets up, so these
 * callbacks land on this one instance.
 */
public class SearchActivity extends MasterActivity implements View.OnClickListener, DatePicker.SearchButtonInterface, EntryListItemAdapter.ListItemClickInterface, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    // constants
    private static final int SEARCH_MODE_KEYWORD = 1;
    /**
     * Mode values compared in setSearchMode: date is 0 and keyword is 1.
     */
    private static final int SEARCH_MODE_DATE = 0;

    /**
     * Static, so it is shared by every instance of this screen; initComponents resets it to date
     * on each creation, matching the date panel being the one visible at start.
     */
    private static int CURRENT_SEARCH_MODE;

    private ActivitySearchBinding binding;

    // layout managers
    Display display;
    LayoutParamsGlobal mLayoutParamsGlobal;
    GlobalVariables mGlobalVariables;
    ProgressDialog progressDialog;

    // fonts, themes
    Typeface typeface;
    int themeColor;
    private String selectedStyle;
    private String selectedTheme;

    // views
    View keywordSearch;
    DatePicker datePicker;

    // adapters
    EntryListItemAdapter entryListAdapter;

    // dialogs to ask for pass
    DialogLockPin dialogLockPin;
    DialogLockPattern dialogLockPattern;
    DialogLockSafe dialogLockSafe;
    DialogLockPassword dialogLockPassword;

    // view model
    private SearchViewModel viewModel;
    /**
     * Set when back shows an interstitial; openPass then skips the lock prompt once and clears it.
     */
    private Boolean showingExternalActivityDontShowPass = false;
    // livedata Observer for recyclerview
    Observer<List<Entry>> entryObserver;
    /**
     * The LiveData the observer is attached to now, kept so the next search can detach from it.
     */
    private LiveData<List<Entry>> observedEntries;

    /**
     * Moves the one observer from the previous query's LiveData to the new one, so only the latest
     * search fills the list; without the removal, an older query that emits later would overwrite
     * newer results. Observation follows this activity's lifecycle. entryObserver must exist
     * before this runs, which holds because onCreate builds it and searches start only from user
     * actions afterward.
     */
    private void observeEntries(LiveData<List<Entry>> entries) {
        if (observedEntries != null)
            observedEntries.removeObserver(entryObserver);
        observedEntries = entries;
        observedEntries.observe(this, entryObserver);
    }

    // variables to remember searched date and text.
    private Date searchedDate;
    private String searchedString;
    /**
     * Used as the request code when an entry is opened, so onActivityResult knows which search to
     * repeat; it starts as date search.
     */
    private int REQUEST_MODE = 0;
    private static final int REQUEST_FOR_DATE_SEARCH = 0;
    private static final int REQUEST_FOR_KEYWORD_SEARCH = 1;

    /**
     * True while the panels slide; setSearchMode ignores tab changes until the keyword panel's
     * animation ends.
     */
    private boolean searchAnimating;

    // biometric variables
    private BiometricHelper mBiometricHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        BannerHelperManagerKt.setBannerHeight(binding.clBannerHolder, this);

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // Gives the default display to the shared LayoutParamsGlobal before initComponents reads
        // sizes from it.
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialised first, then the typeface, colour, paper style and theme number
        // are read from the same singleton.
        mGlobalVariables.initThemes(this);
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        // Runs before the view model and observer exist; it only builds and styles views and
        // starts no search.
        initComponents();

        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        // livedata Observer for recyclerview
        entryObserver = entries -> {
            // set entries
            if (entryListAdapter != null) {
                // The adapter is built in initComponents, which runs earlier in onCreate, so it is
                // normally present by the time results arrive.
                entryListAdapter.setEntries(entries);
            }

            // if size is zero then show empty text.
            if (entries.size() > 0) {
                // An empty result, for example a date with no entries, shows the empty text; any
                // entry hides it.
                binding.emptyListText.setVisibility(View.GONE);
            } else {
                binding.emptyListText.setVisibility(View.VISIBLE);
            }
        };


    } // end of onCreate()






    private void setAds() {
        // Runs on every resume, registering this activity again as the shared ad instance's
        // interstitial listener.
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.Companion.setInApp(true);

        // Ad listener setup and lock-screen registration both run on each resume, and setFonts
        // then reapplies the current theme to the whole screen.
        setAds();

        // register for lock screen callbacks.
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);

        // set themes etc.
        setFonts();
    }


    @Override
    protected void onPause() {
        // Paired with setInApp(true) in onResume, so the flag is true only between resume and
        // pause.
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }


    /**
     * Reads the current typeface, colours, paper style and theme from GlobalVariables and applies
     * them to every text, tab and background on the screen; it runs from initComponents and again
     * on each resume, so a first start styles the screen twice. It also resets the tab colours for
     * date mode and calls setSearchMode(SEARCH_MODE_DATE), so resuming with the keyword panel
     * showing slides back to date search unless a slide is still running.
     */
    private void setFonts() {

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        // list empty text
        binding.emptyListText.setTypeface(typeface);
        binding.emptyListText.setTextColor(themeColor);
        binding.emptyListText.setText(HelperMethodsKKt.getString(this, R.string.no_entries_search_text));
        // set background
        if (mGlobalVariables.getDarkModeOn()) {
            binding.emptyListText.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal_dark));
        } else {
            binding.emptyListText.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_normal));
        }

        // search keyword
        binding.searchKeywordLayout.searchEditText.setTypeface(typeface);
        if (mGlobalVariables.getDarkModeOn()) {
            binding.searchKeywordLayout.searchButtonKeyword.setColorFilter(themeColor);
            binding.searchKeywordLayout.searchEditText.setTextColor(themeColor);
            // The hint uses the theme colour passed through getTransparentColor with 40, while
            // typed text uses the colour unchanged.
            binding.searchKeywordLayout.searchEditText.setHintTextColor(ResourcesUtilsKt.getTransparentColor(themeColor, 40));
        } else {
            binding.searchKeywordLayout.searchButtonKeyword.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
            binding.searchKeywordLayout.searchEditText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
            binding.searchKeywordLayout.searchEditText.setHintTextColor(ResourcesUtilsKt.getTransparentColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color), 40));
        }
        binding.searchKeywordLayout.searchEditText.setHint(HelperMethodsKKt.getString(getApplicationContext(), R.string.search_keyword_hint));

        binding.searchKeywordTab.setTypeface(typeface);
        binding.searchKeywordTab.setTextColor(themeColor);
        binding.searchKeywordTab.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.search_keyword_text));

        binding.searchDateTab.setTypeface(typeface);
        binding.searchDateTab.setTextColor(themeColor);
        binding.searchDateTab.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.search_date_text));

        // These replace the theme colour set just above: the date tab gets the full header colour
        // and the keyword tab the same colour through getTransparentColor with 50, which is how
        // the tabs look in date mode.
        binding.searchDateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
        binding.searchKeywordTab.setTextColor(ResourcesUtilsKt.getTransparentColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color), 50));

        setSearchMode(SEARCH_MODE_DATE);

        // activity title
        binding.searchTitle.setTypeface(typeface);
        binding.searchTitle.setTextColor(ContextCompat.getColor(this, R.color.header_color));
        binding.searchTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.search_activity_text));

        // set bg layout
        binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        // calendar / search background
        binding.tabsHolder.setImageResource(R.drawable.entry_list_bg);
        // The tab background is tinted only in dark mode; in light mode no filter is set here.
        if (mGlobalVariables.getDarkModeOn()) {
            binding.tabsHolder.setColorFilter(ContextCompat.getColor(this,R.color.dark_theme_search_bg_color));
        }
        // set header colour. for light theme its theme color else for dark theme its light purple
        if(mGlobalVariables.getDarkModeOn()) {
            // The header strip gets a fixed dark-theme colour in dark mode and the user's theme
            // colour in light mode.
            binding.tabsHolderHeader.setColorFilter(ContextCompat.getColor(this,R.color.dark_theme_search_header_color));
        } else {
            binding.tabsHolderHeader.setColorFilter(themeColor);
        }

        // tint the keyword field background with the theme colour in light theme
        if (!mGlobalVariables.getDarkModeOn()) {
            // Only light mode tints the keyword field, using the theme colour through
            // getTransparentColor with 83.
            binding.searchKeywordLayout.searchFieldBg.setColorFilter(ResourcesUtilsKt.getTransparentColor(themeColor, 83));
        }

        // set params
        setConstraintLayoutParams();
    }

    /**
     * Edits the title's and back button's existing layout params in place: the title takes the
     * logo height, and the back button takes the width and height from getBackButtonParams,
     * replacing the logo-height size that initComponents gave it.
     */
    private void setConstraintLayoutParams() {
        // set params for activity title. height of logo
        binding.searchTitle.getLayoutParams().height = mLayoutParamsGlobal.getLogoHeight();
        // back button params width / height
        ViewGroup.LayoutParams imgBtnParams = binding.imgBtnBack.getLayoutParams();
        imgBtnParams.width = mLayoutParamsGlobal.getBackButtonParams().width;
        imgBtnParams.height = mLayoutParamsGlobal.getBackButtonParams().height;
    }


    /**
     * Builds the screen once from onCreate: prepares biometrics, sizes the list and tab images
     * from LayoutParamsGlobal, adds the date picker, parks the keyword panel off-screen, wires
     * click listeners and creates the list adapter, then styles everything through setFonts.
     */
    private void initComponents() {

        // bio metric
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is prepared only when verifyingFingerPrint reports true, with this
        // activity passed for both arguments.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this,this);
        }

        // Reset here because the field is static and could still hold keyword mode from an earlier
        // instance.
        CURRENT_SEARCH_MODE = SEARCH_MODE_DATE;

        binding.entryContentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        float backBtnMarginLeft = getResources().getDimension(R.dimen._5sdp);
        float backBtnMarginTop = getResources().getDimension(R.dimen._5sdp);
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        // getDimension returns float pixels; they are floored to whole pixels for the margins.
        backBtnParams.setMargins((int) Math.floor(backBtnMarginLeft), (int) Math.floor(backBtnMarginTop), 0, 0);
        binding.imgBtnBack.setLayoutParams(backBtnParams);
        binding.imgBtnBack.setOnClickListener(this);

        binding.tabsHolder.setLayoutParams(mLayoutParamsGlobal.getEntryItemParams());
        binding.tabsHolderHeader.setLayoutParams(mLayoutParamsGlobal.getEntryItemParams());
        binding.tabsDivider.setLayoutParams(mLayoutParamsGlobal.getEntryItemParams());

        RelativeLayout.LayoutParams tabsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        int tabsMargin = (int) Math.floor(mLayoutParamsGlobal.getEntryListParams().width / 9f);
        tabsParams.setMargins(tabsMargin, 0, 0, 0);

        binding.searchDateTab.setOnClickListener(this);
        binding.searchKeywordTab.setOnClickListener(this);

        // search by date
        RelativeLayout.LayoutParams searchHolderParams = new RelativeLayout.LayoutParams((int) Math.floor(mLayoutParamsGlobal.getEntryListParams().width * 0.6f), (int) Math.floor(mLayoutParamsGlobal.getEntryListParams().width * 0.6f / 2.66f));
        searchHolderParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        searchHolderParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // The top margin of 25 is in raw pixels, not scaled dimensions.
        searchHolderParams.setMargins(0, 25, 0, 0);

        // Each picker button is a quarter of the panel's width and a third of its height, so the
        // 600 by 225 panel gives buttons of 150 by 75 px.
        LinearLayout.LayoutParams buttonWidth = new LinearLayout.LayoutParams((int) Math.floor(searchHolderParams.width / 4f), (int) Math.floor(searchHolderParams.height / 3f));
        datePicker = new DatePicker(this, this, buttonWidth);
        datePicker.setLayoutParams(searchHolderParams);
        binding.searchHolder.addView(datePicker);

        // search by keyword.
        RelativeLayout.LayoutParams searchHolderParams2 = new RelativeLayout.LayoutParams((int) Math.floor(mLayoutParamsGlobal.getEntryListParams().width * 0.8f), (int) Math.floor(mLayoutParamsGlobal.getEntryListParams().width * 0.6f / 2.66f));
        searchHolderParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        searchHolderParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        keywordSearch = findViewById(R.id.search_keyword_layout);
        keywordSearch.setLayoutParams(searchHolderParams2);
        // Starts one screen width to the right and fully transparent, so date search is what shows
        // first; animateSearchLeft later moves it to translation 0.
        keywordSearch.setX(mLayoutParamsGlobal.getScreenWidth());
        keywordSearch.setAlpha(0.0f);

        // search edittext.
        RelativeLayout.LayoutParams keywordSearchParams = new RelativeLayout.LayoutParams((searchHolderParams.width - buttonWidth.width), buttonWidth.height);
        keywordSearchParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        keywordSearchParams.addRule(RelativeLayout.LEFT_OF, R.id.search_edit_text);

        // search keyword button.
        binding.searchKeywordLayout.searchEditText.clearFocus();
        RelativeLayout.LayoutParams keywordSearchButton = new RelativeLayout.LayoutParams(buttonWidth.width, buttonWidth.height);
        keywordSearchButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        keywordSearchButton.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        binding.searchKeywordLayout.searchButtonKeyword.setOnClickListener(this);

        searchAnimating = false;

        // init list view for search.
        entryListAdapter = new EntryListItemAdapter(new ArrayList<>(), R.layout.native_ad_app_install, this, this::listItemClickMethod, typeface, themeColor, selectedTheme, display, mGlobalVariables.getDarkModeOn());
        binding.searchEntryList.setAdapter(entryListAdapter);
        // Tells RecyclerView that changes to the content do not change the list's own size, so it
        // need not re-measure the view on each update.
        binding.searchEntryList.setHasFixedSize(true);
        binding.searchEntryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.searchEntryList.setItemAnimator(new DefaultItemAnimator());

        // Hidden until a search returns, so the empty message does not show before anything has
        // been searched.
        binding.emptyListText.setVisibility(View.GONE);

        // set fonts / theme
        setFonts();
    }

    /**
     * Slides the date picker one screen width off to the left while the keyword panel moves in
     * from the right, both fading over one second; searchAnimating stays true until the keyword
     * panel's animation ends.
     */
    private void animateSearchLeft() {
        searchAnimating = true;
        datePicker.animate().setDuration(1000).translationX(-mLayoutParamsGlobal.getScreenWidth()).alpha(0.0f).start();
        keywordSearch.animate().setDuration(1000).translationX(0).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchAnimating = false;
            }
        }).start();
    }

    /**
     * Reverse of animateSearchLeft: the date picker returns to translation 0 and full opacity
     * while the keyword panel slides back off to the right and fades out.
     */
    private void animateSearchRight() {
        searchAnimating = true;
        datePicker.animate().setDuration(1000).translationX(0).alpha(1.0f).start();
        keywordSearch.animate().setDuration(1000).translationX(mLayoutParamsGlobal.getScreenWidth()).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                searchAnimating = false;
            }
        }).start();
    }




    /**
     * Keeps the visible panel, the tab colours and CURRENT_SEARCH_MODE in step; only the
     * date-to-keyword and keyword-to-date changes act, and the mode is updated in the same call
     * that starts the slide.
     */
    private void setSearchMode(int requestedMode) {
        // In date mode the date tab is set to the full header colour on every call, including a
        // call that is then ignored.
        if (CURRENT_SEARCH_MODE == SEARCH_MODE_DATE) {
            binding.searchDateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
        }
        // Requests made during a slide are ignored, and asking for the current mode does nothing
        // here.
        if (!searchAnimating) {
            if (CURRENT_SEARCH_MODE == SEARCH_MODE_DATE && requestedMode == SEARCH_MODE_KEYWORD) {
                binding.searchKeywordTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
                binding.searchDateTab.setTextColor(ResourcesUtilsKt.getTransparentColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color), 50));
                animateSearchLeft();
                CURRENT_SEARCH_MODE = requestedMode;
            } else if (CURRENT_SEARCH_MODE == SEARCH_MODE_KEYWORD && requestedMode == SEARCH_MODE_DATE) {
                binding.searchDateTab.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
                binding.searchKeywordTab.setTextColor(ResourcesUtilsKt.getTransparentColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color), 50));
                animateSearchRight();
                CURRENT_SEARCH_MODE = requestedMode;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnBack:
                onBackPressed();
                break;
            case R.id.search_button_keyword:
                // Only a fully empty field is rejected with a toast; text made only of spaces goes
                // on to the search.
                if (binding.searchKeywordLayout.searchEditText.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), HelperMethodsKKt.getString(getApplicationContext(), R.string.search_keyword_warning), Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text is wrapped in percent signs, the SQL LIKE wildcard form, so
                    // "rain" becomes "%rain%"; it is stored so onActivityResult can run it again.
                    searchedString = "%" + binding.searchKeywordLayout.searchEditText.getText().toString() + "%";
                    // Later entry openings will use this as their request code, pointing the rerun
                    // at keyword search.
                    REQUEST_MODE = REQUEST_FOR_KEYWORD_SEARCH;
                    HelperMethodsKKt.hideSoftKeyboard(this);
                    // use view model and search.
                    observeEntries(viewModel.getTextFilteredEntries(searchedString));
                }
                break;
            case R.id.search_date_tab:
                // The keyboard is hidden before leaving the keyword panel; switching to keyword
                // neither hides nor shows it.
                HelperMethodsKKt.hideSoftKeyboard(this);
                setSearchMode(SEARCH_MODE_DATE);
                break;
            case R.id.search_keyword_tab:
                setSearchMode(SEARCH_MODE_KEYWORD);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When showAd reports that an interstitial was shown, the screen stays open and the flag
        // makes openPass skip the next lock prompt, and onInterstitialClose then calls
        // finishActivity; otherwise back behaves as usual.
        if (WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void searchDate(Date searchedDate) {
        // Called by the DatePicker's search button with the chosen date; the date is stored for
        // reruns, and the date-filtered query becomes the observed one.
        HelperMethodsKKt.hideSoftKeyboard(this);
        this.searchedDate = searchedDate;
        observeEntries(viewModel.getDateFilteredEntries(searchedDate));
        REQUEST_MODE = REQUEST_FOR_DATE_SEARCH;
    }

    @Override
    public void onDestroy() {

        // Each dialog is closed in its own try block, so an exception from one does not stop the
        // others from being dismissed; each field is then nulled, and the base onDestroy runs
        // last.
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
            if (dialogLockPin != null) {
                if (dialogLockPin.isShowing()) {
                    dialogLockPin.dismiss();
                }
                dialogLockPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern.isShowing()) {
                    dialogLockPattern.dismiss();
                }
                dialogLockPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe.isShowing()) {
                    dialogLockSafe.dismiss();
                }
                dialogLockSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword.isShowing()) {
                    dialogLockPassword.dismiss();
                }
                dialogLockPassword = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperMethodsKKt.hideSoftKeyboard(this);
        // The result code and data are ignored: however the entry screen closes, the search that
        // opened it runs again, a date request with searchedDate and a keyword request with
        // searchedString.
        if (requestCode == REQUEST_FOR_DATE_SEARCH) {
            observeEntries(viewModel.getDateFilteredEntries(searchedDate));
        } else if (requestCode == REQUEST_FOR_KEYWORD_SEARCH) {
            observeEntries(viewModel.getTextFilteredEntries(searchedString));
        }
    }


    @Override
    public void listItemClickMethod(View view, Entry entry) {
        // take the activity to the clicked item's entry.
        Intent intent = new Intent(this, EntryNewActivity.class);
        // The entry is identified to EntryNewActivity by its id under the ENTRY_ID key.
        intent.putExtra("ENTRY_ID", entry.getEntryId());
        // REQUEST_MODE doubles as the request code, which is how onActivityResult learns which
        // search to repeat.
        startActivityForResult(intent, REQUEST_MODE);
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Implements MyDiaryApplication.OpenPasswordInterface, for which onResume registers this
     * activity with the application.
     */
    @Override
    public void openPass() {

        if (showingExternalActivityDontShowPass) {// skip the lock screen once when returning from an external activity
            showingExternalActivityDontShowPass = false;
        } else {
            // getLockType is read again for each branch; a type matching none of the five
            // constants shows no prompt.
            if (LockUtilsKt.getLockType(this)==GlobalVariables.PASSWORD_PIN) {
                showPinDialog();
            } else if (LockUtilsKt.getLockType(this)==GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog();
            } else if (LockUtilsKt.getLockType(this)==GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog();
            } else if (LockUtilsKt.getLockType(this)==GlobalVariables.PASSWORD_BIOMETRIC) {
                // bio metric
                showBiometric();
            } else if (LockUtilsKt.getLockType(this)==GlobalVariables.PASSWORD_PASSWORD) {
                showPasswordDialog();
            }
        }
    }


    private void showPinDialog() {
        // A new dialog is built on each request unless one is already showing, and the field keeps
        // the latest one so onDismiss and onDestroy can reach it.
        if (dialogLockPin != null && dialogLockPin.isShowing()) {
            return;
        }
        dialogLockPin = new DialogLockPin(this, display, this);
        if (!dialogLockPin.isShowing()) {
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }


    private void showPatternDialog() {
        if (dialogLockPattern != null && dialogLockPattern.isShowing()) {
            return;
        }
        // Same guard as showPinDialog: a pattern dialog already showing is left in place and no
        // second one is stacked on it.
        dialogLockPattern = new DialogLockPattern(this, display, this);
        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }


    private void showSafeDialog() {
        if (dialogLockSafe != null && dialogLockSafe.isShowing()) {
            return;
        }
        // Same guard for the safe-style lock dialog.
        dialogLockSafe = new DialogLockSafe(this, display, this);
        if (!dialogLockSafe.isShowing()) {
            dialogLockSafe.show();
            dialogLockSafe.setFonts();
        }
    }


    private void showPasswordDialog() {
        if (dialogLockPassword != null && dialogLockPassword.isShowing()) {
            return;
        }
        // The password dialog is built without the display and is styled with setTheme instead of
        // setFonts.
        dialogLockPassword = new DialogLockPassword(this, this);
        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            dialogLockPassword.setTheme();
        }
    }


    /**
     * Uses the helper built in initComponents: the biometric prompt is shown when
     * verifyingBioMetricExistence reports true, otherwise noBiometricSetGoToSettings is called.
     */
    private void showBiometric() {
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }


    /**
     * Shared by the four dialog listener interfaces. On success it dismisses the first showing
     * dialog in the order pin, pattern, safe, password; on failure no dialog is closed here.
     */
    @Override
    public void onDismiss(boolean success, boolean reOpenPinDialog) {
        if (success) {
            if (dialogLockPin != null && dialogLockPin.isShowing()) {
                dialogLockPin.dismiss();
            } else if (dialogLockPattern != null && dialogLockPattern.isShowing()) {
                dialogLockPattern.dismiss();
            } else if (dialogLockSafe != null && dialogLockSafe.isShowing()) {
                dialogLockSafe.dismiss();
            } else if (dialogLockPassword != null && dialogLockPassword.isShowing()) {
                dialogLockPassword.dismiss();
            }
        }
    }


    @Override
    public void onUnlock(boolean success, boolean openActivity) {
        // go back to the main activity when biometric unlock fails or is cancelled.
        if (!success) {
            // A successful unlock takes no action here and leaves the user on the search screen.
            Intent mainActivity = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
            // the task, this screen included, and the extra marks the start as a biometric cancel.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivity.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(mainActivity);
        }
    }


    @Override
    public void onInterstitialClose(String adUnitId, String adTypeString) {
        // Any interstitial close, including the one onBackPressed shows, leaves through
        // finishActivity.
        finishActivity();
    }


    /**
     * Left empty: of the interstitial events, only the close affects this screen.
     */
    @Override
    public void onInterstitialShow(String adUnitId) {

    }

    @Override
    public void onInterstitialLoaded(String adUnitId, boolean isIB) {

    }

}
