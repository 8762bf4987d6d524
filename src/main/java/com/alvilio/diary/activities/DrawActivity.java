/*
 * Hosts a full-screen drawing editor built around a DrawingView, with a footer of pencil,
 * thickness, eraser, undo, redo and delete buttons, a thickness pop-up menu and a color picker
 * panel. onCreate sizes everything from the screen metrics and the LayoutHelper singleton, then
 * initViews builds the views and applies the ThemeManager settings. onClick routes every tap to
 * the drawing view or to the tool state kept in the boolean flags, and the DrawingView callbacks
 * swap the undo, redo and delete icons. Saving returns the stored drawing path in the result
 * intent. When the application reports a return to the foreground, one of three lock dialogs is
 * shown, chosen by a stored preference.
 */
package com.alvilio.diary.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.diary.lib.drawing.DrawingView;
import app.diary.lib.dialogs.PasswordDialog;
import app.diary.lib.dialogs.PasswordLockDialog;
import app.diary.lib.dialogs.PatternLockDialog;
import app.diary.lib.listeners.DrawingToolListener;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.alvilio.diary.helpers.AdManager;
import com.alvilio.diary.helpers.DrawingSaver;
import com.alvilio.diary.helpers.LayoutHelper;
import com.alvilio.diary.helpers.LocalizationHelper;
import com.alvilio.diary.helpers.MyForegroundListenerApplication;
import com.alvilio.diary.helpers.ThemeManager;
import com.tsua.my.secret.diary.lock.photo.R;

