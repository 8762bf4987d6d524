/*
 * Shows settings rows that split holderHeight evenly between them. Each row whose name is not
 * empty shows its icon and its name in the global typeface and theme colour, and reports its
 * enumName when tapped. Switchable rows also show a switch image, on or off, according to a
 * dark-mode flag read from the shared preferences named after the package. The context passed in
 * is used for inflating views, loading drawables and reading preferences.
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
import com.alvilio.diary.models.SettingsItem
import com.alvilio.diary.models.SettingsItemEnum

class HomeSettingsAdapter(
    private val context: Context,
    private val listOfSettingsOptions: ArrayList<SettingsItem>,
    private val globalVariable: GlobalVariables,
    private val holderHeight: Int,
    private val listener: SettingsAdapterInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SettingsAdapterInterface {
        fun onItemClicked(enumName: SettingsItemEnum)
        fun onLightDarkThemeChanged()
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val imgIcon: ImageView = itemView.findViewById(R.id.imgSettingsIcon)
        val imgIconLightDarkThemeSwitcher: ImageView = itemView.findViewById(R.id.imgSettingsToggle)
        val txtName: TextView = itemView.findViewById(R.id.txtSettings)
        val clSettingsOptionHolder: ConstraintLayout =
            itemView.findViewById(R.id.clSettingsOptionHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_settings, parent, false)
        // Integer division: a holderHeight of 1000 with 6 items gives 166 px rows, and the 4 px
        // left over goes to no row. An empty list never reaches this line, because getItemCount
        // returns 0.
        view.layoutParams.height = holderHeight / listOfSettingsOptions.size
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listOfSettingsOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = listOfSettingsOptions[position]
        // A row with an empty name is skipped, so a recycled holder bound to it keeps whatever an
        // earlier bind set.
        if (currentItem.name.isNotEmpty()) {
            // This cast holds because onCreateViewHolder only creates this ViewHolder type.
            val viewHolder = holder as ViewHolder
            viewHolder.imgIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    currentItem.drawableName
                )
            )
            viewHolder.txtName.text = currentItem.name
            viewHolder.txtName.typeface = globalVariable.globalTypeface
            viewHolder.txtName.setTextColor(globalVariable.globalThemeColor)
            viewHolder.clSettingsOptionHolder.setOnClickListener {
                // Uses the item captured at this bind, so the enum reported matches the row as
                // last bound.
                listener.onItemClicked(currentItem.enumName)
            }
            if (currentItem.isSwitchable) {
                viewHolder.imgIconLightDarkThemeSwitcher.visibility = View.VISIBLE
                val appContext = context
                // The flag is read again on every bind and is false when the key is missing, so
                // rebinding the row updates the switch after the stored value changes.
                val isDarkMode = appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE).getBoolean("KEY_DARK_MODE_ON", false)
                if (isDarkMode) {
                    viewHolder.imgIconLightDarkThemeSwitcher.setImageResource(R.drawable.switch_on)
                } else {
                    viewHolder.imgIconLightDarkThemeSwitcher.setImageResource(R.drawable.switch_off)
                }
                // The switch is tinted with the theme colour whether it shows on or off.
                viewHolder.imgIconLightDarkThemeSwitcher.setColorFilter(globalVariable.globalThemeColor)
            } else {
                // GONE, not INVISIBLE, so a row that cannot be switched takes no space for the
                // switch.
                viewHolder.imgIconLightDarkThemeSwitcher.visibility = View.GONE
            }
        }
    }

}
