/*
 * Lists the language names from a string array resource and marks the selected row with a pair of
 * lines on either side. The selected index starts from the constructor argument. onBindViewHolder
 * shows the lines only on the row whose position matches it, and remembers that row's view. A
 * click reports its position to the callback, updates the index, and moves the lines by hand from
 * the previously marked view to the clicked one, without any notify call. Both line fields are
 * rewritten by every holder creation and every bind, so they only ever refer to the row touched
 * most recently.
 */
package com.alvilio.diary.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilio.diary.R;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ListItemClickInterface listitemClickInterface;
    private final int themeColor;
    private final Typeface typeface;
    /**
     * Loaded once in the constructor; its length is the item count, and it never changes after
     * that.
     */
    private String[] languageArray;
    /**
     * Index of the marked row; clicks update it and bind reads it, so recycled rows show the right
     * marker.
     */
    private int selectedItem;
    /**
     * The view that currently shows the lines, kept so a click can hide them there without
     * rebinding.
     */
    private View selectedItemView;
    private ImageView imgViewSelectLineLeft;
    private ImageView imgViewSelectLineRight;

    public LanguageAdapter(Context context, ListItemClickInterface listitemClickInterface,
                           Typeface typeface, int selectedItem, int themeColor){
        this.mContext = context;
        this.listitemClickInterface = listitemClickInterface;
        this.selectedItem = selectedItem;
        this.themeColor = themeColor;
        this.typeface = typeface;
        languageArray = mContext.getResources().getStringArray(R.array.languages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the font list's row layout, so the text and selection lines keep that layout's view
        // ids.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_font_list_item, parent, false);
        return new LanguageItem(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LanguageItem languageHolder = (LanguageItem) holder;

        // use the lines of the holder being bound, not of the last created one
        imgViewSelectLineLeft = holder.itemView.findViewById(R.id.imgViewSelectLineLeft);
        imgViewSelectLineRight = holder.itemView.findViewById(R.id.imgViewSelectLineRight);

        // With selectedItem 2, row 2 shows both lines and records its view, while a recycled row
        // that was marked before hides them.
        if (selectedItem == position) {
            selectedItemView = holder.itemView;
            imgViewSelectLineLeft.setVisibility(View.VISIBLE);
            imgViewSelectLineRight.setVisibility(View.VISIBLE);
        } else {
            imgViewSelectLineLeft.setVisibility(View.GONE);
            imgViewSelectLineRight.setVisibility(View.GONE);
        }

        languageHolder.languageTextView.setText(languageArray[position]);
    }

    @Override
    public int getItemCount() {
        return languageArray.length;
    }

    class LanguageItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        final TextView languageTextView;

        LanguageItem(View mView){
            super(mView);
            languageTextView = mView.findViewById(R.id.txtViewFontListItem);
            // Here the shared fields only serve to apply the white tint to this holder's lines;
            // bind looks the lines up again for each row.
            imgViewSelectLineLeft = mView.findViewById(R.id.imgViewSelectLineLeft);
            imgViewSelectLineRight = mView.findViewById(R.id.imgViewSelectLineRight);
            imgViewSelectLineLeft.setColorFilter(Color.WHITE);
            imgViewSelectLineRight.setColorFilter(Color.WHITE);
            languageTextView.setTextColor(Color.WHITE);
            languageTextView.setTypeface(typeface);

            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The callback receives the position before selectedItem changes; during removal
            // getAdapterPosition can be -1.
            listitemClickInterface.onListClick(getAdapterPosition());
            selectedItem = getAdapterPosition();

            // Clicking the row that is already marked skips hiding, so its lines just stay
            // visible.
            if (selectedItemView != null && selectedItemView != v) {
                selectedItemView.findViewById(R.id.imgViewSelectLineLeft).setVisibility(View.GONE);
                selectedItemView.findViewById(R.id.imgViewSelectLineRight).setVisibility(View.GONE);
            }

            selectedItemView = v;
            selectedItemView.findViewById(R.id.imgViewSelectLineLeft).setVisibility(View.VISIBLE);
            selectedItemView.findViewById(R.id.imgViewSelectLineRight).setVisibility(View.VISIBLE);
        }
    }

    public interface ListItemClickInterface {
        public void onListClick(int position);
    }

}
