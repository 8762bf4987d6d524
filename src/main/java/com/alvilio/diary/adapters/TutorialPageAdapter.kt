/*
 * Supplies the pages of a ViewPager tutorial, with one image per page and the page count read from
 * an integer resource. Each page view is added to the container when created and removed when
 * destroyed, and that view also serves as the page's key object.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.alvilio.diary.R

class TutorialPageAdapter(val context: Context) : PagerAdapter() {

	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val inflater = LayoutInflater.from(context)
		val layout = inflater.inflate(R.layout.layout_tutorial_page, container, false)
		val tutorialPageImage = layout.findViewById<ImageView>(R.id.tutorial_page_image)
		// The drawable is found by name from the position: position 0 loads tut_1 and position 1
		// loads tut_2. A matching drawable must exist for every page up to the count.
		Glide.with(context).asDrawable().load(
			ContextCompat.getDrawable(
				context, context.resources.getIdentifier(
					"tut_${position + 1}", "drawable", context.packageName
				)
			)
		).into(tutorialPageImage)
		container.addView(layout)
		return layout
	}

	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as View)
	}

	override fun getCount(): Int {
		return context.resources.getInteger(R.integer.number_of_tutorial_pages)
	}

	override fun isViewFromObject(view: View, obj: Any): Boolean {
		// The identity check holds because instantiateItem returns the very view it added to the
		// container.
		return view === obj
	}

}
