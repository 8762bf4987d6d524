/*
 * Lets the user set a three-wheel safe combination as the app lock. Dragging turns one of three
 * stacked wheel images, and on release the wheel snaps to one of ten 36-degree positions. The OK
 * button stores the three snapped angles and password type 3 in the app's private
 * SharedPreferences. On touch-down, a colour-coded mask bitmap picks which wheel a drag turns; the
 * per-wheel touch listeners turn finger positions into angles and rotate that wheel's Matrix, and
 * Runnables posted to the wheel views animate the snap step by step. While open, the screen also
 * hosts the lock prompt that the application asks for through openPass, and back presses may show
 * an interstitial ad before the screen finishes.
 */
package com.alvilio.diary.activities.safeSet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.example.firebaseanalytics.DiaryAnalytics;
import com.alvilio.diary.R;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.activities.newmain.NewMainActivity;
import com.alvilio.diary.dialogs.DialogPasswordPattern;
import com.alvilio.diary.dialogs.DialogPasswordPin;
import com.alvilio.diary.dialogs.DialogPasswordSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethods;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.MyDiaryApplication;
import com.alvilio.diary.helpers.RateDialog;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;

/**
 * Handles the dialog dismiss, unlock, open-password and interstitial callbacks itself, so it
 * passes itself as the listener to each password dialog, the biometric helper, the application and
 * the ad manager.
 */
