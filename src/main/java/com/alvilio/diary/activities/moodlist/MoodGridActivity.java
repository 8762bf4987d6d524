/*
 * Shows a four-column grid of moods, returns the mood the user picks to the calling activity, and
 * re-locks the screen with the app's configured lock whenever the application calls openPass.
 * onCreate reads the starting mood from the intent, builds the views and applies the theme
 * typeface, colour and paper from the shared GlobalVariables singleton. onResume reapplies that
 * styling and registers this activity for the application's password callback and the ad manager's
 * interstitial callbacks. Picking an emoji finishes with result code 1111 and a one-based mood.
 * Going back may first show an interstitial, and in that case the next lock prompt is skipped
 * once.
 */
package com.alvilio.diary.activities.moodlist;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.adapters.MoodListAdapter;
import com.alvilio.diary.application.MyDiaryApplication;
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

public class MoodGridActivity extends MasterActivity implements View.OnClickListener,
        MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener,
        DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener,
        MoodListAdapter.MoodListAdapterInterface, IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    private MoodGridViewModel moodGridViewModel;

    private Typeface typeface;
    private String selectedStyle;
    private int themeColor;

    private GlobalVariables mGlobalVariables;
    private LayoutParamsGlobal mLayoutParamsGlobal;

    private BiometricHelper mBiometricHelper;
    private DialogLockSafe dialogLockSafe;
    private DialogLockPin dialogLockPin;
    private DialogLockPattern dialogLockPattern;
    private DialogLockPassword dialogLockPassword;

    private Display display;

    /**
     * Set when the back press shows an interstitial; the next openPass call resets it to false
     * instead of showing a lock, so coming back from the ad does not ask for unlock.
     */
    private boolean showingExternalActivityDontShowPass;

    private ImageView bgLayout, backButton, entryPaperOverlay;
    private TextView moodTitle;
    private RelativeLayout contentHolder, moodHeader;

    private MoodListAdapter moodListAdapter;
    private RecyclerView moodRecycler;
    /**
     * One-based mood index from the intent, defaulting to 1; the grid scrolls to selectedMood-1
     * because adapter positions start at 0.
     */
    private int selectedMood;
    private String moodPack="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_list);

        ConstraintLayout clBannerHolder = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(clBannerHolder, this);

        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // The display is handed to the layout singleton before initComponents reads entry list,
        // logo and back button params from it.
        mLayoutParamsGlobal.setParams(display);

        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialised before the typeface, colour and paper style are read from the
        // same singleton.
        mGlobalVariables.initThemes(getApplicationContext());

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedMood = getIntent().getIntExtra("SELECTED_MOOD",1);
        moodPack = getIntent().getStringExtra("MOOD_PACK");
        // Runs after the theme values and selectedMood are read, because it builds the adapter
        // with typeface and themeColor and scrolls to the selected mood.
        initComponents();

        moodGridViewModel = new ViewModelProvider(this).get(MoodGridViewModel.class);
    }
    private void setAds() {
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        ((MyDiaryApplication) (getApplication())).setOpenPassInterface(this);
        // Re-reads the theme values on every resume; moodListAdapter keeps the typeface and colour
        // it got when it was built, because setFonts does not pass them on.
        setFonts();


    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.Companion.setInApp(false);
    }

    @Override
    public void openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else {
            // If the lock type matches none of the five constants, no prompt is shown and the
            // screen stays usable.
            int lockType = LockUtilsKt.getLockType(MoodGridActivity.this);

            if (lockType == GlobalVariables.PASSWORD_PIN) {
                showPinDialog();
            } else if (lockType == GlobalVariables.PASSWORD_PATTERN) {
                showPatternDialog();
            } else if (lockType == GlobalVariables.PASSWORD_SAFE) {
                showSafeDialog();
            } else if (lockType == GlobalVariables.PASSWORD_BIOMETRIC) {
                showBiometric();
            } else if (lockType == GlobalVariables.PASSWORD_PASSWORD) {
                showPasswordDialog();
            }
        }
    }

    private void showPinDialog() {
        // Each lock dialog is created lazily and reused; the isShowing check keeps repeated
        // openPass calls from stacking the same dialog, and styling is applied after show.
        if (dialogLockPin == null) {
            dialogLockPin = new DialogLockPin(this, display, this);
        }

        if (!dialogLockPin.isShowing()) {
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogLockPattern == null) {
            dialogLockPattern = new DialogLockPattern(this, display, this);
        }

        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogLockSafe == null) {
            dialogLockSafe = new DialogLockSafe(this, display, this);
        }

        if (!dialogLockSafe.isShowing()) {
            dialogLockSafe.show();
            dialogLockSafe.setFonts();
        }
    }

    private void showPasswordDialog() {
        if (dialogLockPassword == null) {
            // Unlike the other lock dialogs, this one is built without the display and is styled
            // with setTheme after it is shown.
            dialogLockPassword = new DialogLockPassword(this, this);
        }

        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            dialogLockPassword.setTheme();
        }
    }

    private void showBiometric() {
        // Depends on mBiometricHelper from initComponents; when the biometric check fails, the
        // helper's settings fallback runs instead of a prompt.
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed in its own try block, so an exception from one does not stop
        // the others from being dismissed and cleared before super.onDestroy.
        try {
            if (dialogLockPin != null) {
                if(dialogLockPin.isShowing()) {
                    dialogLockPin.dismiss();
                }
                dialogLockPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPattern != null) {
                if(dialogLockPattern.isShowing()) {
                    dialogLockPattern.dismiss();
                }
                dialogLockPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockSafe != null) {
                if(dialogLockSafe.isShowing()) {
                    dialogLockSafe.dismiss();
                }
                dialogLockSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialogLockPassword != null) {
                if(dialogLockPassword.isShowing()) {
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
    public void onDismiss(boolean unlock, boolean reopenDialog) {
        // Only a successful unlock closes a dialog, and only the first showing one in the order
        // pin, pattern, safe, password; a failed attempt leaves it open, and reopenDialog is not
        // read.
        if (unlock) {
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
    public void onUnlock(boolean unlock, boolean reopenDialog) {

        // A failed or cancelled biometric unlock sends the user to MainActivity with CLEAR_TOP, so
        // activities above it are removed, and flags the cancel in an extra.
        if (!unlock) {
            Intent signIn = new Intent(this, MainActivity.class);
            signIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            signIn.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(signIn);
        }
    }


    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();

        if(moodTitle!=null) {
            moodTitle.setTypeface(typeface);
            moodTitle.setTextColor(getResources().getColor(R.color.header_color));
            moodTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.mood_activity_text));
        }

        if(bgLayout!=null) {
            // The drawable is looked up by name from the theme number, so theme 3 resolves to
            // bg_3.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(),
                    "drawable", getPackageName()),null));
        }

        if(entryPaperOverlay!=null){
            // In dark mode the overlay shows the same bg_ image as the background; otherwise the
            // image is cleared and the paper_ plus style drawable is set as the view background.
            if(mGlobalVariables.darkModeOn) {
                entryPaperOverlay.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(),"drawable", getPackageName()), null));
            } else {
                entryPaperOverlay.setImageDrawable(null);
                entryPaperOverlay.setBackgroundResource(getResources().getIdentifier("paper_"+selectedStyle,"drawable",getPackageName()));
            }
        }
    }


    private void initComponents() {
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is prepared only when the fingerprint check passes, and
        // showBiometric repeats an existence check before showing it.
        boolean biometricExists = mBiometricHelper.verifyingFingerPrint(this);
        if (biometricExists) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }

        bgLayout = findViewById(R.id.background_layout);
        entryPaperOverlay = findViewById(R.id.entry_paper_overlay);

        contentHolder = findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        moodHeader = findViewById(R.id.draw_header);
        // The header is full width, and its height comes from the shared logo height so it matches
        // other screens.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        moodHeader.setLayoutParams(logoParams);

        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        moodTitle = findViewById(R.id.mood_title);

        moodRecycler = findViewById(R.id.mood_list_recycler);
        moodListAdapter = new MoodListAdapter(this, this, typeface, themeColor);
        moodRecycler.setHasFixedSize(true);
        moodRecycler.setAdapter(moodListAdapter);
        // Four columns: for example, mood 6 at adapter position 5 sits in row 2, column 2.
        moodRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        moodRecycler.setItemAnimator(new DefaultItemAnimator());
        moodRecycler.scrollToPosition(selectedMood-1);

        setFonts();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtnBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // If an interstitial is shown, the activity stays open and onInterstitialClose finishes
        // it; if not, RESULT_OK is set with no data and normal back handling runs.
        if(WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onInterstitialLoaded(String id, boolean fromBackground) {

    }

    @Override
    public void onInterstitialClose(String id, String path) {
        // The back navigation postponed in onBackPressed continues here through the inherited
        // finishActivity; no result is set on this path.
        finishActivity();
    }

    @Override
    public void onInterstitialShow(String id) {

    }

    @Override
    public void onEmojiPicked(int emojiPosition) {
        Intent intent = new Intent();
        // Adapter positions are zero-based, so position 0 is returned as mood 1, the same
        // convention as the incoming SELECTED_MOOD extra; the theme extra is always normal.
        intent.putExtra("INTENT_EXTRA_SELECTED_MOOD", (emojiPosition+1));
        intent.putExtra("INTENT_EXTRA_MOOD_THEME", "normal");
        // Result code 1111 with data marks a pick, as opposed to the back path, which returns
        // RESULT_OK with no intent.
        setResult(1111, intent);
        finish();
        // Called after finish so that fades replace the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
