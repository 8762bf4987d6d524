/*
 * Works out which emoji packs the user may use, loads emoji drawables into ImageViews with Glide,
 * and turns diary entries into mood statistics. Ownership is free for "normal" and "dark", granted
 * by the REMOVE_ADS_PURCHASED flag, or read from the owned-pack list kept through
 * SharedPreferencesKeys. Drawables are looked up by building a resource name at runtime.
 * addMoodToTriple builds on addMoodToHashMap, which counts moods and orders them by frequency.
 */
package com.alvilio.diary.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.alvilio.diary.R
import com.alvilio.diary.db.model.Entry
import kotlin.math.roundToInt

val desw = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)

fun emojiPackOwned(context: Context, pack: String): Boolean {
    // "normal" and "dark" count as owned without any stored data.
    return if (pack == "normal" || pack == "dark") {
        true
    } else if (context.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE
        ).getBoolean("REMOVE_ADS_PURCHASED", false)
    ) {
        true
    } else {
        val emojiPacksOwned =
            SharedPreferencesKeys.getSharedPreferencesStringArray("KEY_OWNED_EMOJI_PACKS", context)
        // Logs every owned pack name on each lookup that reaches this branch.
        for (ownedPack in emojiPacksOwned) {
            Log.v("EMOJI_TEST", ownedPack.toString())
        }
        return emojiPacksOwned.contains(pack)
    }
}

/**
 * Every pack in R.array.emoji_packs must pass emojiPackOwned; an empty array yields true.
 */
fun allEmojiOwned(context: Context): Boolean {
    val emojiPacks =
        context.resources.getStringArray(R.array.emoji_packs)
    for (packs in emojiPacks) {
        if (!emojiPackOwned(context, packs)) {
            return false
        }
    }
    return true
}

fun addEmojiToOwned(context: Context, pack: String) {
    val emojiPacksOwned =
        SharedPreferencesKeys.getSharedPreferencesStringArray("KEY_OWNED_EMOJI_PACKS", context)
    // The contains check keeps the list free of duplicates; the list is written back even when
    // nothing was added.
    if (!emojiPacksOwned.contains(pack)) {
        emojiPacksOwned.add(pack)
    }
    SharedPreferencesKeys.setSharedPreferencesStringArray(
        emojiPacksOwned,
        "KEY_OWNED_EMOJI_PACKS",
        context
    )
}

/**
 * The drawable name is emoji_pack_ plus the pack name; getIdentifier returns 0 when no drawable
 * has that name, so the resource must exist.
 */
fun ImageView.showEmojiPreviewGlide(pack: String) {
    Glide
        .with(this.context)
        .asDrawable()
        .load(
            ContextCompat.getDrawable(
                this.context,
                this.context.resources.getIdentifier(
                    "emoji_pack_$pack",
                    "drawable",
                    context.packageName
                )
            )
        )
        .into(this)
}

/**
 * Loads the same emoji_<index> drawable as the one-argument overload below.
 */
fun ImageView.showEmojiWithGlide(index: Int, pack: String, darkModeOn: Boolean) {
    Glide
        .with(this.context)
        .asDrawable()
        .load(
            ContextCompat.getDrawable(
                this.context,
                this.context.resources.getIdentifier(
                    "emoji_$index",
                    "drawable",
                    context.packageName
                )
            )
        )
        .into(this)
}

fun ImageView.showEmojiWithGlide(index: Int) {
    Glide
        .with(this.context)
        .asDrawable()
        .load(
            ContextCompat.getDrawable(
                this.context,
                this.context.resources.getIdentifier(
                    "emoji_$index",
                    "drawable",
                    context.packageName
                )
            )
        )
        .into(this)
}

/**
 * Counts entries per mood and returns the map ordered from most to least frequent; toMap keeps
 * list order. Example: moods 3,1,3,2,3,1 give {3=3, 1=2, 2=1}. The sort is stable, so equal counts
 * keep the HashMap's iteration order.
 */
fun addMoodToHashMap(entries: List<Entry>): Map<Int, Int> {
    val map = HashMap<Int, Int>()
    for (entry in entries) {
        map[entry.mood] = (map[entry.mood] ?: 0) + 1
    }
    val sortedMapDesc = map.toList().sortedByDescending { it.second }.toMap()
    return sortedMapDesc
}

/**
 * Returns up to 15 triples of mood, count and a square bitmap icon, most frequent mood first.
 */
fun addMoodToTriple(context: Context, entries: List<Entry>): ArrayList<Triple<Int, Int, Drawable>> {
    val moodList: ArrayList<Triple<Int, Int, Drawable>> = ArrayList()

    val iterator = addMoodToHashMap(entries).iterator()
    var i = 0
    while (iterator.hasNext()) {
        val emojiAndCount = iterator.next()
        val key = emojiAndCount.key
        val value = emojiAndCount.value
        // Past 15 the loop keeps iterating but adds nothing, since i stops growing; 20 distinct
        // moods give 15 triples.
        if (i < 15) {
            val emojiDrawable = ContextCompat.getDrawable(
                context, context.resources.getIdentifier(
                    "emoji_$key", "drawable", context.packageName
                )
            )
            // Each emoji_<mood> drawable must exist and be a BitmapDrawable, or the !! or the cast
            // throws.
            val bitMap = (emojiDrawable!! as BitmapDrawable).bitmap
            // The bitmap is scaled to _25sdp on both sides with filtering off.
            val scaledBitMap = Bitmap.createScaledBitmap(
                bitMap,
                context.resources.getDimension(R.dimen._25sdp).roundToInt(),
                context.resources.getDimension(R.dimen._25sdp).roundToInt(),
                false
            )
            Log.v("MOOD_TEST", "key: $key, value: $value")
            moodList.add(
                Triple(
                    key,
                    value,
                    BitmapDrawable(context.resources, scaledBitMap)
                )
            )
            i++
        }
    }
    return moodList
}
