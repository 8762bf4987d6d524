/*
 * Shows crop options as list items, each drawn either as a text label or as a drawable icon,
 * depending on whether the CropSettings value is a String or an Int resource id. Item sizes are
 * computed once in init from the screen width and reused on every bind. A tap is passed to the
 * optional listener only when HelperManager.isCrazyTesterClickDetected returns false.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.getScreenWidth
import com.alvilio.diary.models.CropSettings

class CropSettingsAdapter(
    private val context: Context,
    private val settings: List<CropSettings>,
    private var cropSettingsListener: CropSettingsListener? = null
) : RecyclerView.Adapter<CropSettingsAdapter.CropSettingsViewHolder>() {

    private val itemWidth: Int
    private val itemWidthImage: Int
    private val itemTextHeight: Int
    private val mGlobalVariables: GlobalVariables = GlobalVariables.getInstance()

    init {
        // Sizes are truncated to whole pixels: a 1080 px screen gives itemWidth 166,
        // itemWidthImage 124 (166 × 0.75 = 124.5) and itemTextHeight 74 (166 × 0.45 = 74.7).
        itemWidth = (getScreenWidth(context) / 6.5f).toInt()
        itemWidthImage = (itemWidth * 0.75f).toInt()
        itemTextHeight = (itemWidth * 0.45f).toInt()
    }

    class CropSettingsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var clItemHolder: ConstraintLayout = v.findViewById(R.id.cl_item_holder)
        var ivButtonIcon: ImageView = v.findViewById(R.id.iv_button_icon)
        var tvButtonText: TextView = v.findViewById(R.id.tv_button_text)
    }

    interface CropSettingsListener {
        fun onCropSettingsClick(settings: CropSettings)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CropSettingsViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_crop_settings_item, parent, false)
        return CropSettingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: CropSettingsViewHolder, position: Int) {
        val cropSettings = settings[position]
        // The label height is reset on every bind, so a recycled holder always gets the same text
        // height.
        holder.tvButtonText.layoutParams = holder.tvButtonText.layoutParams.apply {
            height = itemTextHeight
        }
        holder.tvButtonText.typeface = mGlobalVariables.globalTypeface

        // A value that is neither String nor Int matches no branch, so the holder keeps the size,
        // visibility and text from its previous bind.
        if (cropSettings.value is String) {
            holder.clItemHolder.layoutParams =
                ConstraintLayout.LayoutParams(itemWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
            holder.ivButtonIcon.visibility = View.GONE
            holder.tvButtonText.visibility = View.VISIBLE
            holder.tvButtonText.text = cropSettings.value as String
            // Both branches pad by 5% of itemWidth, not of the item's own width; at itemWidth 166
            // that is 8 px on each side.
            holder.clItemHolder.setPadding((itemWidth * 0.05f).toInt(), 0, (itemWidth * 0.05f).toInt(), 0)
        } else if (cropSettings.value is Int) {
            holder.clItemHolder.layoutParams =
                ConstraintLayout.LayoutParams(itemWidthImage, ConstraintLayout.LayoutParams.MATCH_PARENT)
            holder.ivButtonIcon.visibility = View.VISIBLE
            holder.tvButtonText.visibility = View.GONE
            // Clears the hidden label so a holder recycled from a text item does not carry old
            // text.
            holder.tvButtonText.text = ""
            holder.ivButtonIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    cropSettings.value as Int
                )
            )
            holder.clItemHolder.setPadding((itemWidth * 0.05f).toInt(), 0, (itemWidth * 0.05f).toInt(), 0)
        }

        holder.clItemHolder.setOnClickListener {
            if (!HelperManager.isCrazyTesterClickDetected()) {
                // Looks up the item by the position captured at bind time; with no listener set,
                // taps do nothing.
                cropSettingsListener?.onCropSettingsClick(settings[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return settings.size
    }
}
