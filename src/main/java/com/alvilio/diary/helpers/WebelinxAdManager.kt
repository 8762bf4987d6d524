package com.alvilio.diary.helpers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alvilio.diary.adapters.EntryListItemAdapter
import com.alvilio.diary.application.MyDiaryApplication

/**
 * The app's side of the ad service (com.ads.admanager): start, app-open, interstitial, rewarded and
 * native ads, and the remove-ads purchase state. The ad service never has an ad loaded, so every
 * show call answers false, listeners hear "not loaded", and each screen goes on as without an ad.
 */
class WebelinxAdManager private constructor() {

    interface InterstitialAdListener {
        fun onInterstitialShow(message: String)
        fun onInterstitialLoaded(message: String, loaded: Boolean)
        fun onInterstitialClose(message: String, interstitialName: String)
    }

    interface RewardAdListener {
        fun onRewardedVideoEnds(hasUserEarnedReward: Boolean)
    }

    private var interstitialAdListener: InterstitialAdListener? = null
    private var rewardAdListener: RewardAdListener? = null

    fun setStartValues(context: Context) {
    }

    /**
     * The start ad does not load; the result reaches the listener registered by then, after the
     * caller's onCreate.
     */
    fun initAdsAndStartAd(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            interstitialAdListener?.onInterstitialLoaded(START_AD, false)
        }
    }

    /** Each screen registers itself on resume, so callbacks reach the screen in front. */
    fun setInterstitialAdListener(listener: InterstitialAdListener) {
        interstitialAdListener = listener
    }

    fun setRewardAdListener(listener: RewardAdListener) {
        rewardAdListener = listener
    }

    /** No app-open ad is shown on resume, so there is nothing to skip. */
    fun disableAppOpenOnNextAppResume() {
    }

    /** False: no app-open ad is loaded, the caller moves on itself. */
    fun showAppOpenAd(activity: Activity): Boolean = false

    /** False: no interstitial is loaded, the caller goes on (finishes) itself. */
    fun showAd(activity: Activity): Boolean = false

    fun checkIfRewardIsReady(activity: Activity): Boolean = false

    /** Callers show the reward only when it is ready, which it never is. */
    fun showAdReward(activity: Activity) {
    }

    fun onResume(activity: Activity) {
    }

    fun onPause(activity: Activity) {
    }

    fun onDestroy(activity: Activity) {
    }

    /** No native ad loads, so the list keeps only the entries. */
    fun prepareNativeAdsList(activity: Activity, adapter: EntryListItemAdapter, placement: String) {
    }

    fun setNativeAdTheme(context: Context, nativeAdView: View, ratio1: Float, ratio2: Float, ratio3: Float) {
    }

    /** Inserts no native-ad marker, as none is loaded. */
    fun addNativeInList(list: MutableList<Any>, firstIndex: Int, every: Int, repeat: Boolean) {
    }

    companion object {
        private const val START_AD = "start_ad"

        val adsInstance: WebelinxAdManager = WebelinxAdManager()

        /** True while one of the app's screens is between onResume and onPause. */
        var isInApp: Boolean = false

        /** Set when the purchase is made in this process, so open screens hide their banners. */
        var isRemoveAdsPurchasedInThisSession: Boolean = false

        /** The REMOVE_ADS_PURCHASED preference, written only from the store's answer. */
        fun isRemoveAdsPurchased(): Boolean =
            MyDiaryApplication.instance.getSharedPreferences(MyDiaryApplication.instance.packageName, Context.MODE_PRIVATE)
                .getBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, false)
    }
}
