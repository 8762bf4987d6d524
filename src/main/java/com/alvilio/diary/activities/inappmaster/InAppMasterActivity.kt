package com.alvilio.diary.activities.inappmaster

import android.os.Bundle
import com.alvilio.diary.activities.master.MasterActivity
import com.alvilio.diary.dialogs.DialogRemoveAds
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.SharedPreferencesKeys
import com.alvilio.diary.helpers.WebelinxAdManager
import com.seltaLia.BillingStore

/**
 * Base of the screens that sell the remove-ads purchase. The purchase goes through the store; its
 * answer, and only that, is kept in the REMOVE_ADS_PURCHASED preference that the rest of the app
 * reads.
 */
open class InAppMasterActivity : MasterActivity() {

    interface RemoveAdsDialogDismiss {
        fun onDialogDismiss()
    }

    private var dialogRemoveAds: DialogRemoveAds? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The store is asked on every screen start, so a purchase made elsewhere is restored and a
        // refunded one is dropped.
        saveRemoveAdsPurchased(BillingStore.isPurchased(REMOVE_ADS_PRODUCT_ID))
    }

    /**
     * Shows the premium popup. withThemeColor paints it in the theme colour, which also brings the
     * skip button when twoButtonsIncluded; isBackPressDisabled makes the user choose. The listener
     * hears when the popup is closed without a purchase.
     */
    @JvmOverloads
    fun openRemoveAdsPopup(
        withThemeColor: Boolean = false,
        isBackPressDisabled: Boolean = false,
        dismissListener: RemoveAdsDialogDismiss? = null,
        twoButtonsIncluded: Boolean = true
    ) {
        if (dialogRemoveAds?.isAdded == true) return
        val themeColor = if (withThemeColor) GlobalVariables.getInstance().globalThemeColor else null
        val dialog = DialogRemoveAds(isBackPressDisabled, object : DialogRemoveAds.RemoveAdInterface {
            override fun onRemoveAdsClicked() {
                purchaseRemoveAds(dismissListener)
            }

            override fun onSkipButtonClicked() {
                closeRemoveAdsPopup()
                dismissListener?.onDialogDismiss()
            }

            // The popup closes itself after a background tap.
            override fun onBackgroundClicked() {
                dialogRemoveAds = null
                dismissListener?.onDialogDismiss()
            }
        }, themeColor, twoButtonsIncluded)
        dialogRemoveAds = dialog
        dialog.show(supportFragmentManager, DialogRemoveAds::class.java.simpleName)
    }

    private fun purchaseRemoveAds(dismissListener: RemoveAdsDialogDismiss?) {
        BillingStore.purchase(this, REMOVE_ADS_PRODUCT_ID) { purchased ->
            closeRemoveAdsPopup()
            if (purchased) {
                saveRemoveAdsPurchased(true)
                WebelinxAdManager.isRemoveAdsPurchasedInThisSession = true
                onRemoveAdsPurchased()
            } else {
                dismissListener?.onDialogDismiss()
            }
        }
    }

    /**
     * Called once the store confirms the purchase. Subclasses that override it call super, which
     * hides the banners and the remove-ads button.
     */
    open fun onRemoveAdsPurchased() {
        hideBanners()
        hideRemoveAdsBtn()
    }

    open fun hideRemoveAdsBtn() {
    }

    /** The store keeps no connection open, so only the popup reference is dropped. */
    fun destroyInApp() {
        dialogRemoveAds = null
    }

    private fun closeRemoveAdsPopup() {
        dialogRemoveAds?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
        dialogRemoveAds = null
    }

    private fun saveRemoveAdsPurchased(purchased: Boolean) {
        getSharedPreferences(packageName, MODE_PRIVATE).edit()
            .putBoolean(SharedPreferencesKeys.REMOVE_ADS_PURCHASED, purchased).apply()
    }

    companion object {
        private const val REMOVE_ADS_PRODUCT_ID = "remove_ads"

        @JvmStatic
        fun isRemoveAdsPurchased(): Boolean = WebelinxAdManager.isRemoveAdsPurchased()
    }
}
