package com.alvilio.diary.activities.master

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import com.alvilio.diary.R
import com.alvilio.diary.helpers.LanguageHelperClass
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.setLocale
import com.alvilio.diary.utils.setViewGone

/**
 * Base activity that other activities can extend.
 *
 * It applies the locale, forwards resume and pause to the ad manager,
 * hides banners when ads were removed and closes with a fade transition.
 */
open class MasterActivity : AppCompatActivity() {

  // Important Variables
  private val masterViewModel by viewModels<MasterViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    // Applied on every resume, not only in onCreate, so returning here picks up the current
    // locale.
    setLocale(applicationContext)
    WebelinxAdManager.adsInstance.onResume(this)
    if(WebelinxAdManager.isRemoveAdsPurchasedInThisSession){
      hideBanners()
    }
    // Set mirror with RTL language or not
    LanguageHelperClass.setBackButtonMirroredVersion(this, findViewById<ImageView>(R.id.imgBtnBack))
  }

  override fun onPause() {
    super.onPause()
    WebelinxAdManager.adsInstance.onPause(this)
  }

  /**
   * Back always exits through the fade transition.
   */
  override fun onBackPressed() {
    finishActivity()
  }

  fun finishActivity() {
    finish()
    // Must follow finish() to replace the default exit animation.
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
  }

  fun hideBanners() {
    // Runs on the UI thread for any caller; layouts without a banner holder are skipped.
    runOnUiThread {
      val clBannerHolder = findViewById<ConstraintLayout>(R.id.clBannerHolder)
      if(clBannerHolder != null){
        clBannerHolder.setViewGone()
      }
    }
  }

}
