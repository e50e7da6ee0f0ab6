package ui.listeners;

import androidx.viewpager.widget.ViewPager;

import com.TalriNor.SleepSounds.activities.MainActivity;

import prefs.PrefsHelper;

/**
 * Only the page passed to onPageSelected is stored; the other two callbacks do nothing.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public PageChangeListener (MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged (int state) {
    }

    // Remembers the selected page.
    @Override
    public void onPageSelected (int position) {
        // RestorePageRunnable reads this key.
        PrefsHelper.putInt(activity, "PREF_PAGE_SELECTED", position);
    }
}
