/*
 * Shows a list of text options as RecyclerView rows, each drawn in white with the shared global
 * typeface, and marks the selected row by showing two line images beside its text. Tapping a row
 * does not change the selection by itself; it only reports the tapped position to the listener.
 * The mark moves only when selectOption is called, which stores the new index and rebinds every
 * row so each one compares its position with that index again.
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

import java.util.ArrayList

/**
 * selectedOption is an index into optionsList; a value outside 0 until optionsList.size matches no
 * position, so no row is marked.
 */
class IntruderOptionsAdapter(
    context: Context,
    private var optionsList: ArrayList<String>,
    private var selectedOption: Int,
    private var mGlobalVariables: GlobalVariables,
    private val interfaceListener: IntruderOptionsAdapterInterface
) : RecyclerView.Adapter<IntruderOptionsAdapter.ViewHolder>() {
    private var selectedOptionView: View? = null
    private var previouslySelectedOption: LayoutFontListItemBinding? = null

    inner class ViewHolder(val binding: LayoutFontListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener{
                // bindingAdapterPosition is read when the tap happens, so the index follows
                // whatever row this recycled holder currently shows.
                interfaceListener.onOptionClicked(bindingAdapterPosition)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LayoutFontListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        selectedOptionView = holder.itemView

        // Colors are set on every bind rather than once, so each row gets the same white styling
        // whatever the holder showed before.
        holder.binding.imgViewSelectLineLeft.setColorFilter(Color.WHITE)
        holder.binding.imgViewSelectLineRight.setColorFilter(Color.WHITE)
        holder.binding.txtViewFontListItem.setTextColor(Color.WHITE)

        holder.binding.txtViewFontListItem.typeface = mGlobalVariables.globalTypeface
        holder.binding.txtViewFontListItem.text = optionsList[position]

        // If the option is selected
        if(selectedOption == position) {
            // The binding is kept in previouslySelectedOption when the selected row is bound.
            setSelectionVisibility(holder.binding)
            previouslySelectedOption = holder.binding

        }

        // If the option isn't selected
        else {
            // Lines are hidden explicitly because a recycled holder may still show them from a row
            // that was selected earlier.
            setSelectionVisibility(holder.binding, false)
        }

    }

    override fun getItemCount(): Int {
        return optionsList.size
    }


    /**
     * INVISIBLE rather than GONE keeps the lines' space reserved, so the text does not shift when
     * the selection moves.
     */
    private fun setSelectionVisibility(binding: LayoutFontListItemBinding, isVisible: Boolean = true) {
        binding.imgViewSelectLineLeft.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.imgViewSelectLineRight.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

    }

    interface IntruderOptionsAdapterInterface {
        fun onOptionClicked(position: Int)

    }

    /**
     * notifyDataSetChanged rebinds all rows; moving from 1 to 3 hides the lines on row 1 and shows
     * them on row 3 in one pass.
     */
    fun selectOption(position: Int){
        selectedOption = position
        notifyDataSetChanged()
    }

}
