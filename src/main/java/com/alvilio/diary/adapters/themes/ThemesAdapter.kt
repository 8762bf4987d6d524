/*
 * Shows theme thumbnails, each loaded by name from a theme index, with a reward-video overlay on
 * themes missing from the available list. Taps go to ThemesAdapterInterface: onThemeClicked for
 * unlocked themes and onLockedThemeClicked for locked ones. Both receive the theme index, not the
 * adapter position. arrayThemes and arrayAvailableThemes are public and mutable, and the adapter
 * reads them on each bind and each click.
 */
package com.alvilio.diary.adapters.themes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alvilio.diary.R

class ThemesAdapter(
	private var context: Context,
	var arrayThemes: IntArray,
	var arrayAvailableThemes: ArrayList<Int>,
	private var themesAdapterInterface: ThemesAdapterInterface?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.layout_themes_item, parent, false)
		return ThemeHolder(view)
	}

	override fun getItemCount() = arrayThemes.size

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		// Entries of arrayThemes are theme indexes, not positions, so an entry of 3 loads drawable
		// bg_3.
		val themeIndex = arrayThemes[position]
		val holder = viewHolder as ThemeHolder

		Glide.with(context).asDrawable().load(
			context.resources.getIdentifier(
				"bg_${themeIndex}", "drawable", context.packageName
			)
		).transform(CenterCrop(), RoundedCorners(20)).into(holder.themeImage)

		// locked themes
		if (arrayAvailableThemes.contains(themeIndex)) {
			// Both overlay views are set in each branch, so a recycled holder never keeps the
			// previous theme's lock state.
			holder.rewardVideoImage.visibility = View.GONE
			holder.rewardVideoImageBg.visibility = View.GONE
		} else {
			holder.rewardVideoImage.visibility = View.VISIBLE
			holder.rewardVideoImageBg.visibility = View.VISIBLE
		}

		holder.themesAdapterInterface = themesAdapterInterface
		holder.themeIndex = themeIndex

		// The lock check runs again at tap time against the current arrayAvailableThemes. A theme
		// unlocked after binding therefore calls onThemeClicked even before the row is rebound.
		holder.themeImage.setOnClickListener {
			if (arrayAvailableThemes.contains(themeIndex)) themesAdapterInterface?.onThemeClicked(themeIndex)
			else themesAdapterInterface?.onLockedThemeClicked(themeIndex)
		}

	}

	class ThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var themesAdapterInterface: ThemesAdapterInterface? = null
		var themeIndex = 0
		val themeImage: ImageView = itemView.findViewById(R.id.imgViewItem)
		var rewardVideoImage: ImageView = itemView.findViewById(R.id.imgViewVideoReward)
		var rewardVideoImageBg: ImageView = itemView.findViewById(R.id.imgViewRewardBg)
	}

	interface ThemesAdapterInterface {
		fun onLockedThemeClicked(position: Int)
		fun onThemeClicked(position: Int)
	}
}