public class SafeSetActivity extends MasterActivity implements View.OnClickListener,
        MyDiaryApplication.OpenPasswordInterface,
        DialogPasswordSafe.OnDismissListener,
        DialogPasswordPattern.OnDismissListener,
        DialogPasswordPin.OnDismissListener,
        IPasswordUnlockListener,
        WebelinxAdManager.InterstitialAdListener {

    ///////////////////////////////// Variables //////////////////////////////////
    private final Matrix matrixSmallWheel = new Matrix();

    /**
     * Each wheel has its own Matrix (small above, medium here, big below) that builds up every
     * drag and snap rotation; it is both the wheel view's image matrix and what CalculateAngle
     * reads back.
     */
    private final Matrix matrixMediumWheel = new Matrix();

    private final Matrix matrixBigWheel = new Matrix();

    /**
     * Selection flags set only by the mask's touch-down handler, which leaves at most one of them
     * true; rotateWheels turns the flagged wheel and each wheel listener returns its own flag.
     */
    private boolean smallWheel = false;

    private boolean mediumWheel = false;

    private boolean bigWheel = false;

    /**
     * Last measured angle of each wheel in whole degrees within -180..180, written on ACTION_UP
     * from the wheel's matrix and snapped again when the combination is saved; a wheel never
     * released stays 0.
     */
    private int angleSmallWheel = 0;

    private int angleMediumWheel = 0;

    private int angleBigWheel = 0;

    /**
     * Every path sets this to false, and the mask listener returns it, so the mask never consumes
     * a touch.
     */
    private boolean shouldTouchButton = false;

    /**
     * Cleared while a snap animation runs and after saving; while it is false, every mask touch
     * clears all three selection flags.
     */
    private boolean maskTouchEnable = true;

    private SafeSetViewModel safeSetViewModel;

    ///////////////////////////////// Android Variables //////////////////////////////////
    private GlobalVariables mGlobalVariables;

    private LayoutParamsGlobal mLayoutParamsGlobal;

    /**
     * Default display, used to set the shared layout params and handed to each password dialog.
     */
    private Display display;

    /**
     * Created in initComponents, but its prompt is only prepared when verifyingFingerPrint returns
     * true.
     */
    private BiometricHelper mBiometricHelper;

    private Typeface typeface;

    private String selectedStyle;

    /**
     * Theme colour used for the OK text outside dark mode and as the tint of the lock button.
     */
    private int themeColor;

    /**
     * Set when a back press shows an interstitial, so that the next openPass call skips the lock
     * prompt once and clears the flag.
     */
    private boolean showingExternalActivityDontShowPass;

    ///////////////////////////////// Dialog Variables //////////////////////////////////
    private DialogPasswordPin dialogPasswordPin;

    /**
     * Password dialogs (PIN above, pattern here, safe below) are created the first time they are
     * needed, then reused, and onDestroy dismisses and drops them.
     */
    private DialogPasswordPattern dialogPasswordPattern;

    private DialogPasswordSafe dialogPasswordSafe;

    ///////////////////////////////// Widgets //////////////////////////////////
    private RelativeLayout contentHolder;

    private RelativeLayout safeHeader;

    private ImageView backButton;

    private TextView safeTitle;

    /**
     * Hidden in initComponents and given no click listener.
     */
    private TextView cancelSafeBtn;

    /**
     * Its view id is the onClick case that saves the combination.
     */
    private TextView okSafeBtn;

    private ImageView imgSmallWheel;

    private ImageView imgMediumWheel;

    private ImageView imgBigWheel;

    private ImageView imgOverlay;

    /**
     * Its touches are checked against bitmapMask colours to pick a wheel.
     */
    private ImageView imgWheelMask;

    /**
     * Hidden from the start, yet it still gets the lock bitmap and the theme tint.
     */
    private ImageView imgButton;

    private TextView txtNotify;

    private ImageView bgLayout;

    private RelativeLayout entryPaperOverlay;

    ///////////////////////////////// Layer-Mask //////////////////////////////////
    private Bitmap bitmapMask;
    /**
     * Shown unscaled; the laid-out size of its view sets the size that every other layer bitmap is
     * scaled to.
     */
    private Bitmap bitmapOverlay;
    /**
     * The mask and wheel bitmaps are replaced with copies scaled to the overlay view once it is
     * laid out, so mask pixels, touch coordinates and the rotation pivot share one frame.
     */
    private Bitmap bitmapSmallWheel;
    private Bitmap bitmapMediumWheel;
    private Bitmap bitmapBigWheel;

    ///////////////////////////////// Button Password //////////////////////////////////
    private Bitmap lockButton;

    private Bitmap lockSelButtonSel;

    ///////////////////////////////// Overrides //////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout params and theme values must be set up before initComponents, which sizes views
        // from mLayoutParamsGlobal and ends with setFonts reading mGlobalVariables.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_set);
        BannerHelperManagerKt.setBannerHeight((ConstraintLayout) findViewById(R.id.clBannerHolder), this);
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();
        mGlobalVariables.initThemes(this);
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        initComponents();
        safeSetViewModel = new ViewModelProvider(this).get(SafeSetViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The in-app flag is raised here and lowered in onPause, so it brackets the time this
        // screen is in the foreground.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        // Reads the theme values again on every resume, not just at creation.
        setFonts();
    }

    @Override
    protected void onPause() {
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    ///////////////////////////////// Overrides //////////////////////////////////

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtnBack:
                onBackPressed();
                break;

            case R.id.set_safe_text:

                // Each wheel's last measured angle is snapped again; -180 and 180 are the same
                // position, so both are stored as 180 and each position has one saved value.
                // Example: a measured -170 snaps to -180 and is saved as 180.
                int smallAngle = CalculateRepositionAngle(angleSmallWheel);
                if (smallAngle == 180 || smallAngle == -180) {
                    smallAngle = 180;
                }
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_SMALL_WHEEL", smallAngle).apply();


                int mediumAngle = CalculateRepositionAngle(angleMediumWheel);
                if (mediumAngle == 180 || mediumAngle == -180) {
                    mediumAngle = 180;
                }
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_MEDIUM_WHEEL", mediumAngle).apply();


                int bigAngle = CalculateRepositionAngle(angleBigWheel);
                if (bigAngle == 180 || bigAngle == -180) {
                    bigAngle = 180;
                }
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_BIG_WHEEL", bigAngle).apply();

                // Type 3 makes openPass show the safe prompt; it is written after the three
                // angles.
                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_TYPE", 3).apply();
                Toast.makeText(this, HelperMethods.getString(getApplicationContext(), R.string.safe_saved), Toast.LENGTH_SHORT).show();
                // Blocks wheel selection after saving, until a snap animation finishing sets it
                // back.
                maskTouchEnable = false;
                // Logs pass_safe as the chosen password type.
                DiaryAnalytics.INSTANCE.logPasswordType("pass_safe");

                RateDialog.INSTANCE.setUserJustChangedPassword();

                // Leaving through onBackPressed lets an interstitial show before the screen
                // closes.
                onBackPressed();

                break;
            default:
                break;
        }
    }

    /**
     * Called by a password dialog when it closes. On unlock it dismisses the first dialog still
     * showing, checked in the order PIN, pattern, safe; it does nothing when unlock is false, and
     * reopenPin is not read.
     */
    @Override
    public void onDismiss(boolean unlock, boolean reopenPin) {
        if (unlock) {
            if (dialogPasswordPin != null && dialogPasswordPin.isShowing()) {
                dialogPasswordPin.dismiss();
            } else if (dialogPasswordPattern != null && dialogPasswordPattern.isShowing()) {
                dialogPasswordPattern.dismiss();
            } else if (dialogPasswordSafe != null && dialogPasswordSafe.isShowing()) {
                dialogPasswordSafe.dismiss();
            }
        }
    }

    /**
     * Any interstitial close finishes the screen through the inherited finishActivity instead of
     * the default back handling.
     */
    @Override
    public void onInterstitialClose(String type, String interstitialName) {
        finishActivity();
    }

    @Override
    public void onInterstitialLoaded(String message, boolean loaded) {
    }

    @Override
    public void onInterstitialShow(String message) {
    }

    /**
     * When showAd returns true, the back press is held until the ad closes and onInterstitialClose
     * finishes the activity. The flag makes the next openPass call skip the lock prompt once.
     */
    @Override
    public void onBackPressed() {
        if (WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            showingExternalActivityDontShowPass = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Recycles each decoded bitmap and drops its reference, then dismisses any password dialog
     * still showing. Each dialog has its own try block, so an exception from one still lets the
     * others be cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmapOverlay != null) {
            bitmapOverlay.recycle();
            bitmapOverlay = null;
        }
        if (bitmapSmallWheel != null) {
            bitmapSmallWheel.recycle();
            bitmapSmallWheel = null;
        }
        if (bitmapMediumWheel != null) {
            bitmapMediumWheel.recycle();
            bitmapMediumWheel = null;
        }
        if (bitmapBigWheel != null) {
            bitmapBigWheel.recycle();
            bitmapBigWheel = null;
        }
        if (bitmapMask != null) {
            bitmapMask.recycle();
            bitmapMask = null;
        }
        if (lockSelButtonSel != null) {
            lockSelButtonSel.recycle();
            lockSelButtonSel = null;
        }
        if (lockButton != null) {
            lockButton.recycle();
            lockButton = null;
        }
        try {
            if (dialogPasswordPin != null) {
                if (dialogPasswordPin.isShowing()) {
                    dialogPasswordPin.dismiss();
                }
                dialogPasswordPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogPasswordPattern != null) {
                if (dialogPasswordPattern.isShowing()) {
                    dialogPasswordPattern.dismiss();
                }
                dialogPasswordPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogPasswordSafe != null) {
                if (dialogPasswordSafe.isShowing()) {
                    dialogPasswordSafe.dismiss();
                }
                dialogPasswordSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad flag is checked first and cleared if set. Otherwise KEY_PASSWORD_TYPE picks the
     * prompt: 1 PIN, 2 pattern, 3 safe, 4 biometric. Any other value, including the default 0 when
     * nothing is saved, shows nothing.
     */
    @Override
    public void openPass() {
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
            showPinDialog();
        } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
            showPatternDialog();
        } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
            showSafeDialog();
        } else if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("KEY_PASSWORD_TYPE", 0) == 4) {
            showBiometric();
        }
    }

    /**
     * Only a failed or cancelled unlock acts. It starts NewMainActivity with CLEAR_TOP, which
     * removes the activities above it if it is already in the task, and flags the intent with
     * INTENT_BIOMETRIC_CANCEL.
     */
    @Override
    public void onUnlock(boolean unlock, boolean reopenDialog) {
        if (!unlock) {
            Intent mainIntent = new Intent(this, NewMainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(mainIntent);
        }
    }

    ///////////////////////////////// Dialogs //////////////////////////////////

    private void showPinDialog() {
        // The dialog is built once and reused. show and setFonts run only while it is not already
        // up, so repeated openPass calls neither stack nor restyle it.
        if (dialogPasswordPin == null) {
            dialogPasswordPin = new DialogPasswordPin(this, display, this);
        }
        if (!dialogPasswordPin.isShowing()) {
            dialogPasswordPin.show();
            dialogPasswordPin.setFonts();
        }
    }

    private void showPatternDialog() {
        if (dialogPasswordPattern == null) {
            dialogPasswordPattern = new DialogPasswordPattern(this, display, this);
        }
        if (!dialogPasswordPattern.isShowing()) {
            dialogPasswordPattern.show();
            dialogPasswordPattern.setFonts();
        }
    }

    private void showSafeDialog() {
        if (dialogPasswordSafe == null) {
            dialogPasswordSafe = new DialogPasswordSafe(this, display, this);
        }
        if (!dialogPasswordSafe.isShowing()) {
            dialogPasswordSafe.show();
            dialogPasswordSafe.setFonts();
        }
    }

    /**
     * Shows the biometric prompt when verifyingBioMetricExistence confirms biometrics are
     * available, and otherwise hands off to the helper's settings route.
     */
    private void showBiometric() {
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    ///////////////////////////////// Other Methods //////////////////////////////////

    private void setFonts() {

        // Reads the typeface, paper style and theme colour again before styling; the null checks
        // skip any view not yet looked up.
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();

        if (bgLayout != null) {
            // The background drawable is looked up by the name bg_ plus the theme number, so every
            // theme number needs a drawable with that name.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), (getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName())), null));
        }

        if (safeTitle != null) {
            safeTitle.setTypeface(typeface);
            safeTitle.setTextColor(getResources().getColor(R.color.header_color));
            safeTitle.setText(HelperMethods.getString(getApplicationContext(), R.string.set_safe_title));
        }

        if (txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(Color.WHITE);
            txtNotify.setText(HelperMethods.getString(getApplicationContext(), R.string.choose_safe_code_text));
        }

        if (okSafeBtn != null) {
            okSafeBtn.setTypeface(typeface);
            // In dark mode the OK text uses the fixed dark text colour instead of the theme
            // colour.
            if (mGlobalVariables.getDarkModeOn()) {
                okSafeBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                okSafeBtn.setTextColor(themeColor);
            }
            okSafeBtn.setText(HelperMethods.getString(getApplicationContext(), R.string.ok));
        }

        // The colour filter tints only what the views draw and leaves bitmapMask unchanged, so the
        // mask touch handler still reads the mask's own colours.
        if (imgSmallWheel != null) {
            imgSmallWheel.setColorFilter(Color.WHITE);
        }
        if (imgMediumWheel != null) {
            imgMediumWheel.setColorFilter(Color.WHITE);
        }
        if (imgBigWheel != null) {
            imgBigWheel.setColorFilter(Color.WHITE);
        }
        if (imgOverlay != null) {
            imgOverlay.setColorFilter(Color.WHITE);
        }
        if (imgWheelMask != null) {
            imgWheelMask.setColorFilter(Color.WHITE);
        }
        if (imgButton != null) {
            imgButton.setColorFilter(themeColor);
        }
    }

    private void setAds() {
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    /**
     * Binds and sizes views, decodes every layer bitmap, then adds the layout hook and the four
     * touch listeners, and styles the views last. Decoding must come before the hook and
     * listeners, because they read the bitmap fields.
     */
    private void initComponents() {

        mBiometricHelper = new BiometricHelper();
        // The biometric prompt is prepared only when verifyingFingerPrint reports support.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }

        // Starts with the flag cleared, so the first openPass call can show a prompt.
        showingExternalActivityDontShowPass = false;

        bgLayout = findViewById(R.id.background_layout);
        contentHolder = findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        safeHeader = findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                mLayoutParamsGlobal.getLogoHeight());
        safeHeader.setLayoutParams(params);

        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);

        safeTitle = findViewById(R.id.set_safe_title);
        cancelSafeBtn = findViewById(R.id.cancel_safe_text);
        cancelSafeBtn.setVisibility(View.GONE);
        okSafeBtn = findViewById(R.id.set_safe_text);
        okSafeBtn.setOnClickListener(this);

        txtNotify = findViewById(R.id.txtNotify);

        bitmapMask = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
        bitmapOverlay = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_overlay", "drawable", getPackageName()));
        bitmapSmallWheel = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_small", "drawable", getPackageName()));
        bitmapMediumWheel = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_medium", "drawable", getPackageName()));
        bitmapBigWheel = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_big", "drawable", getPackageName()));
        lockButton = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
        lockSelButtonSel = BitmapFactory.decodeResource(getResources(), R.drawable.lock_sel);

        imgSmallWheel = findViewById(R.id.imgSmallWheel);
        imgMediumWheel = findViewById(R.id.imgMediumWheel);
        imgBigWheel = findViewById(R.id.imgBigWheel);
        imgOverlay = findViewById(R.id.imgOverlay);
        imgWheelMask = findViewById(R.id.imgMask);

        imgButton = findViewById(R.id.imgButton);
        imgButton.setVisibility(View.GONE);

        imgOverlay.setImageBitmap(bitmapOverlay);

        // Once the overlay is laid out, scale all layers to its size
        imgOverlay.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this block run once; otherwise every
                        // later layout pass would scale the bitmaps and set up the matrices again.
                        imgOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Every layer is scaled to the overlay view's pixel size, which makes
                        // getPixel's touch coordinates, getAngle's centre and the rotation pivots
                        // all refer to one size; each field is replaced by the scaled result.
                        bitmapMask = Bitmap.createScaledBitmap(bitmapMask, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                        bitmapSmallWheel = Bitmap.createScaledBitmap(bitmapSmallWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                        bitmapMediumWheel = Bitmap.createScaledBitmap(bitmapMediumWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                        bitmapBigWheel = Bitmap.createScaledBitmap(bitmapBigWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                        lockButton = Bitmap.createScaledBitmap(lockButton, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                        lockSelButtonSel = Bitmap.createScaledBitmap(lockSelButtonSel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);

                        matrixSmallWheel.postScale(1f, 1f);
                        matrixSmallWheel.postTranslate(0f, 0f);
                        // The MATRIX scale type makes the ImageView draw through its image matrix,
                        // so later rotations of the matrix show on screen.
                        imgSmallWheel.setScaleType(ImageView.ScaleType.MATRIX);
                        imgSmallWheel.setImageMatrix(matrixSmallWheel);
                        imgSmallWheel.setImageBitmap(bitmapSmallWheel);

                        matrixMediumWheel.postScale(1f, 1f);
                        matrixMediumWheel.postTranslate(0f, 0f);
                        imgMediumWheel.setScaleType(ImageView.ScaleType.MATRIX);
                        imgMediumWheel.setImageMatrix(matrixMediumWheel);
                        imgMediumWheel.setImageBitmap(bitmapMediumWheel);

                        matrixBigWheel.postScale(1f, 1f);
                        matrixBigWheel.postTranslate(0f, 0f);
                        imgBigWheel.setScaleType(ImageView.ScaleType.MATRIX);
                        imgBigWheel.setImageMatrix(matrixBigWheel);
                        imgBigWheel.setImageBitmap(bitmapBigWheel);
                        // The lock button gets its bitmap here even though its view stays hidden.
                        imgButton.setImageBitmap(lockButton);
                    }
                });

        // The mask colour under the touch point selects which wheel gets rotated
        imgWheelMask.setOnTouchListener((view, event) -> {
            // Only ACTION_DOWN is inspected, so moves and releases keep the flags as they are. The
            // colours must match exactly: blue selects the small wheel, green the medium, red the
            // big. Any other colour, or any touch while maskTouchEnable is false, clears all three
            // flags. Touch x and y are used directly as pixel coordinates in the scaled mask.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.BLUE && maskTouchEnable) {
                        smallWheel = true;
                        mediumWheel = false;
                        bigWheel = false;
                        shouldTouchButton = false;
                    } else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.GREEN && maskTouchEnable) {
                        smallWheel = false;
                        mediumWheel = true;
                        bigWheel = false;
                        shouldTouchButton = false;
                    } else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.RED && maskTouchEnable) {
                        smallWheel = false;
                        mediumWheel = false;
                        bigWheel = true;
                        shouldTouchButton = false;
                    } else {
                        smallWheel = false;
                        mediumWheel = false;
                        bigWheel = false;
                        shouldTouchButton = false;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so Android can pass it on to other
            // views under the touch point.
            return shouldTouchButton;
        });

        imgSmallWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each move turns the wheel by the change in finger angle since the last event, so
                // startAngle is replaced after every step. Returning smallWheel makes the listener
                // claim events only while the small wheel is the selected one.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAngle = getAngle(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double currentAngle = getAngle(event.getX(), event.getY());
                        // rotateWheels turns whichever wheel the mask selected. Example: the
                        // finger moving from 30 to 40 degrees gives 30 - 40 = -10, an
                        // anticlockwise turn of 10 degrees, because getAngle counts anticlockwise
                        // with y pointing up while Matrix rotation is clockwise on the y-down
                        // screen.
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        // On release the angle is read back from the matrix, and the gap to the
                        // snapped position is animated. Example: a wheel turned 30 degrees
                        // clockwise reads -30 and snaps to -36, so the animation gets -30 - (-36)
                        // = 6 and turns it 6 single degrees clockwise, to 36.
                        angleSmallWheel = CalculateAngle(matrixSmallWheel);
                        int smallRepositionAngle = CalculateRepositionAngle(angleSmallWheel);
                        imgSmallWheel.post(new AnimateSmallWheel(angleSmallWheel - smallRepositionAngle, 1));
                        break;
                }
                return smallWheel;
            }
        });

        imgMediumWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same steps as the small wheel listener, using the medium wheel's matrix, angle
                // field and selection flag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAngle = getAngle(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double currentAngle = getAngle(event.getX(), event.getY());
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        angleMediumWheel = CalculateAngle(matrixMediumWheel);
                        int mediumRepositionAngle = CalculateRepositionAngle(angleMediumWheel);
                        imgMediumWheel.post(new AnimateMediumWheel(angleMediumWheel - mediumRepositionAngle, 1));
                        break;
                }
                return mediumWheel;
            }
        });

        imgBigWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same steps as the small wheel listener, using the big wheel's matrix, angle
                // field and selection flag.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAngle = getAngle(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double currentAngle = getAngle(event.getX(), event.getY());
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        angleBigWheel = CalculateAngle(matrixBigWheel);
                        int bigRepositionAngle = CalculateRepositionAngle(angleBigWheel);
                        imgBigWheel.post(new AnimateBigWheel(angleBigWheel - bigRepositionAngle, 1));
                        break;
                }
                return bigWheel;
            }
        });

        setFonts();
    }

    /**
     * Turns a touch point into its polar angle in degrees, from 0 up to 360, counted anticlockwise
     * from the positive x axis with the origin at the centre of the scaled mask. Example on a 200
     * by 200 mask: touch (110, 90) gives x = 10 and y = 200 - 90 - 100 = 10, quadrant 1, and
     * asin(10 / 14.14) = 45.
     */
    private double getAngle(double xTouch, double yTouch) {
        double x = xTouch - (bitmapMask.getWidth() / 2d);
        // Flipping y makes up positive, so the quadrants follow the usual maths layout.
        double y = bitmapMask.getHeight() - yTouch;

        y = y - (bitmapMask.getHeight() / 2d);

        // asin alone only covers -90..90, so the quadrant decides how to extend it: quadrants 2
        // and 3 reflect it through 180, and quadrant 4 adds 360 to its negative value. For (-10,
        // -10), asin gives -45 and the result is 180 + 45 = 225.
        switch (getQuadrant(x, y)) {
            case 1:
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
            case 3:
                return 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 4:
                return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Points on an axis go to the side with non-negative coordinates: x = 0 counts as the right
     * half and y = 0 as the upper half.
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    /**
     * Used by the snap animation. The pivot is the integer half of the mask size, which after
     * scaling is the centre of every layer bitmap.
     */
    private void rotateSmallWheel(float angle) {
        matrixSmallWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);

        imgSmallWheel.setImageMatrix(matrixSmallWheel);
    }

    private void rotateMediumWheel(float angle) {
        matrixMediumWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);
        imgMediumWheel.setImageMatrix(matrixMediumWheel);
    }

    private void rotateBigWheel(float angle) {
        matrixBigWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);
        imgBigWheel.setImageMatrix(matrixBigWheel);
    }

    /**
     * Applies one drag step to the wheel the mask flagged. The checks run small, then medium, and
     * when neither of those flags is set, the big wheel's matrix is turned.
     */
    private void rotateWheels(float angle) {
        if (smallWheel) {
            matrixSmallWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);
            imgSmallWheel.setImageMatrix(matrixSmallWheel);
        } else if (mediumWheel) {
            matrixMediumWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);
            imgMediumWheel.setImageMatrix(matrixMediumWheel);
        } else {
            matrixBigWheel.postRotate(angle, bitmapMask.getWidth() / 2, bitmapMask.getHeight() / 2);
            imgBigWheel.setImageMatrix(matrixBigWheel);
        }
    }

    /**
     * Reads the rotation back from the matrix's first two entries, which for a rotation are cos
     * and -sin of the total angle, so atan2 gives the negated rotation within -180..180. Example:
     * after postRotate(30) it returns -30. The snap bands are symmetric, so this sign does not
     * change which position is chosen.
     */
    private int CalculateAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        double angle = Math.atan2(values[1], values[0]);

        angle *= 180 / Math.PI;

        return (int) Math.round(angle);
    }

    // Snaps an angle to the nearest multiple of 36 degrees, keeping its sign
    private int CalculateRepositionAngle(int angle) {
        int repositionSign;
        int repositionAngle;

        // An angle of 0 takes the sign -1, which gives the same result because its snap is 0.
        if (angle > 0) {
            repositionSign = +1;
        } else {
            repositionSign = -1;
        }

        // Each band is 36 degrees wide, centred on a multiple of 36, and includes its lower bound;
        // the last band, 162 to 180, maps to 180. Examples: 17 gives 0, 18 gives 36, -100 gives
        // -108, 170 gives 180. Magnitudes above 180 give 0, and CalculateAngle never returns one.
        if (Math.abs(angle) >= 0 && Math.abs(angle) < 18) {
            repositionAngle = 0;
        } else if (Math.abs(angle) >= 18 && Math.abs(angle) < 54) {
            repositionAngle = 36;
        } else if (Math.abs(angle) >= 54 && Math.abs(angle) < 90) {
            repositionAngle = 72;
        } else if (Math.abs(angle) >= 90 && Math.abs(angle) < 126) {
            repositionAngle = 108;
        } else if (Math.abs(angle) >= 126 && Math.abs(angle) < 162) {
            repositionAngle = 144;
        } else if (Math.abs(angle) >= 162 && Math.abs(angle) <= 180) {
            repositionAngle = 180;
        } else {
            repositionAngle = 0;
        }

        return repositionAngle * repositionSign;
    }

    /**
     * Snap animation. Each run turns the wheel k degrees toward the target, moves the remaining
     * count one step closer to zero, and posts itself to the wheel view again until the count
     * reaches zero. A positive count turns clockwise on screen. Wheel selection is disabled while
     * it runs and enabled again at the end.
     */
    private class AnimateSmallWheel implements Runnable {

        private float angle;

        private final int type;

        private final int k;

        AnimateSmallWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            // Type 1, the only type used here, turns 1 degree per step. Type 0 turns 2 degrees per
            // step for the same count and resets the matrix to identity when done.
            k = (type == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            // The count starts as a difference of two ints, so stepping by 1 lands exactly on 0.
            if (Math.abs(angle) > 0) {
                if (angle > 0) {
                    rotateSmallWheel(k);
                } else {
                    rotateSmallWheel(-1 * k);
                }

                if (angle > 0) {
                    angle = angle - 1;
                } else {
                    angle = angle + 1;
                }
                // Posting to the view queues the next step on the UI thread, so the turn spreads
                // over successive message loop passes instead of happening in one call.
                imgSmallWheel.post(this);
            } else {
                maskTouchEnable = true;
                if (type == 0) {
                    matrixSmallWheel.reset();
                    imgSmallWheel.setImageMatrix(matrixSmallWheel);
                }
            }
        }
    }

    /**
     * Same snap animation as AnimateSmallWheel, driving the medium wheel's matrix and view.
     */
    private class AnimateMediumWheel implements Runnable {

        private float angle;

        private final int type;

        private final int k;

        AnimateMediumWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            k = (type == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0) {
                if (angle > 0) {
                    rotateMediumWheel(k);
                } else {
                    rotateMediumWheel(-1 * k);
                }

                if (angle > 0) {
                    angle = angle - 1;
                } else {
                    angle = angle + 1;
                }
                imgMediumWheel.post(this);
            } else {
                maskTouchEnable = true;
                if (type == 0) {
                    matrixMediumWheel.reset();
                    imgMediumWheel.setImageMatrix(matrixMediumWheel);
                }
            }
        }
    }

    /**
     * Same snap animation as AnimateSmallWheel, driving the big wheel's matrix and view.
     */
    private class AnimateBigWheel implements Runnable {

        private float angle;

        private final int type;

        private final int k;

        AnimateBigWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            k = (type == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0) {
                if (angle > 0) {
                    rotateBigWheel(k);
                } else {
                    rotateBigWheel(-1 * k);
                }

                if (angle > 0) {
                    angle = angle - 1;
                } else {
                    angle = angle + 1;
                }
                imgBigWheel.post(this);
            } else {
                maskTouchEnable = true;
                if (type == 0) {
                    matrixBigWheel.reset();
                    imgBigWheel.setImageMatrix(matrixBigWheel);
                }
            }
        }
    }
}
