/*
 * Settings screen that lays out a list of rows, themes them from ThemeManager, and sends each
 * click either straight to another screen or through a lock prompt first. The stored
 * KEY_PASSWORD_TYPE picks the prompt: 0 means none, 1 shows pinDialog (a PatternLockDialog), 2
 * shows patternDialog (a PasswordDialog) and 3 shows passwordDialog (a PasswordLockDialog). Gated
 * clicks record their target in pendingAction, and onConfirmResult runs that action once a prompt
 * reports success; reset first passes through a ConfirmDialog and onRequestResult. When the
 * application reports a return to the foreground, onForeground raises the same prompt unless
 * expectingReturn marks the absence as one this screen started. The shared flags awaitingAuth,
 * allowSetupDialog and pendingSetupDialog decide whether a successful prompt only closes itself or
 * leads on to the setup dialog, while a banner is attached on load and back may first show an ad
 * whose close arrives in onBackResult.
 */
package com.alvilio.diary.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.diary.common.database.entity.Entry;
import app.diary.common.database.viewmodel.EntryViewModel;
import app.diary.common.database.viewmodel.ViewModelFactory;
import app.diary.common.dialogs.ConfirmDialog;
import app.diary.common.dialogs.FirstTimeDialog;
import app.diary.common.dialogs.PasswordDialog;
import app.diary.common.dialogs.PasswordLockDialog;
import app.diary.common.dialogs.PatternLockDialog;

import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

import java.util.List;

/**
 * The activity is the listener for its own rows, the three lock dialogs, the confirm and setup
 * dialogs, the application's foreground callback and the ad manager, so every result comes back
 * into the methods below and is coordinated through the activity's fields.
 */
public class SettingsActivity extends AppCompatActivity implements OnClickListener, PatternLockDialog.Listener, PasswordDialog.Listener, PasswordLockDialog.Listener, ConfirmDialog.ConfirmListener, MyForegroundListenerApplication.ForegroundListener, FirstTimeDialog.FirstTimeListener, AdManager.AdListener, AdManager.AdActionListener {

    /**
     * Request code handed to the reset ConfirmDialog at construction and checked again in
     * onRequestResult; results that carry any other code are ignored there.
     */
    private static final int RESET_REQUEST = 1000;

    /**
     * Singleton that onCreate initialises with the display before initViews reads the content,
     * header and back-button sizes from it.
     */
    LayoutHelper screenLayout;

    RelativeLayout backgroundLayout;
    RelativeLayout paperOverlay;
    RelativeLayout contentHolder;
    RelativeLayout calendarHeader;

    ImageView backButton;

    TextView titleText;

    /**
     * iconParams is one object shared by every row icon, so all icons get the same square size and
     * margin; rowParams only collects rules in initViews.
     */
    RelativeLayout.LayoutParams iconParams;
    RelativeLayout.LayoutParams rowParams;

    /**
     * Container that holds the banner ad; onCreate looks it up before the banner is requested, so
     * onAdLoaded can find it.
     */
    RelativeLayout bannerHolder;

    RelativeLayout reminderRow;
    TextView reminderText;
    ImageView reminderIcon;

    RelativeLayout fontRow;
    TextView fontText;
    ImageView fontIcon;

    RelativeLayout fontColorRow;
    TextView fontColorText;
    ImageView fontColorIcon;

    RelativeLayout paperStyleRow;
    TextView paperStyleText;
    ImageView paperStyleIcon;

    RelativeLayout firstDayRow;
    TextView firstDayText;
    ImageView firstDayIcon;

    RelativeLayout languageRow;
    TextView languageText;
    ImageView languageIcon;

    RelativeLayout passwordRow;
    TextView passwordText;
    ImageView passwordIcon;

    RelativeLayout resetAllDataRow;
    TextView resetAllDataText;
    ImageView resetAllDataIcon;

    RelativeLayout backupRestoreRow;
    TextView backupRestoreText;
    ImageView backupRestoreIcon;

    RelativeLayout bugRow;
    TextView bugText;
    ImageView bugIcon;

    RelativeLayout rateAppRow;
    TextView rateAppText;
    ImageView rateAppIcon;

    RelativeLayout recoveryMailRow;
    TextView recoveryMailText;
    ImageView recoveryMailIcon;

    RelativeLayout intruderSelfieRow;
    TextView intruderSelfieText;
    ImageView intruderSelfieIcon;
    ImageView intruderAlertIcon;

    RelativeLayout securityQuestionRow;
    TextView securityQuestionText;
    ImageView securityQuestionIcon;

    /**
     * A single drawable resolved in applyTheme from the theme index and set as the background of
     * every row.
     */
    Drawable rowBackground;
    Typeface fontTypeface;
    int textColor;
    /**
     * Cached from ThemeManager in onCreate and again in applyTheme; they are used to build the
     * drawable names for the row background and the paper overlay.
     */
    private int paperIndex, themeIndex;

