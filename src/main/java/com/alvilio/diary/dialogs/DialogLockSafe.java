/*
 * Runs a full-screen lock dialog that the back key cannot cancel. The user opens a safe by turning
 * three concentric wheels to a stored combination and pressing the center button. A colour-coded
 * mask bitmap is scaled to the view size after the first layout, and on each press it picks the
 * active wheel or the button. The wheel listeners rotate that wheel's Matrix about the bitmap
 * center and snap it to a 36-degree step on release. Releasing the button compares the three
 * snapped angles with integers in shared preferences and reports the result through
 * OnDismissListener. A recovery panel offers a security question or a reset mail instead.
 */
package com.alvilio.diary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.alvilio.diary.R;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.services.CameraService;

import static com.alvilio.diary.helpers.HelperMethodsKKt.getString;
import static com.alvilio.diary.helpers.HelperMethodsKKt.getStringArray;
import static java.lang.Math.asin;
import static java.lang.Math.hypot;

/**
 * Outcomes go out only through the listener. The only dismiss() call in this class is in the
 * mask's exception handler, so closing the dialog after a result is left to the listener's owner.
 */
public class DialogLockSafe extends Dialog implements View.OnClickListener {

    /**
     * Used for resources, toasts, starting the camera service and reading the preferences file
     * named after the package, which holds the combination, the security answer and the intruder
     * setting.
     */
    private final Context context;
    private final OnDismissListener onDismissListener;

    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final GlobalVariables mGlobalVariables;

    private Typeface typeface;
    private int themeColor;
    private String selectedStyle, selectedTheme;

    /**
     * The wheels and the recovery panel are shown one at a time; showForgotPassword and
     * showPasswordContent switch between them.
     */
    private ViewGroup lockContent;
    private ViewGroup recoveryContent;

    private ImageView imgOverlay;
    private ImageView imgSmallWheel;
    private ImageView imgMediumWheel;
    private ImageView imgBigWheel;
    private ImageView imgBG;
    private ImageView imgButton, imgWheelMask,bgLayout;
    private TextView txtNotify, txtCancel, forgotPass;
    private Bitmap bitmapOverlay;
    /**
     * Normal and pressed images of the center button; a press on the yellow region shows the
     * pressed one, and only a wrong code or setFonts puts the normal one back.
     */
    private Bitmap lockButton;
    private Bitmap lockSelButtonSel;

    /**
     * Each matrix accumulates every rotation applied to its wheel image, always about the center
     * of bitmapMask, and CalculateAngle reads the net angle back from it.
     */
    private final Matrix matrixSmallWheel = new Matrix();
    private final Matrix matrixMediumWheel = new Matrix();
    private final Matrix matrixBigWheel = new Matrix();

    /**
     * Colour-coded hit map where blue, green, red and yellow pixels mark the small, medium and big
     * wheel and the button. After the first layout it has the view's exact size, so touch
     * coordinates index it directly.
     */
    private Bitmap bitmapMask;
    private Bitmap bitmapSmallWheel;
    private Bitmap bitmapMediumWheel;
    private Bitmap bitmapBigWheel;
    /**
     * At most one of these flags is true at a time. The mask's down event sets them; rotateWheels
     * and the wheel listeners' return values read them.
     */
    private boolean smallWheel = false;
    private boolean mediumWheel = false;
    private boolean bigWheel = false;
    /**
     * Angles as read by CalculateAngle, which is the negative of the applied rotation, so a wheel
     * turned 40 degrees clockwise on screen stores -40. Each is set when its wheel is released and
     * cleared after a wrong code.
     */
    private int angleSmallWheel = 0, angleMediumWheel = 0, angleBigWheel = 0;
    /**
     * True only between a press on the yellow button region and its release; it gates the
     * combination check and is the mask listener's return value.
     */
    private boolean shouldTouchButton = false;
    /**
     * Cleared while any wheel animation runs, so a press on the mask during it selects nothing;
     * the animation's final step sets it back.
     */
    private boolean maskTouchEnable = true;
    /**
     * Blinks the notice text after a wrong code; when it ends, the text goes back to the enter
     * prompt.
     */
    private Animation blinkingAnim;

    //recovery views
    private TextView recoveryCancelBtn;
    private TextView sendRecoveryMailBtn;
    /**
     * Stored answer and question position, read once in onCreate. The index counts the prompt
     * entry as 0, so 1 means the first question of the array.
     */
    private String mSecurityAnswer;
    private int mSecurityQuestionIndex;
    private Spinner mSecurityQuestionSpinner;
    private EditText mSecurityQuestionAnswer;
    private TextView mUnlockBtn;

