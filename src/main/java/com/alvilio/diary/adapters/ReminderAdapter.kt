/*
 * Lists reminder options as white text rows and marks one of them as selected, with lines on both
 * sides. The selection lives in selectedOption, and each bind shows or hides the lines based on
 * it. A tap moves the lines straight from the last marked row to the tapped one without a rebind,
 * then reports the position to the listener. selectOption lets the caller set the selection and
 * redraw every row.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.databinding.LayoutFontListItemBinding
import com.alvilio.diary.helpers.GlobalVariables

class ReminderAdapter(context: Context,
                      private val reminderOptionsList: ArrayList<String>,
                      private var selectedOption: Int,
                      private val mGlobalVariables: GlobalVariables,
                      private val interfaceListener: ReminderOptionsAdapterInterface) : RecyclerView.Adapter<ReminderAdapter.ViewHolder>() {
    /**
     * This holds the binding of the row whose lines are shown, so a tap can hide them without
     * searching. It is set both by binds and by taps.
     */
    private var previouslySelectedOption: LayoutFontListItemBinding? = null
    private var selectedOptionView: View? = null

    fun selectOption(position: Int) {
        selectedOption = position
        notifyDataSetChanged()
    }

    private fun setSelectionVisibility(binding: LayoutFontListItemBinding, isVisible: Boolean = true) {
        with (binding) {
            // INVISIBLE is used instead of GONE so the lines keep their space and the text doesn't
            // shift when the selection moves.
            val visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            imgViewSelectLineLeft.visibility = visibility
            imgViewSelectLineRight.visibility = visibility
        }
    }

    interface ReminderOptionsAdapterInterface {
        fun onOptionClicked(position: Int)
    }

    inner class ViewHolder(val binding: LayoutFontListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Hide the selection lines of the previous option and show them on this one
                previouslySelectedOption?.let { setSelectionVisibility(it, false) }
                previouslySelectedOption = binding
                // Storing the tapped position keeps later binds, such as after scrolling, marking
                // the same row.
                selectedOption = bindingAdapterPosition
                setSelectionVisibility(binding)
                interfaceListener.onOptionClicked(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutFontListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        selectedOptionView = holder.itemView

        with (holder.binding) {
            imgViewSelectLineLeft.setColorFilter(Color.WHITE)
            imgViewSelectLineRight.setColorFilter(Color.WHITE)
            txtViewFontListItem.setTextColor(Color.WHITE)
            txtViewFontListItem.typeface = mGlobalVariables.getGlobalTypeface()
            txtViewFontListItem.text = reminderOptionsList[position]

            // Unselected rows get their lines hidden explicitly, since a recycled holder may still
            // show them from the row it held before.
            if (selectedOption == position) {
                setSelectionVisibility(holder.binding)
                previouslySelectedOption = holder.binding
            } else {
                setSelectionVisibility(holder.binding, false)
            }
        }
    }

    override fun getItemCount() = reminderOptionsList.size
}
