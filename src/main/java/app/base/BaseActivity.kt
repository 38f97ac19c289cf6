/*
 * Base for activities whose coroutine scope lives as long as the activity: the MainScope is
 * cancelled in onDestroy. onCreate sets a light status bar on API 23 and up, inflates the subclass
 * layout, then calls initViews and then onPostCreateView. The title helpers expect the layout to
 * hold a Toolbar with id title_layout and a TextView with id toolbar_title. Back or Up on a task
 * root first opens HomeActivity.
 */
package app.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.ui.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (Build.VERSION.SDK_INT >= 23) {
      window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    setContentView(getLayoutId())
    initViews()
    onPostCreateView()
  }

  abstract fun getLayoutId(): Int

  abstract fun initViews()

  open fun onPostCreateView() {}

  override fun onDestroy() {
    super.onDestroy()
    // Cancels every coroutine launched from this activity, so none of them touches views after
    // destruction.
    cancel()
  }

  fun setupTitle(@StringRes res: Int) {
    // The cast throws if title_layout is missing or is not a Toolbar, while a missing
    // toolbar_title only leaves the title text unset.
    val toolbar = findViewById<View>(R.id.title_layout) as Toolbar
    val textView = findViewById<TextView>(R.id.toolbar_title)
    setupToolbar(toolbar, textView, getString(res))
  }

  fun setTitle(title: String) {
    val toolbar = this.findViewById<View>(R.id.title_layout) as Toolbar
    val textView = this.findViewById<TextView>(R.id.toolbar_title)
    setupToolbar(toolbar, textView, title)
  }

  fun setupToolbar(toolbar: Toolbar, tv: TextView?, title: String?) {
    setSupportActionBar(toolbar)
    tv?.text = title
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
    // The built-in title is hidden so that only the custom TextView shows it.
    supportActionBar?.setDisplayShowTitleEnabled(false)
  }

  override fun onBackPressed() {
    // When this is the last activity in its task, Home is started before finishing, so Back does
    // not leave the app.
    if (isTaskRoot) {
      startActivity(Intent(this@BaseActivity, HomeActivity::class.java))
    }
    super.onBackPressed()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // Respond to the action bar's Up/Home button
        onBackPressed()
        return true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }
}
