/*
 * Shows the built-in paper styles as a grid of square thumbnails, marks locked ones, and forwards
 * taps to the entry screen. Papers are kept as integer numbers, and each number is turned into a
 * drawable named "thumb_" plus the number, which is then loaded with Glide. fillPaperList and
 * fillLockedPapers swap in new lists and redraw all rows. The lock overlay on bind and the
 * isLocked flag on tap both come from a lookup in the locked list.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.databinding.LayoutPaperStyleItemBinding
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible
import kotlin.math.floor

class PaperStyleAdapterV2 constructor(val context: Context,
                                      val onGridItemClickListener: EntryNewActivity)
    : RecyclerView.Adapter<PaperStyleAdapterV2.PaperStyleHolder>() {
    /**
     * This is held by reference: the list passed to fillPaperList becomes this field, so later
     * edits by the caller show up here after a notify.
     */
    private var listOfPapers: ArrayList<Int> = ArrayList()
    private var listOfLockedPapers: ArrayList<Int> = ArrayList()
    val layoutGlobalParams = LayoutParamsGlobal.getInstance()

    interface PaperStyleItemClickedListener {
        fun onPaperStyleItemClicked(paperIndex: Int, isLocked: Boolean)
    }

    inner class PaperStyleHolder(private val binding: LayoutPaperStyleItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Each holder builds its own square params, sized at the screen width divided by 3.5, and
         * centres the thumbnail in its parent.
         */
        private val imageParams = RelativeLayout.LayoutParams(
            floor(layoutGlobalParams.screenWidth / 3.5f).toInt(),
            floor(layoutGlobalParams.screenWidth / 3.5f).toInt()
        )

        init {
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            binding.paperStyleItemThumb.layoutParams = imageParams
            binding.root.setOnClickListener(this)
        }

        fun setData(paperList: ArrayList<Int>) {
            // Each paper number must match a drawable resource in this package: for example, 12 is
            // looked up by name as thumb_12.
            Glide.with(context)
                .asDrawable()
                .load(ContextCompat.getDrawable(
                    context, context.resources.getIdentifier(
                        "thumb_" + paperList[absoluteAdapterPosition].toString(),
                        "drawable", context.packageName
                    )
                )).into(binding.paperStyleItemThumb)

            // The overlay is set in both branches, so a recycled holder doesn't keep the lock of
            // an earlier paper.
            if (listOfLockedPapers.contains(paperList[absoluteAdapterPosition])) {
                binding.lockGroup.setViewVisible()
            } else {
                binding.lockGroup.setViewGone()
            }
        }

        /**
         * The paper number and lock state are both read from listOfPapers at tap time, so they
         * follow the list as it is now.
         */
        override fun onClick(view: View) {
            onGridItemClickListener.onPaperStyleItemClicked(
                listOfPapers[absoluteAdapterPosition],
                isPaperLocked(listOfPapers[absoluteAdapterPosition])
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperStyleHolder {
        val binding = LayoutPaperStyleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return PaperStyleHolder(binding)
    }

    override fun getItemCount(): Int = listOfPapers.size

    override fun onBindViewHolder(holder: PaperStyleHolder, position: Int) = holder.setData(listOfPapers)

    fun fillPaperList(newList: ArrayList<Int>) {
        // When a different list is passed, the old one is emptied before being replaced. Passing
        // the same instance skips the clear so its items aren't lost.
        if (listOfPapers !== newList) listOfPapers.clear()
        listOfPapers = newList
        notifyDataSetChanged()
    }

    fun fillLockedPapers(newList: ArrayList<Int>) {
        if (listOfLockedPapers !== newList) listOfLockedPapers.clear()
        listOfLockedPapers = newList
        notifyDataSetChanged()
    }

    /**
     * This is a linear search of the locked list, so duplicate entries make no difference.
     */
    fun isPaperLocked(paperIndex: Int) = listOfLockedPapers.contains(paperIndex)
}
