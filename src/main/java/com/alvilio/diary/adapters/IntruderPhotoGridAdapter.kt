/*
 * Shows intruder photos from file paths in a grid, each loaded as a bitmap by Glide into a square
 * card sized from the screen width. The list starts empty and is filled only through
 * setPhotoPathsArray, which also redraws the grid. Tapping a card passes its adapter position to
 * the click interface.
 */
package com.alvilio.diary.adapters

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alvilio.diary.R
import com.alvilio.diary.interfaces.IntruderPhotoClickInterface

import java.io.File
import java.util.ArrayList
import kotlin.math.floor

/**
 * context must be an Activity, because PhotoItem casts it to read display metrics; any other
 * Context throws ClassCastException when a holder is created.
 */
class IntruderPhotoGridAdapter(private val context: Context, private val mItruderPhotoClickInterface: IntruderPhotoClickInterface): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var photoPathsArray: ArrayList<String> = arrayListOf()

    fun setPhotoPathsArray(photoPathsArray: ArrayList<String>) {
        // The caller's list is held by reference, so later edits to it show only after another
        // notify call.
        this.photoPathsArray = photoPathsArray
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return photoPathsArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.layout_intruder_photo_item, parent, false)
        return PhotoItem(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photoItem = holder as PhotoItem
        // The path is wrapped as a file URI string before being handed to Glide.
        Glide.with(context).asBitmap().load("${Uri.fromFile(File(photoPathsArray[position]))}").into(photoItem.photoItem)
    }

    inner class PhotoItem(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener{
        var photoItem: ImageView
        private var cardView: CardView

        init {
            photoItem = itemView.findViewById(R.id.intruder_photo)
            cardView = itemView.findViewById(R.id.intruder_photo_holder)
            itemView.setOnClickListener(this)

            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            // On a 1080 px wide screen, 1080 / 2.5 = 432, so each card becomes 432 by 432 px; any
            // fraction is dropped.
            val height = floor((displayMetrics.widthPixels / 2.5f)).toInt()

            val layoutParams =
                RelativeLayout.LayoutParams(height, height)
            // The card is centered inside its parent, so any spare cell space is split evenly
            // around it.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            cardView.layoutParams = layoutParams
        }

        override fun onClick(v: View?) {
            // adapterPosition is -1 (NO_POSITION) while the holder is unbound, and that value is
            // passed on unchanged.
            mItruderPhotoClickInterface.onPhotoClick(adapterPosition)
        }
    }
}
