/*
 * Lets the user pick Monday or Sunday as the first day of the week and stores the choice in
 * ThemeManager. onCreate inflates the layout and reads theme values. It builds the two day options
 * in setupViews with the current choice highlighted, and asks AdManager for a banner, which
 * showBanner later places in the banner holder. A tap on a day saves it and swaps the selected and
 * plain button drawables at once. On return to the foreground it shows one of three lock dialogs,
 * unless an interstitial shown by the back path set skipPasswordPrompt, and onBackAction closes
 * the screen after that ad.
 */
package com.alvilio.diary.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.diary.core.dialogs.PasswordDialog;
import app.diary.core.dialogs.PasswordLockDialog;
import app.diary.core.dialogs.PatternLockDialog;

import com.google.android.gms.ads.f_2;
import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

import java.util.Calendar;

/**
 * Implements AdManager.AdListener to receive showBanner, beside the same lock-dialog and
 * foreground callbacks that EntryListActivity uses.
 */
public class FirstDayActivity extends Activity implements View.OnClickListener, MyForegroundListenerApplication.ForegroundListener, PasswordLockDialog.Listener, PasswordDialog.Listener, PatternLockDialog.Listener, AdManager.AdActionListener, AdManager.AdListener {
    private RelativeLayout bannerHolder;
    private LayoutHelper layoutHelper;
    private Display display;
    private ThemeManager appSettings;
    private Typeface typeface;
    /**
     * Holds a Calendar day constant, where Calendar.MONDAY is 2 and Calendar.SUNDAY is 1.
     */
    private int firstDayOfWeek;
    private RelativeLayout paperOverlay;
    private int paperIndex;
    private int textColor;
    private int backgroundIndex;

    private RelativeLayout backgroundLayout;
    private LinearLayout contentHolder;
    private RelativeLayout calendarHeader;
    private ImageView backButton;
    private TextView titleText;
    private TextView mondayText;
    private TextView sundayText;
    /**
     * Set when back shows an interstitial, so the next onForeground call skips the lock dialog
     * once.
     */
    private boolean skipPasswordPrompt;
    private PatternLockDialog patternDialog;
    private PasswordDialog pinDialog;
    private PasswordLockDialog passwordDialog;
    /**
     * View returned by AdManager.loadBanner; showBanner adds it to bannerHolder, and its a, b and
     * c methods are called from onDestroy, onPause and onResume.
     */
    private f_2 adView;

    /**
     * Relies on firstDayOfWeek and backgroundIndex already read in onCreate, because the highlight
     * below is chosen before applyTheme refreshes those fields.
     */
    private void setupViews() {
        skipPasswordPrompt = false;

        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        paperOverlay = (RelativeLayout) findViewById(R.id.entry_paper_overlay);
        contentHolder = (LinearLayout) findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(layoutHelper.getContentParams());

        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, layoutHelper.getHeaderHeight());
        calendarHeader.setLayoutParams(params);

