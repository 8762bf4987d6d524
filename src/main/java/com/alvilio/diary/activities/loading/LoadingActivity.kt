/*
 * Shows a splash screen with a one-shot GIF and a progress guideline while the start ad loads,
 * then opens MainActivity. onCreate sets up Singular and the ad manager, registers this activity
 * as its interstitial listener, and then either sends shortcut extras straight to MainActivity or
 * calls initLoading. initLoading starts a countdown timer whose ticks move the guideline. Once the
 * minimum time has passed, the ticks act on the ad result that onInterstitialLoaded stored in
 * startIsLoaded. The timer and ad callbacks lead to goToTheNewMainScreen, where a flag allows only
 * one launch of MainActivity.
 */
package com.alvilio.diary.activities.loading

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.alvilio.diary.R
import com.alvilio.diary.activities.inappmaster.InAppMasterActivity
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.customComponents.CountDownTimer
import com.alvilio.diary.databinding.ActivityLoadingBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.utils.setImageDrawableByName
import java.util.Random

class LoadingActivity : InAppMasterActivity(), WebelinxAdManager.InterstitialAdListener {

    lateinit var binding : ActivityLoadingBinding
    /**
     * Drives the progress bar and the ad decision. It is null before initLoading and after
     * cancelTimers, so onPause and onResume leave it alone in those states.
     */
    private var mCountDownTimerProgressBar: com.alvilio.diary.customComponents.CountDownTimer? = null
    /**
     * Set by onPause so that onResume restarts the timer only after a real pause of a running
     * timer.
     */
    private var resumeCounter: Boolean = false
    /**
     * Stays true until the loading flow has decided what to do. While it is true, onPause tells
     * the ad manager not to show an app-open ad on the next resume, and onInterstitialLoaded may
     * still show the start ad.
     */
    var shouldShowAppStartInOnInterstitialLoaded: Boolean = true
    /**
     * Once true, onInterstitialLoaded acts on the ad result at once instead of only storing it.
     */
    var minTimePassed = false
    /**
     * Ad state: 0 means no result yet, 1 means loaded and 2 means failed. It is written only
     * before the minimum time has passed.
     */
    var startIsLoaded: Int = 0
    /**
     * Index into the quotes array, from 0 to random_quotes_number - 1. The same index is passed to
     * MainActivity.
     */
    private var randomQuoteNumber: Int = 0
    /**
     * Guideline position as a fraction of the width, kept between 0.1 and 0.9.
     */
    var guidelinePercentageProgressRight: Float = 0.1F
    /**
     * Guards goToTheNewMainScreen, since the timer, onInterstitialLoaded and onInterstitialClose
     * can each call it.
     */
    private var shouldCallNewMainActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoadingBinding.inflate(layoutInflater)

        val apiKey = getString(R.string.singular_api_key)
        val secret = getString(R.string.singular_secret_key)

        val config = SingularConfig(apiKey, secret)

        // Singular is initialised here, before the token callback below passes the FCM token to
        // it.
        Singular.init(this, config)

        val adsInit = WebelinxAdManager.adsInstance
        adsInit.setStartValues(this.applicationContext)
        WebelinxAdManager.adsInstance.initAdsAndStartAd(this)
        // The listener is registered before initLoading runs, so ad load results reach
        // onInterstitialLoaded while the timer is running.
        WebelinxAdManager.adsInstance.setInterstitialAdListener(this)

        setContentView(binding.root)
        resumeCounter = false
        // nextInt needs a positive bound, so random_quotes_number must be at least 1 and at most
        // the length of quotes_array.
        randomQuoteNumber = Random().nextInt(resources.getInteger(R.integer.random_quotes_number))

        // Must run before initLoading, because initThemesAndTypefaces reads globalTypeface and
        // darkModeOn from GlobalVariables.
        GlobalVariables.getInstance().initEnoughForLoading(this)
        checkWhetherUserOpenedAppViaNotification()

