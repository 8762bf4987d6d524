/*
 * Shows the attachments of one diary entry as a row of thumbnails, one item per stored file path.
 * The constructor sizes the shared layout-parameter singleton from the display, and each holder
 * then takes its thumbnail size from it. setPhotoPaths swaps in the list and rebinds every row.
 * onBindViewHolder turns each path into a file Uri and looks up its MIME type: images are loaded
 * as bitmaps, 3gpp files get a theme-tinted audio icon, and anything else is cleared. Taps go to
 * the callback in the static field together with the adapter position.
 */
package com.alvilio.diary.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvilio.diary.R;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;

import java.io.File;
import java.util.ArrayList;

public class EntryItemPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<String> photoPaths;
    /**
     * Static, so every instance shares this one callback, and each constructor call replaces it
     * for all adapters built before.
     */
    private static PhotoClickInterface photoClickInterface;
    private LayoutParamsGlobal mLayoutParamsGlobal;
    private int themeColor;

    public EntryItemPhotoAdapter(Context context, PhotoClickInterface photoClickInterface,
                                 Display display, int themeColor) {
        this.context = context;
        this.photoPaths = new ArrayList<>();
        EntryItemPhotoAdapter.photoClickInterface = photoClickInterface;
        this.themeColor = themeColor;
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        // Must run before any holder is created, because ViewHolderEntryPhotos reads
        // getEntryPhotoitemParams from this singleton in its constructor.
        mLayoutParamsGlobal.setParams(display);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_entry_photo_list_item, parent, false);
        return new ViewHolderEntryPhotos(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolderEntryPhotos photoHolder = (ViewHolderEntryPhotos) holder;

        // The Uri is only used to look up the MIME type; a null result or an unmatched type falls
        // through to the clearing branch.
        final Uri capturedImageUri = Uri.fromFile(new File(photoPaths.get(position)));
        String mimeType = HelperMethodsKKt.getMimeType( context, capturedImageUri);

        // A recycled view may still carry the tint set by the audio branch, which would recolour a
        // photo if it were not cleared first.
        photoHolder.itemPhoto.clearColorFilter();
        if (mimeType != null && mimeType.contains("image/")){
            Glide.with(context)
                    .asBitmap()
                    .load(Uri.fromFile(new File(photoPaths.get(position))).toString())
                    .into(photoHolder.itemPhoto);
        } else if (mimeType != null && mimeType.contains("video/3gpp")){
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.audio_file_dark);

            Glide
                    .with(context)
                    .asDrawable()
                    .load(drawable)
                    .into(photoHolder.itemPhoto);
            // SRC_IN keeps the icon's alpha shape and paints it entirely in themeColor.
            photoHolder.itemPhoto.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so an
            // earlier row's image cannot arrive later and overwrite the empty slot.
            Glide.with(context).clear(photoHolder.itemPhoto);
            photoHolder.itemPhoto.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        if (photoPaths != null) {
            return photoPaths.size();
        } else {
            return 0;
        }
    }

    /**
     * Keeps the caller's list by reference, with no copy, so later changes the caller makes show
     * up on the next bind; the log call reads size(), so a null argument throws here.
     */
    public void setPhotoPaths(ArrayList<String> photoPaths) {
        Log.v("ENTRY_TEST", "setPhotoPaths, size: " + photoPaths.size());
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter, so changes made through it need a notify call
     * before they appear.
     */
    public ArrayList<String> getPhotoPaths(){
        return this.photoPaths;
    }

    public class ViewHolderEntryPhotos extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView itemPhoto;

        public ViewHolderEntryPhotos(View itemView) {
            super(itemView);
            itemPhoto = itemView.findViewById(R.id.entry_item_photo_list_item);
            itemPhoto.setLayoutParams(mLayoutParamsGlobal.getEntryPhotoitemParams());
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed, and
            // that value is passed on to the callback unchanged.
            photoClickInterface.photoClickInterfaceMethod(view, getAdapterPosition());
        }
    }

    public interface PhotoClickInterface{
        public void photoClickInterfaceMethod(View view, int position);
    }
}