    /**
     * Only keeps references and reads theme values; views are looked up later in onCreate.
     */
    public DialogLockSafe(final Context context, Display display, final OnDismissListener onDismissListener) {
        super(context);

        this.context = context;
        this.onDismissListener = onDismissListener;

        //get layout params instance
        this.mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        // Runs before onCreate so that getEntryListParams, used there for the wheel holder, is
        // computed for this display.
        mLayoutParamsGlobal.setParams(display);

        //get global variables instance
        this.mGlobalVariables = GlobalVariables.getInstance();

        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();
    }

    /**
     * Reapplies font, colours and texts from GlobalVariables to whichever views exist, and turns
     * all three wheels back to zero. The wheel views and imgButton are used here without null
     * checks, so this needs onCreate to have run first.
     */
    public void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        selectedTheme = mGlobalVariables.getThemeSharedPrefNumber();

        if (bgLayout != null) {
            bgLayout.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", context.getPackageName()), null));
        }


        if (txtNotify != null) {
            txtNotify.setTypeface(typeface);
            txtNotify.setTextColor(Color.WHITE);
            txtNotify.setText(getString(context, R.string.safe_enter));
        }

        if (txtCancel != null) {
            txtCancel.setTypeface(typeface);
            if (mGlobalVariables.getDarkModeOn())
                txtCancel.setTextColor(ContextCompat.getColor(context, R.color.dark_text_color));
            else
                txtCancel.setTextColor(themeColor);
            txtCancel.setText(getString(context, R.string.cancel));
        }

        if(imgSmallWheel != null)
            imgSmallWheel.setColorFilter(Color.WHITE);
        if(imgMediumWheel != null)
            imgMediumWheel.setColorFilter(Color.WHITE);
        if(imgBigWheel != null)
            imgBigWheel.setColorFilter(Color.WHITE);
        if(imgOverlay != null)
            imgOverlay.setColorFilter(Color.WHITE);
        if(imgBG!=null)
            imgBG.setColorFilter(Color.WHITE);
        if(imgWheelMask!=null)
            imgWheelMask.setColorFilter(Color.WHITE);
        if(imgButton!=null)
            imgButton.setColorFilter(Color.WHITE);

        if(forgotPass!=null){
            forgotPass.setText(Html.fromHtml(getString(context,R.string.forgot_password), 0));
            forgotPass.setTextColor(Color.WHITE);
            forgotPass.setTypeface(typeface);
        }


        // Angles and matrices are cleared together so the stored angles match what is drawn; a
        // code check right after sees all three at 0.
        angleBigWheel=0;
        angleMediumWheel=0;
        angleSmallWheel=0;

        matrixMediumWheel.reset();
        imgMediumWheel.setImageMatrix(matrixMediumWheel);
        matrixSmallWheel.reset();
        imgSmallWheel.setImageMatrix(matrixSmallWheel);
        matrixBigWheel.reset();
        imgBigWheel.setImageMatrix(matrixBigWheel);

        Log.e("SAFE CODE", "SET FONT CALLED!");

        imgButton.setImageBitmap(lockButton);

        Drawable draw = createInputBackground();

        //recovery
        if (recoveryCancelBtn != null) {
            recoveryCancelBtn.setText(Html.fromHtml(getString(context, R.string.cancel), 0));
            recoveryCancelBtn.setTextColor(Color.WHITE);
            recoveryCancelBtn.setTypeface(typeface);
        }


        if (sendRecoveryMailBtn != null) {
            sendRecoveryMailBtn.setText(Html.fromHtml(getString(context, R.string.send_recovery_mail), 0));
            sendRecoveryMailBtn.setTextColor(Color.WHITE);
            sendRecoveryMailBtn.setTypeface(typeface);
            sendRecoveryMailBtn.setBackground(draw);
        }

        if (mSecurityQuestionSpinner != null)
            mSecurityQuestionSpinner.setBackground(createInputBackground());

        if (mSecurityQuestionAnswer != null) {
            mSecurityQuestionAnswer.setTypeface(typeface);
            mSecurityQuestionAnswer.setTextColor(Color.WHITE);
            mSecurityQuestionAnswer.setBackground(createInputBackground());
        }

