/*
 * Runs a square drawing canvas with a footer toolbar for pencil, brush thickness, eraser, undo,
 * redo and clear, plus a color picker panel; Save writes the canvas to internal storage and
 * returns the file path as the activity result. onCreate measures the screen to size the brushes
 * and the paper, then initComponents builds and sizes the views, and setFonts applies the theme
 * colors. The DrawingView reports strokes, undo, redo and clear back through the OnDrawInterface
 * callbacks, which tint the undo, redo and delete icons as enabled or disabled. When the
 * application calls openPass, the lock dialog matching the stored lock type is shown. A back press
 * may show an interstitial ad first, and closing that ad finishes the activity.
 */
package com.alvilio.diary.activities.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alvilio.diary.R;
import com.alvilio.diary.activities.main.MainActivity;
import com.alvilio.diary.activities.master.MasterActivity;
import com.alvilio.diary.application.MyDiaryApplication;
import com.alvilio.diary.customComponents.DrawingView;
import com.alvilio.diary.databinding.ActivityDrawBinding;
import com.alvilio.diary.dialogs.DialogLockPassword;
import com.alvilio.diary.dialogs.DialogLockPattern;
import com.alvilio.diary.dialogs.DialogLockPin;
import com.alvilio.diary.dialogs.DialogLockSafe;
import com.alvilio.diary.helpers.BannerHelperManagerKt;
import com.alvilio.diary.helpers.BiometricHelper;
import com.alvilio.diary.helpers.FilesHelper;
import com.alvilio.diary.helpers.GlobalVariables;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LanguageHelperClass;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.interfaces.IPasswordUnlockListener;
import com.alvilio.diary.interfaces.OnDrawInterface;
import com.alvilio.diary.utils.LockUtilsKt;

