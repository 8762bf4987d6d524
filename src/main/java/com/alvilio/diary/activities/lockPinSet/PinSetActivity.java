/*
 * Lets the user set a four-character PIN as the diary lock: two masked fields are prefilled with
 * any stored PIN, and saving writes the PIN and the PIN lock type to shared preferences once both
 * entries have four characters and match. onCreate sizes the layout and loads theme values from
 * the GlobalVariables singleton. initComponents then binds the views and calls setFonts, which
 * onResume repeats so theme changes appear on return. While the screen is open, the application
 * calls openPass to ask for the current lock, and the chosen dialog reports back through onDismiss
 * or onUnlock. Back presses go through an interstitial ad first, and closing that ad ends the
 * screen.
 */
package com.alvilio.diary.activities.lockPinSet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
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

public class PinSetActivity extends MasterActivity implements View.OnClickListener, MyDiaryApplication.OpenPasswordInterface, DialogLockSafe.OnDismissListener, DialogLockPattern.OnDismissListener, DialogLockPin.OnDismissListener, IPasswordUnlockListener , WebelinxAdManager.InterstitialAdListener, DialogLockPassword.OnDismissListener {

	private GlobalVariables mGlobalVariables;
	private BiometricHelper mBiometricHelper;
	private ImageView bgLayout;
	private LayoutParamsGlobal mLayoutParamsGlobal;
	/**
	 * Set when a back press shows an ad; the next openPass call clears it and skips the lock
	 * prompt exactly once, so coming back from the ad does not ask for the lock.
	 */
	private boolean showingExternalActivityDontShowPass;
	/**
	 * These four fields keep the last created lock dialogs, so a second openPass does not stack a
	 * copy, and onDismiss and onDestroy can close them.
	 */
	private DialogLockSafe dialogLockSafe;
	private DialogLockPattern dialogLockPattern;
	private DialogLockPin dialogLockPin;
	private DialogLockPassword dialogLockPassword;
	private Display display;
	private TextView pinTitle, enterPassText, reenterPassText, saveBtn;
	private EditText enterPassEdit, reenterPassEdit;
	private ImageView passwordVisibilityBtn;
	/**
	 * setFonts resets this to false, so the PIN fields are masked again after every resume.
	 */
	private boolean passwordVisible;
	/**
	 * Private preferences file named after the package; it holds KEY_PASSWORD_PIN and
	 * KEY_PASSWORD_TYPE.
	 */
	private SharedPreferences spf;
	private Typeface typeface;
	private String selectedStyle;
	private int themeColor;
	private String selectedTheme;
	/**
	 * Obtained through ViewModelProvider, so it is scoped to this activity and survives
	 * configuration changes.
	 */
	private PinSetViewModel pinSetViewModel;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pin_set);
		ConstraintLayout clBanner = findViewById(R.id.clBannerHolder);

		BannerHelperManagerKt.setBannerHeight(clBanner, this);
		this.mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
		this.display = this.getWindowManager().getDefaultDisplay();
		// setParams must run before initComponents, which reads getLogoHeight and
		// getBackButtonParams from this same singleton.
		this.mLayoutParamsGlobal.setParams(this.display);
		this.mGlobalVariables = GlobalVariables.getInstance();
		// initThemes runs before the typeface, paper style and colour are read, so those getters
		// see the current theme.
		this.mGlobalVariables.initThemes(this.getApplicationContext());
		this.typeface = this.mGlobalVariables.getGlobalTypeface();
		this.selectedStyle = this.mGlobalVariables.getGlobalPaperStyle();
		this.themeColor = this.mGlobalVariables.getGlobalThemeColor();
		this.selectedTheme = this.mGlobalVariables.getThemeSharedPrefNumber();
		this.selectedTheme = this.mGlobalVariables.getThemeSharedPrefNumber();
		// Needs mLayoutParamsGlobal and the theme fields set above; it also opens the preferences
		// used by onClick.
		initComponents();
		pinSetViewModel = new ViewModelProvider(this).get(PinSetViewModel.class);
	}

	/**
	 * Re-reads theme values and applies them to each bound view, null-checking each one. It runs
	 * from initComponents and again from onResume, so it runs twice on first start.
	 */
	private void setFonts() {
		this.typeface = this.mGlobalVariables.getGlobalTypeface();
		this.selectedStyle = this.mGlobalVariables.getGlobalPaperStyle();
		this.themeColor = this.mGlobalVariables.getGlobalThemeColor();
		this.selectedTheme = this.mGlobalVariables.getThemeSharedPrefNumber();
		this.selectedTheme = this.mGlobalVariables.getThemeSharedPrefNumber();

		// The background is looked up by name from the theme number, e.g. theme "3" resolves the
		// drawable named bg_3, so a matching drawable must exist for each theme.
		if(bgLayout != null){
			/*
				BACKGROUND
			*/
			bgLayout.setImageDrawable(ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier("bg_" + this.mGlobalVariables.getThemeSharedPrefNumber(), "drawable", getPackageName()), null));
		}

		if(pinTitle != null){
			//Text Properties
			pinTitle.setTypeface(this.typeface);
			pinTitle.setTextColor(ContextCompat.getColor(this, R.color.header_color));
			pinTitle.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.set_pin_title));
		}

		if(enterPassText != null){
			enterPassText.setTypeface(this.typeface);
			enterPassText.setTextColor(Color.WHITE);
			enterPassText.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.enter_pin));
		}

		if(reenterPassText != null){
			reenterPassText.setTypeface(this.typeface);
			reenterPassText.setTextColor(Color.WHITE);
			reenterPassText.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.reenter_pin));
		}

		if(saveBtn != null){
			saveBtn.setTypeface(this.typeface);

			// Dark mode uses a fixed dark text colour for Save; otherwise the button takes the
			// theme accent colour.
			if(this.mGlobalVariables.getDarkModeOn()){
				saveBtn.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
			}else{
				saveBtn.setTextColor(themeColor);
			}

			saveBtn.setText(HelperMethodsKKt.getString(getApplicationContext(), R.string.save));
		}

		// The same tinted drawable instance is set as the background of both edit fields below.
		Drawable editTextDrawable = ContextCompat.getDrawable(this, R.drawable.btn_settings_list_input);

		if(editTextDrawable != null){
			editTextDrawable.setTint(Color.WHITE);
		}

		if(enterPassEdit != null){
			enterPassEdit.setTypeface(this.typeface);
			enterPassEdit.setTextColor(Color.WHITE);
			enterPassEdit.setBackground(editTextDrawable);
		}

		if(reenterPassEdit != null){
			reenterPassEdit.setTypeface(this.typeface);
			reenterPassEdit.setTextColor(Color.WHITE);
			reenterPassEdit.setBackground(editTextDrawable);
		}

		if(passwordVisibilityBtn != null){
			passwordVisibilityBtn.setColorFilter(Color.WHITE);
		}

		// Forces masked mode. setInputType dereferences both fields and the eye button without
		// null checks, so views must be bound first.
		this.passwordVisible = false;
		setInputType(false);
	}

	/**
	 * Registers this screen as the interstitial listener so onInterstitialClose reaches it; it
	 * repeats on every resume while the screen is visible.
	 */
	private void setAds(){
		WebelinxAdManager.Companion.getAdsInstance().setInterstitialAdListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set true here and false in onPause, bracketing the time this screen is in the
		// foreground.
		WebelinxAdManager.Companion.setInApp(true);
		setAds();
		((MyDiaryApplication) this.getApplication()).setOpenPassInterface(this);
		setFonts();
	}

	@Override
	protected void onPause() {
		WebelinxAdManager.Companion.setInApp(false);
		super.onPause();
	}

	@Override
	public void openPass() {
		// One-shot skip after an ad: the flag is cleared and no lock dialog is shown for this
		// call.
		if(showingExternalActivityDontShowPass){
			showingExternalActivityDontShowPass = false;
			return;
		}

		// Lock type is read again for each branch; a value matching none of the five constants
		// shows nothing.
		if(LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PIN){
			showPinDialog();
		}
		else if(LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PATTERN){
			showPatternDialog();
		}
		else if(LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_SAFE){
			showSafeDialog();
		}
		else if(LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_BIOMETRIC){
			showBiometric();
		}
		else if(LockUtilsKt.getLockType(this) == GlobalVariables.PASSWORD_PASSWORD){
			showPasswordDialog();
		}
	}

	private void showPinDialog() {
		// Returns early while a PIN dialog is already on screen; fonts are applied after show().
		if(this.dialogLockPin != null && this.dialogLockPin.isShowing()) return;
		this.dialogLockPin = new DialogLockPin(PinSetActivity.this, this.display, PinSetActivity.this);
		if(!this.dialogLockPin.isShowing()){
			this.dialogLockPin.show();
			this.dialogLockPin.setFonts();
		}
	}

	private void showPatternDialog(){
		if(this.dialogLockPattern != null && this.dialogLockPattern.isShowing()) return;
		this.dialogLockPattern = new DialogLockPattern(PinSetActivity.this, this.display, PinSetActivity.this);
		if(!this.dialogLockPattern.isShowing()){
			this.dialogLockPattern.show();
			this.dialogLockPattern.setFonts();
		}
	}

	private void showSafeDialog(){
		if(this.dialogLockSafe != null && this.dialogLockSafe.isShowing()) return;
		this.dialogLockSafe = new DialogLockSafe(PinSetActivity.this, this.display, PinSetActivity.this);
		if(!this.dialogLockSafe.isShowing()){
			this.dialogLockSafe.show();
			this.dialogLockSafe.setFonts();
		}
	}

	private void showPasswordDialog(){
		if(this.dialogLockPassword != null && this.dialogLockPassword.isShowing()) return;
		this.dialogLockPassword = new DialogLockPassword(PinSetActivity.this, PinSetActivity.this);
		if(!this.dialogLockPassword.isShowing()){
			this.dialogLockPassword.show();
			this.dialogLockPassword.setTheme();
		}
	}

	/**
	 * Shows the biometric prompt when the BiometricManager check passes; otherwise the helper
	 * sends the user to device settings.
	 */
	private void showBiometric(){
		if (mBiometricHelper.verifyingBioMetricExistence(BiometricManager.from(PinSetActivity.this))) {
			mBiometricHelper.showBiometricDialog();
		} else {
			mBiometricHelper.noBiometricSetGoToSettings(PinSetActivity.this);
		}
	}

	@Override
	public void onDestroy() {
		// Each dialog is dismissed in its own try, so an exception from one does not stop the
		// others. References are cleared, and super.onDestroy runs last.
		try{
			if(this.dialogLockPin != null){
				if(this.dialogLockPin.isShowing()){
					this.dialogLockPin.dismiss();
				}
				this.dialogLockPin = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(this.dialogLockPattern != null){
				if(this.dialogLockPattern.isShowing()){
					this.dialogLockPattern.dismiss();
				}
				this.dialogLockPattern = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(this.dialogLockSafe != null){
				if(this.dialogLockSafe.isShowing()){
					this.dialogLockSafe.dismiss();
				}
				this.dialogLockSafe = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			if(this.dialogLockPassword != null){
				if(this.dialogLockPassword.isShowing()){
					this.dialogLockPassword.dismiss();
				}
				this.dialogLockPassword = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDismiss(boolean unlockfirst, boolean successInput) {
		// Acts only when unlockfirst is true, closing the first showing dialog in the order PIN,
		// pattern, safe, password.
		if(unlockfirst){
			if(this.dialogLockPin != null && this.dialogLockPin.isShowing()){
				this.dialogLockPin.dismiss();
			}else if(this.dialogLockPattern != null && this.dialogLockPattern.isShowing()){
				this.dialogLockPattern.dismiss();
			}else if(this.dialogLockSafe != null && this.dialogLockSafe.isShowing()){
				this.dialogLockSafe.dismiss();
			}else if(this.dialogLockPassword != null && this.dialogLockPassword.isShowing()){
				this.dialogLockPassword.dismiss();
			}
		}
	}

	@Override
	public void onUnlock(boolean Unlocked, boolean stopUnlocking) {
		// A failed or cancelled unlock returns to MainActivity with CLEAR_TOP and the
		// INTENT_BIOMETRIC_CANCEL extra; a successful unlock needs no action here.
		if(Unlocked == false){
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("INTENT_BIOMETRIC_CANCEL", true);
			startActivity(intent);
		}
	}

	private void initComponents(){
		this.showingExternalActivityDontShowPass = false;

		this.mBiometricHelper = new BiometricHelper();
		// The biometric dialog is prepared only when the fingerprint check passes.
		if(this.mBiometricHelper.verifyingFingerPrint(PinSetActivity.this)){
			this.mBiometricHelper.initBioMetricDialog(PinSetActivity.this, PinSetActivity.this);
		}

		this.bgLayout = findViewById(R.id.background_layout);

		//Logo Layout Settings
		RelativeLayout relLayout = findViewById(R.id.draw_header);
		// Header height comes from the layout-params singleton set up in onCreate.
		relLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.mLayoutParamsGlobal.getLogoHeight()));

		//Back Button Layout Settings
		ImageView imgBtnBack = findViewById(R.id.imgBtnBack);
		imgBtnBack.setLayoutParams(this.mLayoutParamsGlobal.getBackButtonParams());
		imgBtnBack.setOnClickListener(this);
		//set password
		this.pinTitle = findViewById(R.id.set_pin_title);
		this.passwordVisible = false;
		spf = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		this.enterPassText = findViewById(R.id.dialog_enter_password_text);
		this.reenterPassText = findViewById(R.id.dialog_reenter_password_text);
		this.saveBtn = findViewById(R.id.dialog_password_ok_text);
		saveBtn.setOnClickListener(PinSetActivity.this);
		this.enterPassEdit = findViewById(R.id.password_edit_1);
		this.reenterPassEdit = findViewById(R.id.password_edit_2);
		this.passwordVisibilityBtn = findViewById(R.id.password_visibility_btn);
		passwordVisibilityBtn.setOnClickListener(PinSetActivity.this);

		// Any stored PIN is copied into both fields; with none stored, both start empty.
		String pinCodeString = spf.getString("KEY_PASSWORD_PIN","" );
		enterPassEdit.setText(pinCodeString);
		reenterPassEdit.setText(pinCodeString);

		// Runs last because it styles every view bound above.
		setFonts();
	}

	/**
	 * A null transformation shows plain text; PasswordTransformationMethod masks it. The eye icon
	 * switches to match.
	 */
	private void setInputType(boolean show){
		if(show){
			this.enterPassEdit.setTransformationMethod(null);
			this.reenterPassEdit.setTransformationMethod(null);

			this.passwordVisibilityBtn.setImageResource(com.alvilio.diary.R.drawable.btn_no_see);
		}else{
			this.enterPassEdit.setTransformationMethod(new PasswordTransformationMethod());
			this.reenterPassEdit.setTransformationMethod(new PasswordTransformationMethod());

			this.passwordVisibilityBtn.setImageResource(com.alvilio.diary.R.drawable.btn_see);
		}

		this.enterPassEdit.invalidate();
		this.reenterPassEdit.invalidate();

		// Selects all text in the focused field, e.g. "1234" gives selection 0 to 4. If neither
		// field has focus, the first field gets focus and selection.
		if(this.enterPassEdit.hasFocus()){
			this.enterPassEdit.setSelection(0, this.enterPassEdit.getText().length());
		}else if(this.reenterPassEdit.hasFocus()){
			this.reenterPassEdit.setSelection(0, this.reenterPassEdit.getText().length());
		}else{
			this.enterPassEdit.requestFocus();
			this.enterPassEdit.setSelection(0, this.enterPassEdit.getText().length());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.imgBtnBack){
			onBackPressed();
		}else if(id == R.id.dialog_password_ok_text){
			// Both entries must be exactly 4 characters; this check counts characters only.
			// "123"/"123" gives the four-digit toast, and "1234"/"1243" gives the no-match toast.
			if(this.enterPassEdit.getText().toString().length() == 4 && this.reenterPassEdit.getText().toString().length() == 4){
				if(this.enterPassEdit.getText().toString().equals(this.reenterPassEdit.getText().toString())){
					//Saving we use apply or commit after putting string or int to shared preference
					spf.edit().putString("KEY_PASSWORD_PIN", this.enterPassEdit.getText().toString()).apply();
					spf.edit().putInt("KEY_PASSWORD_TYPE", GlobalVariables.PASSWORD_PIN).apply();
					DiaryAnalytics.INSTANCE.logPasswordType("pass_pin");
					RateDialog.INSTANCE.setUserJustChangedPassword();
					// -1 equals Activity.RESULT_OK, so the caller sees success; the screen then
					// leaves through onBackPressed, which may show an ad first.
					setResult(-1);
					onBackPressed();
				}else{
					Toast.makeText(getApplicationContext(), HelperMethodsKKt.getString(this, R.string.pin_no_match), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), HelperMethodsKKt.getString(this, R.string.enter_4_digit_pass), Toast.LENGTH_SHORT).show();
			}
		}else if(id == R.id.password_visibility_btn){
			// Each tap flips visibility and reapplies masking with the new state.
			this.passwordVisible = !this.passwordVisible;
			setInputType(this.passwordVisible);
		}
	}

	@Override
	public void onBackPressed() {
		// When showAd returns true, the screen stays open and the flag suppresses the lock prompt
		// triggered on return; leaving happens in onInterstitialClose.
		if(WebelinxAdManager.Companion.getAdsInstance().showAd(this)){
			this.showingExternalActivityDontShowPass = true;
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Nothing to do on show; the skip flag is already set in onBackPressed.
	 */
	@Override
	public void onInterstitialShow(String className) {

	}

	@Override
	public void onInterstitialClose(String className, String adType) {
		// Runs after an ad shown from onBackPressed closes. super.onBackPressed was skipped on
		// that path, so finishActivity is called here instead.
		this.finishActivity();
	}

	@Override
	public void onInterstitialLoaded(String className, boolean loaded) {

	}
}