        backButton = (ImageView) findViewById(R.id.entry_back_button);
        backButton.setLayoutParams(layoutHelper.getBackButtonParams());
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.first_day_title);

        mondayText = (TextView) findViewById(R.id.first_day_monday);
        // Index 1 of the localized day array is used for Monday and index 0 for Sunday, matching
        // Calendar's numbering minus one.
        mondayText.setText(LocalizationHelper.getStringArray(getApplicationContext(), R.array.days_in_week_full_su)[1]);
        mondayText.setOnClickListener(this);

        sundayText = (TextView) findViewById(R.id.first_day_sunday);
        sundayText.setText(LocalizationHelper.getStringArray(getApplicationContext(), R.array.days_in_week_full_su)[0]);
        sundayText.setOnClickListener(this);

        // The option matching the stored day gets the btn_settings_list_sel_ drawable for the
        // current background and the other gets the plain one; any value other than
        // Calendar.MONDAY highlights Sunday. With background index 4 the selected name is
        // btn_settings_list_sel_4.
        if (firstDayOfWeek == Calendar.MONDAY) {
            mondayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_sel_" + backgroundIndex, "drawable", getPackageName()));
            sundayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName()));
        } else {
            mondayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName()));
            sundayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_sel_" + backgroundIndex, "drawable", getPackageName()));
        }


        applyTheme();
    }

    /**
     * Rereads the theme values and the first day from ThemeManager and styles whichever views are
     * bound; it runs at the end of setupViews and on every onResume. It does not redraw the day
     * highlight, which only setupViews and onClick set.
     */
    private void applyTheme() {
        typeface = appSettings.getTypeface();
        firstDayOfWeek = appSettings.getFirstDayOfWeek();
        paperIndex = appSettings.getPaperIndex();
        textColor = appSettings.getTextColor();
        backgroundIndex = appSettings.getBackgroundIndex();

        if (titleText != null) {
            titleText.setTypeface(typeface);
            titleText.setTextColor(getResources().getColor(R.color.header_color));
            titleText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.first_day_of_week_title));
        }

        if (backgroundLayout != null)
            backgroundLayout.setBackgroundResource(this.getResources().getIdentifier("bg" + backgroundIndex, "drawable", this.getPackageName()));

        if (paperOverlay != null)
            paperOverlay.setBackgroundResource(this.getResources().getIdentifier("paper_" + paperIndex, "drawable", this.getPackageName()));

        if (mondayText != null) {
            mondayText.setTypeface(typeface);
            mondayText.setTextColor(textColor);
        }

        if (sundayText != null) {
            sundayText.setTypeface(typeface);
            sundayText.setTextColor(textColor);
        }
    }

    /**
     * Creates the PIN dialog once and reuses it; it is shown only when not already showing, with
     * onShown called after show.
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
     * Called by AdManager after its ad; only the Back type closes the screen, which finishes the
     * back press that showed the ad.
     */
    @Override
    public void onBackAction(int type) {
        if (type == getResources().getInteger(R.integer.Back)) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    // Shows the lock dialog matching the stored password type when the app returns to the foreground
    @Override
    public void onForeground() {
        // Takes up the one-time skip set by onBackPressed.
        if (skipPasswordPrompt) {
            skipPasswordPrompt = false;
        } else {
            // Same mapping as the entry list: 1 pattern, 2 PIN, 3 text password, and any other
            // value shows no dialog.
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
    public void onBackPressed() {
        // A true result means an interstitial is showing, so the screen stays open and closing
        // waits for onBackAction; otherwise it finishes now. Both paths request garbage collection
        // first.
        if (AdManager.getInstance().showInterstitial(getResources().getInteger(R.integer.Back), this)) {
            System.gc();
            skipPasswordPrompt = true;
        } else {
            System.gc();
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.entry_back_button:
                onBackPressed();
                break;

            case R.id.first_day_monday:
                // Saves the choice at once and swaps only the drawables here; the firstDayOfWeek
                // field keeps its old value until applyTheme next runs.
                appSettings.setFirstDayOfWeek(Calendar.MONDAY);
                mondayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_sel_" + backgroundIndex, "drawable", getPackageName()));
                sundayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName()));
                break;

            case R.id.first_day_sunday:
                appSettings.setFirstDayOfWeek(Calendar.SUNDAY);
                mondayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_" + backgroundIndex, "drawable", getPackageName()));
                sundayText.setBackgroundResource(getResources().getIdentifier("btn_settings_list_sel_" + backgroundIndex, "drawable", getPackageName()));
                break;


        }
    }

    /**
     * If inflating the layout throws, including running out of memory, the error is printed,
     * garbage collection is requested and finish is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_first_day);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            finish();
        }
        bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);
        layoutHelper = LayoutHelper.getInstance();
        display = getWindowManager().getDefaultDisplay();
        layoutHelper.setDisplay(display);
        appSettings = ThemeManager.getInstance();
        // ThemeManager must be initialised with this context before any of its values are read
        // below.
        appSettings.init(this);

        typeface = appSettings.getTypeface();
        firstDayOfWeek = appSettings.getFirstDayOfWeek();
        paperIndex = appSettings.getPaperIndex();
        textColor = appSettings.getTextColor();
        backgroundIndex = appSettings.getBackgroundIndex();
        setupViews();
        // Requested after the views exist; the banner appears only when AdManager calls showBanner
        // with true.
        adView = AdManager.getInstance().loadBanner(this, this);

    }

    /**
     * Calls the ad view's a method, then closes each lock dialog in its own try block, so a
     * failure in one still lets the others and super.onDestroy run.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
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

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.b();
        }
    }

    /**
     * Calls the ad view's c method, registers with the application as its ForegroundListener on
     * each resume, and reapplies the theme.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();
        }
        ((MyForegroundListenerApplication) this.getApplication()).setListener(this);
        applyTheme();
    }

    /**
     * Only a true flag with both the ad view and the holder present changes anything. The holder
     * is emptied first so the same view is not added twice, then made visible; a false flag leaves
     * the holder as it is.
     */
    @Override
    public void showBanner(boolean showBanner) {
        if (showBanner && adView != null && bannerHolder != null) {
            bannerHolder.removeAllViews();
            bannerHolder.addView(adView);
            bannerHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When proceed is true, the first lock dialog found showing, in the order pattern, PIN,
     * password, is dismissed; otherwise all stay open.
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


}
