/*
 * Shows the diary entries saved for one day, taken from the "DATE_SELECTED" extra, and lets the
 * user open an entry or add a new one through EntryNewActivity. Entries come from
 * EntryListViewModel's filtered stream, and each update refills EntryListItemAdapter, toggles the
 * empty-list text and may prepare native ads. When the application calls openPass, the lock type
 * picks which PIN, pattern, safe, password or biometric prompt to show; the lock dialogs report
 * back through onDismiss and biometric unlock through onUnlock. Leaving the screen may first show
 * an interstitial ad, and the activity finishes only when that ad closes or fails to load.
 */
package com.alvilio.diary.activities.entryList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.entry.EntryNewActivity;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.adapters.EntryListItemAdapter;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.db.model.Entry;
import com.alvilio.diary.dialogs.DialogLockPassword;
import com.alvilio.diary.dialogs.DialogLockPattern;
import com.alvilio.diary.dialogs.DialogLockPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LanguageHelperClass;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.RateDialog;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.utils.LockUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EntryListActivity extends MasterActivity
        implements View.OnClickListener,
        EntryListItemAdapter.ListItemClickInterface,
        MyDiaryApplication.OpenPasswordInterface,
        DialogLockPin.OnDismissListener,
        DialogLockPattern.OnDismissListener,
        DialogLockSafe.OnDismissListener,
        IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener,
        DialogLockPassword.OnDismissListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult only forwards to super, so
     * the list refreshes through the observed entries rather than through these codes.
     */
    private static final int REQUEST_FOR_NEW_ENTRY = 0;
    private static final int REQUEST_FOR_EDIT_ENTRY = 1;

    GlobalVariables mGlobalVariables;

    RelativeLayout entryListHolder, entryListHeader;

    RecyclerView entryListRecyclerView;
    EntryListViewModel mEntryListViewModel;
    EntryListItemAdapter entryListItemAdapter;
    Date selectedDate;

    TextView emptyListText, headerDate, headerDay;

    ImageView addButton, backButton, bgLayout;

    Calendar calendar;

    Display display;

    LayoutParamsGlobal mLayoutParamsGlobal;
    Typeface typeface;
    int themeColor;
    String themeIndex;
    private String selectedStyle;

    /**
     * Set when an interstitial is shown on back press, so that the next openPass call skips the
     * lock prompt once and clears the flag.
     */
    private boolean showingExternalActivityDontShowPass;

    /**
     * Keeps the rate dialog to at most one showing per activity instance, even though onResume
     * checks again on every resume.
     */
    private boolean isRateDialogCalled = false;

    // Security
    DialogLockPin dialogLockPin;
    DialogLockPattern dialogLockPattern;
    DialogLockSafe dialogLockSafe;
    DialogLockPassword dialogLockPassword;

    private BiometricHelper mBiometricHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_list);
        BannerHelperManagerKt.setBannerHeight(findViewById(R.id.clBannerHolder), this);
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // Must run before initComponents, which sizes the header and list from the parameters
        // computed here for this display.
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();
        mGlobalVariables.initThemes(getApplicationContext());
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        themeIndex = mGlobalVariables.getThemeSharedPrefNumber();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();

        Intent intent = getIntent();
        selectedDate = new Date();
        // With no extra, the time falls back to -1 ms, one millisecond before the epoch, and the
        // list is filtered for that moment's day.
        selectedDate.setTime(intent.getLongExtra("DATE_SELECTED", -1));
        calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        // initComponents creates the adapter before the observer is registered, so the observer's
        // adapter null check passes in normal flow.
        initComponents();
        mEntryListViewModel = new ViewModelProvider(this).get(EntryListViewModel.class);
        // Read once here; a remove-ads purchase made later is handled in onResume by stripping the
        // native ads already in the adapter.
        boolean showAds = !WebelinxAdManager.Companion.isRemoveAdsPurchased();
        Observer<List<Entry>> entryObserver = entries -> {
            if (entryListItemAdapter != null) {
                entryListItemAdapter.setEntries(entries);
                if (emptyListText != null) {
                    emptyListText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (entryListRecyclerView != null) {
                    // After each update the list scrolls to its last entry; native ads are
                    // requested only when the list is non-empty and holds none yet.
                    if (entries.size() > 0) {
                        entryListRecyclerView.scrollToPosition(entries.size() - 1);
                        if (showAds && !entryListItemAdapter.doesListContainNativeAd()) {
                            WebelinxAdManager.Companion.getAdsInstance().prepareNativeAdsList(this, entryListItemAdapter, "native_entry_list");
                        }
                    }
                }
            }
        };
        mEntryListViewModel.getFilteredEntries(selectedDate).observe(this, entryObserver);
    }

    private void setAds() {
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        setFonts();
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        // The rate dialog is offered on each resume until it has been shown once by this activity.
        if (!isRateDialogCalled) {
            showRateDialog();
        }
        if (WebelinxAdManager.Companion.isRemoveAdsPurchased()) {
            entryListItemAdapter.removeNativeAds();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.Companion.setInApp(false);
    }

    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        if (headerDay != null) {
            headerDay.setTypeface(typeface);
            headerDay.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
        }
        if (headerDate != null) {
            headerDate.setTypeface(typeface);
            headerDate.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.header_color));
        }
        if (emptyListText != null) {
            emptyListText.setTypeface(typeface);
            emptyListText.setTextColor(themeColor);
            emptyListText.setText(HelperMethodsKKt.getString(this, R.string.no_entries_text));
        }
        if (bgLayout != null) {
            // The background is looked up by name as "bg_" plus the theme number, so a drawable
            // with that name must exist for every theme number.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        }
        // Overrides the tint set in initComponents: dark mode uses the fixed dark text colour,
        // otherwise the theme colour.
        if (mGlobalVariables.getDarkModeOn()) {
            addButton.setColorFilter(ContextCompat.getColor(this, R.color.dark_text_color));
        } else {
            addButton.setColorFilter(themeColor);
        }
    }

    private void initComponents() {
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is only prepared when the helper's fingerprint check passes;
        // showBiometric later uses the same helper.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }
        showingExternalActivityDontShowPass = false;
        bgLayout = findViewById(R.id.background_layout);
        entryListHolder = findViewById(R.id.entry_list_holder);
        entryListHeader = findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams paramsEntryLayoutHeader = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        entryListHeader.setLayoutParams(paramsEntryLayoutHeader);

        headerDay = findViewById(R.id.entry_list_day_in_week_text);
        headerDate = findViewById(R.id.entry_list_date_text);
        // The header height is split between the two rows: the day row gets floor(logoHeight /
        // 1.6) and the date row the rest, e.g. a logo height of 160 gives 100 and 60. The -1
        // passed to addRule is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams headerDayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.floor(mLayoutParamsGlobal.getLogoHeight() / 1.6f));
        headerDayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        RelativeLayout.LayoutParams headerDateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.floor(mLayoutParamsGlobal.getLogoHeight() - headerDayParams.height));
        headerDateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        headerDay.setLayoutParams(headerDayParams);
        headerDate.setLayoutParams(headerDateParams);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a week array
        // that starts on Sunday.
        headerDay.setText(String.format("%s,", HelperMethodsKKt.getStringArray(getApplicationContext(), R.array.days_in_week_full_su)[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        // Calendar.MONTH is zero-based and indexes the month abbreviations directly, giving text
        // of the form "<month> <day>, <year>".
        headerDate.setText(String.format("%1$s %2$d, %3$d", HelperMethodsKKt.getStringArray(getApplicationContext(), R.array.months_3_letter_normal)[calendar.get(Calendar.MONTH)], calendar.get(Calendar.DATE), calendar.get(Calendar.YEAR)));

        backButton = findViewById(R.id.back_button);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        addButton = findViewById(R.id.entry_list_plus_add);
        addButton.setColorFilter(themeColor);
        addButton.setOnClickListener(this);

        entryListRecyclerView = findViewById(R.id.entry_list_recycler_view);
        entryListRecyclerView.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        // Starts with an empty list; the observer registered in onCreate fills it once entries
        // arrive.
        entryListItemAdapter = new EntryListItemAdapter(new ArrayList<>(), R.layout.native_ad_app_install,this, this::listItemClickMethod, typeface, themeColor, themeIndex, display, mGlobalVariables.getDarkModeOn());
        entryListRecyclerView.setAdapter(entryListItemAdapter);

        entryListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        entryListRecyclerView.setItemAnimator(new DefaultItemAnimator());


        emptyListText = findViewById(R.id.empty_list_text);
        emptyListText.setVisibility(View.GONE);

        LanguageHelperClass.INSTANCE.setBackButtonMirroredVersion(this, backButton);

        // Called last, because it colours addButton, which must already be found above.
        setFonts();
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is shown, finishing is deferred to onInterstitialClose, and the
        // flag stops the lock prompt from appearing when control returns from the ad.
        if (WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            finishActivity();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.entry_list_plus_add:
                Intent intent = new Intent(this, EntryNewActivity.class);
                intent.putExtra("DATE_SELECTED", selectedDate.getTime());
                // A new entry is identified by the day it belongs to and -1 for its position in
                // the list, while an edit passes only the entry id.
                intent.putExtra("ENTRY_IN_LIST", -1);
                startActivityForResult(intent, REQUEST_FOR_NEW_ENTRY);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Records that the add button has been used at least once; apply() writes the
                // preference asynchronously.
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("KEY_FIRST_ENTRY_CLICKED", true).apply();
                break;
        }
    }

    @Override
    public void listItemClickMethod(View view, Entry entry) {
        Intent intent = new Intent(this, EntryNewActivity.class);
        intent.putExtra("ENTRY_ID", entry.getEntryId());
        startActivityForResult(intent, REQUEST_FOR_EDIT_ENTRY);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPinDialog() {
        // Returns early when a PIN dialog is already up, so repeated openPass calls never stack
        // dialogs.
        if (dialogLockPin != null && dialogLockPin.isShowing()) return;
        dialogLockPin = new DialogLockPin(this, display, this);
        // Unless one is already showing, a new dialog is built on each call, so this check always
        // sees a fresh instance. Fonts are set after show(), once the dialog's views exist.
        if (!dialogLockPin.isShowing()) {
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogLockPattern != null && dialogLockPattern.isShowing()) return;
        dialogLockPattern = new DialogLockPattern(this, display, this);
        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogLockSafe != null && dialogLockSafe.isShowing()) return;
        dialogLockSafe = new DialogLockSafe(this, display, this);
        if (!dialogLockSafe.isShowing()) {
            dialogLockSafe.show();
            dialogLockSafe.setFonts();
        }
    }

    private void showPasswordDialog() {
        if (dialogLockPassword != null && dialogLockPassword.isShowing()) return;
        dialogLockPassword = new DialogLockPassword(this, this);
        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            // Unlike the other lock dialogs, the password dialog is styled through setTheme after
            // it is shown.
            dialogLockPassword.setTheme();
        }
    }

    private void showBiometric() {
        // Falls back to the system settings when the device has no biometric credential enrolled.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void openPass() {
        // The skip flag is consumed by a single openPass call. The lock type is re-read for each
        // branch, and if it matches none of the five types no prompt is shown.
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PIN) {
            showPinDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PATTERN) {
            showPatternDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_SAFE) {
            showSafeDialog();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC) {
            showBiometric();
        } else if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PASSWORD) {
            showPasswordDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed in its own try block so that an exception from one still lets
        // the others close and super.onDestroy run.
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
    public void onDismiss(boolean success, boolean dismiss) {
        // On success the first dialog still showing is closed, checked in the order PIN, pattern,
        // safe, password; on failure the open dialog stays up.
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
    public void onUnlock(boolean success, boolean dismiss) {
        // A failed unlock sends the user to MainActivity, clearing activities above it on the back
        // stack and marking the intent as a biometric cancel.
        if (!success) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(intent);
        }
    }

    private void showRateDialog() {
        int entriesSaved = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("ENTRIES_SAVED", 0);
        // Fires only when exactly two entries have been saved; on any other count it is tried
        // again on the next resume.
        if (entriesSaved == 2) {
            RateDialog.INSTANCE.showRateDialog(this);
            isRateDialogCalled = true;
        }
    }

    @Override
    public void onInterstitialLoaded(@NonNull String TAG, boolean isSuccessful) {
        // If the interstitial fails to load, the screen closes right away instead of waiting for a
        // close event that will not come.
        if (!isSuccessful) {
            finishActivity();
        }
    }

    @Override
    public void onInterstitialClose(@NonNull String TAG, String creativeId) {
        finishActivity();
    }

    @Override
    public void onInterstitialShow(@NonNull String TAG) {

    }
}
