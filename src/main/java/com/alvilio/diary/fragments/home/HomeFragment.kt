/*
 * Shows the home start menu, made of a motivational quote, tutorial, customize and recommend
 * buttons, all styled from the GlobalVariables theme, and drives the first-run onboarding chain.
 * When the KEY_FIRST_TIME preference is unset or true, the language activity is launched for a
 * result. An OK result sets a flag, so the next onResume opens the theme picker, and the resume
 * after that opens lock selection. The two open-flags are shared by the result callback,
 * showPickTheme and onResume. A true themeChangedFromHomeSettings value in the activity-scoped
 * SharedViewModel triggers a restyle.
 */
package com.alvilio.diary.fragments.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.example.firebaseanalytics.DiaryAnalytics
import com.alvilio.diary.R
import com.alvilio.diary.activities.language.LanguageActivity
import com.alvilio.diary.activities.selectLock.SelectLockActivity
import com.alvilio.diary.activities.themes.ThemesActivity
import com.alvilio.diary.activities.tutorial.TutorialActivity
import com.alvilio.diary.databinding.FragmentHomeBinding
import com.alvilio.diary.helpers.GlobalVariables
import com.alvilio.diary.helpers.HelperManager
import com.alvilio.diary.helpers.LayoutParamsGlobal
import com.alvilio.diary.helpers.getDefaultLocale
import com.alvilio.diary.helpers.getString
import com.alvilio.diary.sharedviewmodels.SharedViewModel

/**
 * Implements View.OnClickListener so that a single onClick serves every button registered at the
 * end of setFonts.
 */
