/*
 * Renders a settings list in a RecyclerView. Each SettingsItem with a non-empty name becomes a
 * clickable row, and each with an empty name becomes a blank spacer row. getItemViewType picks the
 * layout and onCreateViewHolder inflates it. onBindViewHolder styles the row with the theme color
 * and typeface held in GlobalVariables, and it reads two flags from the app's private
 * SharedPreferences file on every bind. Taps go back through SettingsAdapterInterface with the
 * item's enum value, so the host decides what each option does.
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
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

class SettingsAdapter(
	private val context: Context,
	private val listOfSettingsOptions: ArrayList<SettingsItem>,
	private val globalVariable: GlobalVariables,
	private val listener: SettingsAdapterInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// Any view type other than REGULAR_ITEM gets the empty spacer layout.
		return if (viewType == Const.REGULAR_ITEM) {
			val view = LayoutInflater.from(context).inflate(R.layout.item_settings, parent, false)
			ViewHolder(view)
		} else
			EmptyViewHolder(
				LayoutInflater.from(context).inflate(R.layout.item_settings_empty, parent, false)
			)
	}

	override fun getItemViewType(position: Int): Int {
		// This blank-name test must match the one in onBindViewHolder, so a row never binds as a
		// type it was not inflated as.
		return if (listOfSettingsOptions[position].name.isNotEmpty()) Const.REGULAR_ITEM else Const.EMPTY_ITEM
	}

	override fun getItemCount(): Int {
		return listOfSettingsOptions.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val currentItem = listOfSettingsOptions[position]
		// Spacer rows get no binding at all. The cast below is valid only because non-empty names
		// were given the ViewHolder layout.
		if (currentItem.name.isNotEmpty()) {
			holder as ViewHolder

			holder.imgIcon.setImageDrawable(
				ContextCompat.getDrawable(context, currentItem.drawableName)
			)

			// The remove-ads icon keeps its own colors, and every other icon is tinted with the
			// theme color.
			if (currentItem.enumName == SettingsItemEnum.REMOVE_ADS) {
				holder.imgIcon.colorFilter = null
			} else
				holder.imgIcon.setColorFilter(globalVariable.globalThemeColor)

			holder.txtName.text = currentItem.name
			holder.txtName.typeface = globalVariable.globalTypeface
			holder.txtName.setTextColor(globalVariable.globalThemeColor)

			// show/hide reward video icon
			holder.imgRewardVideo.setColorFilter(globalVariable.globalThemeColor)

			// The reward icon shows only on the intruder selfie row.
			if (currentItem.enumName == SettingsItemEnum.INTRUDER_SELFIE)
				holder.imgRewardVideo.setViewVisible()
			else holder.imgRewardVideo.setViewGone()

			// Once the stored ads-removed flag is true, the reward icon is hidden again, so this
			// flag overrides the row check above.
			if (
				context
					.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
					.getBoolean("REMOVE_ADS_PURCHASED", false)
			)
				holder.imgRewardVideo.setViewGone()

			// The click lambda captures this bind's item, and rebinding a recycled holder replaces
			// it.
			holder.clSettingsOptionHolder.setOnClickListener {
				listener.onItemClicked(currentItem.enumName)
			}

			// Switchable rows show a toggle image that mirrors the stored dark-mode flag, which
			// reads as off when the key is missing. Other rows hide the toggle so a recycled
			// holder does not keep a stale one.
			if (currentItem.isSwitchable) {
				holder.imgIconLightDarkThemeSwitcher.visibility = View.VISIBLE
				if (context
						.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
						.getBoolean("KEY_DARK_MODE_ON", false)
				) {
					holder.imgIconLightDarkThemeSwitcher.setImageResource(R.drawable.switch_on)
				} else holder.imgIconLightDarkThemeSwitcher.setImageResource(R.drawable.switch_off)

				holder.imgIconLightDarkThemeSwitcher.setColorFilter(globalVariable.globalThemeColor)
			} else holder.imgIconLightDarkThemeSwitcher.visibility = View.GONE


		}
	}

	override fun getItemId(position: Int): Long {
		// Ids equal positions, so an item's id changes when items before it are inserted or
		// removed.
		return position.toLong()
	}

	class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val imgIcon: ImageView = itemView.findViewById(R.id.imgSettingsIcon)
		val imgIconLightDarkThemeSwitcher: ImageView = itemView.findViewById(R.id.imgSettingsToggle)
		val imgSettingsSelfieIntruder: ImageView =
			itemView.findViewById(R.id.imgSettingsSelfieIntruder)

		val txtName: TextView = itemView.findViewById(R.id.txtSettings)
		val clSettingsOptionHolder: ConstraintLayout =
			itemView.findViewById(R.id.clSettingsOptionHolder)
		val imgRewardVideo: ImageView = itemView.findViewById(R.id.img_settings_reward)
	}

	class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

	private object Const {
		const val REGULAR_ITEM = 0
		const val EMPTY_ITEM = 1
	}

	interface SettingsAdapterInterface {
		fun onItemClicked(enumName: SettingsItemEnum)
		fun onLightDarkThemeChanged()
	}

}