    /**
     * Created lazily by showSetupPasswordDialog and kept for reuse; onResume and onDestroy dismiss
     * it if it is showing.
     */
    FirstTimeDialog setupPasswordDialog;

    /**
     * The three lock prompts, each created on first use and reused afterwards: pinDialog serves
     * password type 1, patternDialog type 2 and passwordDialog type 3, whatever their names
     * suggest.
     */
    PatternLockDialog pinDialog;
    PasswordDialog patternDialog;
    PasswordLockDialog passwordDialog;

    /**
     * Built once on the first reset click; its title, typeface and colour are passed only at that
     * time.
     */
    ConfirmDialog resetConfirmDialog;

    /**
     * True while a prompt opened by onForeground is pending; onConfirmResult uses it to tell that
     * case apart from prompts opened by a row click, and clears it on success.
     */
    private boolean awaitingAuth;

    /**
     * Set by onNeedSetup and consumed by onResume, which shows the setup dialog and clears the
     * flag.
     */
    private boolean pendingSetupDialog;

    /**
     * Cleared when the background unlock prompt opens, so that its success does not lead to the
     * setup dialog. It is set again in initViews and in the non-background and background success
     * branches of onConfirmResult.
     */
    private boolean allowSetupDialog;

    /**
     * Default display, passed to LayoutHelper.init and to the constructor of every lock and setup
     * dialog.
     */
    Display display;
    ThemeManager themeManager;

    /**
     * Set just before this screen sends the user elsewhere (mail chooser, back-press ad) so the
     * next onForeground call is absorbed once instead of raising the lock prompt.
     */
    private boolean expectingReturn;

    // Action run once the lock dialog confirms: 1 reset data, 2 recovery mail, 3 security question, 4 backup
    private int pendingAction = 0;

    /**
     * Created in onCreate after initViews; it is only used inside the reset callbacks, which run
     * later.
     */
    private EntryViewModel entryViewModel;

    /**
     * Banner view returned by AdManager in onCreate; it is put on screen only when onAdLoaded
     * reports success.
     */
    com.google.android.gms.ads.f_2 adView;

