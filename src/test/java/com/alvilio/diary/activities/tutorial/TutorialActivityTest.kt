/*
 * Opens the tutorial from the home screen and checks its three-page pager, the dot indicator and
 * the close path. Closing shows DialogRemoveAds unless BillingStore reports a purchase. That
 * purchase flag is a static, so resetStore clears it after every test so that one test's paid
 * state does not reach the next.
 */
package com.alvilio.diary.activities.tutorial

import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.alvilio.diary.R
import com.alvilio.diary.activities.settingsNew.openMain
import com.alvilio.diary.activities.settingsNew.returningUser
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.follow
import com.alvilio.diary.tap
import com.seltaLia.BillingStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The tutorial from the home screen: its pages, and closing it offers the remove-ads popup unless paid. */
@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {
    @Before
    fun setUp() = returningUser()

    @After
    fun resetStore() {
        BillingStore.purchasedForTests = false
    }

    private fun openTutorial(): TutorialActivity =
        openMain().let { tap(it.findViewById(R.id.txtViewTutorial)); follow(it) }

    @Test
    fun pagesTurnAndClosingOffersRemoveAds() {
        val tutorial = openTutorial()
        val pager = tutorial.findViewById<ViewPager>(R.id.tutorial_pager)
        // Moving to page 1 must fill dot 1 and leave dot 0 empty.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        // Idles the main looper so work posted by the page change runs before the dots are read.
        ShadowLooper.idleMainLooper()
        val dots = tutorial.findViewById<ViewGroup>(R.id.tutorial_dots_holder)
        assertEquals(R.drawable.tutorial_dot_full, shadowOf((dots.getChildAt(1) as ImageView).drawable).createdFromResId)
        assertEquals(R.drawable.tutorial_dot_empty, shadowOf((dots.getChildAt(0) as ImageView).drawable).createdFromResId)

        tap(tutorial.findViewById(R.id.tutorial_close))
        // The popup is found by its class's simple name as fragment tag; Skip dismisses it and the
        // tutorial then finishes.
        val popup = tutorial.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName) as DialogRemoveAds
        tap(popup.requireView().findViewById(R.id.btnSkip))
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun paidUserClosesWithoutTheOffer() {
        // Set before opening, so the close tap already sees a paid user.
        BillingStore.purchasedForTests = true
        val tutorial = openTutorial()
        tap(tutorial.findViewById(R.id.tutorial_close))
        assertNull(tutorial.supportFragmentManager.findFragmentByTag(DialogRemoveAds::class.java.simpleName))
        assertTrue(tutorial.isFinishing)
    }
}
