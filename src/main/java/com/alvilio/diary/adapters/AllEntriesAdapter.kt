/*
 * Renders a diary entry list in which day headers (DateForList) and entries (Entry) are mixed in
 * one untyped list. getItemViewType picks a view type from each item's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder to that
 * type before filling it. Global singletons supply the typeface, theme colour, dark-mode flag and
 * shared layout params. Each entry holder applies sizes once when it is created, then reapplies
 * colours and resets its photo slots on every bind. Entry taps go back to the listener as the
 * entry's id.
 */
package com.alvilio.diary.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alvilio.diary.R
import com.alvilio.diary.databinding.ItemEntryListDateBinding
import com.alvilio.diary.databinding.LayoutEntryListItemBinding
import com.alvilio.diary.db.model.DateForList
import com.alvilio.diary.db.model.Entry
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.getMimeType
import com.alvilio.diary.helpers.getStringArray
import com.alvilio.diary.helpers.setTimeString
import com.alvilio.diary.helpers.showEmojiWithGlide
import com.alvilio.diary.interfaces.IOnEntryClickListener
import com.alvilio.diary.utils.PaperStyleUtils
import com.alvilio.diary.utils.getTransparentColor
import com.alvilio.diary.utils.setMaskedPhotoForEntryItemWithGlide
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

import java.io.File
import java.util.Calendar

