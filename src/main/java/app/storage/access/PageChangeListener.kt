/*
 * Acts only on page selection: each adapter position is passed with the selected position to the
 * activity to update that fragment's visibility.
 */
package app.storage.access

import androidx.viewpager.widget.ViewPager
import com.ralvovio.unipaper.ui.filelist.PaperFileListActivity

/**
 * 页面切换监听器
 */
class PageChangeListener(private val activity: PaperFileListActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Throws if the adapter has not been set yet.
        activity.pagerAdapter!!.run {
            for (index in 0 until count) {
                activity.updateFragmentVisibility(index, position)
            }
        }
    }
}
