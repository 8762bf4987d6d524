/*
 * Ad callback that, when a rewarded video ends, unlocks one feature on the given activity. The
 * reward mode fixed at construction chooses which feature.
 */
package com.alvilio.diary.activities.entry

import com.alvilio.diary.dialogs.DialogVideoReward
import com.alvilio.diary.helpers.WebelinxAdManager

class ShowVideoRewardListener(private val rewardMode: DialogVideoReward.RewardDialogMode, private val activity: EntryNewActivity) :
    WebelinxAdManager.RewardAdListener {
    override fun onRewardedVideoEnds(hasUserEarnedReward: Boolean) {
        // Only the three listed modes unlock anything; any other mode, or a video ended without a
        // reward, leaves the activity unchanged.
        if(hasUserEarnedReward) {
            when(rewardMode) {
                DialogVideoReward.RewardDialogMode.GALLERY_REWARD -> {
                    activity.unlockGallery()
                }
                DialogVideoReward.RewardDialogMode.AUDIO_REWARD -> {
                    activity.unlockAudio()

                }
                DialogVideoReward.RewardDialogMode.DRAW_REWARD -> {
                    activity.unlockDraw()

                }
                else -> {}
            }
        }
    }
}
