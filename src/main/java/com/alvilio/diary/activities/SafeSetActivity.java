/*
 * Lets the user pick a three-wheel dial combination and stores it as the app's unlock method.
 * Small, medium and big wheel images each turn through their own Matrix. A touch on the mask view
 * picks a wheel by the color of the reference bitmap under the finger, the chosen wheel's listener
 * turns it as the finger moves, and on release a snapper Runnable turns it one degree per step to
 * the nearest multiple of 36. Tapping OK stores the three snapped angles and password type 3 in
 * the package-named SharedPreferences, then leaves the screen, possibly after an interstitial ad.
 * As the registered foreground listener, the activity also shows the lock dialog that matches the
 * stored password type.
 */
package com.alvilio.diary.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.diary.app.dialogs.PasswordDialog;
import com.diary.app.dialogs.PatternLockDialog;
import com.diary.app.dialogs.PasswordLockDialog;

import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

/**
 * Acts as its own click handler, foreground listener, result listener for all three lock dialogs
 * and ad listener, so every callback works on the same fields below.
 */
public class SafeSetActivity extends Activity implements
        View.OnClickListener, MyForegroundListenerApplication.ForegroundListener,
        PasswordLockDialog.Listener, PasswordDialog.Listener,
        PatternLockDialog.Listener, AdManager.AdActionListener,
        AdManager.AdListener {

    /**
     * Default display, handed both to the layout helper and to every lock dialog created here.
     */
    private Display display;

    /**
     * Dialogs are built lazily on first use and kept for reuse; onDestroy dismisses them and drops
     * the references.
     */
    private PatternLockDialog safeDialogOne;
    private PasswordDialog safeDialogTwo;
    private PasswordLockDialog safeDialogThree;
    private Typeface typeface;
    private ThemeManager themeManager;
    private LayoutHelper screenLayoutHelper;
    private RelativeLayout calendarHeader;
    private ImageView backButton;
    private TextView titleText;
    private TextView cancelText;
    private TextView okText;
    private TextView notifyText;
    private RelativeLayout entryContentHolder;

    /**
     * Theme values cached from ThemeManager, refreshed in applyTheme each time the activity
     * resumes.
     */
    private int paperIndex;
    private int textColor;
    private RelativeLayout backgroundLayout;
    private RelativeLayout paperOverlay;
    /**
     * Set when back shows an interstitial instead of finishing; the next showPasswordDialog call
     * then only clears it and shows no lock dialog.
     */
    private boolean skipNextBack;

    /**
     * Banner from AdManager; it can be null, so every lifecycle call on it is guarded.
     */
    private com.google.android.gms.ads.f_2 adView;
    private RelativeLayout adContainer;

    private ImageView wheelOverlayView;
    private ImageView smallWheelView;
    private ImageView mediumWheelView;
    private ImageView bigWheelView;
    private ImageView maskView;
    private ImageView buttonView;
    /**
     * Decoded in initViews and replaced by copies scaled to the overlay view's size once layout is
     * known.
     */
    private Bitmap buttonBitmap;
    private Bitmap buttonAltBitmap;
    private Bitmap wheelOverlayBitmap;
    /**
     * wheelBitmap is never shown; its pixel colors map touch points to wheels, and its size gives
     * the pivot for every rotation.
     */
    private Bitmap bigWheelBitmap, mediumWheelBitmap, smallWheelBitmap, wheelBitmap;
    /**
     * Each matrix builds up every rotation of its wheel; currentWheelAngle reads the wheel's angle
     * back from it.
     */
    private final Matrix smallWheelMatrix = new Matrix(), mediumWheelMatrix = new Matrix(), bigWheelMatrix = new Matrix();
    /**
     * At most one flag is true, chosen on the mask's ACTION_DOWN; it decides which wheel view
     * claims the gesture and which matrix rotateActiveWheel turns.
     */
    private boolean bigWheelTouched = false, mediumWheelTouched = false, smallWheelTouched = false;
    /**
     * Wheel angles in whole degrees from -180 to 180, read from the matrices when a finger lifts;
     * the OK handler snaps and stores them.
     */
    private int bigWheelAngle = 0, mediumWheelAngle = 0, smallWheelAngle = 0;
    /**
     * Every assignment sets this false, so the mask never consumes a touch and the event can reach
     * the wheel views.
     */
    private boolean touchConsumed;
    /**
     * False while a snapper is animating, and after OK is tapped; a wheel can be picked only while
     * this is true.
     */
    private boolean snapIdle = true;

    @Override
    public void onBackPressed() {

        // The Back integer resource names this action to AdManager; onAdAction gets the same
        // identifier back if the ad path must finish the activity.
        boolean shouldShowInterstitial = AdManager.getInstance()
                .showInterstitial(getResources().getInteger(R.integer.Back),
                        this);

        if (shouldShowInterstitial) {

            // Finishing is left to onAdAction; the flag makes the next foreground callback skip
            // the lock dialog.
            skipNextBack = true;

        } else {
            // finish comes before the transition override so the fade animations apply to this
            // exit.
            finish();
            overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        int buttonId = v.getId();

        switch (buttonId) {

            case R.id.entry_back_button:
                onBackPressed();
                break;

            // OK: stores the combination as three snapped wheel angles, each one of 0, ±36, ±72,
            // ±108, ±144 or 180.
            case R.id.set_safe_text:

                // Uses the angle recorded at the last finger lift; a wheel never turned still
                // holds 0.
                int angle = smallWheelAngle;

                int finalAngle = quantizeAngle(angle);

                // -180 and 180 are the same dial position, so both are stored as 180; for example
                // a recorded -170 snaps to -180 and is saved as 180.
                if (finalAngle == 180 || finalAngle == -180)
                    finalAngle = 180;

                this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_SMALL_WHEEL", finalAngle).apply();

                angle = mediumWheelAngle;

                finalAngle = quantizeAngle(angle);

                if (finalAngle == 180 || finalAngle == -180)
                    finalAngle = 180;

                this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_MEDIUM_WHEEL", finalAngle).apply();

                angle = bigWheelAngle;

                finalAngle = quantizeAngle(angle);

                if (finalAngle == 180 || finalAngle == -180)
                    finalAngle = 180;

                this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_SAFE_BIG_WHEEL", finalAngle).apply();

                // Password type 3 selects PasswordLockDialog in showPasswordDialog, so the new
                // combination becomes the active lock.
                this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt("KEY_PASSWORD_TYPE", 3).apply();

                Toast.makeText(this, LocalizationHelper.getString(getApplicationContext(), R.string.safe_saved), Toast.LENGTH_SHORT).show();

                // Blocks any new wheel grab on the mask while the screen is closing.
                snapIdle = false;

                onBackPressed();

                break;

            default:

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views by id.
        setContentView(R.layout.activity_save_set);

        adContainer = (RelativeLayout) findViewById(R.id.BannerHolder);

        screenLayoutHelper = LayoutHelper.getInstance();
        // The display goes to the layout helper before initViews asks it for content, header and
        // back button sizes.
        display = getWindowManager().getDefaultDisplay();
        screenLayoutHelper.setDisplay(display);
        themeManager = ThemeManager.getInstance();
        themeManager.registerListener(this);
        typeface = themeManager.getTypeface();

        paperIndex = themeManager.getPaperIndex();
        textColor = themeManager.getTextColor();

        // May return null; onAdLoaded inserts the banner into adContainer later, once it has
        // loaded.
        adView = AdManager.getInstance().createBanner(this, this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }


            // Releases the pixel memory of every decoded or scaled bitmap; each field is nulled so
            // a second pass skips it.
            if (wheelOverlayBitmap != null) {

                wheelOverlayBitmap.recycle();
                wheelOverlayBitmap = null;
            }


            if (smallWheelBitmap != null) {

                smallWheelBitmap.recycle();
                smallWheelBitmap = null;
            }

            if (mediumWheelBitmap != null) {

                mediumWheelBitmap.recycle();
                mediumWheelBitmap = null;
            }

            if (bigWheelBitmap != null) {

                bigWheelBitmap.recycle();
                bigWheelBitmap = null;
            }

        if (wheelBitmap != null) {

            wheelBitmap.recycle();
            wheelBitmap = null;
        }

        if (buttonAltBitmap != null) {

            buttonAltBitmap.recycle();
            buttonAltBitmap = null;
        }

        if (buttonBitmap != null) {

            buttonBitmap.recycle();
            buttonBitmap = null;
        }

        // Each dialog sits in its own try block so an error in one dismissal still lets the others
        // be closed and cleared.
        try {
            if (safeDialogOne != null) {
                if (safeDialogOne.isShowing())
                    safeDialogOne.dismiss();

                safeDialogOne = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (safeDialogTwo != null) {
                if (safeDialogTwo.isShowing())
                    safeDialogTwo.dismiss();

                safeDialogTwo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (safeDialogThree != null) {
                if (safeDialogThree.isShowing())
                    safeDialogThree.dismiss();

                safeDialogThree = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.c();
        }

        ((MyForegroundListenerApplication) this.getApplication()).setListener(this);

        // Re-applies the theme on every resume so changes made on other screens show here.
        applyTheme();
    }

    @Override
    public void showPasswordDialog() {

        // Consumes the flag set when back opened an interstitial, so that one foreground event
        // shows no dialog.
        if (skipNextBack) {
            skipNextBack = false;
        } else {
            if (this
                    .getSharedPreferences(getPackageName(),
                            Context.MODE_PRIVATE).getInt(
                            "KEY_PASSWORD_TYPE", 0) == 1) {
                showPasswordTypeOneDialog();
            } else if (this
                    .getSharedPreferences(getPackageName(),
                            Context.MODE_PRIVATE).getInt(
                            "KEY_PASSWORD_TYPE", 0) == 2) {
                showPasswordTypeTwoDialog();
            } else if (this
                    .getSharedPreferences(getPackageName(),
                            Context.MODE_PRIVATE).getInt(
                            "KEY_PASSWORD_TYPE", 0) == 3) {
                showPasswordTypeThreeDialog();
            }
        }
    }

    /**
     * Creates the dialog once and reuses it; show and refresh run only if it is not already
     * visible, so repeated foreground events never stack dialogs.
     */
    private void showPasswordTypeTwoDialog() {
        if (safeDialogTwo == null) {
            safeDialogTwo = new PasswordDialog(this, display, this);
        }

        if (!safeDialogTwo.isShowing()) {
            safeDialogTwo.show();
            safeDialogTwo.refresh();
        }
    }

    private void showPasswordTypeOneDialog() {
        if (safeDialogOne == null) {
            safeDialogOne = new PatternLockDialog(
                    this, display, this);
        }

        if (!safeDialogOne.isShowing()) {
            safeDialogOne.show();
            safeDialogOne.refresh();
        }
    }

    private void showPasswordTypeThreeDialog() {
        if (safeDialogThree == null) {
            safeDialogThree = new PasswordLockDialog(this, display, this);
        }

        if (!safeDialogThree.isShowing()) {
            safeDialogThree.show();
            safeDialogThree.refresh();
        }
    }

    /**
     * On a passed check, dismisses the first showing dialog in the order pattern, password, lock;
     * a failed check leaves the dialog open.
     */
    @Override
    public void onDialogResult(boolean isSafePassed, boolean action) {

        if (isSafePassed) {

            if (safeDialogOne != null && safeDialogOne.isShowing()) {
                safeDialogOne.dismiss();

            } else if (safeDialogTwo != null && safeDialogTwo.isShowing()) {
                safeDialogTwo.dismiss();

            } else if (safeDialogThree != null && safeDialogThree.isShowing()) {
                safeDialogThree.dismiss();
            }
        }
    }

    /**
     * Reloads typeface, paper and text color from ThemeManager and applies them to whichever views
     * exist; called at the end of initViews and again from onResume.
     */
    private void applyTheme() {

        typeface = themeManager.getTypeface();
        paperIndex = themeManager.getPaperIndex();
        textColor = themeManager.getTextColor();

        if (backgroundLayout != null) {

            // The background drawable is found by name, such as bg3 for background index 3, rather
            // than through a fixed R id.
            backgroundLayout.setBackgroundResource(getResources()
                    .getIdentifier("bg" + themeManager.getBackgroundIndex(),
                            "drawable", getPackageName()));
        }

        if (paperOverlay != null) {

            paperOverlay.setBackgroundResource(getResources().getIdentifier(
                    "paper_" + paperIndex, "drawable", getPackageName()));
        }

        if (titleText != null) {
            titleText.setTypeface(typeface);
            titleText.setTextColor(getResources().getColor(R.color.header_color));
            titleText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.set_safe_title));
        }

        if (notifyText != null) {
            notifyText.setTypeface(typeface);
            notifyText.setTextColor(textColor);
            notifyText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.choose_safe_code_text));
        }

        if (okText != null) {
            okText.setTypeface(typeface);
            okText.setTextColor(textColor);
            okText.setText(LocalizationHelper.getString(getApplicationContext(), R.string.ok));
        }

        // Tints all wheel, overlay, mask and button images with the theme text color so the dial
        // matches the text.
        if (smallWheelView != null)
            smallWheelView.setColorFilter(textColor);

        if (mediumWheelView != null)
            mediumWheelView.setColorFilter(textColor);

        if (bigWheelView != null)
            bigWheelView.setColorFilter(textColor);

        if (wheelOverlayView != null)
            wheelOverlayView.setColorFilter(textColor);

        if (maskView != null)
            maskView.setColorFilter(textColor);

        if (buttonView != null)
            buttonView.setColorFilter(textColor);
    }

    /**
     * Returns the quadrant 1 to 4 of a point; points on an axis count as non-negative, so (0, -5)
     * is quadrant 4 and (-5, 0) is quadrant 2.
     */
    private static int quadrantOf(double x, double y) {
        if (x >= 0) return (y >= 0) ? 1 : 4;
        return (y >= 0) ? 2 : 3;
    }

    /**
     * Turns only the small wheel about the reference bitmap's center, regardless of which wheel is
     * touched; SmallWheelSnapper uses it.
     */
    private void rotateSmallWheel(float angle) {

        smallWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

        smallWheelView.setImageMatrix(smallWheelMatrix);
    }

    /**
     * Snaps a degree angle to the nearest of ten dial positions 36 degrees apart, keeping its
     * sign: 40 gives 36, -100 gives -108, 18 gives 36, and anything below 18 in size, 0 included,
     * gives 0.
     */
    private int quantizeAngle(int angle) {
        // Zero gets sign -1 here, but it falls in the lowest band and returns 0 anyway.
        int signal = (angle > 0) ? 1 : -1;
        angle = Math.abs(angle);

        if (angle >= 18 && angle < 54)
            return signal * 36;
        else if (angle >= 54 && angle < 90)
            return signal * 72;
        else if (angle >= 90 && angle < 126)
            return signal * 108;
        else if (angle >= 126 && angle < 162)
            return signal * 144;
        else if (angle >= 162 && angle <= 180)
            return signal * 180;

        return 0;
    }

    private void initViews() {

        // Starts false so the mask never consumes touches.
        touchConsumed = false;

        backgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        paperOverlay = (RelativeLayout) findViewById(R.id.entry_paper_overlay);

        entryContentHolder = (RelativeLayout) findViewById(R.id.entry_content_holder);

        // Content, header and back button sizes all come from the layout helper, which was given
        // the display in onCreate.
        entryContentHolder.setLayoutParams(screenLayoutHelper
                .getContentLayoutParams());

        calendarHeader = (RelativeLayout) findViewById(R.id.calendar_header);

        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenLayoutHelper.getHeaderHeight());

        calendarHeader.setLayoutParams(headerLayoutParams);

        backButton = (ImageView) findViewById(R.id.entry_back_button);
        backButton.setLayoutParams(screenLayoutHelper
                .getBackButtonLayoutParams());
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.set_safe_title);

        cancelText = (TextView) findViewById(R.id.cancel_safe_text);
        cancelText.setVisibility(View.GONE);

        okText = (TextView) findViewById(R.id.set_safe_text);
        okText.setOnClickListener(this);

        notifyText = (TextView) findViewById(R.id.txtNotify);

        // wheel is the color-coded reference image; the others are visible layers, and the
        // overlay, small, medium and big images are looked up by drawable name.
        wheelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wheel);
        wheelOverlayBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_overlay", "drawable", getPackageName()));
        smallWheelBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_small", "drawable", getPackageName()));
        mediumWheelBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_medium", "drawable", getPackageName()));
        bigWheelBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("wheel_big", "drawable", getPackageName()));
        buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_wone);
        buttonAltBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_wtwo);

        smallWheelView = (ImageView) findViewById(R.id.imgSmallWheel);
        mediumWheelView = (ImageView) findViewById(R.id.imgMediumWheel);
        bigWheelView = (ImageView) findViewById(R.id.imgBigWheel);
        wheelOverlayView = (ImageView) findViewById(R.id.imgOverlay);
        maskView = (ImageView) findViewById(R.id.imgMask);
        buttonView = (ImageView) findViewById(R.id.imgButton);
        // The button image is hidden, but its bitmap is still scaled and set once layout is done.
        buttonView.setVisibility(View.GONE);

        wheelOverlayView.setImageBitmap(wheelOverlayBitmap);
        // View sizes are only known after the first layout pass, so the bitmaps are scaled in this
        // callback.
        wheelOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removed at once so the scaling runs a single time, not on every later layout
                // pass.
                wheelOverlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Every bitmap is scaled to the overlay view's exact size, so touch coordinates
                // index wheelBitmap pixels directly and its center is the shared pivot for all
                // three wheels.
                wheelBitmap = Bitmap.createScaledBitmap(wheelBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                smallWheelBitmap = Bitmap.createScaledBitmap(smallWheelBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                mediumWheelBitmap = Bitmap.createScaledBitmap(mediumWheelBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                bigWheelBitmap = Bitmap.createScaledBitmap(bigWheelBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                buttonBitmap = Bitmap.createScaledBitmap(buttonBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                buttonAltBitmap = Bitmap.createScaledBitmap(buttonAltBitmap, wheelOverlayView.getWidth(), wheelOverlayView.getHeight(),
                        true);

                smallWheelMatrix.postScale(1f, 1f);
                smallWheelMatrix.postTranslate(0, 0);
                // MATRIX scale type is needed for setImageMatrix to take effect; the matrix is
                // still the identity at this point.
                smallWheelView.setScaleType(ImageView.ScaleType.MATRIX);
                smallWheelView.setImageMatrix(smallWheelMatrix);
                smallWheelView.setImageBitmap(smallWheelBitmap);

                mediumWheelMatrix.postScale(1f, 1f);
                mediumWheelMatrix.postTranslate(0, 0);
                mediumWheelView.setScaleType(ImageView.ScaleType.MATRIX);
                mediumWheelView.setImageMatrix(mediumWheelMatrix);
                mediumWheelView.setImageBitmap(mediumWheelBitmap);

                bigWheelMatrix.postScale(1f, 1f);
                bigWheelMatrix.postTranslate(0, 0);
                bigWheelView.setScaleType(ImageView.ScaleType.MATRIX);
                bigWheelView.setImageMatrix(bigWheelMatrix);
                bigWheelView.setImageBitmap(bigWheelBitmap);

                buttonView.setImageBitmap(buttonBitmap);
            }
        });

        // Hit-tests a new gesture against wheelBitmap's color key: blue picks the small wheel,
        // green the medium, red the big; any other color, or a running snap, clears all three
        // flags.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking drops the pointer index bits, so multi-touch down events are read as
                // ACTION_DOWN too.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // getPixel uses the touch point in view coordinates; this works because
                        // wheelBitmap was scaled to the overlay view's size.
                        if (wheelBitmap.getPixel((int) event.getX(), (int) event.getY()) == Color.BLUE && snapIdle) {

                            smallWheelTouched = true;
                            mediumWheelTouched = false;
                            bigWheelTouched = false;
                            touchConsumed = false;

                        } else if (wheelBitmap.getPixel((int) event.getX(), (int) event.getY()) == Color.GREEN && snapIdle) {

                            smallWheelTouched = false;
                            mediumWheelTouched = true;
                            bigWheelTouched = false;
                            touchConsumed = false;

                        } else if (wheelBitmap.getPixel((int) event.getX(), (int) event.getY()) == Color.RED && snapIdle) {

                            smallWheelTouched = false;
                            mediumWheelTouched = false;
                            bigWheelTouched = true;
                            touchConsumed = false;

                        } else {

                            smallWheelTouched = false;
                            mediumWheelTouched = false;
                            bigWheelTouched = false;
                            touchConsumed = false;
                        }
                        break;
                }
                // Never consumes the event, so each wheel view's listener still sees it and
                // decides from the flags whether to claim it.
                return touchConsumed;
            }
        });

        smallWheelView.setOnTouchListener(new View.OnTouchListener() {
            // Angle of the previous touch point, from angleFromTouch, in degrees counterclockwise
            // from the positive x axis.
            private double lastAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastAngle = angleFromTouch(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_UP:

                        // Reads the wheel's angle from its matrix and snaps toward the nearest
                        // position; for example a matrix rotated 30 degrees reads -30, quantizes
                        // to -36, and the snapper gets -30 - (-36) = 6 one-degree steps.
                        smallWheelAngle = currentWheelAngle(smallWheelMatrix);
                        int target = quantizeAngle(smallWheelAngle);
                        // Posting runs the snapper on the UI thread after this event, and it
                        // re-posts itself once per degree until the wheel is aligned.
                        smallWheelView.post(new SmallWheelSnapper(smallWheelAngle - target, 1));

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The drag delta is previous minus new angle: a finger moving
                        // counterclockwise gives a negative delta, and a negative postRotate turns
                        // the wheel counterclockwise on the y-down screen, so the wheel follows
                        // the finger.
                        double nextAngle = angleFromTouch(event.getX(), event.getY());
                        rotateActiveWheel((float) (lastAngle - nextAngle));
                        lastAngle = nextAngle;

                        break;
                }
                // Claims the gesture only if the mask picked this wheel; otherwise returning false
                // on ACTION_DOWN means this view gets no further move or up events.
                return smallWheelTouched;
            }
        });

        // Same drag and snap logic as the small wheel, applied to the medium wheel's matrix and
        // angle.
        mediumWheelView.setOnTouchListener(new View.OnTouchListener() {
            private double lastAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastAngle = angleFromTouch(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_UP:

                        mediumWheelAngle = currentWheelAngle(mediumWheelMatrix);
                        int target = quantizeAngle(mediumWheelAngle);
                        mediumWheelView.post(new MediumWheelSnapper(mediumWheelAngle - target, 1));

                        break;

                    case MotionEvent.ACTION_MOVE:
                        double nextAngle = angleFromTouch(event.getX(), event.getY());
                        rotateActiveWheel((float) (lastAngle - nextAngle));
                        lastAngle = nextAngle;

                        break;

                }
                return mediumWheelTouched;
            }
        });

        // Same drag and snap logic, applied to the big wheel's matrix and angle.
        bigWheelView.setOnTouchListener(new View.OnTouchListener() {
            private double lastAngle;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastAngle = angleFromTouch(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_UP:

                        bigWheelAngle = currentWheelAngle(bigWheelMatrix);
                        int target = quantizeAngle(bigWheelAngle);
                        bigWheelView.post(new BigWheelSnapper(bigWheelAngle - target, 1));

                        break;

                    case MotionEvent.ACTION_MOVE:
                        double nextAngle = angleFromTouch(event.getX(), event.getY());
                        rotateActiveWheel((float) (lastAngle - nextAngle));
                        lastAngle = nextAngle;

                        break;

                }
                return bigWheelTouched;
            }
        });

        applyTheme();
    }

    /**
     * Turns the wheel picked by the flags about the reference bitmap's center; when neither the
     * small nor the medium flag is set, the big wheel turns.
     */
    private void rotateActiveWheel(float angle) {

        if (smallWheelTouched) {
            smallWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

            smallWheelView.setImageMatrix(smallWheelMatrix);
        } else if (mediumWheelTouched) {
            mediumWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

            mediumWheelView.setImageMatrix(mediumWheelMatrix);
        } else {
            bigWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

            bigWheelView.setImageMatrix(bigWheelMatrix);
        }
    }

    /**
     * Converts a touch point to an angle in 0 to 360 degrees, counterclockwise from the positive x
     * axis around the reference bitmap's center.
     */
    private double angleFromTouch(final double x, final double y) {
        final double dx = x - (wheelBitmap.getWidth() / (double) 2);
        // Screen y grows downward, so y is flipped to make dy positive above the center.
        final double dy = (wheelBitmap.getHeight() - y) - (wheelBitmap.getHeight() / (double) 2);

        switch (quadrantOf(dx, dy)) {
            case 1:
                // asin gives 0 to 90 here; for example dx = 10, dy = 10 yields 45.
                return (Math.asin(dy / Math.hypot(dx, dy)) * 180 / Math.PI);

            case 2:
            case 3:
                // asin ranges over -90 to 90 on the left half, so 180 minus it spans 90 to 270; dx
                // = -10, dy = -10 gives 180 - (-45) = 225.
                return 180 - (Math.asin(dy / Math.hypot(dx, dy)) * 180 / Math.PI);

            case 4:
                // asin is negative below the axis on the right, so adding 360 gives 270 to 360;
                // crossing from 359 to 1 yields a drag delta of 358, which leaves the wheel at the
                // same spot as -2.
                return 360 + (Math.asin(dy / Math.hypot(dx, dy)) * 180 / Math.PI);

            default:
                return 0;
        }
    }

    @Override
    public void onAdAction(int identifier) {

        if (identifier == getResources().getInteger(R.integer.Back)) {
            finish();
            overridePendingTransition(
                    R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onAdLoaded(boolean loaded) {
        // Swaps the loaded banner in for any earlier container children and shows the container;
        // nothing happens if the load failed or either view is missing.
        if (loaded && adView != null && adContainer != null) {

            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a pure rotation by t degrees, MSCALE_X is cos t and MSKEW_X is -sin t, so atan2 returns
     * -t, rounded to whole degrees in -180 to 180.
     */
    private int currentWheelAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        double radian = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
        return (int) Math.round(radian * (180 / Math.PI));
    }

    /**
     * Turns only the medium wheel; MediumWheelSnapper uses it.
     */
    private void rotateMediumWheel(float angle) {

        mediumWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

        mediumWheelView.setImageMatrix(mediumWheelMatrix);
    }

    /**
     * Turns only the big wheel; BigWheelSnapper uses it.
     */
    private void rotateBigWheel(float angle) {

        bigWheelMatrix.postRotate(angle, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

        bigWheelView.setImageMatrix(bigWheelMatrix);
    }

    /**
     * Animates the small wheel by turning it one step per run and re-posting itself until the
     * remaining count reaches zero.
     */
    private class SmallWheelSnapper implements Runnable {
        /**
         * Counts runs left, with the sign giving direction; it starts from a whole-degree
         * difference and moves by 1, so it lands exactly on 0.
         */
        private float remainingSteps;
        private final int resetOnEnd, stepSize;

        SmallWheelSnapper(final float angle, int reset) {
            this.remainingSteps = angle;
            this.resetOnEnd = reset;
            // A reset value of 0 would mean 2-degree steps and a matrix reset at the end; the
            // touch listener passes 1, giving 1-degree steps that match the count.
            this.stepSize = (reset == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            // Cleared on every step so the mask cannot pick a new wheel in the middle of a snap.
            snapIdle = false;
            if (Math.abs(remainingSteps) > 0) {
                if (remainingSteps > 0) {

                    rotateSmallWheel(stepSize);
                } else {

                    rotateSmallWheel(-stepSize);
                }
                if (remainingSteps > 0) {
                    remainingSteps--;
                } else {
                    remainingSteps++;
                }
                smallWheelView.post(this);
            } else {
                // The snap is finished; the mask may pick wheels again.
                snapIdle = true;
                if (resetOnEnd == 0) {
                    smallWheelMatrix.reset();
                    smallWheelView.setImageMatrix(smallWheelMatrix);
                }
            }
        }
    }

    /**
     * Same step-and-repost animation as SmallWheelSnapper, driving the medium wheel's matrix.
     */
    private class MediumWheelSnapper implements Runnable {
        private float remainingSteps;
        private final int resetOnEnd, stepSize;

        MediumWheelSnapper(final float angle, int reset) {
            this.remainingSteps = angle;
            this.resetOnEnd = reset;
            this.stepSize = (reset == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            snapIdle = false;
            if (Math.abs(remainingSteps) > 0) {
                if (remainingSteps > 0) {

                    rotateMediumWheel(stepSize);
                } else {

                    rotateMediumWheel(-stepSize);
                }
                if (remainingSteps > 0) {
                    remainingSteps--;
                } else {
                    remainingSteps++;
                }
                mediumWheelView.post(this);
            } else {
                snapIdle = true;
                if (resetOnEnd == 0) {
                    mediumWheelMatrix.reset();
                    mediumWheelView.setImageMatrix(mediumWheelMatrix);
                }
            }
        }
    }

    /**
     * Same step-and-repost animation as SmallWheelSnapper, driving the big wheel's matrix.
     */
    private class BigWheelSnapper implements Runnable {
        private float remainingSteps;
        private final int resetOnEnd, stepSize;

        BigWheelSnapper(final float angle, int reset) {
            this.remainingSteps = angle;
            this.resetOnEnd = reset;
            this.stepSize = (reset == 0) ? 2 : 1;
        }

        @Override
        public void run() {
            snapIdle = false;
            if (Math.abs(remainingSteps) > 0) {
                if (remainingSteps > 0) {

                    rotateBigWheel(stepSize);
                } else {

                    rotateBigWheel(-stepSize);
                }
                if (remainingSteps > 0) {
                    remainingSteps--;
                } else {
                    remainingSteps++;
                }
                bigWheelView.post(this);
            } else {
                snapIdle = true;
                if (resetOnEnd == 0) {
                    bigWheelMatrix.reset();
                    bigWheelView.setImageMatrix(bigWheelMatrix);
                }
            }
        }
    }
}
