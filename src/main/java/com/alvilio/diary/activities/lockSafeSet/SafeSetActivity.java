/*
 * Lets the user set the safe-style lock by turning three concentric wheel images. Each wheel is
 * then snapped to a multiple of 36 degrees, and the snapped angles are saved to the app's private
 * shared preferences with the lock type set to the safe. A colour mask bitmap decides which wheel
 * a touch grabs. That wheel's listener turns its Matrix by the change in touch angle and, on
 * release, posts a runnable that nudges it one degree at a time to the nearest notch. While
 * resumed, the activity is also the application's open-password callback and re-shows whichever
 * lock type is stored. Back presses go through an interstitial ad first.
 */
package com.alvilio.diary.activities.lockSafeSet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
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
import com.alvilio.diary.helpers.RateDialog;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.utils.LockUtilsKt;

/**
 * Implements the listeners of the four lock dialogs, the unlock and open-password callbacks and
 * the interstitial listener, so each of them calls straight back into this activity.
 */
public class SafeSetActivity extends MasterActivity implements View.OnClickListener, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    /**
     * Default display; onCreate sizes the shared layout params from it, and it is passed to the
     * PIN, pattern and safe dialogs.
     */
    private Display display;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private GlobalVariables mGlobalVariables;
    private Typeface typeface;
    private String selectedStyle;
    private int themeColor;
    private ImageView bgLayout;
    private RelativeLayout contentHolder, entryPaperOverlay, safeHeader;
    private ImageView backButton;
    /**
     * Decoded in initComponents and replaced by copies scaled to the overlay view once layout is
     * known. onDestroy recycles them. bitmapMask is never shown: its pixels are only read to pick
     * a wheel, and its size gives the rotation pivot.
     */
    private Bitmap bitmapMask, bitmapOverlay, bitmapSmallWheel, bitmapMediumWheel, bitmapBigWheel, lockSelButtonSel, lockButton;
    private ImageView imgWheelMask, imgOverlay, imgSmallWheel, imgMediumWheel, imgBigWheel, imgButton;
    /**
     * Holds each wheel's accumulated rotation. Every drag step and animation step post-multiplies
     * a rotation about the bitmap centre, and CalculateAngle reads the net angle back out.
     */
    private final Matrix matrixSmallWheel = new Matrix();
    private final Matrix matrixMediumWheel = new Matrix();
    private final Matrix matrixBigWheel = new Matrix();
    private TextView safeTitle, okSafeBtn, cancelSafeBtn;
    /**
     * Marks which wheel the current gesture belongs to. The mask listener sets these on
     * ACTION_DOWN, and at most one is true at a time.
     */
    private boolean smallWheel = false, mediumWheel = false, bigWheel = false;
    /**
     * Raw angle of each wheel, read by CalculateAngle when the finger lifts, in the range -180 to
     * 180. onClick snaps these again before saving.
     */
    private int angleSmallWheel = 0, angleMediumWheel = 0, angleBigWheel = 0;
    /**
     * maskTouchEnable is false while a snap animation runs and after saving, so a touch in that
     * time selects no wheel.
     */
    private boolean shouldTouchButton = false, maskTouchEnable = true;

    //Dialog lock
    private DialogLockSafe dialogLockSafe;
    private DialogLockPattern dialogLockPattern;
    private DialogLockPin dialogLockPin;
    private DialogLockPassword dialogLockPassword;
    private BiometricHelper mBiometricHelper;

    private SafeSetViewModel safeSetViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_set);

        ConstraintLayout mainLayout = findViewById(R.id.clBannerHolder);
        BannerHelperManagerKt.setBannerHeight(mainLayout, this);

        // Layout params are sized from the display before initComponents, which reads them for the
        // content holder, header and back button.
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        mLayoutParamsGlobal.setParams(display);
        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are loaded before initComponents so that setFonts, called at its end, sees the
        // current theme values.
        mGlobalVariables.initThemes(this);
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        initComponents();

        safeSetViewModel = new ViewModelProvider(this).get(SafeSetViewModel.class);
    }

    private void setFonts() {
        // Re-reads the theme values on every call, because onResume calls this again after
        // settings may have changed.
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        if (bgLayout != null) {
            // The background drawable is looked up by name from the theme number. An unknown
            // number yields id 0, which getDrawable rejects with Resources.NotFoundException.
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
        }
        if (safeTitle != null) {
            safeTitle.setTypeface(typeface);
            safeTitle.setTextColor(getResources().getColor(R.color.header_color));
            safeTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.set_safe_title));
        }
        if (okSafeBtn != null) {
            okSafeBtn.setTypeface(typeface);
            // In dark mode the OK label uses the fixed dark text colour instead of the theme
            // colour.
            if (mGlobalVariables.getDarkModeOn()) {
                okSafeBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
            } else {
                okSafeBtn.setTextColor(themeColor);
            }
            okSafeBtn.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.ok));
        }
        if (imgSmallWheel != null) {
            // The wheels, overlay and mask are tinted white, while the lock button takes the theme
            // colour.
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
        // Registers this activity as the interstitial listener, so that onInterstitialClose fires
        // here after onBackPressed shows an ad.
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as in the foreground for the ad manager; onPause clears the flag again.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        setFonts();
    }

    @Override
    protected void onPause() {
        // The in-app flag is cleared before super.onPause runs.
        WebelinxAdManager.Companion.setInApp(false);
        super.onPause();
    }

    private void initComponents() {
        mBiometricHelper = new BiometricHelper();
        // The biometric prompt is prepared only when verifyingFingerPrint returns true. The helper
        // object itself always exists for showBiometric.
        if (mBiometricHelper.verifyingFingerPrint(this)) {
            mBiometricHelper.initBioMetricDialog(this, this);
        }
        // Starts cleared so that the first openPass call does show a lock.
        showingExternalActivityDontShowPass = false;
        bgLayout = findViewById(R.id.background_layout);
        contentHolder = findViewById(R.id.entry_content_holder);
        contentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());
        safeHeader = findViewById(R.id.draw_header);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                mLayoutParamsGlobal.getLogoHeight());
        safeHeader.setLayoutParams(headerParams);
        backButton = findViewById(R.id.imgBtnBack);
        backButton.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        backButton.setOnClickListener(this);
        safeTitle = findViewById(R.id.set_safe_title);
        cancelSafeBtn = findViewById(R.id.cancel_safe_text);
        // Only the OK action is offered on this screen; the cancel label and the lock button stay
        // hidden.
        cancelSafeBtn.setVisibility(View.GONE);
        okSafeBtn = findViewById(R.id.set_safe_text);
        okSafeBtn.setOnClickListener(this);
        // Decoded at resource size here. The layout listener below rescales them once the overlay
        // has a measured size.
        bitmapMask = BitmapFactory.decodeResource(this.getResources(), R.drawable.mask);
        bitmapOverlay = BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("wheel_overlay", "drawable", getPackageName()));
        bitmapSmallWheel = BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("wheel_small", "drawable", getPackageName()));
        bitmapMediumWheel = BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("wheel_medium", "drawable", getPackageName()));
        bitmapBigWheel = BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("wheel_big", "drawable", getPackageName()));
        lockButton = BitmapFactory.decodeResource(this.getResources(), R.drawable.lock);
        lockSelButtonSel = BitmapFactory.decodeResource(this.getResources(), R.drawable.lock_sel);
        imgWheelMask = findViewById(R.id.imgMask);
        imgSmallWheel = findViewById(R.id.imgSmallWheel);
        imgMediumWheel = findViewById(R.id.imgMediumWheel);
        imgBigWheel = findViewById(R.id.imgBigWheel);
        imgOverlay = findViewById(R.id.imgOverlay);
        imgButton = findViewById(R.id.imgButton);
        imgButton.setVisibility(View.GONE);
        imgOverlay.setImageBitmap(bitmapOverlay);
        imgOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the scaling and matrix setup below run
                // only once.
                imgOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Every bitmap is scaled to the overlay's size. The mask's pixel coordinates then
                // match touch coordinates in the views, and its centre is the centre the wheels
                // rotate about.
                bitmapMask = Bitmap.createScaledBitmap(bitmapMask, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                bitmapSmallWheel = Bitmap.createScaledBitmap(bitmapSmallWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                bitmapMediumWheel = Bitmap.createScaledBitmap(bitmapMediumWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                bitmapBigWheel = Bitmap.createScaledBitmap(bitmapBigWheel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                lockButton = Bitmap.createScaledBitmap(lockButton, imgOverlay.getWidth(), imgOverlay.getHeight(), true);
                lockSelButtonSel = Bitmap.createScaledBitmap(lockSelButtonSel, imgOverlay.getWidth(), imgOverlay.getHeight(), true);

                // Scaling by one and translating by zero leave the matrix as it was. Setting the
                // MATRIX scale type is what makes the view draw through setImageMatrix.
                matrixSmallWheel.postScale(1f, 1f);
                matrixSmallWheel.postTranslate(0, 0);
                imgSmallWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgSmallWheel.setImageMatrix(matrixSmallWheel);
                imgSmallWheel.setImageBitmap(bitmapSmallWheel);

                matrixMediumWheel.postScale(1f, 1f);
                matrixMediumWheel.postTranslate(0, 0);
                imgMediumWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgMediumWheel.setImageMatrix(matrixMediumWheel);
                imgMediumWheel.setImageBitmap(bitmapMediumWheel);

                matrixBigWheel.postScale(1f, 1f);
                matrixBigWheel.postTranslate(0, 0);
                imgBigWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgBigWheel.setImageMatrix(matrixBigWheel);
                imgBigWheel.setImageBitmap(bitmapBigWheel);

                imgButton.setImageBitmap(lockButton);
            }
        });

        // The mask colour under the touch point selects which wheel receives the gesture
        imgWheelMask.setOnTouchListener((v, event) -> {
            // The action is masked so that the ACTION_DOWN of a multi-pointer event still matches
            // by type.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // getPixel needs coordinates inside the bitmap. Three exact colour values each
                    // select one wheel. When maskTouchEnable is false, every touch falls to the
                    // last branch and clears all three flags.
                    if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == 0xFF0000FF && maskTouchEnable) {
                        smallWheel = true;
                        mediumWheel = false;
                        bigWheel = false;
                        shouldTouchButton = false;
                    } else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == 0xFF00FF00 && maskTouchEnable) {
                        smallWheel = false;
                        mediumWheel = true;
                        bigWheel = false;
                        shouldTouchButton = false;
                    } else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == 0xFFFF0000 && maskTouchEnable) {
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

                default:
                    break;
            }
            // shouldTouchButton is false in every branch, so this listener never consumes the
            // touch and the event continues to other views.
            return shouldTouchButton;
        });
        imgSmallWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the mask listener, the action is not masked here, so events of a second
                // pointer match none of these cases.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers the touch angle so that each move can rotate by the difference
                        // only.
                        startAngle = getAngle(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        double currentAngle = getAngle(event.getX(), event.getY());
                        // For example, a finger moving from 45 to 50 degrees (counterclockwise,
                        // since getAngle flips y) gives -5. postRotate(-5) then turns the image
                        // counterclockwise on screen, so the wheel follows the finger.
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        // On release the net angle is read, snapped and animated. For example, 40
                        // snaps to 36, so four one-degree steps of +1 follow, and CalculateAngle
                        // then reads 36.
                        angleSmallWheel = CalculateAngle(matrixSmallWheel);
                        int s_angle = CalculateRepositionAngle(angleSmallWheel);
                        imgSmallWheel.post(new AnimateSmallWheel(angleSmallWheel - s_angle, 1));
                        break;
                }
                // Android sends the later events of a gesture only to a view that returned true on
                // ACTION_DOWN. Only the wheel the mask selected therefore receives the move and up
                // events.
                return smallWheel;
            }
        });
        // Handles the gesture the same way as the small wheel, using the medium wheel's matrix,
        // flag and angle.
        imgMediumWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                        int m_angle = CalculateRepositionAngle(angleMediumWheel);
                        imgMediumWheel.post(new AnimateMediumWheel(angleMediumWheel - m_angle, 1));
                        break;
                }
                return mediumWheel;
            }
        });
        // Handles the gesture the same way as the small wheel, using the big wheel's matrix, flag
        // and angle.
        imgBigWheel.setOnTouchListener(new View.OnTouchListener() {
            private double startAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                        int b_angle = CalculateRepositionAngle(angleBigWheel);
                        imgBigWheel.post(new AnimateBigWheel(angleBigWheel - b_angle, 1));
                        break;
                }
                return bigWheel;
            }
        });
        setFonts();
    }

    /**
     * Converts a touch point to degrees from 0 to 360, measured counterclockwise from the right
     * about the mask centre, with y flipped so that up is positive. For example, 10 px right of
     * and 10 px above the centre gives 45; left and above gives 135; left and below gives 225;
     * right and below gives 315.
     */
    private double getAngle(double xTouch, double yTouch) {
        double x = xTouch - (bitmapMask.getWidth() / 2d);
        double y = bitmapMask.getHeight() - yTouch - (bitmapMask.getHeight() / 2d);
        // asin gives only -90 to 90, so the quadrant decides how to unfold it. In quadrant 4, for
        // example, asin gives -45 and adding 360 gives 315.
        switch (getQuadrant(x, y)) {
            case 1:
                return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
            case 2:
                return 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
            case 3:
                return (Math.asin(y / Math.hypot(x, y)) * -1 * 180 / Math.PI) + 180;
            case 4:
                return (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI) + 360;
            // Never reached, because getQuadrant only returns 1 to 4.
            default:
                return 0;
        }
    }

    //Finding quadrant
    private static int getQuadrant(double x, double y) {
        // Points on the axes count as positive; (0, 0) lands in quadrant 1.
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    //Calculating Angle of Rotation
    private int CalculateAngle(Matrix matrix) {
        // After postRotate(t), MSCALE_X holds cos t and MSKEW_X holds -sin t, so atan2 returns -t,
        // rounded, in the range -180 to 180. A wheel turned 30 degrees clockwise reads as -30.
        float[] pointerValues = new float[9];
        matrix.getValues(pointerValues);
        return (int) Math.round(Math.atan2(pointerValues[Matrix.MSKEW_X], pointerValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    //Calculating Reposition ANGLE
    private int CalculateRepositionAngle(int x) {
        // Snaps to the nearest multiple of 36 up to 180 and keeps the sign. For example, 17 gives
        // 0, -100 gives -108 and 170 gives 180. Zero takes the negative sign but still returns 0.
        // Inputs above 180 return 0, and atan2 results never go past 180.
        int SIGN = x > 0 ? 1 : -1;
        x = Math.abs(x);
        int REPOSITION_ANGLE = 0;
        if (x < 18 || x > 180) {
            REPOSITION_ANGLE = 0;
        } else if (x >= 18 && x < 54) {
            REPOSITION_ANGLE = 36;
        } else if (x >= 54 && x < 90) {
            REPOSITION_ANGLE = 72;
        } else if (x >= 90 && x < 126) {
            REPOSITION_ANGLE = 108;
        } else if (x >= 126 && x < 162) {
            REPOSITION_ANGLE = 144;
        } else if (x >= 162 && x <= 180) {
            REPOSITION_ANGLE = 180;
        }
        return REPOSITION_ANGLE * SIGN;
    }

    @Override
    public void onInterstitialClose(String id, String msg) {
        finishActivity();
    }

    /**
     * Loading and showing events need no action on this screen.
     */
    @Override
    public void onInterstitialLoaded(String s, boolean b) {

    }

    @Override
    public void onInterstitialShow(String s) {

    }

    //Small Wheel Animation
    private class AnimateSmallWheel implements Runnable {
        private float angle;
        private final int step;
        private final int type;

        AnimateSmallWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            if (type == 0) {
                step = 2;
            } else {
                step = 1;
            }
        }

        @Override
        public void run() {
            // Blocks wheel selection on every pass until the count is used up, so a new touch
            // cannot grab a wheel in mid-snap.
            maskTouchEnable = false;
            if (Math.abs(angle) > 0f) {
                if (angle > 0f) {
                    rotateSmallWheel(step);
                } else {
                    rotateSmallWheel(-step);
                }

                if (angle > 0f) {
                    angle = angle - 1f;
                } else {
                    angle = angle + 1f;
                }
                // Posting again instead of looping spreads the turn over several passes of the
                // main thread, so it is seen as motion.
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

    //Medium Wheel Animation
    private class AnimateMediumWheel implements Runnable {
        private float angle;
        private final int step;
        private final int type;

        AnimateMediumWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            if (type == 0) {
                step = 2;
            } else {
                step = 1;
            }
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0f) {
                if (angle > 0f) {
                    rotateMediumWheel(step);
                } else {
                    rotateMediumWheel(-step);
                }

                if (angle > 0f) {
                    angle = angle - 1f;
                } else {
                    angle = angle + 1f;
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

    //Big Wheel Animation
    private class AnimateBigWheel implements Runnable {
        private float angle;
        private final int step;
        private final int type;

        AnimateBigWheel(float angle, int type) {
            this.angle = angle;
            this.type = type;
            if (type == 0) {
                step = 2;
            } else {
                step = 1;
            }
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0f) {
                if (angle > 0f) {
                    rotateBigWheel(step);
                } else {
                    rotateBigWheel(-step);
                }

                if (angle > 0f) {
                    angle = angle - 1f;
                } else {
                    angle = angle + 1f;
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

    private void rotateSmallWheel(float angle) {
        // The pivot is the centre of the mask bitmap, which after scaling is the same size as each
        // wheel bitmap. Integer division drops half a pixel on odd sizes.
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
     * Applies a drag step to whichever wheel is flagged. The big wheel is the fallback when
     * neither the small nor the medium flag is set.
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBtnBack) {
            onBackPressed();
        } else if (id == R.id.set_safe_text) {
            // A half turn can be reported as 180 or -180 depending on rounding, so both are stored
            // as 180. For example, a raw -170 snaps to -180 and is saved as 180.
            int sw = CalculateRepositionAngle(angleSmallWheel);
            if (sw == 180 || sw == -180) {
                sw = 180;
            }
            // Each value goes to the package-named private preferences with apply(), which writes
            // to disk in the background.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_SMALL_WHEEL", sw).apply();
            int mw = CalculateRepositionAngle(angleMediumWheel);
            if (mw == 180 || mw == -180) {
                mw = 180;
            }
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_MEDIUM_WHEEL", mw).apply();
            int bw = CalculateRepositionAngle(angleBigWheel);
            if (bw == 180 || bw == -180) {
                bw = 180;
            }
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_BIG_WHEEL", bw).apply();
            // The lock type is switched to the safe only after all three wheel angles have been
            // written.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_SAFE).apply();

            //set safe password
            Toast.makeText(this, HelperMethodsKKt.getString(getApplicationContext(), R.string.safe_saved), Toast.LENGTH_SHORT).show();

            // Once the combination is saved, touches no longer select a wheel while the screen is
            // closing or an ad is showing.
            maskTouchEnable = false;
            DiaryAnalytics.INSTANCE.logPasswordType("pass_safe");

            RateDialog.INSTANCE.setUserJustChangedPassword();
            // The result is set before onBackPressed, so the caller sees RESULT_OK even when an ad
            // delays finishing.
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each bitmap is recycled and its field set to null, so the null checks make this safe to
        // run on fields that were never filled.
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

        // Each dialog has its own try block, so a failing dismiss does not stop the other dialogs
        // from being released.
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
    }

    /**
     * Set to true when onBackPressed shows an ad. The next openPass call clears it instead of
     * showing a lock, so coming back from the ad does not prompt for the password.
     */
    private boolean showingExternalActivityDontShowPass;

    @Override
    public void onBackPressed() {
        // showAd reports whether an ad was shown. If it was not, the normal back behaviour runs at
        // once.
        if (!WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            super.onBackPressed();
        } else {
            showingExternalActivityDontShowPass = true;
        }
    }


    @Override
    public void openPass() {
        // Skips exactly one request after an ad, then clears the flag so later requests show the
        // lock again.
        if (showingExternalActivityDontShowPass) {
            showingExternalActivityDontShowPass = false;
        } else {
            // The stored lock type is read again for each branch. A type that matches none of
            // these shows nothing.
            if (LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PIN) {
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
    }

    /**
     * Creates the dialog once and reuses it, and shows it only when it is not already on screen.
     * setFonts runs after each show.
     */
    private void showPinDialog() {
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

    /**
     * Unlike the other lock dialogs, the password dialog is built without the display and is
     * themed with setTheme.
     */
    private void showPasswordDialog() {
        if (dialogLockPassword == null) {
            dialogLockPassword = new DialogLockPassword(this, this);
        }
        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            dialogLockPassword.setTheme();
        }
    }

    private void showBiometric() {
        // When no biometric is enrolled, the helper sends the user towards the settings instead of
        // prompting.
        BiometricManager bm = BiometricManager.from(this);
        if (mBiometricHelper.verifyingBioMetricExistence(bm)) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDismiss(boolean status, boolean awaitReopen) {
        // On success, closes the first dialog that is showing, checked in the order PIN, pattern,
        // safe, password. A false status leaves every dialog open, and awaitReopen is not used
        // here.
        if (status) {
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
    public void onUnlock(boolean status, boolean awaitReopen) {
        Log.v("LOCK_TEST", "onUnlock");
        // A failed or cancelled unlock returns to MainActivity with CLEAR_TOP and a flag marking
        // the biometric cancel. A successful unlock only logs.
        if (!status) {
            Intent intentBioMetric = new Intent(this, MainActivity.class);
            intentBioMetric.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentBioMetric.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(intentBioMetric);
        }
    }
}