    /**
     * Order matters here: LayoutHelper and ThemeManager must be initialised before initViews,
     * because initViews reads layout sizes and ends by calling applyTheme, which reads the theme
     * values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        bannerHolder = findViewById(R.id.BannerHolder);

        screenLayout = LayoutHelper.getInstance();
        display = getWindowManager().getDefaultDisplay();
        screenLayout.init(display);

        themeManager = ThemeManager.getInstance();
        themeManager.init(getApplicationContext());

        fontTypeface = themeManager.getFontTypeface();
        textColor = themeManager.getTextColor();
        paperIndex = themeManager.getPaperIndex();
        themeIndex = themeManager.getThemeIndex();

        // The banner is requested with this activity as its listener, so onAdLoaded may later
        // insert it into bannerHolder, which was looked up just above.
        adView = AdManager.getInstance().createBanner(this, this);

        initViews();

        entryViewModel = new ViewModelFactory(this.getApplication()).create(EntryViewModel.class);

        ImageView eventIconTheme = findViewById(R.id.event_icon_theme);
        ImageView eventIconPaper = findViewById(R.id.event_icon_paper);

        // A boolean resource switches the two event badges on the theme and paper rows; with it
        // false both are removed from layout with GONE rather than just hidden.
        if (getResources().getBoolean(R.bool.special_event_on)){
            eventIconTheme.setVisibility(View.VISIBLE);
            eventIconPaper.setVisibility(View.VISIBLE);
        }else{
            eventIconTheme.setVisibility(View.GONE);
            eventIconPaper.setVisibility(View.GONE);
        }

    }

    /**
     * Each dialog is dismissed if showing and its reference dropped before super.onDestroy, so no
     * dialog window outlives the activity and a later show call would build a new one.
     */
    @Override
    public void onDestroy() {
        if (setupPasswordDialog != null) {
            if (setupPasswordDialog.isShowing())
                setupPasswordDialog.dismiss();

            setupPasswordDialog = null;
        }
        if (pinDialog != null) {
            if (pinDialog.isShowing())
                pinDialog.dismiss();

            pinDialog = null;
        }
        if (patternDialog != null) {
            if (patternDialog.isShowing())
                patternDialog.dismiss();

            patternDialog = null;
        }
        if (passwordDialog != null) {
            if (passwordDialog.isShowing())
                passwordDialog.dismiss();

            passwordDialog = null;
        }
        if (resetConfirmDialog != null) {
            if (resetConfirmDialog.isShowing())
                resetConfirmDialog.dismiss();

            resetConfirmDialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so it re-registers this activity as the application's foreground
     * listener and refreshes the theme after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((MyForegroundListenerApplication) this.getApplication()).setListener(this);

        // A setup or reset dialog left open is closed on resume; the setup dialog may be reopened
        // just below when pendingSetupDialog is set.
        if (setupPasswordDialog != null && setupPasswordDialog.isShowing()){
            setupPasswordDialog.dismiss();
        }
        if (resetConfirmDialog != null && resetConfirmDialog.isShowing()){
            resetConfirmDialog.dismiss();
        }

        // applyTheme re-reads the ThemeManager values each time, so rows reflect its current state
        // rather than the values cached in onCreate.
        applyTheme();

        // The setup dialog requested through onNeedSetup is shown here, once the activity is
        // resumed, and the request is then cleared.
        if (pendingSetupDialog) {
            showSetupPasswordDialog();
            pendingSetupDialog = false;
        }

    }

    /**
     * Called when the application returns to the foreground. If this screen started the absence,
     * the flag is consumed and nothing is shown; otherwise awaitingAuth is raised and the prompt
     * for the stored type opens. With type 0 awaitingAuth is still set to true, but no prompt is
     * shown.
     */
    @Override
    public void onForeground() {
        if (expectingReturn)
            expectingReturn = false;
        else {
            awaitingAuth = true;
            // Preferences are read from the file named after the package in mode 0 (private), with
            // 0 as the default, so a missing key counts as no password.
            if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                // Clearing allowSetupDialog before showing the prompt sends a later successful
                // result to the branch of onConfirmResult that closes the prompt.
                allowSetupDialog = false;
                showPinDialog();
            } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                allowSetupDialog = false;
                showPatternDialog();
            } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                allowSetupDialog = false;
                showPasswordDialog();
            }
        }
    }

    /**
     * Starts the given activity with a fade transition. It does not set expectingReturn, so a
     * later onForeground call is handled normally.
     */
    private void launchActivity(Class activity) {
        startActivity(new Intent(SettingsActivity.this, activity));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Tries the store app's market: scheme first; if starting it throws, for example when no app
     * handles that scheme, it retries with the web URL, and if that also fails it shows a
     * localised toast.
     */
    private void openStoreListing() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
            startActivity(intent);
        } catch (Exception ex) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(intent);
            } catch (Exception ex2) {
                Toast.makeText(getApplicationContext(), LocalizationHelper.getString(getApplicationContext(), R.string.rate_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a mail chooser addressed to the support account. With versionCode 12 and versionName
     * 1.4 the subject becomes "<app_name>_12_1.4, bug report"; if the package lookup fails,
     * version stays empty and the subject is "<app_name>, bug report".
     */
    private void sendBugReport() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", ThemeManager.supportEmail + "@gmail.com", null));

        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = "_" + pInfo.versionCode + "_" + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + version + ", " + "bug report");

        // Set before leaving for the mail app, so coming back does not raise the lock prompt.
        expectingReturn = true;
        startActivity(Intent.createChooser(intent, LocalizationHelper.getString(getApplicationContext(), R.string.send_email)));
    }

    /**
     * When AdManager reports that it showed an ad for the Back request, the screen stays open and
     * expectingReturn absorbs the return from the ad; onBackResult finishes later. Otherwise the
     * screen sets RESULT_OK and closes at once with a fade.
     */
    @Override
    public void onBackPressed() {
        if (AdManager.getInstance().showAd(getResources().getInteger(R.integer.Back), this))
            expectingReturn = true;
        else {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }
    }

    /**
     * Dispatches on the clicked view id. Plain rows open their screen directly; the recovery mail,
     * security question and backup rows first store their pendingAction and then either open the
     * screen (type 0) or show the lock prompt for the stored type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.entry_back_button:
                onBackPressed();
                break;

            case R.id.settings_reminder:
                launchActivity(ReminderActivity.class);
                break;

            case R.id.settings_font:
                launchActivity(FontActivity.class);
                break;

            case R.id.settings_font_color:
                launchActivity(FontColorActivity.class);
                break;

            case R.id.settings_paper_style:
                launchActivity(PaperStyleActivity.class);
                break;

            case R.id.settings_first_day_of_week:
                launchActivity(FirstDayActivity.class);
                break;

            case R.id.settings_language:
                launchActivity(LanguageActivity.class);
                break;

            case R.id.settings_recovery_mail:
                // The value is stored even when type 0 opens the screen directly; it is cleared
                // only by a later successful confirm or by initViews.
                pendingAction = 2;
                if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 0) {
                    launchActivity(PasswordRecoveryMailActivity.class);
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                    showPasswordDialog();
                }
                break;

            case R.id.settings_security_question:
                pendingAction = 3;
                if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 0) {
                    launchActivity(SecurityQuestionActivity.class);
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                    showPasswordDialog();
                }
                break;

            case R.id.settings_intruder_selfie:
                launchActivity(IntruderSelfieActivity.class);
                break;

            // No pendingAction is stored for the password row, so a successful prompt falls into
            // the last branch of onConfirmResult, where allowSetupDialog normally leads to the
            // setup dialog; with type 0 the setup dialog opens at once.
            case R.id.settings_password:
                if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 0) {
                    showSetupPasswordDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                    showPasswordDialog();
                }
                break;

            case R.id.settings_backup_restore:
                pendingAction = 4;
                if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 0) {
                    launchActivity(BackupActivity.class);
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                    showPinDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                    showPatternDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                    showPasswordDialog();
                }
                break;

            // Reset always goes through the confirm dialog first; the lock prompt, if any, comes
            // after the user agrees, in onRequestResult.
            case R.id.settings_reset_all_data:
                showResetConfirmDialog();
                break;

            case R.id.settings_rate_app:
                openStoreListing();
                break;

            case R.id.settings_bug:
                sendBugReport();
                break;

        }

    }

    /**
     * Handles the reset confirmation. With type 0 the deletion starts right away; otherwise
     * pendingAction 1 is stored and the lock prompt opens, and onConfirmResult performs the
     * deletion after a successful entry.
     */
    @Override
    public void onRequestResult(boolean granted, int requestCode) {

        if (requestCode == RESET_REQUEST) {
            if (granted) {

                if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 0) {
                    // The deletion runs inside an observer of the entry list, so it happens on the
                    // first value the LiveData delivers to this lifecycle owner, and the screen
                    // then goes back.
                    entryViewModel.getAllEntries().observe(this, new Observer<List<Entry>>() {
                        @Override
                        public void onChanged(List<Entry> entrys) {
                            entryViewModel.deleteAllEntries(getApplication());

                            onBackPressed();
                        }
                    });

                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                    pendingAction = 1;
                    showPinDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                    pendingAction = 1;
                    showPatternDialog();
                } else if (getSharedPreferences(getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                    pendingAction = 1;
                    showPasswordDialog();
                }
            }
        }

    }

    /**
     * Branches on pendingAction. For 1, success deletes all entries and goes back. For 2, 3 and 4,
     * success clears the action and opens its screen, and any showing prompt is dismissed whatever
     * the result; on failure the action stays stored, so a later success still opens the same
     * screen. Every other case, including a failed reset, falls to the last branch.
     */
    @Override
    public void onConfirmResult(boolean result, boolean retry) {

        if (pendingAction == 1 && result == true) {
            // Cleared before observing, so another success callback does not re-enter this branch.
            pendingAction = 0;

            entryViewModel.getAllEntries().observe(this, new Observer<List<Entry>>() {
                @Override
                public void onChanged(List<Entry> entrys) {
                    entryViewModel.deleteAllEntries(getApplication());

                    onBackPressed();
                }
            });
        } else if (pendingAction == 2) {
            if (result == true) {
                pendingAction = 0;
                launchActivity(PasswordRecoveryMailActivity.class);
            }

            // The prompts are only dismissed here, not set to null, so the same instances are
            // reused the next time a gated row is clicked.
            if (pinDialog != null) {
                if (pinDialog.isShowing())
                    pinDialog.dismiss();
            }
            if (patternDialog != null) {
                if (patternDialog.isShowing())
                    patternDialog.dismiss();
            }
            if (passwordDialog != null) {
                if (passwordDialog.isShowing())
                    passwordDialog.dismiss();
            }
        } else if (pendingAction == 3) {
            if (result == true) {
                pendingAction = 0;
                launchActivity(SecurityQuestionActivity.class);
            }

            if (pinDialog != null) {
                if (pinDialog.isShowing())
                    pinDialog.dismiss();
            }
            if (patternDialog != null) {
                if (patternDialog.isShowing())
                    patternDialog.dismiss();
            }
            if (passwordDialog != null) {
                if (passwordDialog.isShowing())
                    passwordDialog.dismiss();
            }
        } else if (pendingAction == 4) {
            if (result == true) {
                pendingAction = 0;
                launchActivity(BackupActivity.class);
            }

            if (pinDialog != null) {
                if (pinDialog.isShowing())
                    pinDialog.dismiss();
            }
            if (patternDialog != null) {
                if (patternDialog.isShowing())
                    patternDialog.dismiss();
            }
            if (passwordDialog != null) {
                if (passwordDialog.isShowing())
                    passwordDialog.dismiss();
            }
        } else {
            // A failed reset without a retry cancels the reset; with a retry pendingAction stays 1
            // so the next success still deletes.
            if (pendingAction == 1 && !retry)
                pendingAction = 0;
            // Reached from the password row: a success while allowSetupDialog is true opens the
            // setup dialog, whose show listener closes the prompt.
            if (result == true && allowSetupDialog == true) {
                showSetupPasswordDialog();
            } else if (!awaitingAuth) {
                if (pinDialog != null && pinDialog.isShowing()) {
                    pinDialog.dismiss();
                    pinDialog = null;
                } else if (patternDialog != null && patternDialog.isShowing()) {
                    patternDialog.dismiss();
                    patternDialog = null;
                } else if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                    passwordDialog = null;
                }
                allowSetupDialog = true;
            } else if (result)
            {
                awaitingAuth = false;
                allowSetupDialog = true;

                if (pinDialog != null && pinDialog.isShowing()) {
                    pinDialog.dismiss();
                    pinDialog = null;
                } else if (patternDialog != null && patternDialog.isShowing()) {
                    patternDialog.dismiss();
                    patternDialog = null;
                } else if (passwordDialog != null && passwordDialog.isShowing()) {
                    passwordDialog.dismiss();
                    passwordDialog = null;
                }
            }
            // When retry is requested, pinDialog is shown again, creating it if it was dropped
            // above.
            if (retry)
                showPinDialog();
        }

    }

    /**
     * Only raises the flag; the setup dialog itself is shown from onResume.
     */
    @Override
    public void onNeedSetup() {
        pendingSetupDialog = true;
    }

    /**
     * Builds the setup dialog once and shows it only if it is not already showing. Its show
     * listener closes and drops the first non-null lock prompt in the order pinDialog,
     * patternDialog, passwordDialog; only one of them is handled because of the else-if chain.
     */
    private void showSetupPasswordDialog() {

        if (setupPasswordDialog == null) {
            setupPasswordDialog = new FirstTimeDialog(this, display, this);
        }

        if (!setupPasswordDialog.isShowing()) {
            setupPasswordDialog.setOnShowListener(new OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    if (pinDialog != null) {
                        if (pinDialog.isShowing())
                            pinDialog.dismiss();

                        pinDialog = null;
                    } else if (patternDialog != null) {
                        if (patternDialog.isShowing())
                            patternDialog.dismiss();

                        patternDialog = null;
                    }
                    else if (passwordDialog != null) {
                        if (passwordDialog.isShowing())
                            passwordDialog.dismiss();

                        passwordDialog = null;
                    }
                }
            });

            // refreshContent and applyTheme are called after show, so they act on the dialog as it
            // is being displayed.
            setupPasswordDialog.show();
            setupPasswordDialog.refreshContent();
            setupPasswordDialog.applyTheme();

        }
    }

    /**
     * Lazily creates pinDialog and shows it only if it is not already showing, so repeated calls
     * from clicks, onForeground or a retry do not stack windows; the theme is applied after show.
     */
    private void showPinDialog() {

        if (pinDialog == null) {
            pinDialog = new PatternLockDialog(this, display, this);
        }

        if (!pinDialog.isShowing()) {
            pinDialog.show();
            pinDialog.applyTheme();
        }
    }

    /**
     * Same create-once, show-if-hidden pattern as showPinDialog, for the type 2 prompt held in
     * patternDialog.
     */
    private void showPatternDialog() {

        if (patternDialog == null) {
            patternDialog = new PasswordDialog(this, display, this);
        }

        if (!patternDialog.isShowing()) {
            patternDialog.show();
            patternDialog.applyTheme();
        }
    }

    /**
     * Same pattern for the type 3 prompt; once created the instance is kept until onDestroy,
     * onConfirmResult or the setup dialog's show listener drops it.
     */
    private void showPasswordDialog() {

        if (passwordDialog == null) {
            passwordDialog = new PasswordLockDialog(this, display, this);
        }

        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
            passwordDialog.applyTheme();
        }
    }

    /**
     * The title is the localised reset title with a question mark appended, and RESET_REQUEST
     * comes back in onRequestResult; a dialog already showing is left alone.
     */
    private void showResetConfirmDialog() {

        if (resetConfirmDialog == null) {
            resetConfirmDialog = new ConfirmDialog(this, this, LocalizationHelper.getString(getApplicationContext(), R.string.reset_all_data_title) + "?", fontTypeface, textColor, RESET_REQUEST);
        }

        if (!resetConfirmDialog.isShowing()) {
            resetConfirmDialog.show();
        }
    }

    /**
     * Resets the shared flags, looks up every row, sizes it and attaches this activity as its
     * click listener, then applies the theme. It must run after LayoutHelper.init, because it
     * reads header and content sizes from it.
     */
    private void initViews() {

        // The flags start cleared on creation: no prompt is awaited, the next foreground return is
        // not absorbed, and a successful prompt may open the setup dialog.
        awaitingAuth = false;

        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        paperOverlay = (RelativeLayout) findViewById(R.id.entry_paper_overlay);

        contentHolder = (RelativeLayout) findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(screenLayout.getContentParams());

        expectingReturn = false;
        allowSetupDialog = true;

        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenLayout.getHeaderHeight());
        calendarHeader.setLayoutParams(headerParams);

        backButton = (ImageView) findViewById(R.id.entry_back_button);
        backButton.setLayoutParams(screenLayout.getBackButtonParams());
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.settings_title);

        // Icons are square at half the header height, rounded down, with a right margin of a third
        // of that width. Example: a header of 121 px gives 121 / 2 = 60.5, floored to 60 px icons,
        // and 60 / 3 = 20 px margin.
        iconParams = new RelativeLayout.LayoutParams(
                (int) Math.floor(headerParams.height / 2.0F),
                (int) Math.floor(headerParams.height / 2.0F));

        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        iconParams.setMargins(0, 0, (int) Math.floor(iconParams.width / 3.0F), 0);

        // Row height is floor(header height / 2), the same as the icon size. Each
        // addRule(RIGHT_OF, ...) below sets the same verb again and replaces the previous anchor,
        // so only the last id given remains.
        rowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) Math.floor(headerParams.height / 2.0F));
        rowParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        reminderRow = (RelativeLayout) findViewById(R.id.settings_reminder);
        reminderRow.setOnClickListener(this);
        reminderIcon = (ImageView) findViewById(R.id.settings_reminder_icon);
        reminderIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_reminder_icon);
        reminderText = (TextView) findViewById(R.id.settings_reminder_text);

        fontRow = (RelativeLayout) findViewById(R.id.settings_font);
        fontRow.setOnClickListener(this);
        fontIcon = (ImageView) findViewById(R.id.settings_font_icon);
        fontIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_font_icon);
        fontText = (TextView) findViewById(R.id.settings_font_text);

        fontColorRow = (RelativeLayout) findViewById(R.id.settings_font_color);
        fontColorRow.setOnClickListener(this);
        fontColorIcon = (ImageView) findViewById(R.id.settings_font_color_icon);
        fontColorIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_font_color_icon);
        fontColorText = (TextView) findViewById(R.id.settings_font_color_text);

        paperStyleRow = (RelativeLayout) findViewById(R.id.settings_paper_style);
        paperStyleRow.setOnClickListener(this);
        paperStyleIcon = (ImageView) findViewById(R.id.settings_paper_style_icon);
        paperStyleIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_paper_style_icon);
        paperStyleText = (TextView) findViewById(R.id.settings_paper_style_text);

        firstDayRow = (RelativeLayout) findViewById(R.id.settings_first_day_of_week);
        firstDayRow.setOnClickListener(this);
        firstDayIcon = (ImageView) findViewById(R.id.settings_first_day_of_week_icon);
        firstDayIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_first_day_of_week_icon);
        firstDayText = (TextView) findViewById(R.id.settings_first_day_of_week_text);

        languageRow = (RelativeLayout) findViewById(R.id.settings_language);
        languageRow.setOnClickListener(this);
        languageIcon = (ImageView) findViewById(R.id.settings_language_icon);
        languageIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_language_icon);
        languageText = (TextView) findViewById(R.id.settings_language_text);

        passwordRow = (RelativeLayout) findViewById(R.id.settings_password);
        passwordRow.setOnClickListener(this);
        passwordIcon = (ImageView) findViewById(R.id.settings_password_icon);
        passwordIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_password_icon);
        passwordText = (TextView) findViewById(R.id.settings_password_text);

        resetAllDataRow = (RelativeLayout) findViewById(R.id.settings_reset_all_data);
        resetAllDataRow.setOnClickListener(this);
        resetAllDataIcon = (ImageView) findViewById(R.id.settings_reset_all_data_icon);
        resetAllDataIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_reset_all_data_icon);
        resetAllDataText = (TextView) findViewById(R.id.settings_reset_all_data_text);

        backupRestoreRow = (RelativeLayout) findViewById(R.id.settings_backup_restore);
        backupRestoreRow.setOnClickListener(this);
        backupRestoreIcon = (ImageView) findViewById(R.id.settings_backup_restore_icon);
        backupRestoreIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_backup_restore_icon);
        backupRestoreText = (TextView) findViewById(R.id.settings_backup_restore_text);

        rateAppRow = (RelativeLayout) findViewById(R.id.settings_rate_app);
        rateAppRow.setOnClickListener(this);
        rateAppIcon = (ImageView) findViewById(R.id.settings_rate_app_icon);
        rateAppIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_rate_app_icon);
        rateAppText = (TextView) findViewById(R.id.settings_rate_app_text);

        bugRow = (RelativeLayout) findViewById(R.id.settings_bug);
        bugRow.setOnClickListener(this);
        bugIcon = (ImageView) findViewById(R.id.settings_bug_icon);
        bugIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_bug_icon);
        bugText = (TextView) findViewById(R.id.settings_bug_text);

        recoveryMailRow = (RelativeLayout) findViewById(R.id.settings_recovery_mail);
        recoveryMailRow.setOnClickListener(this);
        recoveryMailIcon = (ImageView) findViewById(R.id.settings_recovery_mail_icon);
        recoveryMailIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_recovery_mail_icon);
        recoveryMailText = (TextView) findViewById(R.id.settings_recovery_mail_text);

        intruderSelfieRow = (RelativeLayout) findViewById(R.id.settings_intruder_selfie);
        intruderSelfieRow.setOnClickListener(this);
        intruderSelfieIcon = (ImageView) findViewById(R.id.settings_intruder_selfie_icon);
        intruderSelfieIcon.setLayoutParams(iconParams);
        intruderAlertIcon = (ImageView) findViewById(R.id.settings_intruder_selfie_alert_icon);
        // The alert badge gets its own params with the icon size, aligned to the right edge; its
        // margin is taken from iconParams.width, so both icons keep the same gap.
        RelativeLayout.LayoutParams intruderAlertIconParams = new RelativeLayout.LayoutParams(
                (int) Math.floor(headerParams.height / 2.0F),
                (int) Math.floor(headerParams.height / 2.0F));

        intruderAlertIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        intruderAlertIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        intruderAlertIconParams.setMargins(0, 0, (int) Math.floor(iconParams.width / 3.0F), 0);

        intruderAlertIcon.setLayoutParams(intruderAlertIconParams);

        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_intruder_selfie_icon);
        rowParams.addRule(RelativeLayout.LEFT_OF, R.id.settings_intruder_selfie_alert_icon);
        intruderSelfieText = (TextView) findViewById(R.id.settings_intruder_selfie_text);

        securityQuestionRow = (RelativeLayout) findViewById(R.id.settings_security_question);
        securityQuestionRow.setOnClickListener(this);
        securityQuestionIcon = (ImageView) findViewById(R.id.settings_security_question_icon);
        securityQuestionIcon.setLayoutParams(iconParams);
        rowParams.addRule(RelativeLayout.RIGHT_OF, R.id.settings_security_question_icon);
        securityQuestionText = (TextView) findViewById(R.id.settings_security_question_text);

        // The alert badge is shown only when the stored KEY_HAS_INTRUDER_ALERT flag is true, and
        // removed from layout otherwise.
        if (this.getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("KEY_HAS_INTRUDER_ALERT", false))
            intruderAlertIcon.setVisibility(View.VISIBLE);
        else
            intruderAlertIcon.setVisibility(View.GONE);

        // A new screen starts with no gated action pending and no deferred setup dialog.
        pendingAction = 0;
        pendingSetupDialog = false;

        // Called last, so every view it styles has already been found.
        applyTheme();
    }

    /**
     * Re-reads typeface, text colour, paper and theme indexes, then restyles every row text, icon
     * and background. Each view is null-checked before use, so a view missing from the layout is
     * skipped rather than failing.
     */
    @SuppressLint("NewApi")
    private void applyTheme() {

        fontTypeface = themeManager.getFontTypeface();
        textColor = themeManager.getTextColor();
        paperIndex = themeManager.getPaperIndex();
        themeIndex = themeManager.getThemeIndex();

        // Resolves the row background by name: theme index 3 gives btn_settings_list_3.
        // getIdentifier returns 0 when no such drawable exists, so every theme index needs a
        // matching resource. Context.getDrawable is used from Lollipop on, and the older
        // Resources.getDrawable below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rowBackground = this.getDrawable(getResources().getIdentifier("btn_settings_list_" + themeIndex, "drawable", getPackageName()));
        } else {
            rowBackground = getResources().getDrawable(getResources().getIdentifier("btn_settings_list_" + themeIndex, "drawable", getPackageName()));
        }

        if (rateAppText != null) {
            rateAppText.setTypeface(fontTypeface);
            rateAppText.setTextColor(textColor);
            rateAppText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.rate_app_title));
        }
        if (recoveryMailText != null) {
            recoveryMailText.setTypeface(fontTypeface);
            recoveryMailText.setTextColor(textColor);
            recoveryMailText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.recovery_mail_title));
        }
        if (rateAppIcon != null) {
            rateAppIcon.setColorFilter(textColor);
        }
        if (recoveryMailIcon != null) {
            recoveryMailIcon.setColorFilter(textColor);
        }
        if (bugText != null) {
            bugText.setTypeface(fontTypeface);
            bugText.setTextColor(textColor);
            bugText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.bug_title));
        }
        if (bugIcon != null) {
            bugIcon.setColorFilter(textColor);
        }
        if (backupRestoreText != null) {
            backupRestoreText.setTypeface(fontTypeface);
            backupRestoreText.setTextColor(textColor);
            backupRestoreText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.backup_restore_title));
        }
        if (backupRestoreIcon != null) {
            backupRestoreIcon.setColorFilter(textColor);
        }
        if (resetAllDataText != null) {
            resetAllDataText.setTypeface(fontTypeface);
            resetAllDataText.setTextColor(textColor);
            resetAllDataText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.reset_all_data_title));
        }
        if (resetAllDataIcon != null) {
            resetAllDataIcon.setColorFilter(textColor);
        }
        if (passwordText != null) {
            passwordText.setTypeface(fontTypeface);
            passwordText.setTextColor(textColor);
            passwordText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.password_title));
        }
        if (passwordIcon != null) {
            passwordIcon.setColorFilter(textColor);
        }
        if (languageText != null) {
            languageText.setTypeface(fontTypeface);
            languageText.setTextColor(textColor);
            languageText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.language_title));
        }
        if (languageIcon != null) {
            languageIcon.setColorFilter(textColor);
        }
        if (firstDayText != null) {
            firstDayText.setTypeface(fontTypeface);
            firstDayText.setTextColor(textColor);
            firstDayText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.first_day_of_week_title));
        }
        if (firstDayIcon != null) {
            firstDayIcon.setColorFilter(textColor);
        }
        if (paperStyleText != null) {
            paperStyleText.setTypeface(fontTypeface);
            paperStyleText.setTextColor(textColor);
            paperStyleText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.paper_style_title));
        }
        if (paperStyleIcon != null) {
            paperStyleIcon.setColorFilter(textColor);
        }
        if (fontColorText != null) {
            fontColorText.setTypeface(fontTypeface);
            fontColorText.setTextColor(textColor);
            fontColorText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.font_color_title));
        }
        if (fontColorIcon != null) {
            fontColorIcon.setColorFilter(textColor);
        }
        if (fontText != null) {
            fontText.setTypeface(fontTypeface);
            fontText.setTextColor(textColor);
            fontText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.font_title));
        }
        if (fontIcon != null) {
            fontIcon.setColorFilter(textColor);
        }
        if (reminderText != null) {
            reminderText.setTypeface(fontTypeface);
            reminderText.setTextColor(textColor);
            reminderText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.reminders_title));
        }
        if (reminderIcon != null) {
            reminderIcon.setColorFilter(textColor);
        }
        if (titleText != null) {
            titleText.setTypeface(fontTypeface);
            // The title uses the fixed header_color resource instead of the theme text colour.
            titleText.setTextColor(getResources().getColor(R.color.header_color));
            titleText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.settings_activity_text));
        }

        if (backgroundLayout != null) {
            // Background and paper are also resolved by name: theme index 2 gives bg2, paper index
            // 5 gives paper_5.
            backgroundLayout.setBackgroundResource(getResources().getIdentifier("bg" + themeManager.getThemeIndex(), "drawable", getPackageName()));
        }
        if (paperOverlay != null) {
            paperOverlay.setBackgroundResource(getResources().getIdentifier("paper_" + paperIndex, "drawable", getPackageName()));
        }

        if (reminderRow != null) {
            reminderRow.setBackground(rowBackground);
        }
        if (fontRow != null) {
            fontRow.setBackground(rowBackground);
        }
        if (fontColorRow != null) {
            fontColorRow.setBackground(rowBackground);
        }
        if (paperStyleRow != null) {
            paperStyleRow.setBackground(rowBackground);
        }
        if (firstDayRow != null) {
            firstDayRow.setBackground(rowBackground);
        }
        if (languageRow != null) {
            languageRow.setBackground(rowBackground);
        }
        if (passwordRow != null) {
            passwordRow.setBackground(rowBackground);
        }
        if (resetAllDataRow != null) {
            resetAllDataRow.setBackground(rowBackground);
        }
        if (backupRestoreRow != null) {
            backupRestoreRow.setBackground(rowBackground);
        }
        if (bugRow != null) {
            bugRow.setBackground(rowBackground);
        }
        if (rateAppRow != null) {
            rateAppRow.setBackground(rowBackground);
        }
        if (recoveryMailRow != null) {
            recoveryMailRow.setBackground(rowBackground);
        }
        if (intruderSelfieIcon != null) {
            intruderSelfieIcon.setColorFilter(textColor);
        }
        if (intruderAlertIcon != null) {
            intruderAlertIcon.setColorFilter(textColor);
        }
        if (intruderSelfieText != null) {
            intruderSelfieText.setTypeface(fontTypeface);
            intruderSelfieText.setTextColor(textColor);
            intruderSelfieText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.intruder_selfie_title));
        }
        if (intruderSelfieRow != null) {
            intruderSelfieRow.setBackground(rowBackground);
        }
        if (securityQuestionRow != null) {
            securityQuestionRow.setBackground(rowBackground);
        }
        if (securityQuestionIcon != null) {
            securityQuestionIcon.setColorFilter(textColor);
        }
        if (securityQuestionText != null) {
            securityQuestionText.setTypeface(fontTypeface);
            securityQuestionText.setTextColor(textColor);
            securityQuestionText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.security_question_text));
        }
    }

    /**
     * Inserts the banner only on a successful load and when both views exist. Clearing the holder
     * first leaves exactly one banner in it when the load is reported again.
     */
    @Override
    public void onAdLoaded(boolean success) {
        if (success) {

            if (adView != null && bannerHolder != null) {
                bannerHolder.removeAllViews();
                bannerHolder.addView(adView);
                bannerHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finishes with a fade only when the returned code matches the Back integer resource, the one
     * onBackPressed passed to showAd; other codes leave the screen open.
     */
    @Override
    public void onBackResult(int requestCode) {
        if (requestCode == getResources().getInteger(R.integer.Back)) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

}
