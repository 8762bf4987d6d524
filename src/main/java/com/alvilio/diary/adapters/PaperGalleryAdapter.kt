/*
 * Shows a grid of the user's own paper images, preceded by an "add" tile, and reports taps to a
 * listener. fillPaperGalleryData rebuilds the list with an empty string at index 0. Each bind
 * passes the whole list to the holder, which reads its own entry by adapter position. The empty
 * entry becomes the add tile, drawn locked or unlocked depending on the paper limit and purchase
 * state. Every other entry shows its thumbnail with a delete button, and both kinds of tap end in
 * onGalleryPaperStyleItemClicked.
 */
package com.alvilio.diary.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvilio.diary.R
import com.alvilio.diary.application.MyDiaryApplication
import com.alvilio.diary.databinding.LayoutPaperGalleryStyleItemBinding
import com.alvilio.diary.helpers.FilesHelper
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.WebelinxAdManager
import com.alvilio.diary.utils.getTransparentColor
import com.alvilio.diary.utils.setMaskedPhotoWithGlide
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible
import kotlin.math.floor

class PaperGalleryAdapter(private val galleryPaperStyleClickedListener: GalleryPaperStyleClickedListener,
                           private val themeColor: Int): RecyclerView.Adapter<PaperGalleryAdapter.PaperPhotoViewHolder>() {
    /**
     * Once filled, this always starts with the empty add entry, so the item count is the number of
     * photos plus one; before the first fill it is empty and nothing shows.
     */
    private var dataArray : ArrayList<String> = ArrayList<String>()

    fun fillPaperGalleryData(photoList: ArrayList<String>) {
        dataArray.clear()
        // An empty entry at the start stands for the "add paper" item
        dataArray.add("")
        // The paths are added into this adapter's own list, so later changes to photoList don't
        // show until this is called again.
        dataArray.addAll(photoList)
        notifyDataSetChanged()
    }

    interface GalleryPaperStyleClickedListener {
        /**
         * photoPath is "" for the add tile; deleteClicked is true only for the delete button of a
         * photo tile.
         */
        fun onGalleryPaperStyleItemClicked(photoPath: String, deleteClicked: Boolean)
    }

    class PaperPhotoViewHolder(private val binding: LayoutPaperGalleryStyleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var mLayoutParamsGlobal: LayoutParamsGlobal = LayoutParamsGlobal.getInstance()

        init {
            binding.paperDeleteButton.layoutParams.width = mLayoutParamsGlobal.backButtonParams.width
            binding.paperDeleteButton.layoutParams.height = mLayoutParamsGlobal.backButtonParams.height
            // Each thumbnail is a square of the screen width divided by 3.5, floored: on a 1080 px
            // wide screen that gives 308 px.
            binding.paperStyleItemThumb.layoutParams.width = (floor(mLayoutParamsGlobal.screenWidth / 3.5f)).toInt()
            binding.paperStyleItemThumb.layoutParams.height = (floor(mLayoutParamsGlobal.screenWidth / 3.5f)).toInt()
        }

        fun setData(photoPaths: ArrayList<String>,
                    galleryPaperStyleClickedListener: GalleryPaperStyleClickedListener,
                    themeColor: Int) {
            val addButton = binding.paperStyleItemThumb
            // The holder reads its entry by absoluteAdapterPosition, not by the bind argument;
            // these match because the adapter always passes the full list it holds.
            val photo = photoPaths[absoluteAdapterPosition]

            if (photo == "") {
                binding.paperDeleteButton.setViewGone()
                binding.imgViewVideoRewardCircle.setColorFilter(themeColor)
                addButton.setImageDrawable(ContextCompat.getDrawable(
                    MyDiaryApplication.instance,
                    R.drawable.add_paper_plus))
                addButton.setBackgroundResource(R.drawable.add_paper_mask)

                // The size includes the empty add entry, so the tile stays unlocked while the
                // photo count is below the limit. With a limit of 3, two photos give size 3 < 4
                // and the tile is unlocked; three photos give size 4, which is not less than 4, so
                // the tile is locked.
                if (WebelinxAdManager.isRemoveAdsPurchased() ||
                    photoPaths.size < MyDiaryApplication.instance.resources
                        .getInteger(R.integer.gallery_papers_limit) + 1) {
                    addButton.setColorFilter(themeColor)
                    binding.lockGroup.setViewGone()
                } else {
                    addButton.setColorFilter(getTransparentColor(themeColor, 50))
                    binding.lockGroup.setViewVisible()
                }

                // The lock only changes how the tile looks; the tap is reported with "" and false
                // either way.
                addButton.setOnClickListener {
                    galleryPaperStyleClickedListener.onGalleryPaperStyleItemClicked("", false)
                }
            } else {
                binding.lockGroup.setViewGone()
                binding.paperDeleteButton.setViewVisible()
                binding.paperDeleteButton.setColorFilter(themeColor)
                binding.paperDeleteButton.setOnClickListener {
                    // The path is looked up at tap time rather than bind time, so it matches the
                    // row's current place in the list.
                    val clickedPhoto = photoPaths[absoluteAdapterPosition]
                    galleryPaperStyleClickedListener.onGalleryPaperStyleItemClicked(clickedPhoto, true)
                }
                // The thumbnail file name is derived from the stored path and drawn in the same
                // mask shape as the add tile.
                addButton.setMaskedPhotoWithGlide(
                    FilesHelper.createFileNameThumb(photoPaths[absoluteAdapterPosition]),
                    R.drawable.add_paper_mask)
                addButton.setOnClickListener {
                    val clickedPhoto = photoPaths[absoluteAdapterPosition]
                    galleryPaperStyleClickedListener.onGalleryPaperStyleItemClicked(clickedPhoto, false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaperPhotoViewHolder {
        val binding = LayoutPaperGalleryStyleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false)
        return PaperPhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaperPhotoViewHolder, position: Int) {
        holder.setData(dataArray, galleryPaperStyleClickedListener, themeColor)
    }

    override fun getItemCount(): Int = dataArray.size
}
