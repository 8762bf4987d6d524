/*
 * Lists fonts loaded from asset paths. Each row shows the font_title string with a 1-based number,
 * drawn in its own typeface and tinted with themeColor. Typefaces are created once in init, in the
 * same order as itemsList, so typefaceArray[position] matches itemsList[position]. Selection works
 * by index plus a remembered binding: a click hides the marker on the remembered binding, shows it
 * on the tapped row and reports the position to the listener.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.databinding.ItemListBinding
import com.alvilio.diary.helpers.getString

class FontListNewAdapter(
    context: Context,
    private val itemsList: Array<String>,
    previouslySelectedItem: Int,
    private val themeColor: Int,
    private val listener: FontListNewAdapterInterface
) : RecyclerView.Adapter<FontListNewAdapter.MyViewHolder>() {

    private var previouslySelectedItem: ItemListBinding? = null
    private val typefaceArray = ArrayList<Typeface>()
    private var currentlySelectedItem = previouslySelectedItem

    init {
        for (font in itemsList) {
            // Typeface.createFromAsset throws if a path cannot be loaded, so one bad entry stops
            // the adapter from being built.
            typefaceArray.add(Typeface.createFromAsset(context.assets, font))
        }
    }

    inner class MyViewHolder(val binding: ItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        val text: TextView = binding.txtViewFontListItem
        init {
            // The listener is on the label, not the row root, so only taps on the text change the
            // selection.
            binding.txtViewFontListItem.setOnClickListener {
                previouslySelectedItem?.let { setSelectionVisibility(it, false) }
                previouslySelectedItem = binding
                currentlySelectedItem = bindingAdapterPosition

                setSelectionVisibility(binding)

                listener.onItemClicked(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding =
            ItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.imgViewSelectLineLeft.setColorFilter(themeColor)

        holder.binding.imgViewSelectLineRight.setColorFilter(themeColor)

        holder.binding.txtViewFontListItem.setTextColor(themeColor)

        // The two checks together act as an if/else: the marker is hidden on every row except the
        // selected one.
        if (currentlySelectedItem != position) {
            setSelectionVisibility(holder.binding, false)
        }

        if (currentlySelectedItem == position) {
            setSelectionVisibility(holder.binding)
            // Keeps the binding now bound at the selected position so a later click can hide its
            // marker.
            previouslySelectedItem = holder.binding
        }

        // Position 0 gives the font_title text followed by " 1 ", with a trailing space.
        holder.binding.txtViewFontListItem.text =
            getString(holder.binding.txtViewFontListItem.context, R.string.font_title) + " " + (position + 1) + " "

        // Relies on typefaceArray having one entry per itemsList entry, which init ensures.
        holder.binding.txtViewFontListItem.typeface = typefaceArray[position]
    }
    private fun setSelectionVisibility(binding: ItemListBinding, isVisible: Boolean = true) {
        binding.imgViewSelectLineLeft.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        binding.imgViewSelectLineRight.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    interface FontListNewAdapterInterface {
        fun onItemClicked(position: Int)
    }
}
