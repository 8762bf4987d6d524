/*
 * Backs the diary's entry list, where entries and native-ad placeholder items sit in one list that
 * is shared with the ad-aware base adapter. onBindViewHolder lets the base class run first and
 * then themes the ad view on ad rows, while bind fills entry rows with the mood emoji, title,
 * text, time of day, paper mask and up to four attachment thumbnails, plus a dots marker when
 * there are more. setEntries replaces the contents in place and reinserts ads if setNativeAds
 * inserted them earlier. removeNativeAds strips them out again. Row clicks resolve the entry from
 * the index that the holder stored during its last bind.
 */
package com.alvilio.diary.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManagerAdapter;
import com.ads.admanager.AdManagerAdapterItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alvilio.diary.R;
import com.alvilio.diary.db.model.Entry;
import com.alvilio.diary.helpers.HelperMethodsKKt;
import com.alvilio.diary.helpers.LayoutParamsGlobal;
import com.alvilio.diary.helpers.MoodUtilsKt;
import com.alvilio.diary.helpers.WebelinxAdManager;
import com.alvilio.diary.utils.PaperStyleUtils;
import com.alvilio.diary.utils.ResourcesUtilsKt;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class EntryListItemAdapter extends AdManagerAdapter {

    private final Context context;
    /**
     * This is the same list object given to the base constructor, and every change here is made in
     * place, so both adapters always see identical contents: Entry objects mixed with NativeAdItem
     * markers.
     */
    private final List<Object> dataSet;
    private final ListItemClickInterface listItemClickInterface;
    private final int themeColor;
    private final Typeface typeface;
    private final String themeIndex;
    private final LayoutParamsGlobal mLayoutParamsGlobal;
    private final boolean darkModeOn;
    /**
     * Becomes true once ads have been inserted, and that makes setEntries reinsert them after a
     * reload; removeNativeAds leaves it set.
     */
    private boolean isNativeLoaded = false;

    public EntryListItemAdapter(List<Object> dataSet, int nativeViewId, Context context, ListItemClickInterface listItemClickInterface,
                                Typeface typeface, int themeColor, String themeIndex,
                                Display display, boolean darkModeOn) {
        // The base adapter receives the very list this class mutates, which is what keeps ad and
        // entry positions consistent between the two.
        super(dataSet, nativeViewId, -1, "native_entry_list", 0L);
        this.context = context;
        this.typeface = typeface;
        this.themeColor = themeColor;
        this.themeIndex = themeIndex;
        this.darkModeOn = darkModeOn;
        this.listItemClickInterface = listItemClickInterface;
        this.mLayoutParamsGlobal = LayoutParamsGlobal.getInstance();
        mLayoutParamsGlobal.setParams(display);
        this.dataSet = dataSet;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_entry_list_item, parent, false);
        return new ViewHolderEntryList(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Identity comparison works because ad rows hold the single NativeAdItem.INSTANCE object
        // rather than separate instances.
        if (dataSet.get(position) == AdManagerAdapterItem.NativeAdItem.INSTANCE) {
            NativeAdView currentNativeAdView = holder.itemView.findViewById(R.id.ad_container);

            // A row without an ad_container view is skipped, so theming only applies to inflated
            // native ad layouts.
            if (currentNativeAdView != null) {
                WebelinxAdManager.Companion.getAdsInstance().setNativeAdTheme(
                        context, currentNativeAdView, 0.05f, 0.03f, 0.015f
                );
            }
        }
    }

    /**
     * Truncates to size characters and appends an ellipsis, e.g. "Hello world" with size 5 gives
     * "Hello..."; null gives "", and a sequence of exactly size characters is returned unchanged.
     */
    private CharSequence reformatText(CharSequence sequence, int size) {
        if (sequence == null) {
            return "";
        } else if (sequence.length() > size) {
            return sequence.subSequence(0, size) + "...";
        } else {
            return sequence;
        }
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int index) {
        // The cast assumes the item at index is an Entry; an ad marker at this index would throw
        // ClassCastException.
        Entry entry = (Entry) dataSet.get(index);
        ViewHolderEntryList entryHolder = (ViewHolderEntryList) holder;

        // Any failure while loading the mood emoji falls back to the first emoji drawable, so the
        // row never shows a stale or empty mood.
        try {
            MoodUtilsKt.showEmojiWithGlide(
                    entryHolder.moodImage, entry.getMood(), entry.getMood_theme(), darkModeOn);
        } catch (Exception e){
            entryHolder.moodImage.setImageResource(R.drawable.emoji_1);
            e.printStackTrace();
        }

        entryHolder.title.setText(entry.getTitle());
        entryHolder.text.setText(entry.getText());

        // The entry date is read in the device's default time zone, and only its hour and minute
        // are passed to the time formatter.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entry.getDate());

        entryHolder.time.setText(HelperMethodsKKt.setTimeString(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

        // Every attachment slot starts hidden because holders are recycled; the branches below
        // then show exactly as many slots as this entry needs.
        entryHolder.image1.setVisibility(View.GONE);
        entryHolder.image2.setVisibility(View.GONE);
        entryHolder.image3.setVisibility(View.GONE);
        entryHolder.image4.setVisibility(View.GONE);
        entryHolder.dots.setVisibility(View.GONE);
        entryHolder.photosList.setVisibility(View.GONE);

        // recycled holders may still carry the audio icon tint
        entryHolder.image1.clearColorFilter();
        entryHolder.image2.clearColorFilter();
        entryHolder.image3.clearColorFilter();
        entryHolder.image4.clearColorFilter();

        // Picks the paper background mask for the entry's paper style, adjusted for dark mode.
        ResourcesUtilsKt.setMaskedPhotoForEntryItemWithGlide(
                entryHolder.entryPhotoMask,
                PaperStyleUtils.INSTANCE.checkIfPaperExists(entry.getPaperStyle()),
                darkModeOn);
        // Saved on every bind because the click listener looks the entry up by this index rather
        // than by adapter position.
        entryHolder.position = index;

        // Slots fill in order through nested checks: slot n appears only when there are at least n
        // attachments. Six attachments give four slots plus dots, and two give image1 and image2
        // only.
        if (entry.getImages().size() > 0) {
            entryHolder.photosList.setVisibility(View.VISIBLE);

            final Uri capturedImageUri1 = Uri.fromFile(new File(entry.getImages().get(0)));
            String mimeType1 = HelperMethodsKKt.getMimeType(context, capturedImageUri1);

            if (mimeType1 != null && mimeType1.contains("image/")) {
                Glide.with(context)
                        .asBitmap()
                        .load(capturedImageUri1.toString())
                        .transform(new RoundedCorners(mLayoutParamsGlobal.getEntryItemPhotoListItemParams().width))
                        .into(entryHolder.image1);
            } else if (mimeType1 != null && mimeType1.contains("video/3gpp")) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.audio_file_dark);

                Glide
                        .with(context)
                        .asDrawable()
                        .load(drawable)
                        .into(entryHolder.image1);
                // SRC_IN paints the audio icon entirely in the theme colour; the clearColorFilter
                // calls above undo this on rebind.
                entryHolder.image1.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
            } else {
                // For an unknown type in the first slot, the pending load is cancelled and the
                // image emptied, while the slot itself stays visible.
                Glide.with(context).clear(entryHolder.image1);
                entryHolder.image1.setImageDrawable(null);
            }

            entryHolder.image1.setVisibility(View.VISIBLE);

            if (entry.getImages().size() > 1) {
                final Uri capturedImageUri2 = Uri.fromFile(new File(entry.getImages().get(1)));
                String mimeType2 = HelperMethodsKKt.getMimeType(context, capturedImageUri2);

                // The audio drawable is fetched once here and reused by slots two to four.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.audio_file_dark);

                if (mimeType2 != null && mimeType2.contains("image/")) {
                    Glide.with(context)
                            .asBitmap()
                            .load(capturedImageUri2.toString())
                            .transform(new RoundedCorners(mLayoutParamsGlobal.getEntryItemPhotoListItemParams().width))
                            .into(entryHolder.image2);
                } else if (mimeType2 != null && mimeType2.contains("video/3gpp")) {
                    Glide
                            .with(context)
                            .asDrawable()
                            .load(drawable)
                            .into(entryHolder.image2);
                    entryHolder.image2.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                }

                entryHolder.image2.setVisibility(View.VISIBLE);

                if (entry.getImages().size() > 2) {
                    final Uri capturedImageUri3 = Uri.fromFile(new File(entry.getImages().get(2)));
                    String mimeType3 = HelperMethodsKKt.getMimeType(context, capturedImageUri3);

                    if (mimeType3 != null && mimeType3.contains("image/")) {
                        Glide.with(context)
                                .asBitmap()
                                .load(capturedImageUri3.toString())
                                .transform(new RoundedCorners(mLayoutParamsGlobal.getEntryItemPhotoListItemParams().width))
                                .into(entryHolder.image3);
                    } else if (mimeType3 != null && mimeType3.contains("video/3gpp")) {
                        Glide
                                .with(context)
                                .asDrawable()
                                .load(drawable)
                                .into(entryHolder.image3);
                        entryHolder.image3.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                    }

                    entryHolder.image3.setVisibility(View.VISIBLE);

                    if (entry.getImages().size() > 3) {
                        final Uri capturedImageUri4 = Uri.fromFile(new File(entry.getImages().get(3)));
                        String mimeType4 = HelperMethodsKKt.getMimeType(context, capturedImageUri4);

                        if (mimeType4 != null && mimeType4.contains("image/")) {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(capturedImageUri4.toString())
                                    .transform(new RoundedCorners(mLayoutParamsGlobal.getEntryItemPhotoListItemParams().width))
                                    .into(entryHolder.image4);
                        } else if (mimeType4 != null && mimeType4.contains("video/3gpp")) {
                            Glide
                                    .with(context)
                                    .asDrawable()
                                    .load(drawable)
                                    .into(entryHolder.image4);
                            entryHolder.image4.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                        }

                        entryHolder.image4.setVisibility(View.VISIBLE);

                        // The dots marker only signals that there are more than four attachments;
                        // it does not show how many.
                        if (entry.getImages().size() > 4) {
                            entryHolder.dots.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            entryHolder.photosList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts ad markers as well as entries, because both live in the same list.
        return dataSet.size();
    }

    /**
     * Contents are replaced in place rather than by swapping the list, so the base adapter's
     * reference stays valid.
     */
    public void setEntries(List<Entry> entries) {
        dataSet.clear();

        dataSet.addAll(entries);

        // Ads are reinserted only if they were inserted before, and this must happen before the
        // notify call so the first layout already includes them.
        if (isNativeLoaded) {
            setNativeAds();
        }

        notifyDataSetChanged();
    }

    public void setNativeAds() {
        // Ads are enabled by a string resource, compared to "yes" without regard to case.
        String hasAdsString = context.getResources().getString(R.string.hasAds);
        boolean hasAds = hasAdsString.equalsIgnoreCase("yes");

        if (!WebelinxAdManager.Companion.isRemoveAdsPurchased() && hasAds) {
            // Inserts ad markers straight into the shared list without notifying, so a caller
            // other than setEntries must call notifyDataSetChanged afterwards.
            WebelinxAdManager.Companion.getAdsInstance().addNativeInList(dataSet, 1, 3, true);
            isNativeLoaded = true;
        }
    }

    public boolean doesListContainNativeAd() {
        // Only index 1 is checked, so this reports true only when an ad marker sits right after
        // the first entry.
        if ((dataSet != null) && (dataSet.size() > 1) && (dataSet.get(1) instanceof AdManagerAdapterItem.NativeAdItem)) {
            return true;
        } else {
            return false;
        }
    }

    public void removeNativeAds() {
        // Removal is guarded by the same index-1 check, so if no ad is at index 1, ads elsewhere
        // in the list are kept.
        if (dataSet.size() > 1 && dataSet.get(1) instanceof AdManagerAdapterItem.NativeAdItem) {
            // Walking backwards means each removal only shifts indices that have already been
            // visited, so no ad marker is skipped.
            for (int i = dataSet.size() - 1; i >= 0; i--) {
                Object obg = dataSet.get(i);
                if (obg instanceof AdManagerAdapterItem.NativeAdItem) {
                    dataSet.remove(i);
                }
            }
        }
        // Notifies even when nothing was removed, which forces a full rebind.
        notifyDataSetChanged();
    }

    public class ViewHolderEntryList extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until the first bind; bind overwrites it with the row's current index.
         */
        int position = -1;
        RelativeLayout mainHolder;
        RelativeLayout itemHolder;
        ImageView entryPhotoMask;
        LinearLayout itemTextHolder;
        ImageView moodImage;
        TextView title;
        TextView time;
        TextView text;

        LinearLayout photosList;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        ImageView dots;

        ViewHolderEntryList(View v) {
            super(v);
            mainHolder = v.findViewById(R.id.entry_list_item_main);
            {//HOLDER_MAIN
                // The background is chosen once, when the holder is created; since darkModeOn is
                // final, it is fixed for the adapter's whole life.
                mainHolder.setLayoutParams(mLayoutParamsGlobal.getEntryItemParams());

                if (darkModeOn) {
                    mainHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.entry_list_bg_dark));
                } else {
                    mainHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.entry_list_bg));
                }
            }
            entryPhotoMask = v.findViewById(R.id.entry_photo_mask);
            itemHolder = v.findViewById(R.id.entry_list_item_content_holder);
            {//HOLDER
                itemHolder.setLayoutParams(mLayoutParamsGlobal.getEntryItemHolderParams());
            }
            itemTextHolder = v.findViewById(R.id.entry_list_item_text_holder);
            {//HOLDER_TEXT
                itemTextHolder.setLayoutParams(mLayoutParamsGlobal.getEntryItemTextHolderParams());
            }
            moodImage = v.findViewById(R.id.entry_list_item_mood_image);
            {//HOLDER_MOOD_IMAGE
                moodImage.setLayoutParams(mLayoutParamsGlobal.getEntryItemMoodParams());
            }
            time = v.findViewById(R.id.entry_list_item_time_text);
            {//HOLDER_TIME_TEXT
                time.setLayoutParams(mLayoutParamsGlobal.getEntryItemTimeParams());
                time.setGravity(Gravity.CENTER);
                time.setTypeface(typeface);
                time.setTextColor(themeColor);
            }
            title = v.findViewById(R.id.entry_list_item_title);
            {//HOLDER_TITLE
                title.setLayoutParams(mLayoutParamsGlobal.getEntryItemTitleParams());
                title.setTypeface(typeface);
                title.setTextColor(themeColor);
            }
            text = v.findViewById(R.id.entry_list_item_text);
            {//HOLDER_TEXT
                text.setLayoutParams(mLayoutParamsGlobal.getEntryItemTextParams());
                text.setTypeface(typeface);
                // The body text uses a semi-transparent version of the theme colour, which sets it
                // apart from the title.
                text.setTextColor(ResourcesUtilsKt.getTransparentColor(themeColor, 83));
            }
            photosList = v.findViewById(R.id.entry_list_item_photos);
            {
                photosList.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListParams());
            }
            image1 = v.findViewById(R.id.entry_list_item_image_1);
            {
                image1.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListItemParams());
            }
            image2 = v.findViewById(R.id.entry_list_item_image_2);
            {
                image2.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListItemParams());
            }
            image3 = v.findViewById(R.id.entry_list_item_image_3);
            {
                image3.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListItemParams());
            }
            image4 = v.findViewById(R.id.entry_list_item_image_4);
            {
                image4.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListItemParams());
            }
            dots = v.findViewById(R.id.entry_list_item_image_dots);
            {
                dots.setLayoutParams(mLayoutParamsGlobal.getEntryItemPhotoListItemParams());
                // Only the dots marker is tinted at creation; the image slots are tinted per bind,
                // and only for audio files.
                dots.setColorFilter(themeColor);
            }

            // Looks up the entry by the index recorded at bind time, so a change to the list
            // without a rebind can open the wrong entry, or fail the Entry cast if an ad marker
            // now sits there.
            v.setOnClickListener(view -> {
                Log.d("onItemClick", "position: " + position + "\nDataSet: " + dataSet.get(position));
                Entry entry = (Entry) dataSet.get(position);
                listItemClickInterface.listItemClickMethod(view, entry);
            });
        }
    }

    public interface ListItemClickInterface {
        public void listItemClickMethod(View view, Entry entry);
    }
}