        // Runs asynchronously. On failure it only logs, and the loading flow does not wait for it.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e("FCM_TAG", "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }
                val token = task.result
                Log.v("FCM_TAG", "token received")
                Singular.setFCMDeviceToken(token)
            })

    }

    /**
     * The extras are read as strings and parsed with toBoolean, so only a case-insensitive "true"
     * counts. Entry wins over lock when both are set. Either shortcut goes straight to
     * MainActivity without starting the timer or the ad flow.
     */
    private fun checkWhetherUserOpenedAppViaNotification() {
        val shortcutToEntry =
            if (intent.hasExtra("shortcut_to_entry")) intent?.extras?.getString("shortcut_to_entry")?.toBoolean() ?: false else false
        val shortcutToLock =
            if (intent.hasExtra("shortcut_to_lock")) intent?.extras?.getString("shortcut_to_lock")
                ?.toBoolean()
                ?: "".toBoolean() else false

        if (shortcutToEntry) {
            val intent = Intent(this@LoadingActivity, MainActivity::class.java)
            intent.putExtra("shortcut_to_entry", true)
            startActivity(intent)
            finish()
        } else if (shortcutToLock) {
            val intent = Intent(this@LoadingActivity, MainActivity::class.java)
            intent.putExtra("shortcut_to_lock", true)
            startActivity(intent)
            finish()
        } else {
            initLoading()
        }
    }

    /**
     * Pauses the timer rather than cancelling it. onResume then restarts it from the full loading
     * time.
     */
    override fun onPause() {
        super.onPause()
        if (mCountDownTimerProgressBar != null) {
            mCountDownTimerProgressBar!!.pause()
            resumeCounter = true
        }
        if (shouldShowAppStartInOnInterstitialLoaded)
            WebelinxAdManager.adsInstance.disableAppOpenOnNextAppResume()

        WebelinxAdManager.isInApp = false
    }

    /**
     * After a pause, the countdown begins again from the start: the quote is hidden and the
     * progress value is reset to 0.1. The guideline view itself moves on the next tick.
     */
    override fun onResume() {
        super.onResume()
        try {
            WebelinxAdManager.isInApp = true

            if (mCountDownTimerProgressBar != null && resumeCounter) {
                binding.txtQuoteOnGif.visibility = View.GONE
                binding.txtQuoteOnGif.text = ""
                guidelinePercentageProgressRight = 0.1F
                mCountDownTimerProgressBar!!.cancel()
                mCountDownTimerProgressBar!!.start()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("LoadingActivity -> onResume()")
        }
    }

    /**
     * Nulling the timer makes the later pause, resume and cancel calls no-ops. It also keeps the
     * timer from acting again after navigation.
     */
    fun cancelTimers() {
        if (mCountDownTimerProgressBar != null) {
            mCountDownTimerProgressBar!!.cancel()
            mCountDownTimerProgressBar = null
            resumeCounter = false
        }
    }

    private fun initLoading() {
        try {
            binding.loadingHolder.visibility = View.VISIBLE
            binding.txtQuoteOnGif.visibility = View.GONE

            initThemesAndTypefaces()

            // The quote is captured here so that the animation callback can show it after the GIF
            // ends.
            val quote = getStringArray(this, R.array.quotes_array)[randomQuoteNumber]

            val thumbnail: RequestBuilder<GifDrawable> =
                Glide.with(this)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(R.drawable.splash_screen_gif)
                    .listener(object : RequestListener<GifDrawable> {

                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any,
                            target: Target<GifDrawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            try {
                                // A loop count of 1 makes the GIF play once, so onAnimationEnd
                                // fires and the quote appears over the last frame.
                                resource.setLoopCount(1)
                                resource.registerAnimationCallback(object :
                                    Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationStart(drawable: Drawable) {
                                        super.onAnimationStart(drawable)
                                        binding.txtQuoteOnGif.visibility = View.GONE
                                    }

                                    override fun onAnimationEnd(drawable: Drawable) {
                                        // The quote is shown only while the loading layout is
                                        // visible.
                                        if (binding.loadingHolder.visibility == View.VISIBLE) {
                                            binding.txtQuoteOnGif.visibility = View.VISIBLE
                                            binding.txtQuoteOnGif.text = quote
                                        }
                                    }
                                })
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance()
                                    .log("initLoading() -> onResourceReady:")
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                            // Returning false lets Glide go on and set the GIF on the target.
                            // Returning false in onLoadFailed likewise leaves the failure to the
                            // target.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })

            thumbnail.into(binding.imgViewSplash)

            var loadingTime: Long = resources.getInteger(R.integer.loading_start_max_time_milisec).toLong()
            var loadingTimePassed = resources.getInteger(R.integer.loading_start_min_time_time)
            val interval = 200.toLong()
            // Number of ticks in the full loading time. For example, 5000 ms at 200 ms per tick
            // gives 25.
            val percentToAdd = (loadingTime.toFloat() / interval)

            val percentAlreadyUsed = 8 //progress runs from 0.1 to 0.9
            // Spreads the 0.1 to 0.9 travel over all ticks. With 25 ticks, 8 / 25 * 0.1 = 0.032
            // per tick, and 25 ticks take the guideline from 0.1 to 0.9.
            var guidelinePercentIncrement = percentAlreadyUsed / percentToAdd * 0.1F


            mCountDownTimerProgressBar = object : CountDownTimer(
                loadingTime, interval
            )
            {
                override fun onTick(millisUntilFinished: Long) {

                    //after the minimum loading time, act on the start ad state
                    if (loadingTime - millisUntilFinished >= loadingTimePassed) {
                        minTimePassed = true
                        Log.v("AD_MANAGER", "loading min time passed = true")

                        when {
                            startIsLoaded == 1 -> {  //start is loaded
                                guidelinePercentageProgressRight = 0.9F
                                binding.guidelineProgressSlider.setGuidelinePercent(guidelinePercentageProgressRight)
                                // Cleared so that a later onInterstitialLoaded goes to the main
                                // screen instead of showing the ad a second time.
                                shouldShowAppStartInOnInterstitialLoaded = false

                                makeProgressBarFull()

                                showStartAd()
                            }
                            // A remove-ads purchase goes straight to the main screen without
                            // waiting for the ad result.
                            startIsLoaded == 2 || WebelinxAdManager.isRemoveAdsPurchased() -> { //start is failed OR ad remove purchased
                                Log.v(
                                    "APP_OPEN_TEST",
                                    "else if"
                                )
                                guidelinePercentageProgressRight = 0.9F
                                binding.guidelineProgressSlider.setGuidelinePercent(guidelinePercentageProgressRight)
                                shouldShowAppStartInOnInterstitialLoaded = false

                                // The timer is cancelled before navigating, so onFinish cannot
                                // also run.
                                cancelTimers()

                                goToTheNewMainScreen()
                            }
                        }
                    }
                    updateProgressBar(guidelinePercentIncrement)
                }

                // Reached only if no tick made a decision. Any state other than loaded, including
                // a missing result, opens the main screen.
                override fun onFinish() {
                    makeProgressBarFull()
                    shouldShowAppStartInOnInterstitialLoaded = false

                    if (startIsLoaded == 1) { //when loading time is over - show app start
                        showStartAd()
                    } else {
                        cancelTimers()
                        goToTheNewMainScreen()
                    }
                }
            }.start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("full initLoading() -> ")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

     /**
      * The logo drawable is found by name with the default locale as a suffix, and SRC_IN tints it
      * with logoLoadingColor.
      */
     private fun initThemesAndTypefaces() {
            binding.logoLoading.setImageDrawableByName(
                this, "logo_${getDefaultLocale(this)}"
            )
            binding.logoLoading.setColorFilter(
                ContextCompat.getColor(this, R.color.logoLoadingColor),
                PorterDuff.Mode.SRC_IN
            )

            binding.txtQuoteOnGif.typeface = GlobalVariables.getInstance().globalTypeface

            if (GlobalVariables.getInstance().darkModeOn) {
                // The dark background is looked up by resource name at runtime, not through
                // R.drawable.
                val drawableExist = resources.getIdentifier("bg_dark", "drawable", packageName)
                binding.loadingHolder.background =
                    ResourcesCompat.getDrawable(resources, drawableExist, null)
            } else
                binding.loadingHolder.setBackgroundColor(
                    ContextCompat.getColor(
                        this@LoadingActivity,
                        R.color.white
                    )
                )
    }

    /**
     * Cancels the timer first so that no tick or onFinish races with the ad. If showAppOpenAd
     * reports that nothing was shown, this goes to the main screen at once. Otherwise
     * onInterstitialClose navigates later.
     */
    fun showStartAd() {
        cancelTimers()
        resumeCounter = false

        Log.v(
            "AD_MANAGER",
            "appOpen from Loading next, show start"
        )

        if (!WebelinxAdManager.adsInstance.showAppOpenAd(this)) {
            shouldShowAppStartInOnInterstitialLoaded = false
            cancelTimers()
            goToTheNewMainScreen()
        }
    }

    override fun onInterstitialShow(message: String) {

    }

    override fun onInterstitialLoaded(message: String, isLoaded: Boolean) {
        Log.v(
            "AD_MANAGER",
            "appOpen loading onInterstitialLoaded, $isLoaded"
        )
        // Results that arrive after the activity has ended are ignored.
        if (isFinishing || isDestroyed) return
        // Before the minimum time, the result is only stored for onTick to act on. After it, the
        // result is acted on here, because the timer may already have moved past that check.
        if (minTimePassed) {
            if (isLoaded && shouldShowAppStartInOnInterstitialLoaded) {
                Log.v(
                    "AD_MANAGER",
                    "should show app start now"
                )
                showStartAd()
            } else {
                Log.v(
                    "AD_MANAGER",
                    "cancel timers"
                )
                cancelTimers()
                goToTheNewMainScreen()
            }
        } else
            startIsLoaded = if (isLoaded) 1 else 2 //1 = success, 2 = failed
    }

    /**
     * Closing the start ad is the navigation path after a successful showStartAd.
     */
    override fun onInterstitialClose(message: String, interstitialName: String) {
        goToTheNewMainScreen()
    }

    /**
     * Passes randomQuoteNumber to MainActivity along with the launch. The flag makes sure repeated
     * calls start MainActivity only once.
     */
    fun goToTheNewMainScreen() {
        if (shouldCallNewMainActivity) {
            val intent = Intent(this@LoadingActivity, MainActivity::class.java)
            intent.putExtra("randomQuoteNumberPicked", randomQuoteNumber)
            startActivity(intent)
            shouldCallNewMainActivity = false
            finish()
        }
    }

    fun makeProgressBarFull() {
        binding.guidelineProgressSlider.setGuidelinePercent(0.9F)
    }

    /**
     * Moves forward only if the step does not pass 0.9. For example, at 0.88 with a 0.032 step,
     * 0.88 is above 0.868, so the guideline stays where it is.
     */
    fun updateProgressBar(guidelinePercentIncrement: Float) {
        if (guidelinePercentageProgressRight <= 0.9 - guidelinePercentIncrement) {
            guidelinePercentageProgressRight += guidelinePercentIncrement
            binding.guidelineProgressSlider.setGuidelinePercent(
                guidelinePercentageProgressRight
            )
        }
    }
}
