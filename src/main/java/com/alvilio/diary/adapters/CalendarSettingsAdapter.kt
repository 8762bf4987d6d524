/*
 * Displays a row of calendar settings buttons, each built from a name in the given list. For each
 * name, a string resource "<name>_title" and a drawable "btn_calendar_<name>" are looked up, using
 * the lowercased name. Every cell's image holder gets an equal share of the given width. Taps are
 * reported to the listener by adapter position, and text colour can be changed later for all rows.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvilio.diary.databinding.ItemCalendarSettingsBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString

import java.util.ArrayList

class CalendarSettingsAdapter(
    private var context: Context,
    private val categoryWidth: Int,
    private var settingsItemsList: ArrayList<String>,
    private var mGlobalVariables: GlobalVariables,
    private val interfaceListener: CalendarSettingsAdapterInterface,
) :
    RecyclerView.Adapter<CalendarSettingsAdapter.ViewHolder>() {

    /**
     * This starts as the global theme colour and is replaced through setSettingsTextColor.
     */
    private var themeColor = mGlobalVariables.globalThemeColor

    interface CalendarSettingsAdapterInterface {
        fun onSettingsItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemCalendarSettingsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.txtItem.typeface = mGlobalVariables.globalTypeface
        holder.binding.txtItem.setTextColor(themeColor)

        val resources = context.resources

        // Resources are resolved by name at bind time. For example, the item "Mood" looks up
        // "mood_title" here and "btn_calendar_mood" below. getIdentifier returns 0 when no
        // resource has that name.
        val resourceStringId =
            resources.getIdentifier(
                settingsItemsList[position].lowercase() + "_title",
                "string",
                context.packageName
            )

        holder.binding.txtItem.text = getString(context, resourceStringId)

        holder.binding.imgItem.setImageDrawable(
            ResourcesCompat.getDrawable(
                context.resources,
                context.resources.getIdentifier(
                    "btn_calendar_" + settingsItemsList[position].lowercase(),
                    "drawable",
                    context.packageName
                ),
                null
            )
        )
    }

    /**
     * Storing the colour and rebinding every row is what makes the new colour appear on all
     * visible items.
     */
    fun setSettingsTextColor(themeColor: Int) {
        this.themeColor = themeColor
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return settingsItemsList.size
    }

    inner class ViewHolder(val binding: ItemCalendarSettingsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The width is split by the item count at the time the holder is created. For example,
            // a width of 600 with 4 items gives 150 per cell. Holders are only created when the
            // list has items, so the count is at least 1 here.
            binding.clImgItem.layoutParams.width = categoryWidth / itemCount

            binding.root.setOnClickListener {
                // The position is read when the tap happens, not when the holder is bound.
                interfaceListener.onSettingsItemClicked(bindingAdapterPosition)
            }
        }
    }
}