class HomeFragment: Fragment(R.layout.fragment_home),
    View.OnClickListener{

    private var _binding: FragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var spf: SharedPreferences? = null
    /**
     * Starts true and is refreshed from preferences; each onboarding step in onResume runs only
     * while it is true.
     */
    private var firstTimeInApp: Boolean = true
    private var mGlobalVariables: GlobalVariables? = null
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private var typeface: Typeface? = null
    private var themeColor = 0

    /**
     * Set when the language activity returns OK; onResume consumes it to open the theme picker.
     */
    private var isSelectLanguageActivityOpen = false
    /**
     * Set by showPickTheme; onResume consumes it to open lock selection.
     */
    private var isSelectThemeActivityOpen = false


    private var mLayoutParamsGlobal: LayoutParamsGlobal? = null

    private var myDisplay: Display? = null


    private val removeAdsObserver =
        Observer<Boolean> {

        }

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the fragment reaches STARTED. Any result other than RESULT_OK leaves the flag false, so the
     * onboarding chain stops after the language step.
     */
    private val someActivityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            isSelectLanguageActivityOpen = true
            // There are no request codes
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initSharedPreferences has to run before showSelectLanguageOrDismissLockSelection, which
        // dereferences spf with !!.
        mLayoutParamsGlobal = LayoutParamsGlobal.getInstance()
        initSharedPreferences()
        getDimensions()
        // When the activity was opened with the INTENT_BIOMETRIC_CANCEL extra, the first-run
        // language step is not launched.
        if (!requireActivity().intent.hasExtra("INTENT_BIOMETRIC_CANCEL")){
            showSelectLanguageOrDismissLockSelection()
        }
        sharedViewModel.removeAdsBought.observe(viewLifecycleOwner, removeAdsObserver)

        setFonts()
        setObservers()

        Log.v("EVENT_TEST","home oncreated")
    }

    private fun setObservers() {
        // A false value is ignored; only true restyles the view.
        sharedViewModel.themeChangedFromHomeSettings.observe(viewLifecycleOwner) {
            if (it){
                setFonts()
            }
        }
    }

    private fun initSharedPreferences() {
        // The preferences file is named after the package, and a missing KEY_FIRST_TIME key counts
        // as a first run.
        spf = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
        firstTimeInApp = spf!!.getBoolean("KEY_FIRST_TIME", true)
    }

    override fun onResume() {
        super.onResume()

        // Shows the menu again after an onboarding step hid it; showPickTheme below hides it again
        // in the same pass.
        binding.llStartMenuHolder.visibility = View.VISIBLE
        setFonts()
        // The theme check comes before the language check. After the theme picker returns, lock
        // selection opens, and the language branch cannot run a second time, because its flag was
        // already cleared.
        if (isSelectThemeActivityOpen && firstTimeInApp){
            isSelectThemeActivityOpen = false
            showFirstTimeDialog()
        }
        else if (isSelectLanguageActivityOpen && firstTimeInApp){
            isSelectLanguageActivityOpen = false
            showPickTheme()
        }
        else{
            // Runs on every resume where no onboarding step is pending, including all resumes
            // after the first run.
            DiaryAnalytics.logEventForWhatsNewInAppMessage()
        }

    }

    private fun showPickTheme() {
        binding.llStartMenuHolder.visibility = View.INVISIBLE
        val themesIntent = Intent(requireContext(), ThemesActivity::class.java)
        // Tells ThemesActivity that it is being opened as part of the start flow.
        themesIntent.putExtra("isSelectThemeStart", true)
        startActivity(themesIntent)
        isSelectThemeActivityOpen = true
    }

    private fun setFonts() {
        mGlobalVariables = GlobalVariables.getInstance()
        // Theme values are reloaded before they are read. The !! on globalThemeColor throws if
        // getInstance returned null.
        mGlobalVariables?.initThemes(requireContext().applicationContext)
        typeface = mGlobalVariables?.globalTypeface
        themeColor = mGlobalVariables?.globalThemeColor!!
        // The drawable is found by name, so a default locale value X loads the resource logo_X.
        binding.logo.setImageDrawable(ResourcesCompat.getDrawable(
            resources,
            resources.getIdentifier("logo_${getDefaultLocale(requireContext())}", "drawable", requireContext().packageName),
            null))

        binding.textViewQuoteBackground.typeface = typeface
        binding.textViewQuoteBackground.text = sharedViewModel.getCurrentQuote()
        // Each tap shows the next quote. Because setFonts runs again on every resume and theme
        // change, this listener is replaced each time.
        binding.textViewQuoteBackground.setOnClickListener {
            DiaryAnalytics.logMotivationalQuote()
            binding.textViewQuoteBackground.text = sharedViewModel.getNextQuote()
        }
        binding.txtViewTutorial.typeface = typeface
        binding.txtViewTutorial.text = getString(requireContext(), R.string.tutorial_text)
        binding.txtViewCustomize.typeface = typeface
        binding.txtViewCustomize.text = getString(requireContext(), R.string.customize)
        binding.textViewRecommendToFriends.typeface = typeface
        binding.textViewRecommendToFriends.text = getString(requireContext(), R.string.share_app_title)

        typeface = mGlobalVariables?.globalTypeface
        themeColor = mGlobalVariables?.globalThemeColor!!
        binding.textViewQuoteBackground.setTextColor(Color.WHITE)
        binding.txtViewTutorial.setTextColor(Color.WHITE)
        binding.txtViewCustomize.setTextColor(Color.WHITE)
        binding.textViewRecommendToFriends.setTextColor(Color.WHITE)
        // Dark mode uses the dark drawables with no tint, while light mode tints the quote image
        // and the button shapes with the theme colour.
        if (GlobalVariables.getInstance().darkModeOn){
            binding.imgViewQuoteBackground.setImageResource(R.drawable.quotes_bg_dark)
            binding.imgViewQuoteBackground.colorFilter = null
            binding.txtViewTutorial.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
            binding.textViewRecommendToFriends.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)
            binding.txtViewCustomize.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal_dark)

        }
        else{
            binding.imgViewQuoteBackground.setImageResource(R.drawable.quotes_bg)
            binding.imgViewQuoteBackground.setColorFilter(GlobalVariables.getInstance().globalThemeColor)
            // mutate() gives this drawable its own state, so the SRC_IN tint does not spread to
            // other uses of btn_normal. The three buttons below then share this one tinted
            // instance.
            val btnShape = ContextCompat.getDrawable(requireContext(), R.drawable.btn_normal)?.mutate()
            btnShape?.colorFilter = PorterDuffColorFilter(GlobalVariables.getInstance().globalThemeColor, PorterDuff.Mode.SRC_IN)
            binding.txtViewTutorial.background = btnShape
            binding.textViewRecommendToFriends.background = btnShape
            binding.txtViewCustomize.background = btnShape
        }

        binding.txtViewTutorial.setOnClickListener(this)
        binding.btnSettings.setOnClickListener(this)
        binding.textViewRecommendToFriends.setOnClickListener(this)
        binding.txtViewCustomize.setOnClickListener(this)


    }

    private fun showFirstTimeDialog() {
        val selectLockIntent = Intent(requireActivity(), SelectLockActivity::class.java)
        startActivity(selectLockIntent)
    }



    private fun getDimensions() {
        myDisplay = requireActivity().windowManager.defaultDisplay
        mLayoutParamsGlobal?.setParams(myDisplay)
    }
    private fun showSelectLanguageOrDismissLockSelection() {
        // Re-reads the flag instead of relying on the value loaded in initSharedPreferences.
        firstTimeInApp = spf!!.getBoolean("KEY_FIRST_TIME", true)
        if(firstTimeInApp){
            showFirstTimeSelectLanguage()
            Log.v("FIRST_TIME_TEST", "first time")
        }
    }

    private fun showFirstTimeSelectLanguage(){
        binding.llStartMenuHolder.visibility = View.INVISIBLE
        val languageIntent = Intent(requireContext(), LanguageActivity::class.java)
        languageIntent.putExtra("isSelectLanguageStart", true)
        // Only this step uses the result launcher, because only its OK result moves the chain on;
        // the theme and lock steps use plain startActivity.
        someActivityResultLauncher.launch(languageIntent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onClick(view: View) {
        // Matches the clicked view by equality against the bound views. Each action is skipped
        // while HelperManager.isCrazyTesterClickDetected returns true.
        when(view){
            binding.txtViewCustomize -> {
                if (!HelperManager.isCrazyTesterClickDetected()){
                    // Navigates directly by destination id rather than through the action in
                    // HomeFragmentDirections.
                    findNavController().navigate(R.id.dialogHomeSettings)
                }
            }
            binding.txtViewTutorial -> {
                if (!HelperManager.isCrazyTesterClickDetected()){
                    startActivity(Intent(requireContext(), TutorialActivity::class.java))
                }
            }
            binding.textViewRecommendToFriends -> {
                if (!HelperManager.isCrazyTesterClickDetected()){
                    HelperManager.recommendApp(requireContext())
                }
            }
        }
    }

}
