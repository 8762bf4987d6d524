/*
 * Renders a row of theme category labels, with the selected label at full opacity and the rest
 * dimmed. selectedCategory holds the chosen position, and previouslySelectedCategory holds the
 * binding last marked as selected. A tap can then dim the old label and brighten the new one
 * directly, without rebinding the list. Label color comes from themeColor, which starts from
 * GlobalVariables and can be replaced through setCategoryTextColor.
 */
package com.alvilio.diary.adapters.themes

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.databinding.LayoutThemesCategoryItemBinding
import com.alvilio.diary.helpers.GlobalVariables

class ThemesCategoryAdapter(
	private val categoryWidth: Int,
	private val globalVariables: GlobalVariables,
	private var arrayCategories: ArrayList<String>,
	private var selectedCategory: Int,
	private var categoryListener: CategoryClickInterface
) : RecyclerView.Adapter<ThemesCategoryAdapter.ViewHolder>() {

	interface CategoryClickInterface {
		fun onCategoryClicked(position: Int)
	}

	private var selectedCategoryView: View? = null
	private var previouslySelectedCategory: LayoutThemesCategoryItemBinding? = null

	private var themeColor = globalVariables.globalThemeColor

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = LayoutThemesCategoryItemBinding.inflate(
			LayoutInflater.from(parent.context), parent, false
		)
		return ViewHolder(binding)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {

		selectedCategoryView = holder.itemView

		holder.binding.categoryItem.typeface = globalVariables.globalTypeface
		holder.binding.categoryItem.setTextColor(themeColor)
		holder.binding.categoryItem.text = this.arrayCategories[position]

		// Binding the selected position also records its binding, so the dimming target follows
		// whichever holder currently shows that position after scrolling or a full rebind.
		if (selectedCategory == position) {
			setSelectionVisibility(holder.binding)
			previouslySelectedCategory = holder.binding
		} else {
			setSelectionVisibility(holder.binding, false)
		}

		holder.binding.themeCategoryHolder.setOnClickListener {

			// The old label is dimmed before the new binding is stored. If no selected row has
			// been bound yet, nothing is dimmed.
			if (previouslySelectedCategory != null) setSelectionVisibility(
				previouslySelectedCategory as LayoutThemesCategoryItemBinding, false
			)

			previouslySelectedCategory = holder.binding

			// bindingAdapterPosition is read at tap time because the holder may have moved since
			// binding, and the same value is passed to the listener.
			selectedCategory = holder.bindingAdapterPosition
			setSelectionVisibility(holder.binding)
			categoryListener.onCategoryClicked(holder.bindingAdapterPosition)

		}

	}

	private fun setSelectionVisibility(
		binding: LayoutThemesCategoryItemBinding, isVisible: Boolean = true
	) {
		// Selected labels use alpha 1 and all others 0.5.
		binding.categoryItem.alpha = if (isVisible) 1f else 0.5f
	}

	override fun getItemCount() = arrayCategories.size

	inner class ViewHolder(val binding: LayoutThemesCategoryItemBinding) :
		RecyclerView.ViewHolder(binding.root) {

		init {
			binding.categoryItem.gravity = Gravity.CENTER
			// Each cell takes half of categoryWidth, so a width of 600 gives 300-wide cells and
			// two cells span the full width.
			binding.themeCategoryHolder.layoutParams.width = categoryWidth / 2
		}
	}

	fun setCategoryTextColor(themeColor: Int) {
		this.themeColor = themeColor
		// Rebinds every row so each label picks up the new color.
		notifyDataSetChanged()
	}

}
