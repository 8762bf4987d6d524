/*
 * Lists strings and marks one row as selected by showing the left and right line images on it. The
 * selected index is kept in selectedItem. The binding that currently shows the marker is kept in
 * previouslySelectedItem, so a click can move the marker without rebinding the list. A click moves
 * the marker, stores the new index and then reports that position to the listener.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.databinding.ItemListBinding
import com.alvilio.diary.helpers.GlobalVariables

class FirstDayAdapter(
    context: Context,
    private val itemsList: ArrayList<String>,
    private var selectedItem: Int,
    private val mGlobalVariables: GlobalVariables,
    private val interfaceListener: FirstDayAdapterInterface
) : RecyclerView.Adapter<FirstDayAdapter.ViewHolder>() {

    /**
     * Binding that now shows the marker; it is set by a click or by binding the selected position.
     */
    private var previouslySelectedItem: ItemListBinding? = null
    private var selectedItemView: View? = null

    inner class ViewHolder(val binding: ItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Hides the old marker before showing the new one, so only one row is marked after
                // a click.
                previouslySelectedItem?.let { setSelectionVisibility(it, false) }
                previouslySelectedItem = binding
                // The holder's current adapter position, not the position it was first bound at.
                selectedItem = bindingAdapterPosition

                setSelectionVisibility(binding)

                interfaceListener.onItemClicked(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        selectedItemView = holder.itemView
        // Colours are set to white on every bind, whatever the theme.
        holder.binding.imgViewSelectLineLeft.setColorFilter(Color.WHITE)
        holder.binding.imgViewSelectLineRight.setColorFilter(Color.WHITE)
        holder.binding.txtViewFontListItem.setTextColor(Color.WHITE)
        holder.binding.txtViewFontListItem.typeface = mGlobalVariables.globalTypeface
        holder.binding.txtViewFontListItem.text = itemsList[position]

        // The marker is set again on each bind from selectedItem, so a recycled holder never keeps
        // a marker from another row.
        if (selectedItem == position) {
            setSelectionVisibility(holder.binding)
            previouslySelectedItem = holder.binding
        } else {
            setSelectionVisibility(holder.binding, false)
        }
    }

    private fun setSelectionVisibility(binding: ItemListBinding, isVisible: Boolean = true) {
        binding.imgViewSelectLineLeft.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.imgViewSelectLineRight.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    interface FirstDayAdapterInterface {
        fun onItemClicked(position: Int)
    }
}
