/*
 * Shows the shared view model's dated entry list in a vertical RecyclerView, with an empty-state
 * group when the list is empty. The adapter is built in onCreateView, then onViewCreated attaches
 * the observer and the RecyclerView. Each emitted list replaces the adapter's dataSet and rechecks
 * the empty state. onResume redraws rows, rechecks the empty state and logs an analytics event.
 * Row taps come back through entryClicked, which opens EntryNewActivity.
 */
package com.alvilio.diary.fragments.entryList

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.entry.EntryNewActivity
import com.alvilio.diary.adapters.AllEntriesAdapter
import com.alvilio.diary.databinding.FragmentAllEntriesListBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.interfaces.IOnEntryClickListener
import com.alvilio.diary.sharedviewmodels.SharedViewModel
import com.alvilio.diary.utils.setViewGone
import com.alvilio.diary.utils.setViewVisible

class AllEntriesListFragment : Fragment(), IOnEntryClickListener {
    private var _binding: FragmentAllEntriesListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding: FragmentAllEntriesListBinding get() = _binding!!
    /**
     * Scoped to the host activity, so other fragments of that activity share this same entry list.
     */
    private val viewModel: SharedViewModel by activityViewModels()
    lateinit var allEntriesAdapter: AllEntriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAllEntriesListBinding.inflate(inflater, container, false)
        // The fragment passes itself as the click listener, so row taps arrive in entryClicked.
        allEntriesAdapter = AllEntriesAdapter(requireContext(), this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never reach a
        // nulled binding.
        viewModel.entriesWithDate.observe(viewLifecycleOwner) { entryList ->
            allEntriesAdapter.dataSet = entryList

            setEmptyList(entryList)
        }

        binding.entryListRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = allEntriesAdapter
        }
    }

    /**
     * An empty list shows and styles the empty-state group, and any other list hides it.
     */
    private fun setEmptyList(entryList: ArrayList<Any>) {
        if (entryList.isEmpty()) {
            binding.emptyListGroup.setViewVisible()

            // In dark mode the icon gets a fixed color resource. Otherwise it takes the global
            // theme color.
            if (GlobalVariables.getInstance().darkModeOn) {
                binding.emptyListFront.setColorFilter(ContextCompat.getColor(requireContext(), R.color.dark_text_color))
            } else {
                binding.emptyListFront.setColorFilter(GlobalVariables.getInstance().getGlobalThemeColor())
            }

            binding.emptyListText.typeface = GlobalVariables.getInstance().getGlobalTypeface()
            // The text stays white in both modes.
            binding.emptyListText.setTextColor(Color.WHITE)
            binding.emptyListText.text = getString(requireContext(), R.string.all_entries_empty_list_text)

        } else {
            binding.emptyListGroup.setViewGone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Redraws every row from the adapter's current data.
        allEntriesAdapter.notifyDataSetChanged()

        // The value is null until the LiveData is first set. In that case the empty state is left
        // unchanged.
        val list = viewModel.entriesWithDate.value
        if(list != null) {
            setEmptyList(list)
        }

        DiaryAnalytics.logListFragmentOpen()
    }

    override fun entryClicked(entryID: Int) {
        val intent = Intent(requireActivity(), EntryNewActivity::class.java)
        // Passes the tapped entry's id under the "ENTRY_ID" key.
        intent.putExtra("ENTRY_ID", entryID)
        startActivity(intent)
    }
}
