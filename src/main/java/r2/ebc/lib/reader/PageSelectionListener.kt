package r2.ebc.lib.reader

import r2.ebc.lib.epub.UserSettings

/**
 * Custom OnPageChangeListener for ViewPager
 * This class reapplies user settings and highlights when a page is selected
 */
class PageSelectionListener(
    private val fragment: EpubReaderFragment,
    private val activity: androidx.fragment.app.FragmentActivity
) : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
    
    override fun onPageSelected(position: Int) {
        // Once detached, the context is null and the !! below would throw.
        if (!fragment.isAdded || fragment.context == null) return
        
        // Create SharedPreferences for the navigator fragment
        EpubReaderFragment.navigatorFragment.preferences = fragment.context!!.getSharedPreferences(
            "org.readium.r2.settings", 
            android.content.Context.MODE_PRIVATE
        )
        
        // Settings are rebuilt from the stored preferences on each selection, so changes saved
        // elsewhere are picked up.
        fragment.userSettings = UserSettings(
            EpubReaderFragment.navigatorFragment.preferences, 
            activity, 
            fragment.publication.userSettingsUIPreset
        )
        
        // Apply CSS settings
        fragment.updateViewCSS("appearance")
        fragment.updateViewCSS("fontSize")
        
        // Load highlights and underlines
        fragment.previousHighlights()
        // Runs after the CSS updates, so theme and bookmark see the new page settings.
        fragment.applyTheme()
        fragment.updateBookmark()
        
        // Reset the first time load flag
        fragment.setFirstTimeLoad(false)
    }
}
