/*
 * Shows a swipeable tutorial with a row of dot indicators, and on leaving offers a remove-ads
 * popup unless that purchase was already made. onCreate inflates the binding, sizes the banner
 * holder, registers for interstitial callbacks and loads theme globals before initComponents
 * builds the dots, pager and listeners. Page selection updates the dots through setPageIndicator,
 * and the close button and back press share one exit path. The activity finishes when the popup is
 * dismissed, when an interstitial close carries the "premium_dialog_dismiss" marker, or after a
 * purchase, which is also posted to the shared view model.
 */
package com.alvilio.diary.activities.tutorial

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Display
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity.RemoveAdsDialogDismiss
import com.alvilio.diary.adapters.TutorialPageAdapter
import com.alvilio.diary.databinding.ActivityTutorialBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.WebelinxAdManager.InterstitialAdListener
import com.alvilio.diary.helpers.getScreenWidth
import com.alvilio.diary.helpers.setBannerHeight
import com.alvilio.diary.sharedviewmodels.SharedViewModel

import java.util.ArrayList

class TutorialActivity : InAppMasterActivity(), InterstitialAdListener,
    RemoveAdsDialogDismiss {

    private val sharedViewModel by viewModels<SharedViewModel>()
    private var mGlobalVariables: GlobalVariables? = null
    private var myDisplay: Display? = null
    private var themeColor = 0
    private var typeface: Typeface? = null
    private lateinit var tutorialDots: ArrayList<ImageView>
    private lateinit var binding: ActivityTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //banner
        val clBannerHolder: ConstraintLayout = binding.clBannerHolder
        clBannerHolder.setBannerHeight(this)
        // Registers this activity so that onInterstitialClose below can finish it.
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)

        // get global variables
        mGlobalVariables = GlobalVariables.getInstance()
        mGlobalVariables?.initThemes(applicationContext)
        typeface = mGlobalVariables?.globalTypeface
        // The !! makes a missing global instance or theme colour throw here instead of failing
        // later.
        themeColor = mGlobalVariables?.globalThemeColor!!
        getDimensions()
        initComponents()
    }

    override fun onResume() {
        super.onResume()
        // isInApp is true only between onResume and onPause of this screen.
        WebelinxAdManager.isInApp = true
    }

    private fun initComponents() {
        // slide tutorial view
        binding.tutorialHolder.visibility = View.VISIBLE
        binding.tutorialHolder.isClickable = true
        DiaryAnalytics.logTutorialOpen()

        // setting adapter
        tutorialDots = ArrayList()
        // One dot is created per tutorial page, as given by the number_of_tutorial_pages resource.
        for (i in 0 until resources.getInteger(R.integer.number_of_tutorial_pages)) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.tutorial_dot_empty)
            // Dot size comes from the screen width: for 1080 px and 5 pages, width is 1080 / 9 =
            // 120 and height is 1080 / 7 = 154 after integer division.
            val params = LinearLayout.LayoutParams(
                getScreenWidth(this) / (resources.getInteger(R.integer.number_of_tutorial_pages) + 4),
                getScreenWidth(
                    this
                ) / (resources.getInteger(R.integer.number_of_tutorial_pages) + 2)
            )
            dot.layoutParams = params
            tutorialDots.add(dot)
            binding.tutorialDotsHolder.addView(dot)
            val adapter = TutorialPageAdapter(this)
            binding.tutorialPager.adapter = adapter

            // listening to swiping
            binding.tutorialPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    setPageIndicator(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        // All dots are reset to empty with 22 px padding, and then only the first is filled to
        // match the pager starting at item 0.
        for (dot in tutorialDots) {
            dot.setImageResource(R.drawable.tutorial_dot_empty)
            dot.setPadding(22, 22, 22, 22)
        }
        // Needs at least one page, or indexing dot 0 throws.
        tutorialDots[0].setImageResource(R.drawable.tutorial_dot_full)
        binding.tutorialPager.currentItem = 0

        // setting background
        binding.imgBackground.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, resources.getIdentifier(
                    "bg_" + mGlobalVariables?.themeSharedPrefNumber
                    , "drawable", packageName
                ), null
            )
        )

        // setting on click listeners
        setOnClickListeners()


        // tint close button red
        binding.tutorialClose.setColorFilter(Color.RED)
    }

    private fun setOnClickListeners() {
        binding.tutorialClose.setOnClickListener {
            // Logs the index of the page shown when the tutorial is closed.
            DiaryAnalytics.logTutorialClose(binding.tutorialPager.currentItem.toLong())
            if (!WebelinxAdManager.isRemoveAdsPurchased()) {
                // Here the activity stays open and finishes later through onDialogDismiss or
                // onInterstitialClose.
                openRemoveAdsPopup(true, false, this, true)
            } else {
                finish()
            }
        }
    }

    /**
     * Fills the selected dot and clears only its two neighbours, which covers a move of one page;
     * the bounds checks keep the indexes in range. For example, selecting position 2 of 5 clears
     * dots 1 and 3 and fills dot 2.
     */
    private fun setPageIndicator(position: Int) {
        if (position > 0) tutorialDots[position - 1].setImageResource(R.drawable.tutorial_dot_empty)
        tutorialDots[position].setImageResource(R.drawable.tutorial_dot_full)
        if (position < resources.getInteger(R.integer.number_of_tutorial_pages) - 1) tutorialDots[position + 1].setImageResource(
            R.drawable.tutorial_dot_empty)
    }

    /**
     * Follows the same logging and exit path as the close button.
     */
    override fun onBackPressed() {
        DiaryAnalytics.logTutorialClose(binding.tutorialPager.currentItem.toLong())
        if (!WebelinxAdManager.isRemoveAdsPurchased()) {
            openRemoveAdsPopup(true, false, this, true)
        } else {
            finish()
        }
    }

    private fun getDimensions() {
        myDisplay = this.windowManager.defaultDisplay
    }

    override fun onInterstitialLoaded(message: String, loaded: Boolean) {
    }

    override fun onInterstitialShow(message: String) {
    }

    /**
     * Only a close whose message or name equals the marker finishes the activity; other
     * interstitial closes are ignored.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        if (message == "premium_dialog_dismiss" || interstitialName == "premium_dialog_dismiss") {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        WebelinxAdManager.isInApp = false
    }

    override fun onDialogDismiss() {
        finish()
    }

    /**
     * postValue delivers the flag on the main thread even if the purchase callback runs on another
     * thread, and the activity then closes.
     */
    override fun onRemoveAdsPurchased() {
        super.onRemoveAdsPurchased()
        sharedViewModel.removeAdsBought.postValue(true)
        finish()
    }
}
