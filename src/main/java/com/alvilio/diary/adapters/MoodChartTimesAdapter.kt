/*
 * Shows the mood chart time-range labels from a string array as themed buttons. The chosen label
 * gets the "selected" drawable and the others get the normal one. Assigning selectedItem redraws
 * every row. Both drawables are looked up by name from the current theme number, and the typeface
 * and text color come from the GlobalVariables instance.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alvilio.diary.R
import com.alvilio.diary.databinding.LayoutMoodChartTimesItemBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getStringArray

class MoodChartTimesAdapter(val context: Context) : RecyclerView.Adapter<MoodChartTimesAdapter.MoodChartTimesViewHolder>() {
    val mGlobalVariables: GlobalVariables = GlobalVariables.getInstance()
    val times: Array<String> = context.resources.getStringArray(R.array.mood_stats_times)
    /**
     * -1 matches no index, so no label starts selected; every assignment rebinds all rows, even
     * when the value is unchanged.
     */
    var selectedItem: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class MoodChartTimesViewHolder(val binding: LayoutMoodChartTimesItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * For theme number 3 the name becomes btn_settings_list_sel_3, looked up in this app's
         * drawables; each holder loads both drawables once, at creation.
         */
        private var btnSelected = ContextCompat.getDrawable(
            context,
            context.resources
                .getIdentifier(
                    "btn_settings_list_sel_" + mGlobalVariables.themeSharedPrefNumber,
                    "drawable", context.packageName
                )
        )
        private var btnNormal = ContextCompat.getDrawable(
            context,
            context.resources
                .getIdentifier(
                    "btn_settings_list_" + mGlobalVariables.themeSharedPrefNumber,
                    "drawable", context.packageName
                )
        )

        /**
         * Typeface and color are the same for every row, so they are applied once per holder and
         * read from the theme values at that moment.
         */
        init {
            binding.moodChartTimeItemText.apply {
                setOnClickListener {

                }

                setTypeface(mGlobalVariables.globalTypeface)
                setTextColor(mGlobalVariables.globalThemeColor)
            }
        }

        fun bindViews(index: Int){
            binding.moodChartTimeItemText.apply {
                // The text is read from the same string array that times holds, so index matches
                // the positions counted by getItemCount.
                text = getStringArray(context, R.array.mood_stats_times)[index]

                // Both branches set a background, so a recycled holder drops a selected look left
                // from another row.
                if (index == selectedItem) background = btnSelected
                else background = btnNormal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodChartTimesViewHolder {
        val binding = LayoutMoodChartTimesItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MoodChartTimesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoodChartTimesViewHolder, position: Int) {
        holder.bindViews(position)
    }

    override fun getItemCount(): Int {
        return times.size
    }

}