class AllEntriesAdapter(
    val context: Context,
    val onEntryClickedListener: IOnEntryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list here refreshes the whole RecyclerView. Changing the list in place does
     * not go through this setter, so no refresh is triggered.
     */
    var dataSet = arrayListOf<Any>()
        set(value) {
            field = value
            Log.v("ENTRIES_TEST", "dataSet size: ${dataSet.size}")
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the runtime class of the item at this position, so headers and
        // entries can sit in any order in the same list.
        val item = dataSet[position]

        return when (item) {
            is DateForList -> {
                ItemType.ITEM_DATE
            }
            is Entry -> {
                ItemType.ITEM_ENTRY
            }
            else -> {
                ItemType.ITEM_ENTRY
            }
        }
    }

    /**
     * These values link getItemViewType to onCreateViewHolder, so both must use the same
     * constants.
     */
    object ItemType {
        const val ITEM_ENTRY = 0
        const val ITEM_DATE = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            ItemType.ITEM_ENTRY -> {

                val view = LayoutEntryListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                EntryViewHolder(view)
            }
            ItemType.ITEM_DATE -> {

                val view = ItemEntryListDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                DateViewHolder(view)
            }
            else -> {
                val view = LayoutEntryListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                EntryViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class is chosen by the view type for the same item, so each cast matches
        // that item's type. Items of other types are left unbound.
        when (dataSet[position]) {
            is Entry -> {
                (holder as EntryViewHolder).bind(dataSet[position] as Entry)
            }
            is DateForList -> {
                (holder as DateViewHolder).setDate(dataSet[position] as DateForList)
            }
        }
    }

    inner class DateViewHolder(
        private val binding: ItemEntryListDateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colour and typeface are set once per holder. The global typeface is read only when the
         * holder is created.
         */
        init {
            binding.dateText.setTextColor(Color.WHITE)
            binding.dateText.typeface = GlobalVariables.getInstance().globalTypeface
        }

        fun setDate(dateObject: DateForList) {

            // The item's month is used directly as an index into the month-name array, so it must
            // fall within the array's range; index 0 gives the first name.
            val month =
                getStringArray(context, R.array.months_full_normal)[dateObject.month]
            // The positional format gives month name, then day, then year; for a name M, day 5 and
            // year Y it produces "M 5, Y".
            val date = String.format("%1\$s %2\$d, %3\$d", month, dateObject.day, dateObject.year)

            binding.dateText.text = date
            Log.v("ENTRIES_TEST", "date: $date")
        }
    }

    inner class EntryViewHolder(private val binding: LayoutEntryListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both singletons are read when the holder is built and again on each bind through
         * setThemes.
         */
        private val globalVariables = GlobalVariables.getInstance()
        private val globalLayoutParams = LayoutParamsGlobal.getInstance()

        init {

            // All entry holders are given the same shared layout-param objects, so every row gets
            // identical sizes.
            binding.entryListItemMain.layoutParams = globalLayoutParams.entryItemParams
            if (globalVariables.darkModeOn) {
                binding.entryListItemMain.background = ContextCompat.getDrawable(
                    binding.entryListItemMain.context,
                    R.drawable.entry_list_bg_dark
                )
            } else {
                binding.entryListItemMain.background = ContextCompat.getDrawable(
                    binding.entryListItemMain.context,
                    R.drawable.entry_list_bg
                )
            }

            binding.entryListItemContentHolder.layoutParams =
                globalLayoutParams.entryItemHolderParams

            binding.entryListItemTextHolder.layoutParams =
                globalLayoutParams.entryItemTextHolderParams

            binding.entryListItemMoodImage.layoutParams =
                globalLayoutParams.entryItemMoodParams

            binding.entryListItemTimeText.layoutParams =
                globalLayoutParams.entryItemTimeParams
            binding.entryListItemTimeText.gravity = Gravity.CENTER
            binding.entryListItemTimeText.typeface = globalVariables.globalTypeface
            if (globalVariables.darkModeOn) {
                binding.entryListItemTimeText.setTextColor(Color.WHITE)
            } else {
                binding.entryListItemTimeText.setTextColor(globalVariables.globalThemeColor)
            }

            binding.entryListItemTitle.layoutParams =
                globalLayoutParams.entryItemTitleParams
            binding.entryListItemTitle.typeface = globalVariables.globalTypeface
            if (globalVariables.darkModeOn) {
                binding.entryListItemTitle.setTextColor(Color.WHITE)
            } else {
                binding.entryListItemTitle.setTextColor(globalVariables.globalThemeColor)
            }

            binding.entryListItemText.layoutParams =
                globalLayoutParams.entryItemTextParams
            binding.entryListItemText.typeface = globalVariables.globalTypeface
            // Body text uses a translucent version of the title colour, with the same transparency
            // value in both modes.
            if (globalVariables.darkModeOn) {
                binding.entryListItemText.setTextColor(
                    getTransparentColor(
                        Color.WHITE,
                        83
                    )
                )
            } else {
                binding.entryListItemText.setTextColor(
                    getTransparentColor(
                        globalVariables.globalThemeColor,
                        83
                    )
                )
            }

            binding.entryListItemPhotos.layoutParams =
                globalLayoutParams.entryItemPhotoListParams
            binding.entryListItemImage1.layoutParams =
                globalLayoutParams.entryItemPhotoListItemParams
            binding.entryListItemImage2.layoutParams =
                globalLayoutParams.entryItemPhotoListItemParams
            binding.entryListItemImage3.layoutParams =
                globalLayoutParams.entryItemPhotoListItemParams
            binding.entryListItemImage4.layoutParams =
                globalLayoutParams.entryItemPhotoListItemParams

            binding.entryListItemImageDots.layoutParams =
                globalLayoutParams.entryItemPhotoListItemParams
            if (globalVariables.darkModeOn) {
                binding.entryListItemImageDots.setColorFilter(Color.WHITE)
            } else {
                binding.entryListItemImageDots.setColorFilter(
                    globalVariables.globalThemeColor
                )
            }

            itemView.setOnClickListener {

                // The click reads the holder's current position rather than one saved at bind
                // time. NO_POSITION means the holder is not tied to a row at the moment, so the
                // click is ignored.
                val clickedIndex = this@EntryViewHolder.absoluteAdapterPosition
                if (clickedIndex == RecyclerView.NO_POSITION) return@setOnClickListener
                // Only entry holders set this listener, so the item at this position is expected
                // to be an Entry.
                val clickedEntry = dataSet[clickedIndex] as Entry

                onEntryClickedListener.entryClicked(clickedEntry.entryId)
            }
        }

        /**
         * This repeats the colour and typeface part of init but leaves the layout params alone.
         * bind calls it so that recycled holders pick up the current dark-mode and theme values.
         */
        fun setThemes() {

            if (globalVariables.darkModeOn) {
                binding.entryListItemMain.background = ContextCompat.getDrawable(
                    binding.entryListItemMain.context,
                    R.drawable.entry_list_bg_dark
                )
            } else {
                binding.entryListItemMain.background = ContextCompat.getDrawable(
                    binding.entryListItemMain.context,
                    R.drawable.entry_list_bg
                )
            }

            binding.entryListItemTimeText.gravity = Gravity.CENTER
            binding.entryListItemTimeText.typeface = globalVariables.globalTypeface
            if (globalVariables.darkModeOn) {
                binding.entryListItemTimeText.setTextColor(Color.WHITE)
            } else {
                binding.entryListItemTimeText.setTextColor(globalVariables.globalThemeColor)
            }

            binding.entryListItemTitle.typeface = globalVariables.globalTypeface
            if (globalVariables.darkModeOn) {
                binding.entryListItemTitle.setTextColor(Color.WHITE)
            } else {
                binding.entryListItemTitle.setTextColor(globalVariables.globalThemeColor)
            }

            binding.entryListItemText.typeface = globalVariables.globalTypeface
            if (globalVariables.darkModeOn) {
                binding.entryListItemText.setTextColor(
                    getTransparentColor(
                        Color.WHITE,
                        83
                    )
                )
            } else {
                binding.entryListItemText.setTextColor(
                    getTransparentColor(
                        globalVariables.globalThemeColor,
                        83
                    )
                )
            }

            if (globalVariables.darkModeOn) {
                binding.entryListItemImageDots.setColorFilter(Color.WHITE)
            } else {
                binding.entryListItemImageDots.setColorFilter(
                    globalVariables.globalThemeColor
                )
            }
        }

        /**
         * Theming runs first. Then mood, text and time are filled, and finally the photo strip is
         * reset and refilled for this entry.
         */
        fun bind(entry: Entry) {

            setThemes()

            // Any exception while loading the mood emoji falls back to a fixed emoji resource, so
            // the row still shows an icon.
            try {
                binding.entryListItemMoodImage.showEmojiWithGlide(
                    entry.mood,
                    entry.mood_theme,
                    globalVariables.darkModeOn
                )
            } catch (e: Exception) {
                binding.entryListItemMoodImage.setImageResource(R.drawable.emoji_1)
            }

            binding.entryListItemTitle.text = entry.title
            binding.entryListItemText.text = entry.text

            // The entry's date is turned into its 24-hour hour (0–23) and its minute before
            // formatting.
            val cal = Calendar.getInstance()
            cal.time = entry.date
            binding.entryListItemTimeText.text = setTimeString(
                cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE]
            )

            // Recycled holders may still show the previous entry's photos, so every slot and the
            // dots are hidden before the slots are filled again.
            binding.entryListItemImage1.setViewGone()
            binding.entryListItemImage2.setViewGone()
            binding.entryListItemImage3.setViewGone()
            binding.entryListItemImage4.setViewGone()
            binding.entryListItemImageDots.setViewGone()
            binding.entryListItemPhotos.setViewGone()

            // The paper style is first passed through PaperStyleUtils.checkIfPaperExists, and the
            // mask is then set according to dark mode.
            binding.entryPhotoMask.setMaskedPhotoForEntryItemWithGlide(
                PaperStyleUtils.checkIfPaperExists(entry.paperStyle),
                globalVariables.darkModeOn
            )

            // There are at most four thumbnail slots, filled in list order. The dots appear only
            // when there are more than four, so six images fill all four slots and show the dots.
            if (entry.images.size > 0) {
                binding.entryListItemPhotos.setViewVisible()

                setEntryPhoto(
                    binding.entryListItemImage1,
                    entry,
                    0
                )
                if (entry.images.size > 1) {
                    setEntryPhoto(
                        binding.entryListItemImage2,
                        entry,
                        1
                    )
                }
                if (entry.images.size > 2) {
                    setEntryPhoto(
                        binding.entryListItemImage3,
                        entry,
                        2
                    )
                }
                if (entry.images.size > 3) {
                    setEntryPhoto(
                        binding.entryListItemImage4,
                        entry,
                        3
                    )
                }
                if (entry.images.size > 4) {
                    binding.entryListItemImageDots.setViewVisible()
                }
            } else {
                binding.entryListItemPhotos.setViewGone()
            }
        }

        private fun setEntryPhoto(imageView: ImageView, entry: Entry, position: Int) {

            // Each stored image value is treated as a file path and turned into a file Uri.
            val uri = Uri.fromFile(File(entry.images[position]))

            // Only items whose MIME type contains "image/" are loaded as pictures. A null type or
            // any other type shows the audio placeholder.
            val mimeType = getMimeType(imageView.context, uri)
            if (mimeType != null && mimeType.contains("image/")) {
                // The tint is cleared because a recycled view may still carry the tint applied to
                // the audio placeholder.
                imageView.clearColorFilter()
                Glide.with(imageView.context)
                    .asBitmap()
                    .load(uri.toString())
                    .transform(RoundedCorners(globalLayoutParams.entryItemPhotoListItemParams.width))
                    .into(imageView)
            } else {
                val drawable =
                    ContextCompat.getDrawable(imageView.context, R.drawable.audio_file_dark)
                Glide.with(imageView.context)
                    .asDrawable()
                    .load(drawable)
                    .into(imageView)
                // SRC_IN recolours the placeholder's drawn pixels with the theme colour.
                imageView.setColorFilter(
                    globalVariables.globalThemeColor,
                    PorterDuff.Mode.SRC_IN
                )
            }

            // The slot is shown only after its content has been requested, since bind hid it
            // earlier.
            imageView.setViewVisible()
        }
    }
}