        if (mUnlockBtn != null) {
            mUnlockBtn.setTypeface(typeface);
            mUnlockBtn.setTextColor(themeColor);
            mUnlockBtn.setText(getString(context,R.string.unlock_text));
        }

    }

    /**
     * Loads the input background and tints it white; each call returns the drawable from a fresh
     * lookup, and null is passed through to setBackground when none is found.
     */
    private Drawable createInputBackground() {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.btn_settings_list_input);
        if (background != null)
            background.setTint(Color.WHITE);
        return background;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_safe_lock);
        try {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        this.setCancelable(false);

        // The window fills the screen so the lock covers whatever is behind it.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        lockContent = findViewById(R.id.lock_content);
        lockContent.setVisibility(View.VISIBLE);

        recoveryContent = findViewById(R.id.recovery_content);
        // Recovery starts hidden; only the forgot-password link brings it up.
        recoveryContent.setVisibility(View.GONE);

        bgLayout = findViewById(R.id.background_layout);

        final RelativeLayout safeListWrapper = findViewById(R.id.entry_content_holder);
        safeListWrapper.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());

        txtNotify = findViewById(R.id.set_pin_title);
        txtCancel = findViewById(R.id.cancel_safe_text);
        txtCancel.setOnClickListener(this);

        TextView txtTitle = findViewById(R.id.set_safe_text);
        txtTitle.setVisibility(View.GONE);

        forgotPass = findViewById(R.id.forgot_password);
        forgotPass.setOnClickListener(this);

        blinkingAnim = AnimationUtils.loadAnimation(context, R.anim.blinking_anim);
        blinkingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtNotify.setText(getString(context, R.string.safe_enter));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //bitmap
        bitmapMask = BitmapFactory.decodeResource(context.getResources(), R.drawable.mask);
        // These drawables are found by name at runtime with getIdentifier rather than through R
        // constants.
        bitmapOverlay = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wheel_overlay", "drawable", context.getPackageName()));
        bitmapSmallWheel = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wheel_small", "drawable", context.getPackageName()));
        bitmapMediumWheel = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wheel_medium", "drawable", context.getPackageName()));
        bitmapBigWheel = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wheel_big", "drawable", context.getPackageName()));
        lockButton = BitmapFactory.decodeResource(context.getResources(), R.drawable.lock);
        lockSelButtonSel = BitmapFactory.decodeResource(context.getResources(), R.drawable.lock_sel);

        imgOverlay = findViewById(R.id.imgOverlay);
        imgSmallWheel = findViewById(R.id.imgSmallWheel);
        imgMediumWheel = findViewById(R.id.imgMediumWheel);
        imgBigWheel = findViewById(R.id.imgBigWheel);
        // imgBG is the same view as imgOverlay. It serves as the size reference for scaling and as
        // the view whose layout is observed.
        imgBG = findViewById(R.id.imgOverlay);
        imgWheelMask = findViewById(R.id.imgMask);
        imgButton = findViewById(R.id.imgButton);

        // detect layout loaded
        ViewTreeObserver vto = imgBG.getViewTreeObserver();
        // Bitmaps are decoded at resource size, but the views only know their size after layout,
        // so scaling waits for the first global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = imgBG.getViewTreeObserver();
                // Removed at once so the scaling below happens on the first pass only; later
                // layout passes would otherwise scale the already scaled bitmaps again.
                obs.removeOnGlobalLayoutListener(this);

                // Every bitmap gets the exact width and height of imgBG. Mask pixel (x, y) then
                // lines up with touch (x, y), and the rotation pivot at half the mask size is the
                // view center.
                bitmapMask = Bitmap.createScaledBitmap(bitmapMask, imgBG.getWidth(), imgBG.getHeight(), true);
                bitmapOverlay = Bitmap.createScaledBitmap(bitmapOverlay, imgBG.getWidth(), imgBG.getHeight(), true);
                bitmapSmallWheel = Bitmap.createScaledBitmap(bitmapSmallWheel, imgBG.getWidth(), imgBG.getHeight(), true);
                bitmapMediumWheel = Bitmap.createScaledBitmap(bitmapMediumWheel, imgBG.getWidth(), imgBG.getHeight(), true);
                bitmapBigWheel = Bitmap.createScaledBitmap(bitmapBigWheel, imgBG.getWidth(), imgBG.getHeight(), true);
                lockButton = Bitmap.createScaledBitmap(lockButton, imgBG.getWidth(), imgBG.getHeight(), true);
                lockSelButtonSel = Bitmap.createScaledBitmap(lockSelButtonSel, imgBG.getWidth(), imgBG.getHeight(), true);

                //overlay
                imgOverlay.setImageBitmap(bitmapOverlay);
                //small wheel
                matrixSmallWheel.postScale(1, 1);
                // A scale of 1 and a translation of 0 leave each matrix unrotated. The MATRIX
                // scale type makes the view draw with this matrix, which later rotations change.
                matrixSmallWheel.postTranslate(0, 0);
                imgSmallWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgSmallWheel.setImageMatrix(matrixSmallWheel);
                imgSmallWheel.setImageBitmap(bitmapSmallWheel);
                //medium wheel
                matrixMediumWheel.postScale(1, 1);
                matrixMediumWheel.postTranslate(0, 0);
                imgMediumWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgMediumWheel.setImageMatrix(matrixMediumWheel);
                imgMediumWheel.setImageBitmap(bitmapMediumWheel);
                //big wheel
                matrixBigWheel.postScale(1, 1);
                matrixBigWheel.postTranslate(0, 0);
                imgBigWheel.setScaleType(ImageView.ScaleType.MATRIX);
                imgBigWheel.setImageMatrix(matrixBigWheel);
                imgBigWheel.setImageBitmap(bitmapBigWheel);
                //lock button
                imgButton.setImageBitmap(lockButton);
            }
        });

        //set on touch listeners

        //this is for the top mask image
        imgWheelMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // A press looks up the mask colour under the finger and selects one wheel or the
                // button. A release checks the code only if that press was on the button.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // getPixel throws for a point outside the bitmap, and any exception here
                        // dismisses the dialog.
                        try {
                            //blue part: small wheel
                            if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.BLUE && maskTouchEnable) {
                                smallWheel = true;
                                mediumWheel = false;
                                bigWheel = false;
                                shouldTouchButton = false;
                            }
                            //green part: medium wheel
                            else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.GREEN && maskTouchEnable) {
                                smallWheel = false;
                                mediumWheel = true;
                                bigWheel = false;
                                shouldTouchButton = false;
                            }
                            //red part: big wheel
                            else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.RED && maskTouchEnable) {
                                smallWheel = false;
                                mediumWheel = false;
                                bigWheel = true;
                                shouldTouchButton = false;
                            }
                            //yellow center part: lock button
                            else if (bitmapMask.getPixel((int) event.getX(), (int) event.getY()) == Color.YELLOW && maskTouchEnable) {
                                // Shows the pressed button image until the release decides the
                                // result.
                                imgButton.setImageBitmap(lockSelButtonSel);
                                shouldTouchButton = true;
                                smallWheel = false;
                                mediumWheel = false;
                                bigWheel = false;

                            } else {
                                // Any other colour, and any press while a wheel animation runs
                                // (maskTouchEnable false), clears every selection.
                                smallWheel = false;
                                mediumWheel = false;
                                bigWheel = false;
                                shouldTouchButton = false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismiss();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // touch up check if the right code combo was introduced
                        if (shouldTouchButton) {
                            // The stored angles were read before the snap animation, for example
                            // -40, so they are snapped here to -36. -180 and 180 are the same
                            // wheel position and both compare as 180.
                            int correctedSmallAngle = CalculateRepositionAngle(angleSmallWheel);
                            if (correctedSmallAngle == 180 || correctedSmallAngle == -180) {
                                correctedSmallAngle = 180;
                            }
                            int correctedMediumAngle = CalculateRepositionAngle(angleMediumWheel);
                            if (correctedMediumAngle == 180 || correctedMediumAngle == -180) {
                                correctedMediumAngle = 180;
                            }
                            int correctedBigAngle = CalculateRepositionAngle(angleBigWheel);
                            if (correctedBigAngle == 180 || correctedBigAngle == -180) {
                                correctedBigAngle = 180;
                            }

                            // Each stored value is compared as it is; a missing key reads as 0,
                            // the position of an unturned wheel.
                            if (correctedSmallAngle == context.getSharedPreferences(context.getPackageName(), 0).getInt("KEY_PASSWORD_SAFE_SMALL_WHEEL", 0)
                                    && correctedMediumAngle == context.getSharedPreferences(context.getPackageName(), 0).getInt("KEY_PASSWORD_SAFE_MEDIUM_WHEEL", 0)
                                    && correctedBigAngle == context.getSharedPreferences(context.getPackageName(), 0).getInt("KEY_PASSWORD_SAFE_BIG_WHEEL", 0)) {
                                // Success is reported as open_safe true; the dialog does not
                                // dismiss itself here.
                                onDismissListener.onDismiss(true, false);
                                destroyBitmaps();
                            } else {

                                // On a wrong code, each turned wheel animates back to zero. The
                                // snapped angle is halved because type 0 turns 2 degrees per step:
                                // a stored -108 gives -54, which is 54 steps of -2 degrees that
                                // undo a 108-degree turn before the matrix is reset.
                                if (angleSmallWheel != 0) {
                                    imgSmallWheel.post(new AnimateSmallWheel(CalculateRepositionAngle(angleSmallWheel) / 2, 0));
                                }
                                if (angleMediumWheel != 0) {
                                    imgMediumWheel.post(new AnimateMediumWheel(CalculateRepositionAngle(angleMediumWheel) / 2, 0));
                                }
                                if (angleBigWheel != 0) {
                                    imgBigWheel.post(new AnimateBigWheel(CalculateRepositionAngle(angleBigWheel) / 2, 0));
                                }
                                // Cleared at once, before the animations finish, so the next check
                                // starts from zero.
                                angleBigWheel = 0;
                                angleMediumWheel = 0;
                                angleSmallWheel = 0;

                                imgButton.setImageBitmap(lockButton);

                                // setText runs after startAnimation, so the wrong-code text shows
                                // during the blink, and the end callback restores the prompt.
                                txtNotify.startAnimation(blinkingAnim);
                                txtNotify.setText(getString(context, R.string.safe_wrong));

                                // With the intruder setting on, each failure calls
                                // incrementUnlockErrorCounter and starts CameraService whenever
                                // that call returns true.
                                if(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("KEY_INTRUDER_SELFIE_ON",false)){
                                    if(mGlobalVariables.incrementUnlockErrorCounter()) {
                                        Log.v("INTR_SELFIE", "dialog -> take photo");
                                        Intent intruderIntent = new Intent(context, CameraService.class);
                                        context.startService(intruderIntent);
                                    }
                                }

                            }
                        }

                        // Reset on every release, so a new press on the button is needed for the
                        // next check.
                        shouldTouchButton = false;
                        break;
                }

                // Returning true after a press on the button keeps the rest of that gesture on the
                // mask, so its release reaches the check above. Otherwise the mask does not
                // consume the gesture.
                return shouldTouchButton;
            }
        });


        // set rotate for small wheel
        imgSmallWheel.setOnTouchListener(new View.OnTouchListener() {
            // Finger angle in degrees (0 to 360, counterclockwise) at the previous event; each
            // move rotates by the change since then.
            private double startAngle;

            @Override
            public boolean onTouch(final View touchedView, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records where the finger lands, so the first move turns only by the
                        // change from this point.
                        startAngle = getAngle(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final double currentAngle = getAngle(event.getX(), event.getY());
                        // startAngle minus currentAngle is negative when the finger moves
                        // counterclockwise, and negative postRotate degrees turn counterclockwise
                        // on screen, so the wheel follows the finger. Crossing the 0/360 line
                        // yields a jump near 360 degrees, which draws the same as the small step.
                        // rotateWheels turns the wheel the mask selected.
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        // snap the wheel to the nearest code position
                        angleSmallWheel = CalculateAngle(matrixSmallWheel);
                        int correctedAngleSmall = CalculateRepositionAngle(angleSmallWheel);
                        // Animates the remaining difference at 1 degree per step. For example, a
                        // read angle of -40 snaps to -36, and the difference of -4 becomes four
                        // steps of -1 degree.
                        imgSmallWheel.post(new AnimateSmallWheel((float) ((angleSmallWheel) - correctedAngleSmall), 1));
                        break;
                }

                // Returning the flag means this view keeps the gesture only when the mask selected
                // the small wheel on the press.
                return smallWheel;
            }
        });

        //Rotate Medium wheel
        imgMediumWheel.setOnTouchListener(new View.OnTouchListener() {

            private double startAngle;

            @Override
            public boolean onTouch(final View touchedView, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAngle = getAngle(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final double currentAngle = getAngle(event.getX(), event.getY());
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        // snap the wheel to the nearest code position
                        angleMediumWheel = CalculateAngle(matrixMediumWheel);
                        int correctedAngleMedium = CalculateRepositionAngle(angleMediumWheel);
                        imgMediumWheel.post(new AnimateMediumWheel((float) ((angleMediumWheel) - correctedAngleMedium), 1));

                        break;
                }

                // As with the small wheel, the gesture stays here only if the mask selected the
                // medium wheel.
                return mediumWheel;
            }
        });

        //Rotate Big wheel
        imgBigWheel.setOnTouchListener(new View.OnTouchListener() {

            private double startAngle;

            @Override
            public boolean onTouch(final View touchedView, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAngle = getAngle(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        final double currentAngle = getAngle(event.getX(), event.getY());
                        rotateWheels((float) (startAngle - currentAngle));
                        startAngle = currentAngle;
                        break;

                    case MotionEvent.ACTION_UP:
                        // snap the wheel to the nearest code position
                        angleBigWheel = CalculateAngle(matrixBigWheel);
                        int correctedAngleBig = CalculateRepositionAngle(angleBigWheel);

                        // Unlike the other two wheels, no animation is posted when the wheel
                        // already sits on a step, so maskTouchEnable is not toggled in that case.
                        if (angleBigWheel - correctedAngleBig != 0)
                            imgBigWheel.post(new AnimateBigWheel((float) ((angleBigWheel) - correctedAngleBig), 1));

                        break;
                }

                return bigWheel;
            }
        });

        //security question mail
        recoveryCancelBtn = findViewById(R.id.recovery_cancel_btn);
        recoveryCancelBtn.setOnClickListener(this);

        sendRecoveryMailBtn = findViewById(R.id.send_recovery_mail);
        sendRecoveryMailBtn.setOnClickListener(this);
        sendRecoveryMailBtn.setTextSize(context.getResources().getDimension(R.dimen._6sdp));


        //security question
        String[] security_questions = new String[context.getResources().getStringArray(R.array.security_questions).length + 1];
        // Position 0 holds the prompt and positions 1 onward hold the questions, so spinner
        // positions line up with the stored question index.
        security_questions[0] = getString(context, R.string.security_question_text);
        for (int i = 0; i < context.getResources().getStringArray(R.array.security_questions).length; i++) {
            security_questions[i + 1] = getStringArray(context, R.array.security_questions)[i];
        }

        /*security question info*/
        mSecurityAnswer = context.getSharedPreferences(context.getPackageName(), 0).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        // A missing index reads as 0, which the check below treats as no question set.
        mSecurityQuestionIndex = context.getSharedPreferences(context.getPackageName(), 0).getInt("KEY_SECURITY_QUESTION_INDEX", 0);

        mSecurityQuestionSpinner = findViewById(R.id.security_question_spinner);
        mSecurityQuestionAnswer = findViewById(R.id.security_question_answer);
        mUnlockBtn = findViewById(R.id.recovery_unlock_btn);


        // The question path is offered only when an answer and a question index above 0 are
        // stored. Otherwise the spinner, answer field and unlock button stay hidden, leaving the
        // reset mail.
        if (!mSecurityAnswer.equals("") && mSecurityQuestionIndex > 0) {

            // The selected view uses white, centered text. Drop-down rows use the theme colour, or
            // black in dark mode, and only the prompt row is centered.
            final ArrayAdapter<CharSequence> securityAdapter = new ArrayAdapter<CharSequence>(context, R.layout.spinner_item, security_questions) {
                @NonNull
                @Override
                public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTypeface(typeface);
                    ((TextView) view).setTextColor(Color.WHITE);
                    ((TextView) view).setGravity(Gravity.CENTER);
                    return view;
                }

                @Override
                public View getDropDownView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                    final View view = super.getDropDownView(position, convertView, parent);
                    ((TextView) view).setTypeface(typeface);
                    ((TextView) view).setTextColor(themeColor);
                    if (mGlobalVariables.darkModeOn)
                        ((TextView) view).setTextColor(Color.BLACK);
                    if (position == 0) {
                        ((TextView) view).setGravity(Gravity.CENTER);
                    } else {
                        ((TextView) view).setGravity(Gravity.START);
                    }
                    return view;
                }
            };
            securityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            mSecurityQuestionSpinner.setAdapter(securityAdapter);

            // The unlock button gets a click handler only on this path, where a stored question
            // exists.
            mUnlockBtn.setOnClickListener(this);

            mSecurityQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                    Log.v("SPINNER_TEST", "item selected: " + position);
                    // Choosing a real question swaps the mail button for the answer field and
                    // unlock button; going back to the prompt swaps them back.
                    if (position > 0) {
                        sendRecoveryMailBtn.setVisibility(View.GONE);
                        mSecurityQuestionAnswer.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setTextSize(context.getResources().getDimension(R.dimen._6sdp));
                        mUnlockBtn.setVisibility(View.VISIBLE);

                        if (mGlobalVariables.darkModeOn)
                            mUnlockBtn.setTextColor(Color.BLACK);
                    } else {
                        sendRecoveryMailBtn.setVisibility(View.VISIBLE);
                        mSecurityQuestionAnswer.setVisibility(View.GONE);
                        mUnlockBtn.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent) {

                }
            });
        } else {
            mUnlockBtn.setVisibility(View.GONE);
            mSecurityQuestionAnswer.setVisibility(View.GONE);
            mSecurityQuestionSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the rotation from the matrix's first row, where index 0 is cos and index 1 is minus
     * sin of the net rotation. atan2 therefore yields its negative, rounded to whole degrees in
     * -180 to 180, so a 40-degree clockwise turn gives -40.
     */
    private int CalculateAngle(final Matrix m) {
        final float[] v = new float[9];
        m.getValues(v);
        final double angle = Math.atan2(v[1], v[0]);
        return (int) Math.round(angle * (180 / Math.PI));
    }

    /**
     * Snaps an angle to the nearest multiple of 36 in -180..180 and keeps its sign, with a band of
     * 18 degrees on each side of a step. For example, 17 gives 0, 40 gives 36, -100 gives -108,
     * 170 gives 180 and 0 gives 0.
     */
    private int CalculateRepositionAngle(final int angle) {
        int newAngle;
        int multip;

        if (angle > 0)
            multip = 1;
        else
            multip = -1;

        final int realAngle = Math.abs(angle);

        if (realAngle >= 18 && realAngle < 54)
            newAngle = 36;
        else if (realAngle >= 54 && realAngle < 90)
            newAngle = 72;
        else if (realAngle >= 90 && realAngle < 126)
            newAngle = 108;
        else if (realAngle >= 126 && realAngle < 162)
            newAngle = 144;
        else if (realAngle >= 162 && realAngle <= 180)
            newAngle = 180;
        else
            newAngle = 0;

        return newAngle * multip;
    }

    /**
     * Used only by the animations, so the wheel that turns is fixed whatever the selection flags
     * say; the pivot is the bitmapMask center.
     */
    private void rotateSmallWheel(final float degrees) {
        matrixSmallWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
        imgSmallWheel.setImageMatrix(matrixSmallWheel);
    }

    private void rotateMediumWheel(final float degrees) {
        matrixMediumWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
        imgMediumWheel.setImageMatrix(matrixMediumWheel);
    }

    private void rotateBigWheel(final float degrees) {
        matrixBigWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
        imgBigWheel.setImageMatrix(matrixBigWheel);
    }

    /**
     * Applies a drag to the wheel picked on the last mask press; when neither the small nor the
     * medium wheel is selected, the big wheel turns.
     */
    private void rotateWheels(final float degrees) {
        if (smallWheel) {
            matrixSmallWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
            imgSmallWheel.setImageMatrix(matrixSmallWheel);
        } else if (mediumWheel) {
            matrixMediumWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
            imgMediumWheel.setImageMatrix(matrixMediumWheel);
        } else {
            matrixBigWheel.postRotate(degrees, (float) bitmapMask.getWidth() / 2, (float) bitmapMask.getHeight() / 2);
            imgBigWheel.setImageMatrix(matrixBigWheel);
        }
    }

    /**
     * Converts a touch point to a math-style angle around the bitmapMask center, with y flipped so
     * up is positive: right is 0, up 90, left 180, down 270. asin gives -90..90 and the quadrant
     * corrects it; in quadrant 2, x = -1 and y = 1 give 180 - 45 = 135, and in quadrant 3, x = -1
     * and y = -1 give 225.
     */
    private double getAngle(final double xTouch, final double yTouch) {
        final double x = xTouch - ((double) bitmapMask.getWidth() / 2d);
        final double y = ((double) bitmapMask.getHeight() - yTouch) - ((double) bitmapMask.getHeight() / 2d);

        switch (getQuadrant(x, y)) {
            case 1:
                return asin(y / hypot(x, y)) * 180 / Math.PI;
            case 2:
                return 180 - asin(y / hypot(x, y)) * 180 / Math.PI;
            case 3:
                return 180 + (-1 * asin(y / hypot(x, y)) * 180 / Math.PI);
            case 4:
                return 360 + asin(y / hypot(x, y)) * 180 / Math.PI;
            default:
                return 0;
        }
    }

    /**
     * Zero counts as positive, so points on an axis fall into a quadrant whose formula still gives
     * 0, 90, 180 or 270.
     */
    private static int getQuadrant(final double x, final double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }


    /**
     * Routes the dialog's buttons. The listener's two flags tell the caller whether to open the
     * safe and whether to show a recovery dialog.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.cancel_safe_text:
                // Plain cancel reports false for both flags.
                onDismissListener.onDismiss(false, false);
                break;

            case R.id.recovery_cancel_btn:
                showPasswordContent();
                break;

            case R.id.forgot_password:
                showForgotPassword();
                break;

            case R.id.send_recovery_mail:
                // The reset runs only when checkForInternet returns non-zero. An empty string from
                // resetPassword leads to no report at all.
                if (HelperMethodsKKt.checkForInternet(context) != 0) {
                    String newPassword = HelperMethodsKKt.resetPassword(context);
                    if (!newPassword.equals("")) {
                        onDismissListener.onDismiss(false, true);
                    }
                } else
                    Toast.makeText(context, getString(context, R.string.no_internet), Toast.LENGTH_SHORT).show();
                break;

            case R.id.recovery_unlock_btn:

                // Requires a real question to be chosen and a non-empty answer. The question must
                // be the stored index, and the answer must equal the stored one exactly, case
                // included.
                if (mSecurityQuestionSpinner.getSelectedItemPosition() > 0 && !mSecurityQuestionAnswer.getText().toString().equals("")) {
                    if (mSecurityQuestionIndex == mSecurityQuestionSpinner.getSelectedItemPosition() && mSecurityQuestionAnswer.getText().toString().equals(mSecurityAnswer)) {
                        System.gc();
                        // Opens the safe the same way as a correct combination, then returns the
                        // view to the wheels and clears the typed answer.
                        onDismissListener.onDismiss(true, false);
                        showPasswordContent();
                        mSecurityQuestionAnswer.setText("");
                    } else {
                        Toast.makeText(context, getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                        if(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("KEY_INTRUDER_SELFIE_ON",false)){
                            if(mGlobalVariables.incrementUnlockErrorCounter()) {
                                Log.v("INTR_SELFIE", "dialog -> take photo");
                                Intent intruderIntent = new Intent(context, CameraService.class);
                                context.startService(intruderIntent);
                            }
                        }
                    }
                }else {
                    // An empty answer or no chosen question also counts as a failed attempt,
                    // including for the intruder camera.
                    Toast.makeText(context, getString(context, R.string.wrong_answer_text), Toast.LENGTH_SHORT).show();
                    if(context.getSharedPreferences(context.getPackageName(), 0).getBoolean("KEY_INTRUDER_SELFIE_ON",false)){
                        if(mGlobalVariables.incrementUnlockErrorCounter()) {
                            Log.v("INTR_SELFIE", "dialog -> take photo");
                            Intent intruderIntent = new Intent(context, CameraService.class);
                            context.startService(intruderIntent);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Hides the wheels and the link and shows recovery; with a stored answer, the spinner is set
     * back to the prompt entry.
     */
    private void showForgotPassword() {
        lockContent.setVisibility(View.GONE);
        forgotPass.setVisibility(View.GONE);
        recoveryContent.setVisibility(View.VISIBLE);

        String saved_answer = context.getSharedPreferences(context.getPackageName(), 0).getString("KEY_SECURITY_QUESTION_ANSWER", "");
        if (!saved_answer.equals("")) {
            if (mSecurityQuestionSpinner != null)
                mSecurityQuestionSpinner.setSelection(0);
        }
    }

    /**
     * Reverses showForgotPassword, bringing back the wheels and the forgot-password link.
     */
    private void showPasswordContent() {
        lockContent.setVisibility(View.VISIBLE);
        forgotPass.setVisibility(View.VISIBLE);
        recoveryContent.setVisibility(View.GONE);
    }

    /**
     * Only calls System.gc().
     */
    private void destroyBitmaps() {
        System.gc();
    }

    /**
     * Class to animate the small wheel
     */
    private class AnimateSmallWheel implements Runnable {
        /**
         * Degrees still to turn, moved 1 toward 0 per step. It reaches 0 exactly because every
         * caller passes a whole number.
         */
        private float angle;
        private final int type;
        private final int step;

        /**
         * Type 0 is the return to zero after a wrong code: callers pass half the angle, it turns 2
         * degrees per step, and then it resets the matrix. Any other type is the snap after
         * release, at 1 degree per step.
         */
        AnimateSmallWheel(final float angle, final int type) {
            this.angle = angle;
            this.type = type;
            step = type == 0 ? 2 : 1;
        }

        @Override
        public void run() {
            // Each step blocks mask selection and posts itself again to the view's queue, so the
            // wheel turns one step per message until the angle reaches 0.
            maskTouchEnable = false;
            if (Math.abs(angle) > 0.0f) {
                if (angle > 0.0f) {
                    rotateSmallWheel(step);
                } else {
                    rotateSmallWheel(-step);
                }

                if (angle > 0.0f) {
                    angle -= 1.0f;
                } else {
                    angle += 1.0f;
                }
                imgSmallWheel.post(this);
            } else {
                maskTouchEnable = true;
                // Resetting the matrix for type 0 drops any leftover from CalculateAngle's
                // whole-degree rounding, so the wheel ends exactly unrotated.
                if (type == 0) {
                    matrixSmallWheel.reset();
                    imgSmallWheel.setImageMatrix(matrixSmallWheel);
                }
            }
        }
    }

    /**
     * Class to animate the medium wheel
     */
    private class AnimateMediumWheel implements Runnable {
        /**
         * Same stepping as AnimateSmallWheel, applied to the medium wheel and its matrix.
         */
        private float angle;
        private final int type;
        private final int step;

        AnimateMediumWheel(final float angle, final int type) {
            this.angle = angle;
            this.type = type;
            step = type == 0 ? 2 : 1;
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0.0f) {
                if (angle > 0.0f) {
                    rotateMediumWheel(step);
                } else {
                    rotateMediumWheel(-step);
                }

                if (angle > 0.0f) {
                    angle -= 1.0f;
                } else {
                    angle += 1.0f;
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
     * Class to animate the big wheel
     */
    private class AnimateBigWheel implements Runnable {
        /**
         * Same stepping as AnimateSmallWheel, applied to the big wheel and its matrix.
         */
        private float angle;
        private final int type;
        private final int step;

        AnimateBigWheel(final float angle, final int type) {
            this.angle = angle;
            this.type = type;
            step = type == 0 ? 2 : 1;
        }

        @Override
        public void run() {
            maskTouchEnable = false;
            if (Math.abs(angle) > 0.0f) {
                if (angle > 0.0f) {
                    rotateBigWheel(step);
                } else {
                    rotateBigWheel(-step);
                }

                if (angle > 0.0f) {
                    angle -= 1.0f;
                } else {
                    angle += 1.0f;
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

    /**
     * open_safe is true after a correct combination or security answer. showRecoverDialog is true
     * after a reset mail produced a non-empty new password.
     */
    public interface OnDismissListener {
        void onDismiss(final boolean open_safe, final boolean showRecoverDialog);
    }

}