public class DrawActivity extends Activity implements MyForegroundListenerApplication.ForegroundListener, PatternLockDialog.Listener,
        PasswordDialog.Listener, PasswordLockDialog.Listener, View.OnClickListener, DrawingToolListener,
        AdManager.AdActionListener
{

    private DrawingView drawingView;
    private String drawingPath;

    private RelativeLayout backgroundLayout, paperOverlay, entryContentHolder, calendarHeader, drawingPaperHolder;
    private ImageView backButton, saveButton, pencilButton, thicknessButton, eraserButton, undoButton, redoButton, deleteButton,
        thicknessSmall, thicknessMedium, thicknessBig;
    private LinearLayout footer, colorPickerHolder;
    private TextView setColorButton;

    private ColorPicker colorPicker;
    private ValueBar valueBar;
    private OpacityBar opacityBar;

    /**
     * Last color confirmed with the set color button; it is pushed to the drawing view and is
     * loaded back into the picker each time the picker opens.
     */
    private int pickedColor;
    /**
     * menuVisible only changes when a fade finishes, while menuAnimating is true during a fade so
     * that show and hide requests made mid-animation are ignored.
     */
    private boolean colorPickerShown, pencilSelected, eraserSelected, menuVisible, menuAnimating;

    /**
     * Shared background that marks whichever of the pencil and eraser buttons is active; the other
     * button's background is set to null.
     */
    private Drawable selectedToolBackground;

    private LinearLayout thicknessMenu;
    /**
     * Stroke widths in pixels, computed in onCreate as fractions of the screen width; each one is
     * applied to both the paint and the eraser.
     */
    private int smallStroke, mediumStroke, bigStroke;

    private boolean skipPassword;  //for skipping the password check once on resume

    /**
     * Each dialog is created lazily on first use, reused afterwards, and dismissed and released in
     * onDestroy.
     */
    private PatternLockDialog pinDialog;
    private PasswordDialog passwordDialog;
    private PasswordLockDialog patternDialog;

    private LayoutHelper layoutSizes;
    private Display display;
    private DisplayMetrics metrics;
    /**
     * Raw pixel size of the default display, read once in onCreate and used to size the drawing
     * area, the color picker and the strokes.
     */
    private int screenWidth, screenHeight;

    private ThemeManager themeSettings;
    private int paperIndex, themeColor;
    private Typeface typeface;

    /**
     * Fades the three thickness buttons out in a staggered order, with the big one slowest at 700
     * ms, and only when the menu is fully shown and not already animating; the container is set to
     * GONE once the slowest fade ends.
     */
    private void hideThicknessMenu()
    {
        if (this.menuVisible && !this.menuAnimating) {
            this.menuAnimating = true;
            // The end listener goes on the longest animation, so that the flags and the visibility
            // change only after all three buttons have faded.
            this.thicknessBig.animate().alpha(0f).setDuration(700).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    menuVisible = false;
                    menuAnimating = false;
                    // A view's animator keeps its listener for later animations, so it is cleared
                    // here to stop this callback from firing again on the next show.
                    thicknessBig.animate().setListener(null);
                    thicknessMenu.setVisibility(View.GONE);
                }
            }).start();
            this.thicknessMedium.animate().alpha(0f).setDuration(500).start();
            this.thicknessSmall.animate().alpha(0f).setDuration(300).start();

        }
    }

    /**
     * Mirror of hideThicknessMenu: the container becomes visible first so that the fades can be
     * seen, and the small button now takes the longest fade, 700 ms, carrying the end listener.
     */
    private void showThicknessMenu()
    {
        if (!this.menuVisible && !this.menuAnimating) {
            this.menuAnimating = true;
            this.thicknessMenu.setVisibility(View.VISIBLE);
            this.thicknessBig.animate().alpha(1f).setDuration(300).start();
            this.thicknessMedium.animate().alpha(1f).setDuration(500).start();
            this.thicknessSmall.animate().alpha(1f).setDuration(700).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    menuVisible = true;
                    menuAnimating = false;
                    thicknessSmall.animate().setListener(null);
                }
            }).start();
        }
    }

    /**
     * Must run after onCreate has set layoutSizes, themeSettings, the screen size and the stroke
     * widths, because every size and the initial stroke below are read from them.
     */
    private void initViews()
    {
        Log.v("DRAW_TEST", "initComponents");

        this.skipPassword = false;

        this.backgroundLayout = (RelativeLayout) this.findViewById(R.id.background_layout);
        this.paperOverlay = (RelativeLayout) this.findViewById(R.id.entry_paper_overlay);
        this.entryContentHolder = (RelativeLayout) this.findViewById(R.id.entry_content_holder);
        this.entryContentHolder.setLayoutParams(this.layoutSizes.getEntryContentParams());

        //calendar header
        this.calendarHeader = (RelativeLayout) this.findViewById(R.id.calendar_header);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.layoutSizes.getBarSize());
        this.calendarHeader.setLayoutParams(rl);
        //back button
        this.backButton = (ImageView) this.findViewById(R.id.entry_back_button);
        this.backButton.setLayoutParams(this.layoutSizes.getBackButtonParams());
        this.backButton.setOnClickListener(this);
        //save button
        this.saveButton = (ImageView) this.findViewById(R.id.save_button);
        // The save button copies the back button's size and sits at the right edge, centered
        // vertically.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(this.layoutSizes.getBackButtonParams().width, this.layoutSizes.getBackButtonParams().height);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Right margin is a third of the button width rounded down, for example 90 px gives 30 px.
        int saveMargin = (int) Math.floor(rlp.width/3f);
        rlp.setMargins(0, 0, saveMargin, 0);
        this.saveButton.setLayoutParams(rlp);
        this.saveButton.setOnClickListener(this);
        this.footer = (LinearLayout) this.findViewById(R.id.footer);
        rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.layoutSizes.getBarSize());
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.footer.setLayoutParams(rlp);
        //menu buttons
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(this.layoutSizes.getBarSize(), this.layoutSizes.getBarSize());
        this.pencilButton = (ImageView) this.findViewById(R.id.draw_pencil_btn);
        this.thicknessButton = (ImageView) this.findViewById(R.id.draw_thickness_btn);
        this.eraserButton = (ImageView) this.findViewById(R.id.draw_ereaser_btn);
        this.undoButton = (ImageView) this.findViewById(R.id.draw_undo_btn);
        this.redoButton = (ImageView) this.findViewById(R.id.draw_redo_btn);
        this.deleteButton = (ImageView) this.findViewById(R.id.draw_delete_btn);
        this.pencilButton.setOnClickListener(this);
        this.thicknessButton.setOnClickListener(this);
        this.eraserButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);

        this.pencilButton.setLayoutParams(llp);
        this.thicknessButton.setLayoutParams(llp);
        this.eraserButton.setLayoutParams(llp);
        this.undoButton.setLayoutParams(llp);
        this.redoButton.setLayoutParams(llp);
        this.deleteButton.setLayoutParams(llp);
        //style title
        TextView dialogTitle = (TextView) this.findViewById(R.id.style_title);
        //paper overlay
        this.drawingPaperHolder = (RelativeLayout) this.findViewById(R.id.drawing_paper_holder);
        //drawing view
        this.drawingView = new DrawingView(DrawActivity.this, this);
        // Drawing area is a square whose side is the smaller of the screen width and the height
        // left after two bars; for example 1080x1920 with 120 px bars gives min(1080, 1680) =
        // 1080.
        int drawingSize = (this.screenWidth <= (this.screenHeight - this.layoutSizes.getBarSize() * 2))? this.screenWidth:(this.screenHeight - this.layoutSizes.getBarSize() * 2);
        //color picker
        this.colorPickerHolder = (LinearLayout) this.findViewById(R.id.color_picker_holder);
        this.colorPickerHolder.setVisibility(View.GONE);
        this.colorPicker = (ColorPicker) this.findViewById(R.id.drawing_color_picker);
        // Picker wheel is 80% of the screen width rounded down, so 1080 px gives 864 px; the value
        // and opacity bars use the same width.
        int pickerSize = (int) Math.floor((float) this.screenWidth * 0.8f);
        llp = new LinearLayout.LayoutParams(pickerSize, pickerSize);
        this.colorPicker.setLayoutParams(llp);
        this.colorPicker.setShowOldCenterColor(false);
        this.valueBar = (ValueBar) this.findViewById(R.id.drawing_color_value_bar);
        llp = new LinearLayout.LayoutParams(pickerSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.valueBar.setLayoutParams(llp);
        // Attaching the bars links them to the wheel, so that getColor on the wheel includes their
        // value and opacity.
        this.colorPicker.addValueBar(this.valueBar);
        this.opacityBar = (OpacityBar) this.findViewById(R.id.drawing_color_opacity_bar);
        this.opacityBar.setLayoutParams(llp);
        this.colorPicker.addOpacityBar(this.opacityBar);
        // Starting pickedColor from the wheel's own color keeps the first reopen of the picker
        // from changing it.
        this.pickedColor = this.colorPicker.getColor();
        this.colorPickerShown = false;
        //select pencil
        this.pencilSelected = true;
        this.eraserSelected = false;
        this.menuVisible = false;
        this.menuAnimating = false;
        // Context.getDrawable only exists from API 21; older versions fall back to the Resources
        // method.
        if(Build.VERSION.SDK_INT >= 21){
            this.selectedToolBackground = this.getDrawable(2131230894);
        }
        else{
            this.selectedToolBackground = this.getResources().getDrawable(2131230894);
        }
        this.pencilButton.setBackground(this.selectedToolBackground);
        this.setColorButton = (TextView) this.findViewById(R.id.drawing_set_color_btn);
        this.setColorButton.setOnClickListener(this);
        //thickness stuff
        this.thicknessMenu = (LinearLayout) this.findViewById(R.id.thickness_menu_holder);

        this.thicknessSmall = (ImageView) this.findViewById(R.id.thickness_small);
        this.thicknessMedium = (ImageView) this.findViewById(R.id.thickness_medium);
        this.thicknessBig = (ImageView) this.findViewById(R.id.thickness_big);
        llp = new LinearLayout.LayoutParams(this.layoutSizes.getBarSize(), this.layoutSizes.getBarSize());
        this.thicknessSmall.setLayoutParams(llp);
        this.thicknessMedium.setLayoutParams(llp);
        this.thicknessBig.setLayoutParams(llp);
        this.thicknessSmall.setOnClickListener(this);
        this.thicknessMedium.setOnClickListener(this);
        this.thicknessBig.setOnClickListener(this);
        //undo redo delete stuff
        this.undoButton = (ImageView) this.findViewById(R.id.draw_undo_btn);
        this.undoButton.setOnClickListener(this);
        // Icons start in the same state that onCanvasCleared restores.
        this.undoButton.setImageResource(2131230946);
        this.redoButton = (ImageView) this.findViewById(R.id.draw_redo_btn);
        this.redoButton.setOnClickListener(this);
        this.redoButton.setImageResource(2131230914);
        this.deleteButton = (ImageView) this.findViewById(R.id.draw_delete_btn);
        this.deleteButton.setOnClickListener(this);
        this.deleteButton.setImageResource(2131230891);
        //hide generic thickness buttons
        this.hideThicknessButtons();

        this.drawingPaperHolder = (RelativeLayout) this.findViewById(R.id.drawing_paper_holder);
        rlp = new RelativeLayout.LayoutParams(drawingSize, drawingSize);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.drawingView.setLayoutParams(rlp);
        // Drawing starts with the small stroke for both paint and eraser, matching the width set
        // by tapping thickness_small.
        this.drawingView.setPaintStrokeWidth(this.smallStroke);
        this.drawingView.setEreaserStrokeWidth(this.smallStroke);
        this.drawingPaperHolder.addView(this.drawingView);

        this.drawingPath = "";

        // applyTheme runs last because its null checks skip any view that has not been looked up
        // yet.
        this.applyTheme();
    }

    /**
     * Has no effect when the eraser is already active; otherwise it moves the highlight and
     * switches the drawing view into eraser mode.
     */
    private void selectEraser()
    {
        if (!this.eraserSelected) {
            this.eraserSelected = true;
            this.pencilSelected = false;
            this.eraserButton.setBackground(this.selectedToolBackground);
            this.pencilButton.setBackground(null);
            this.drawingView.setEraserMode(true);
        }
    }

    /**
     * A first tap switches from eraser to pencil; a tap while the pencil is already active opens
     * the color picker instead, loaded with the last confirmed color.
     */
    private void selectPencil()
    {
        if (!this.pencilSelected) {
            this.drawingView.setEraserMode(false);
            this.pencilSelected = true;
            this.eraserSelected = false;
            this.pencilButton.setBackground(this.selectedToolBackground);
            this.eraserButton.setBackground(null);
        }
        else {
            if (!this.colorPickerShown) {
                this.colorPickerShown = true;
                this.colorPicker.setColor(this.pickedColor);
                this.colorPickerHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    private void toggleThicknessMenu()
    {
        if (this.menuVisible) {
            this.hideThicknessMenu();
        }
        else {
            this.showThicknessMenu();
        }
    }

    private void hideThicknessButtons()
    {
        this.thicknessMenu.setVisibility(View.GONE);
        // Places the menu as if a row six bars wide were centered on screen, then offsets it by
        // two bars; for example 1080 px and 120 px bars give (1080 - 720) / 2 + 240 = 420.
        this.thicknessMenu.setX((((float) this.layoutSizes.getScreenWidth() - (float)this.layoutSizes.getBarSize() * 6f) / 2f) + (float)this.layoutSizes.getBarSize() * 2f);
        this.thicknessSmall.setAlpha(0f);
        this.thicknessMedium.setAlpha(0f);
        this.thicknessBig.setAlpha(0f);
    }

    /**
     * Backgrounds are looked up by building resource names from the theme indexes, such as "bg"
     * plus the background index and "paper_" plus the paper index; themeColor is not re-read here
     * and keeps the value from onCreate.
     */
    private void applyTheme()
    {
        this.typeface = this.themeSettings.getTypeface();
        this.paperIndex = this.themeSettings.getPaperIndex();

        if (this.backgroundLayout != null) {
            // getIdentifier returns 0 when no drawable has that name.
            this.backgroundLayout.setBackgroundResource(this.getResources().getIdentifier("bg" + this.themeSettings.getBackgroundIndex(), "drawable", this.getPackageName()));
        }
        if (this.paperOverlay != null) {
            this.paperOverlay.setBackgroundResource(this.getResources().getIdentifier("paper_" + this.paperIndex, "drawable", this.getPackageName()));
        }
        if (this.setColorButton != null) {
            this.setColorButton.setTypeface(this.typeface);
            this.setColorButton.setTextColor(this.themeColor);
            this.setColorButton.setText(LocalizationHelper.getLocalizedString(this, R.string.set_color_text));
        }
        if (this.footer != null) {
            this.footer.setBackgroundColor(this.themeColor);
        }
    }

    /**
     * Each show method builds its dialog once with this activity as listener and refreshes it only
     * when it is newly shown, so that repeated foreground events do not stack dialogs.
     */
    private void showPasswordDialog()
    {
        if (this.passwordDialog == null) {
            this.passwordDialog = new PasswordDialog(DrawActivity.this, this.display, DrawActivity.this);
        }
        if (!this.passwordDialog.isShowing()) {
            this.passwordDialog.show();
            this.passwordDialog.refresh();
        }
    }

    private void showPinDialog()
    {
        if (this.pinDialog == null) {
            this.pinDialog = new PatternLockDialog(DrawActivity.this, this.display, DrawActivity.this);
        }
        if (!this.pinDialog.isShowing()) {
            this.pinDialog.show();
            this.pinDialog.refresh();
        }
    }

    private void showPatternDialog()
    {
        if (this.patternDialog == null) {
            this.patternDialog = new PasswordLockDialog(DrawActivity.this, this.display, DrawActivity.this);
        }
        if (!this.patternDialog.isShowing()) {
            this.patternDialog.show();
            this.patternDialog.refresh();
        }
    }

    /**************/
    /* INTERFACES */
    /**************/

    @Override
    public void onStrokeAdded()
    {

        // Sets the undo icon to the one that onUndo(false) uses and the redo icon to the one that
        // onRedo(true) uses.
        this.undoButton.setImageResource(2131230945);
        this.redoButton.setImageResource(2131230914);
        this.deleteButton.setImageResource(2131230890);
    }

    @Override
    public void onCanvasCleared()
    {
        // Restores exactly the three icons that initViews sets.
        this.redoButton.setImageResource(2131230914);
        this.undoButton.setImageResource(2131230946);
        this.deleteButton.setImageResource(2131230891);
    }

    @Override
    public void onBackPressed()
    {
        // When the ad manager shows an ad for the Back action, closing is handed to onAdClosed;
        // otherwise the activity finishes at once with RESULT_CANCELED and a fade transition.
        if (!AdManager.getInstance().showAdForAction(this.getResources().getInteger(R.integer.Back), this)) {
            this.setResult(RESULT_CANCELED);
            this.finish();
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Every footer or thickness tap except the thickness toggle first hides the thickness
        // menu; hideThicknessMenu itself does nothing if the menu is hidden or still animating.
        switch (view.getId()) {
            case R.id.entry_back_button:
                this.onBackPressed();
                break;
            case R.id.draw_pencil_btn:
                this.hideThicknessMenu();
                this.selectPencil();
                break;
            case R.id.draw_thickness_btn:
                this.toggleThicknessMenu();
                break;
            case R.id.draw_ereaser_btn:
                this.hideThicknessMenu();
                this.selectEraser();
                break;
            case R.id.draw_undo_btn:
                this.hideThicknessMenu();
                this.drawingView.undo();
                break;
            case R.id.draw_redo_btn:
                this.hideThicknessMenu();
                this.drawingView.redo();
                break;
            case R.id.draw_delete_btn:
                this.hideThicknessMenu();
                this.drawingView.clear();
                break;
            case R.id.thickness_small:
                this.hideThicknessMenu();
                // Each thickness choice sets both the paint and the eraser widths, so that
                // switching tools keeps the same size.
                drawingView.setPaintStrokeWidth(this.smallStroke);
                drawingView.setEreaserStrokeWidth(this.smallStroke);
                break;
            case R.id.thickness_medium:
                this.hideThicknessMenu();
                drawingView.setPaintStrokeWidth(this.mediumStroke);
                drawingView.setEreaserStrokeWidth(this.mediumStroke);
                break;
            case R.id.thickness_big:
                this.hideThicknessMenu();
                drawingView.setPaintStrokeWidth(this.bigStroke);
                drawingView.setEreaserStrokeWidth(this.bigStroke);
                break;
            case R.id.drawing_set_color_btn:
                // Only this button closes the picker; the chosen color is read from the wheel,
                // stored as pickedColor and applied to the drawing view.
                this.pickedColor = this.colorPicker.getColor();
                this.colorPickerShown = false;
                this.colorPickerHolder.setVisibility(View.GONE);
                drawingView.setColor(this.pickedColor);
                break;
            case R.id.save_button:
                // The path returned by DrawingSaver is passed back to the caller under
                // INTENT_DRAWING_PATH with RESULT_OK; no ad check is made on this path.
                drawingPath = DrawingSaver.saveDrawing(this, this.drawingView);
                this.setResult(RESULT_OK, new Intent().putExtra("INTENT_DRAWING_PATH", this.drawingPath));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before the singletons are configured and initViews looks up
        // views; LayoutHelper gets the display first so that its sizes match this screen.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_draw);

        this.layoutSizes = LayoutHelper.getInstance();
        this.display = this.getWindowManager().getDefaultDisplay();
        this.layoutSizes.setDisplay(this.display);
        this.metrics = new DisplayMetrics();
        this.display.getMetrics(this.metrics);
        this.screenWidth = this.metrics.widthPixels;
        this.screenHeight = this.metrics.heightPixels;
        this.themeSettings = ThemeManager.getInstance();
        this.themeSettings.init(this);
        this.typeface = this.themeSettings.getTypeface();
        this.themeColor = this.themeSettings.getThemeColor();
        this.paperIndex = this.themeSettings.getPaperIndex();
        //set the size for different tool points based on the screen width
        this.smallStroke = (int) Math.floor((float)this.screenWidth * 0.02f);
        this.mediumStroke = (int) Math.floor((float) this.screenWidth * 0.03f);
        this.bigStroke = (int) Math.floor((float) this.screenWidth * 0.046f);
        //init components
        this.initViews();
    }

    @Override
    public void onDestroy()
    {
        // Each dialog is dismissed inside its own try block, so that a failure on one still lets
        // the others close and lets super.onDestroy run.
        try {
            if (this.pinDialog != null) {
                if (this.pinDialog.isShowing()) {
                    this.pinDialog.dismiss();
                }
                this.pinDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.passwordDialog != null) {
                if (this.passwordDialog.isShowing()) {
                    this.passwordDialog.dismiss();
                }
                this.passwordDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.patternDialog != null) {
                if (this.patternDialog.isShowing()) {
                    this.patternDialog.dismiss();
                }
                this.patternDialog = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        // Registering on every resume makes this activity the application's foreground listener
        // whenever it is on top.
        super.onResume();
        Log.e("DRAW_TEST", "onResume");
        ((MyForegroundListenerApplication)this.getApplication()).setListener(this);
    }

    @Override
    public void onForeground()
    {
        Log.e("DRAW_TEST", "openPass");
        // A set skipPassword absorbs exactly one foreground event and clears itself.
        if (this.skipPassword) {
            this.skipPassword = false;
        }
        else {
            // The stored lock type picks the dialog: 1 opens pinDialog, 2 opens passwordDialog, 3
            // opens patternDialog, and any other value, including the default 0, shows none.
            if (this.getSharedPreferences(this.getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 1) {
                this.showPinDialog();
            }
            else if (this.getSharedPreferences(this.getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 2) {
                this.showPasswordDialog();
            }
            else if (this.getSharedPreferences(this.getPackageName(), 0).getInt("KEY_PASSWORD_TYPE", 0) == 3) {
                this.showPatternDialog();
            }
        }
    }

    @Override
    public void onPasswordChecked(boolean cancel, boolean resetTime)
    {
        // On cancel, only the first showing dialog is dismissed, checked in the order pin,
        // password, pattern; a non-cancel result changes nothing here.
        if (cancel) {
            if (this.pinDialog != null && this.pinDialog.isShowing()) {
                this.pinDialog.dismiss();
            }
            else {
                if (this.passwordDialog != null && this.passwordDialog.isShowing()) {
                    this.passwordDialog.dismiss();
                }
                else {
                    if (this.patternDialog != null && this.patternDialog.isShowing()) {
                        this.patternDialog.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onUndo(boolean shouldView)
    {
        // shouldView picks between the two undo icons; redo and delete are then set to fixed
        // icons.
        if (shouldView) {
            this.undoButton.setImageResource(2131230946);
        }
        else {
            this.undoButton.setImageResource(2131230945);
        }
        this.redoButton.setImageResource(2131230913);
        this.deleteButton.setImageResource(2131230890);
    }

    @Override
    public void onRedo(boolean shouldView)
    {
        // Same pattern as onUndo: shouldView picks between the two redo icons, and undo and delete
        // are set to fixed icons.
        if (shouldView) {
            this.redoButton.setImageResource(2131230914);
        }
        else {
            this.redoButton.setImageResource(2131230913);
        }
        this.undoButton.setImageResource(2131230945);
        this.deleteButton.setImageResource(2131230890);
    }

    @Override
    public void onAdClosed(int viewId)
    {
        // Finishes only when the closed ad belonged to the Back action started in onBackPressed.
        if (viewId == this.getResources().getInteger(R.integer.Back)) {
            this.finish();
        }
    }
}
