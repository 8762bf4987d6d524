// Stand-in for com.ads.admanager.AdManagerAdapter (an ad SDK no registry serves): a RecyclerView
// adapter over a list that mixes the app's items with AdManagerAdapterItem.NativeAdItem markers.
// It shows the app's items through createViewHolder/bind; a marker row gets the native ad layout,
// left empty, as no ad ever loads.
package com.ads.admanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AdManagerAdapter(
    private val dataSet: MutableList<Any>,
    private val nativeViewId: Int,
    // The caller passes -1, "native_entry_list" and 0L: ad settings that nothing here needs, as no
    // ad loads. What the Int and the Long set is not shown by the caller.
    unusedOption: Int,
    adPlacement: String,
    unusedValue: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bind(holder: RecyclerView.ViewHolder, index: Int)

    override fun getItemViewType(position: Int): Int =
        if (dataSet[position] is AdManagerAdapterItem.NativeAdItem) VIEW_TYPE_NATIVE_AD else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_NATIVE_AD) {
            return NativeAdViewHolder(inflater.inflate(nativeViewId, parent, false))
        }
        return createViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataSet[position] !is AdManagerAdapterItem.NativeAdItem) {
            bind(holder, position)
        }
    }

    override fun getItemCount(): Int = dataSet.size

    private class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_NATIVE_AD = 1
    }
}
