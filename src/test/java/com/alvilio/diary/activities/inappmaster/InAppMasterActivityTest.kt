/*
 * Tests the remove-ads offer that the main screen's crown opens. The offer is found as the
 * DialogRemoveAds fragment tagged with its class's simple name. After a buy tap, the test checks
 * the stored flag, the banner, the crown, SharedViewModel and the tutorial's close button against
 * BillingStore.purchasedForTests. resetStore clears that flag and the session flag after each
 * test, because both live on classes and not on the test instance. A last test checks that back
 * leaves the settings screen.
 */
package com.alvilio.diary.activities.inappmaster

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.alvilio.diary.R
import com.alvilio.diary.activities.main.MainActivity
import com.alvilio.diary.activities.settingsNew.SettingsNewActivity
import com.alvilio.diary.activities.tutorial.TutorialActivity
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.follow
import com.alvilio.diary.helpers.SharedPreferencesKeys
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.sharedviewmodels.SharedViewModel
import com.alvilio.diary.tap
import com.seltaLia.BillingStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Premium and ads: the remove-ads offer from the main screen, the gates it opens, and screens that go on without an ad. */
@RunWith(RobolectricTestRunner::class)
class InAppMasterActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    @Before
    fun notFirstRun() {
        prefs.edit().putBoolean("KEY_FIRST_TIME", false).commit()
    }

    @After
    fun resetStore() {
        BillingStore.purchasedForTests = false
        WebelinxAdManager.isRemoveAdsPurchasedInThisSession = false
    }

    /**
     * The as? cast to the nullable type returns null when no fragment carries the tag.
     */
    private fun offer(screen: InAppMasterActivity) =
        screen.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) as DialogRemoveAds?

    /** Opens the offer from the main screen's crown and taps buy. */
    private fun buyFromMain(main: MainActivity) {
        tap(main.findViewById(R.id.imgViewRemoveAds))
        tap(offer(main)!!.requireView().findViewById(R.id.btnRemoveAds))
        // takeIf maps a fragment that is still found but no longer added to null, so either case
        // counts as the offer being closed.
        assertNull(offer(main)?.takeIf { it.isAdded })
    }

    @Test
    fun unpaidBuyClosesTheOfferAndKeepsEverythingLocked() {
        // A flag left in the preferences does not count: the store is asked on start.
        prefs.edit().putBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imgViewRemoveAds).visibility)
        buyFromMain(main)
        assertFalse(prefs.getBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, true))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.clBannerHolder).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imgViewRemoveAds).visibility)

        // The tutorial's close waits for the offer; an unpaid buy lets it go on and close.
        tap(main.findViewById(R.id.txtViewTutorial))
        val tutorial = follow<TutorialActivity>(main)
        // Closing the tutorial shows the offer first; the screen stays open until the offer's
        // button is tapped.
        tap(tutorial.findViewById(R.id.tutorial_close))
        assertFalse(tutorial.isFinishing)
        tap(offer(tutorial)!!.requireView().findViewById(R.id.btnRemoveAds))
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun paidStoreOpensTheGates() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Set only after setup(), so the activity starts unpaid and the purchase arrives through
        // the buy tap.
        BillingStore.purchasedForTests = true
        buyFromMain(main)
        // The default of false means the test only passes if true was written.
        assertTrue(prefs.getBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, false))
        assertTrue(InAppMasterActivity.isRemoveAdsPurchased())
        assertEquals(View.GONE, main.findViewById<View>(R.id.clBannerHolder).visibility)
        assertEquals(true, ViewModelProvider(main).get(SharedViewModel::class.java).removeAdsBought.value)
        // The crown is checked only after a pause and resume cycle, while the banner is already
        // gone right after the buy.
        controller.pause().resume()
        assertEquals(View.GONE, main.findViewById<View>(R.id.imgViewRemoveAds).visibility)
    }

    @Test
    fun backWithoutAnInterstitialLeavesTheScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = main.findViewById<ViewGroup>(R.id.root)
        // The settings button is looked up among root's direct children by id; first throws if
        // none matches.
        tap((0 until root.childCount).map(root::getChildAt).first { it.id == R.id.btn_settings })
        val settings = follow<SettingsNewActivity>(main)
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
    }
}
