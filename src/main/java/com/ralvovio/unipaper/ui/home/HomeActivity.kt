/*
 * Hosts three tab fragments in one container and switches between them with bottom navigation. The
 * tabs are shown and hidden rather than replaced, so each keeps its state. mActiveFragment records
 * the visible tab so the next switch knows which one to hide. Back press sends the user to the
 * home screen instead of closing the activity.
 */
package com.ralvovio.unipaper.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.Fragment
import app.account.AccountFragment
import app.base.BaseActivity
import app.data.HomeFragment
import app.device.PreferenceItem
import app.report.ReportListFragment
import com.ralvovio.unipaper.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_home.*

/**
 * The type Home activity.
 */
class HomeActivity : BaseActivity() {
  // Every navigation transaction hides this fragment before showing the chosen one, so it must
  // always match the visible tab.
  private lateinit var mActiveFragment: Fragment

  // After a recreation (e.g. a rotation) the fragments come back from the saved state, shown or
  // hidden as they were; new ones are made only on a first start.
  private val homeFragment by lazy { supportFragmentManager.findFragmentByTag("home") ?: HomeFragment() }
  private val settingFragment by lazy { supportFragmentManager.findFragmentByTag("setting") ?: AccountFragment() }
  private val reportFragment by lazy { supportFragmentManager.findFragmentByTag("report") ?: ReportListFragment() }

  private var mFirstAgree: Boolean by PreferenceItem("first_agree", false)

  override fun getLayoutId(): Int = R.layout.activity_home

  override fun initViews() {
    // A null tint list draws the menu icons in their own colours instead of the default tint.
    nav_view.itemIconTintList = null
    nav_view.setOnNavigationItemSelectedListener(navItemListener)
    // After recreation this picks the tab that was left visible; on a first start nothing is
    // hidden yet, so home is picked.
    mActiveFragment = listOf(homeFragment, reportFragment, settingFragment).first { !it.isHidden }
    // If home is already added, the fragments were restored, and adding them again would duplicate
    // them.
    if (homeFragment.isAdded) return
    // These tags are the ones the lazy properties search for, which is how the fragments are found
    // after recreation.
    supportFragmentManager.beginTransaction().add(R.id.nav_container, homeFragment, "home").commit()
    supportFragmentManager.beginTransaction().add(R.id.nav_container, reportFragment, "report").hide(reportFragment).commit()
    supportFragmentManager.beginTransaction().add(R.id.nav_container, settingFragment, "setting").hide(settingFragment).commit()
  }

  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    try {
      val home = Intent(Intent.ACTION_MAIN)
      home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      home.addCategory(Intent.CATEGORY_HOME)
      startActivity(home)
    } catch (e: Exception) {
      if (!moveTaskToBack(true)) {
        finish()
      }
    }
  }

  override fun onPostCreateView() {
  }

  private val navItemListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
    val selectedFragment: Fragment
    // An unknown item id returns false, so the item is not selected and mActiveFragment is
    // unchanged.
    when (item.itemId) {
      R.id.nav_home -> {
        selectedFragment = homeFragment
        supportFragmentManager.beginTransaction().hide(mActiveFragment).show(homeFragment).commit()
      }
      R.id.nav_report -> {
        selectedFragment = reportFragment
        supportFragmentManager.beginTransaction().hide(mActiveFragment).show(reportFragment).commit()
      }
      R.id.nav_setting -> {
        selectedFragment = settingFragment
        supportFragmentManager.beginTransaction().hide(mActiveFragment).show(settingFragment).commit()
      }
      else -> return@OnNavigationItemSelectedListener false
    }
    mActiveFragment = selectedFragment
    return@OnNavigationItemSelectedListener true
  }
}