public class DrawActivity extends MasterActivity implements MyDiaryApplication.OpenPasswordInterface, DialogLockPin.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockSafe.OnDismissListener, View.OnClickListener, OnDrawInterface, IPasswordUnlockListener, WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

    /**
     * pencilOn and ereaserOn are kept opposite by the click handlers. thicknessOn turns true only
     * after the fade-in ends, and animationOn blocks any new menu animation while one runs. When
     * showingExternalActivityDontShowPass is true, the next openPass clears it and shows no lock.
     */
    private boolean thicknessOn, animationOn, ereaserOn, pencilOn, colorPickerOpened, showingExternalActivityDontShowPass;
    /**
     * Brush sizes are in pixels and are derived from the screen width in onCreate. selectedColor
     * is the color last applied to the pen.
     */
    private int selectedColor, brushSizeSmall, brushSizeMedium, brushSizeBig, scrWidth, scrHeight;
    /**
     * imagePath stays empty until Save stores the path returned by FilesHelper.
     */
    private String imagePath, selectedStyle;
    private DrawingView drawingView;
    /**
     * One shared background instance marks whichever of pencil or eraser is active.
     */
    private Drawable selectedOptionDrawable;
    private Typeface typeface;
    private int themeColor;
    private GlobalVariables mGlobalVariables;
    /**
     * One field per lock dialog kind, so the show methods can avoid stacking dialogs and onDismiss
     * and onDestroy can close them.
     */
    private DialogLockPin dialogLockPin;
    private DialogLockPattern dialogLockPattern;
    private DialogLockSafe dialogLockSafe;
    private DialogLockPassword dialogLockPassword;
    private Display display;
    private DisplayMetrics metrics;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private BiometricHelper mBiometricHelper;
    private ActivityDrawBinding binding;
    private DrawViewModel drawViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConstraintLayout clBannerHolder = findViewById(R.id.clBannerHolder);
        // Sizes the banner container before the rest of the layout is measured.
        BannerHelperManagerKt.setBannerHeight(clBannerHolder, this);
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        display = getWindowManager().getDefaultDisplay();
        // Configures the shared layout helper with this display before initComponents reads
        // button, logo and screen sizes from it.
        mLayoutParamsGlobal.setParams(display);
        metrics = new DisplayMetrics();
        // Raw pixel metrics; scrWidth and scrHeight feed the brush sizes and the paper size.
        display.getMetrics(metrics);
        scrWidth = metrics.widthPixels;
        scrHeight = metrics.heightPixels;
        mGlobalVariables = GlobalVariables.getInstance();
        // Themes are initialized before the typeface, theme color and paper style are read below.
        mGlobalVariables.initThemes(this);
        // Initialize the global variables
        typeface = mGlobalVariables.getGlobalTypeface();
        themeColor = mGlobalVariables.getGlobalThemeColor();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        // Brushes scale with screen width and are floored. For a width of 1080: 21.6 gives 21,
        // 32.4 gives 32, and 49.68 gives 49 pixels.
        brushSizeSmall = (int) Math.floor((float) scrWidth * 0.02f);
        brushSizeMedium = (int) Math.floor((float) scrWidth * 0.03f);
        brushSizeBig = (int) Math.floor((float) scrWidth * 0.046f);
        initComponents();
        drawViewModel = new ViewModelProvider(this).get(DrawViewModel.class);
    }

    /**
     * Re-reads the typeface and paper style, then loads the background drawable by the name "bg_"
     * plus the theme number. Tints the set-color button text, the footer and the thickness menu
     * with the dark text color in dark mode, or with themeColor otherwise.
     */
    private void setFonts() {
        typeface = mGlobalVariables.getGlobalTypeface();
        selectedStyle = mGlobalVariables.getGlobalPaperStyle();
        int resId = getResources().getIdentifier("bg_" + mGlobalVariables.getThemeSharedPrefNumber(), "drawable", this.getPackageName());
        binding.backgroundLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), resId, null));
        binding.drawingSetColorBtn.setTypeface(typeface);
        if (mGlobalVariables.getDarkModeOn())
            binding.drawingSetColorBtn.setTextColor(ContextCompat.getColor(DrawActivity.this, R.color.dark_text_color));
        else
            binding.drawingSetColorBtn.setTextColor(themeColor);
        binding.drawingSetColorBtn.setText(HelperMethodsKKt.getString(this, R.string.set_color_text));
        if (mGlobalVariables.getDarkModeOn())
            binding.footer.setBackgroundColor(ContextCompat.getColor(DrawActivity.this, R.color.dark_text_color));
        else
            binding.footer.setBackgroundColor(themeColor);

        // From API 29 the tint uses BlendModeColorFilter; older versions use the PorterDuff
        // overload. Both use SRC_ATOP, so the color replaces the background's pixels while keeping
        // its shape.
        if (Build.VERSION.SDK_INT >= 29) {
            if (mGlobalVariables.getDarkModeOn())
                binding.thicknessMenuHolder.getBackground().setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(DrawActivity.this, R.color.dark_text_color), BlendMode.SRC_ATOP));
            else
                binding.thicknessMenuHolder.getBackground().setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.SRC_ATOP));
        } else {
            if (mGlobalVariables.getDarkModeOn())
                binding.thicknessMenuHolder.getBackground().setColorFilter(ContextCompat.getColor(DrawActivity.this, R.color.dark_text_color), PorterDuff.Mode.SRC_ATOP);
            else
                binding.thicknessMenuHolder.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Registers this activity as the interstitial listener so that onInterstitialClose reaches it;
     * this runs on every resume.
     */
    private void setAds() {
        WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("DRAW_TEST", "onResume");
        ((MyDiaryApplication) getApplication()).setOpenPassInterface(this);
        // The in-app flag is true only between onResume and onPause.
        WebelinxAdManager.Companion.setInApp(true);
        setAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WebelinxAdManager.Companion.setInApp(false);
    }

    @Override
    public void openPass() {
        Log.e("DRAW_TEST","openPass");
        // One-shot skip: the flag is cleared here, so the following openPass shows the lock again.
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

    /**
     * Returns early while a PIN dialog is already visible, so repeated openPass calls do not stack
     * dialogs. Otherwise a new dialog is built and its fonts are applied after show().
     */
    private void showPinDialog() {
        if (dialogLockPin != null && dialogLockPin.isShowing()) return;
        dialogLockPin = new DialogLockPin(this, display, this);
        if (!dialogLockPin.isShowing()) {
            dialogLockPin.show();
            dialogLockPin.setFonts();
        }
    }

    /**
     * Same guard-then-create pattern as the PIN dialog, for the pattern lock.
     */
    private void showPatternDialog() {
        if (dialogLockPattern != null && dialogLockPattern.isShowing()) return;
        dialogLockPattern = new DialogLockPattern(this, display, this);
        if (!dialogLockPattern.isShowing()) {
            dialogLockPattern.show();
            dialogLockPattern.setFonts();
        }
    }

    /**
     * Same guard-then-create pattern, for the safe lock.
     */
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
        // The password dialog is built without the Display and is styled with setTheme rather than
        // setFonts.
        dialogLockPassword = new DialogLockPassword(this, this);
        if (!dialogLockPassword.isShowing()) {
            dialogLockPassword.show();
            dialogLockPassword.setTheme();
        }
    }

    /**
     * Shows the biometric prompt when the device reports usable biometrics; otherwise the helper
     * directs the user to the settings.
     */
    private void showBiometric() {
        if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(this))) {
            mBiometricHelper.showBiometricDialog();
        } else {
            mBiometricHelper.noBiometricSetGoToSettings(this);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (dialogLockPin != null) {
                if (dialogLockPin.isShowing())
                    dialogLockPin.dismiss();
                dialogLockPin = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockPattern != null) {
                if (dialogLockPattern.isShowing())
                    dialogLockPattern.dismiss();
                dialogLockPattern = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockSafe != null) {
                if (dialogLockSafe.isShowing())
                    dialogLockSafe.dismiss();
                dialogLockSafe = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialogLockPassword != null) {
                if (dialogLockPassword.isShowing())
                    dialogLockPassword.dismiss();
                dialogLockPassword = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(boolean unlock, boolean reopenPin) {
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

    private void initComponents() {
        // Starts false so the first openPass shows a lock.
        showingExternalActivityDontShowPass = false;
        mBiometricHelper = new BiometricHelper();
        // The biometric dialog is only prepared when verifyingFingerPrint passes; showBiometric
        // checks biometric availability again on its own.
        if (mBiometricHelper.verifyingFingerPrint(this))
            mBiometricHelper.initBioMetricDialog(this, this);
        binding.entryContentHolder.setLayoutParams(mLayoutParamsGlobal.getEntryListParams());
        // Header spans the full width at the logo height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());

        binding.drawHeader.setLayoutParams(params);

        binding.imgBtnBack.setLayoutParams(mLayoutParamsGlobal.getBackButtonParams());
        binding.imgBtnBack.setOnClickListener(this);

        // Save is sized like the back button and pinned to the end edge, with a right margin of a
        // third of its width. A width of 120 gives a 40 pixel margin.
        params = new RelativeLayout.LayoutParams(mLayoutParamsGlobal.getBackButtonParams().width, mLayoutParamsGlobal.getBackButtonParams().height);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.setMargins(0, 0, (int) Math.floor((float) params.width / 3.0f), 0);
        binding.saveButton.setLayoutParams(params);
        binding.saveButton.setOnClickListener(this);

        // Footer has the header's height and is pinned to the bottom.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mLayoutParamsGlobal.getLogoHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        binding.footer.setLayoutParams(params);

        // A single square params object of logo-height size is shared by all six toolbar buttons.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(mLayoutParamsGlobal.getLogoHeight(), mLayoutParamsGlobal.getLogoHeight());
        binding.drawPencilBtn.setOnClickListener(this);
        binding.drawThicknessBtn.setOnClickListener(this);
        binding.drawEreaserBtn.setOnClickListener(this);
        binding.drawUndoBtn.setOnClickListener(this);
        binding.drawRedoBtn.setOnClickListener(this);
        binding.drawDeleteBtn.setOnClickListener(this);
        binding.drawPencilBtn.setLayoutParams(btnParams);
        binding.drawThicknessBtn.setLayoutParams(btnParams);
        binding.drawEreaserBtn.setLayoutParams(btnParams);
        binding.drawUndoBtn.setLayoutParams(btnParams);
        binding.drawRedoBtn.setLayoutParams(btnParams);
        binding.drawDeleteBtn.setLayoutParams(btnParams);

        // The canvas gets this activity as its OnDrawInterface, so its stroke, undo, redo and
        // clear events come back to the callbacks below.
        drawingView = new DrawingView(this, this);
        int paperSize;
        // The paper is a square whose side is the smaller of the screen width and the height left
        // after the header and footer. For 1080x1920 with a logo height of 160, 1920-320=1600 is
        // at least 1080, so the side is 1080. For 1920x1080 the side is 1080-320=760.
        if (scrWidth <= scrHeight - (2 * mLayoutParamsGlobal.getLogoHeight())) {
            paperSize = scrWidth;
        } else {
            paperSize = scrHeight - 2 * mLayoutParamsGlobal.getLogoHeight();
        }
        binding.colorPickerHolder.setVisibility(View.GONE);
        // The picker is 80% of the screen width, so 864 pixels on a 1080 wide screen.
        int colorPickerSize = (int) Math.floor((float) scrWidth * 0.8f);

        LinearLayout.LayoutParams colorPickerParams = new LinearLayout.LayoutParams(colorPickerSize, colorPickerSize);
        binding.drawingColorPicker.setLayoutParams(colorPickerParams);
        binding.drawingColorPicker.setShowOldCenterColor(false);
        colorPickerParams = new LinearLayout.LayoutParams(colorPickerSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        binding.drawingColorValueBar.setLayoutParams(colorPickerParams);
        // Linking the value bar and opacity bar makes the picker's getColor include brightness and
        // alpha.
        binding.drawingColorPicker.addValueBar(binding.drawingColorValueBar);
        binding.drawingColorOpacityBar.setLayoutParams(colorPickerParams);
        binding.drawingColorPicker.addOpacityBar(binding.drawingColorOpacityBar);
        // The initial color is the picker's default, which is read before any user action.
        selectedColor = binding.drawingColorPicker.getColor();
        colorPickerOpened = false;
        pencilOn = true;
        ereaserOn = false;
        thicknessOn = false;
        animationOn = false;
        selectedOptionDrawable = ContextCompat.getDrawable(this, R.drawable.btn_drawing_selected);
        binding.drawPencilBtn.setBackground(selectedOptionDrawable);

        binding.drawingSetColorBtn.setOnClickListener(this);

        // A fresh square params object for the three thickness choices.
        btnParams = new LinearLayout.LayoutParams(mLayoutParamsGlobal.getLogoHeight(), mLayoutParamsGlobal.getLogoHeight());
        binding.brushThicknessSmall.setLayoutParams(btnParams);
        binding.brushThicknessMedium.setLayoutParams(btnParams);
        binding.brushThicknessBig.setLayoutParams(btnParams);
        binding.brushThicknessSmall.setOnClickListener(this);
        binding.brushThicknessMedium.setOnClickListener(this);
        binding.brushThicknessBig.setOnClickListener(this);

        // Nothing has been drawn yet, so undo, redo and delete start with the disabled tint.
        binding.drawUndoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_undo, false));
        binding.drawRedoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_redo, false));
        binding.drawDeleteBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_delete, false));
        // Hides the thickness menu and sets it to zero alpha, ready for the fade-in.
        resetThicknessMenu();

        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(paperSize, paperSize);
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        drawingView.setLayoutParams(viewParams);
        // The pen and the eraser start at the small size and always change width together.
        drawingView.setPaintStrokeWidth(brushSizeSmall);
        drawingView.setEreaserStrokeWidth(brushSizeSmall);
        binding.drawingPaperHolder.addView(drawingView);
        imagePath = "";
        LanguageHelperClass.INSTANCE.setBackButtonMirroredVersion(this, findViewById(R.id.imgBtnBack));
        // Runs last because it styles views that were sized above and uses the theme values loaded
        // in onCreate.
        setFonts();
    }

    private void onPencilClick() {
        // Switches from eraser to pencil. A tap while the pencil is already active opens the color
        // picker instead; a tap while the picker is open does nothing.
        if (!pencilOn) {
            drawingView.Erase(false);
            pencilOn = true;
            ereaserOn = false;
            binding.drawPencilBtn.setBackground(selectedOptionDrawable);
            binding.drawEreaserBtn.setBackground(null);
        } else if (!colorPickerOpened) {
            colorPickerOpened = true;
            // Loads the color in use, so the picker does not show a value the user dragged earlier
            // and never applied.
            binding.drawingColorPicker.setColor(selectedColor);
            binding.colorPickerHolder.setVisibility(View.VISIBLE);
        }
    }

    private void onEraserClick() {
        // Only acts when the eraser is off, so a second tap does nothing.
        if (!ereaserOn) {
            ereaserOn = true;
            pencilOn = false;
            binding.drawEreaserBtn.setBackground(selectedOptionDrawable);
            binding.drawPencilBtn.setBackground(null);
            drawingView.Erase(true);
        }
    }

    private void onThicknessClick() {
        // Toggle. While a fade is running, both animate methods ignore the call.
        if (thicknessOn) {
            animateThicknessMenuOff();
        } else {
            animateThicknessMenuOn();
        }
    }

    private void animateThicknessMenuOn() {
        // Fades the buttons in over 300, 500 and 700 ms. The listener sits on the small button,
        // the longest fade, so the flags flip only after all three finish.
        if (!thicknessOn && !animationOn) {
            animationOn = true;
            binding.thicknessMenuHolder.setVisibility(View.VISIBLE);
            binding.brushThicknessBig.animate().alpha(1.0f).setDuration(300).start();
            binding.brushThicknessMedium.animate().alpha(1.0f).setDuration(500).start();
            binding.brushThicknessSmall.animate().alpha(1.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    thicknessOn = true;
                    animationOn = false;
                    // Removes the listener because the view's animator keeps it for later
                    // animations. Otherwise the next fade on this button would rerun this
                    // callback.
                    binding.brushThicknessSmall.animate().setListener(null);
                }
            }).start();
        }
    }

    private void animateThicknessMenuOff() {
        // Reverses the fade, with big taking 700 ms, the longest. Its end listener clears the
        // flags and hides the holder. When the menu is closed it does nothing, which is why the
        // toolbar clicks can call it freely.
        if (thicknessOn && !animationOn) {
            animationOn = true;
            binding.brushThicknessBig.animate().alpha(0.0f).setDuration(700).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    thicknessOn = false;
                    animationOn = false;
                    binding.brushThicknessBig.animate().setListener(null);
                    binding.thicknessMenuHolder.setVisibility(View.GONE);
                }
            }).start();
            binding.brushThicknessMedium.animate().alpha(0.0f).setDuration(500).start();
            binding.brushThicknessSmall.animate().alpha(0.0f).setDuration(300).start();
        }
    }

    private void resetThicknessMenu() {
        binding.thicknessMenuHolder.setVisibility(View.GONE);
        // The X offset is the left edge of a centred row of six logo-height slots, moved right by
        // two slots. With a screen width of 1080 and a logo height of 160: (1080-960)/2=60, plus
        // 320, gives 380.
        binding.thicknessMenuHolder.setX((((float) mLayoutParamsGlobal.getScreenWidth() - ((float) mLayoutParamsGlobal.getLogoHeight() * 6.0f)) / 2.0f) + ((float) mLayoutParamsGlobal.getLogoHeight() * 2.0f));
        binding.brushThicknessSmall.setAlpha(0.0f);
        binding.brushThicknessMedium.setAlpha(0.0f);
        binding.brushThicknessBig.setAlpha(0.0f);
    }

    @Override
    public void onBackPressed() {
        // When an ad is shown the activity stays open with RESULT_CANCELED, and
        // onInterstitialClose later finishes it. Otherwise normal back handling runs.
        if (WebelinxAdManager.Companion.getAdsInstance().showAd(this)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawing_set_color_btn:
                // Applies the picker's current color to the pen and closes the panel.
                selectedColor = binding.drawingColorPicker.getColor();
                colorPickerOpened = false;
                binding.colorPickerHolder.setVisibility(View.GONE);
                drawingView.setColor(selectedColor);
                break;
            case R.id.draw_pencil_btn:
                // Toolbar actions other than thickness close the thickness menu first.
                animateThicknessMenuOff();
                onPencilClick();
                break;
            case R.id.draw_thickness_btn:
                onThicknessClick();
                break;
            case R.id.draw_ereaser_btn:
                animateThicknessMenuOff();
                onEraserClick();
                break;
            case R.id.draw_undo_btn:
                animateThicknessMenuOff();
                drawingView.Undo();
                break;
            case R.id.draw_redo_btn:
                animateThicknessMenuOff();
                drawingView.Redo();
                break;
            case R.id.draw_delete_btn:
                animateThicknessMenuOff();
                drawingView.ClearAll();
                break;
            case R.id.brush_thickness_small: {
                animateThicknessMenuOff();
                // Each thickness choice sets both the paint width and the eraser width.
                drawingView.setPaintStrokeWidth(brushSizeSmall);
                drawingView.setEreaserStrokeWidth(brushSizeSmall);
            }
            break;
            case R.id.brush_thickness_medium: {
                animateThicknessMenuOff();
                drawingView.setPaintStrokeWidth(brushSizeMedium);
                drawingView.setEreaserStrokeWidth(brushSizeMedium);
            }
            break;
            case R.id.brush_thickness_big: {
                animateThicknessMenuOff();
                drawingView.setPaintStrokeWidth(brushSizeBig);
                drawingView.setEreaserStrokeWidth(brushSizeBig);
            }
            break;
            case R.id.save_button: {
                // Writes the canvas to internal storage and returns the path under
                // "INTENT_DRAWING_PATH" with RESULT_OK.
                imagePath = FilesHelper.saveImageFromViewToInternalMemory(this, drawingView);
                setResult(RESULT_OK, new Intent().putExtra("INTENT_DRAWING_PATH", imagePath));
                finishActivity();
            }
            break;
            case R.id.imgBtnBack: {
                // Routed through onBackPressed so that the ad logic applies to the on-screen back
                // button as well.
                onBackPressed();
            }
            break;
        }
    }

    @Override
    public void onClear() {
        binding.drawRedoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_redo, false));
        binding.drawUndoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_undo, false));
        binding.drawDeleteBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_delete, false));
    }

    @Override
    public void onUndo(boolean noUndoLeft) {
        binding.drawUndoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_undo, !noUndoLeft));
        binding.drawRedoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_redo, true));
        binding.drawDeleteBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_delete, true));
    }

    @Override
    public void onRedo(boolean noRedoLeft) {
        binding.drawRedoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_redo, !noRedoLeft));
        binding.drawUndoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_undo, true));
        binding.drawDeleteBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_delete, true));
    }

    @Override
    public void onFingerDown() {
        binding.drawUndoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_undo, true));
        binding.drawRedoBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_redo, false));
        binding.drawDeleteBtn.setImageDrawable(getEnabledDrawable(R.drawable.btn_delete, true));
    }

    @Override
    public void onUnlock(boolean unlock, boolean reopenDialog) {
        if (!unlock) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
            startActivity(intent);
        }
    }

    @Override
    public void onInterstitialLoaded(String message, boolean fullAdLoaded) {

    }

    @Override
    public void onInterstitialShow(String message) {

    }

    @Override
    public void onInterstitialClose(String message, String nextProcess) {
        finishActivity();
    }

    /**
     * Loads the icon from the application context and tints it white when enabled, or with
     * btn_disabled_color when disabled.
     */
    private Drawable getEnabledDrawable(int resId, boolean isEnabled) {
        Drawable d = ContextCompat.getDrawable(getApplicationContext(), resId);
        if (isEnabled) {
            d.setTint(Color.WHITE);
        } else {
            d.setTint(ContextCompat.getColor(getApplicationContext(), R.color.btn_disabled_color));
        }
        return d;
    }
}
