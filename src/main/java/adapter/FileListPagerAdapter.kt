package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of the file list screen, one fragment per tab with its title. */
class FileListPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * mFragmentList and titles are only filled together by addFragment, so index i in each belongs
     * to the same tab.
     */
    val mFragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = mFragmentList[position]

    override fun getCount(): Int = mFragmentList.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
