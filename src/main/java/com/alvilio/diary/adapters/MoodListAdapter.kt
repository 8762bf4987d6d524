/*
 * Shows a grid of mood names, each with its emoji image, using a typeface and text color supplied
 * by the caller. Tapping an entry reports the mood's index to the listener.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alvilio.diary.R
import com.alvilio.diary.databinding.ItemMoodInAGridBinding
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.showEmojiWithGlide

class MoodListAdapter(
    context: Context,
    var listener: MoodListAdapterInterface,
    private val typeface: Typeface,
    private val themeColor: Int
): RecyclerView.Adapter<MoodListAdapter.MoodHolderEntry>() {
    /**
     * Loaded once at construction; its size fixes the item count for the adapter's life.
     */
    private val moodList = getStringArray(context, R.array.mood_list)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodHolderEntry {
        val binding = ItemMoodInAGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MoodHolderEntry(binding)
    }

    override fun onBindViewHolder(holder: MoodHolderEntry, position: Int) {
        holder.bindViews(position)
    }

    override fun getItemCount(): Int {
        return moodList.size
    }

    inner class MoodHolderEntry(var binding: ItemMoodInAGridBinding): RecyclerView.ViewHolder(binding.root){
        init {
            binding.txtEmojiName.apply {
                // The label is needed because inside apply a bare typeface would mean the
                // TextView's own property.
                typeface = this@MoodListAdapter.typeface
                setTextColor(this@MoodListAdapter.themeColor)
            }
        }

        fun bindViews(index: Int){
            binding.txtEmojiName.text = moodList[index]
            // Emoji numbering is offset by one from the list index, so mood 0 shows emoji 1.
            binding.imgEmojiIcon.showEmojiWithGlide(index + 1)

            // The click handler is set on every bind with the current index, so a recycled holder
            // reports the row it shows now; listener is read at tap time, so replacing it takes
            // effect at once.
            binding.clEmojiHolder.setOnClickListener {
                listener.onEmojiPicked(index)
            }
        }
    }

    interface MoodListAdapterInterface {
        fun onEmojiPicked(index: Int)
    }

}
