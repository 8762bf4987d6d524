package com.alvilio.diary.activities.inappmaster

import android.content.Context
import com.alvilio.diary.R
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.helpers.SharedPreferencesKeys
import com.alvilio.diary.helpers.WebelinxAdManager
import com.seltaLia.BillingStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The remove-ads purchase is what the store answers, and nothing else. */
@RunWith(RobolectricTestRunner::class)
class InAppMasterActivityTest {

    class PremiumScreen : InAppMasterActivity() {
        var purchasedCalls = 0
        override fun onRemoveAdsPurchased() {
            super.onRemoveAdsPurchased()
            purchasedCalls++
        }
    }

    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences(RuntimeEnvironment.getApplication().packageName, Context.MODE_PRIVATE)

    private fun startScreen(): PremiumScreen {
        val controller = Robolectric.buildActivity(PremiumScreen::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private fun tapBuy(screen: PremiumScreen) {
        screen.openRemoveAdsPopup()
        ShadowLooper.idleMainLooper()
        val popup = screen.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) as DialogRemoveAds
        popup.listener!!.onRemoveAdsClicked()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun resetStore() {
        BillingStore.purchasedForTests = false
    }

    @Test
    fun unpaidStoreKeepsAdsAndPremiumLocked() {
        // A flag left in the preferences does not count; the store is asked on start.
        prefs.edit().putBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, true).commit()
        val screen = startScreen()
        assertFalse(InAppMasterActivity.isRemoveAdsPurchased())

        tapBuy(screen)
        assertFalse(prefs.getBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, true))
        assertFalse(WebelinxAdManager.isRemoveAdsPurchased())
        assertEquals(0, screen.purchasedCalls)
    }

    @Test
    fun paidAnswerIsStoredAndAnnounced() {
        val screen = startScreen()
        BillingStore.purchasedForTests = true
        tapBuy(screen)
        assertTrue(InAppMasterActivity.isRemoveAdsPurchased())
        assertTrue(WebelinxAdManager.isRemoveAdsPurchasedInThisSession)
        assertEquals(1, screen.purchasedCalls)
        assertNull(screen.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName)?.takeIf { it.isAdded })
        WebelinxAdManager.isRemoveAdsPurchasedInThisSession = false
    }
}
