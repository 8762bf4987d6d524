/*
 * Compound view for one lock-type option. It inflates its own layout and reads its text, icon, a
 * "new" tag flag and a premium flag from XML attributes. It then restyles itself from
 * GlobalVariables, except in the layout editor, choosing dark or theme-coloured drawables. The
 * premium badge shows only for new or undefined users who have not bought ad removal. The public
 * setters let callers change the text and the tag afterwards.
 */
package com.alvilio.diary.customComponents

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alvilio.diary.R
import com.alvilio.diary.databinding.LayoutLockItemBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.usercategorization.UserCategories
import com.alvilio.diary.utils.setViewInvisible
import com.alvilio.diary.utils.setViewVisible

class LockItem(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs){

    /**
     * Assigned in init before any other use, so it can be a non-null var without lateinit.
     */
    var binding : LayoutLockItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutLockItemBinding.inflate(inflater, this, true)

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LockItem, 0, 0)
        try {
            binding.lockTypeText.text = typedArray.getString(R.styleable.LockItem_lockItemText)
            // A missing icon attribute falls back to resource id 0.
            binding.lockTypeIcon.setImageResource(typedArray.getResourceId(R.styleable.LockItem_lockItemIcon, 0))
            // GONE removes the new tag's space from the layout, while the premium badge uses
            // INVISIBLE and keeps its space.
            if(typedArray.getBoolean(R.styleable.LockItem_lockItemNewTagShown, false)){
                binding.lockTypeNew.visibility = VISIBLE
            } else {
                binding.lockTypeNew.visibility = GONE
            }
            if(typedArray.getBoolean(R.styleable.LockItem_lockItemPremiumItem, false)){
                binding.lockTypePremium.setViewVisible()
                // checkForPremium may hide the badge that was just made visible, so the XML flag
                // only marks an item as eligible for the badge.
                checkForPremium()
            } else {
                binding.lockTypePremium.setViewInvisible()
            }
        } finally {
            // The finally block makes sure the TypedArray is recycled even if reading an attribute
            // throws.
            typedArray.recycle()
        }

        // isInEditMode is true in the layout editor preview, where GlobalVariables is not
        // consulted.
        if (!isInEditMode){
            val color = GlobalVariables.getInstance().globalThemeColor
            val typeface = GlobalVariables.getInstance().globalTypeface
            binding.lockTypeText.typeface = typeface
            binding.lockTypeNew.setTextColor(Color.WHITE)
            binding.lockTypeNew.typeface = typeface
            binding.lockTypeNew.text = getString(context, R.string.new_text)
            if(GlobalVariables.getInstance().darkModeOn) {
                binding.lockTypeBg.setBackgroundResource(R.drawable.set_lock_btn_dark)
                binding.lockTypeNew.setBackgroundResource(R.drawable.new_label_dark)
                binding.lockTypeText.setTextColor(ContextCompat.getColor(context, R.color.dark_text_on_dark_bg))
                binding.lockTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.dark_text_on_dark_bg))
            } else {
                binding.lockTypeBg.setBackgroundResource(R.drawable.set_lock_btn)
                binding.lockTypeText.setTextColor(color)
                binding.lockTypeIcon.setColorFilter(color)
                binding.lockTypeNew.setBackgroundResource(R.drawable.new_label)
                // Tints the new-label background with the theme colour; SRC_IN keeps the
                // drawable's shape and replaces its colour.
                binding.lockTypeNew.background.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }

        }
    }

    fun setText(text : String){
        binding.lockTypeText.text = text
    }

    fun checkForPremium() {
        // Example: a USER_NEW user with no remove-ads purchase sees the badge. The same user after
        // buying, or a user in any other category, gets INVISIBLE.
        if ((GlobalVariables.getUserType() == UserCategories.USER_NEW || GlobalVariables.getUserType() == UserCategories.USER_NOT_DEFINED) && !WebelinxAdManager.isRemoveAdsPurchased()) {
            binding.lockTypePremium.visibility = VISIBLE
        }else{
            binding.lockTypePremium.visibility = INVISIBLE
        }
    }

    fun setNewVisible(visible : Boolean){
        if(visible){
            binding.lockTypeNew.visibility = View.VISIBLE
        } else {
            binding.lockTypeNew.visibility = View.GONE
        }
    }

    fun setNewText(text : String){
        binding.lockTypeNew.text = text
    }

    fun setTheme(themeColor: Int, darkMode : Boolean, typeface : Typeface) {
    }
}
