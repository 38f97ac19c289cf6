/*
 * Facade over RouterCore. getInstance hands out one lazily created ARouter, but only once the
 * initialized flag is set, and throws otherwise. build turns a path into a Postcard. navigation
 * prepares the card through Warehouse, then either navigates directly or runs the interceptors.
 * getService resolves a provider from Warehouse by class name. The optional PretreatmentService,
 * PathReplaceService and DegradeService are all found through getService. The class also acts as a
 * dialog bind listener and as a RouterService provider whose event hooks do nothing.
 */
package app.di

import android.content.Context
import android.text.Html
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.facade.template.ILogger
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.common.string
import dialog.CustomDialog
import event.RouterEvent
import exception.RouterInitException
import exception.RouterNotFoundException
import exception.RouterParameterException
import logistics.Warehouse
import service.RouterService
import util.TextUtils2

class ARouter : CustomDialog.OnBindListener, RouterService.Provider {

  companion object {
    @Volatile
    private var instance: ARouter? = null
    @Volatile
    var initialized = false

    /** Custom logger.  */
    var logger: ILogger? = null

    @JvmStatic
    fun getInstance(): ARouter {
      // The flag is checked before the lock, so an uninitialized router always fails, even if an
      // instance was built earlier.
      if (!initialized) throw RouterInitException("ARouter::Init::Invoke init(context) first!")
      // Double-checked locking: the volatile field lets calls skip the lock once it is set, and
      // the second null check inside the lock stops two threads from creating two instances.
      return instance ?: synchronized(ARouter::class.java) {
          instance ?: ARouter().also { instance = it }
      }
    }
  }

  override fun bind(view: TextView) {
    // Fills the placeholder in un_to_language with the language_zh_cn name, then renders the
    // result as HTML so that tags in the resource appear as styling.
    val info = R.string.un_to_language.string()
    val name = R.string.language_zh_cn.string()
    val hint = String.format(info, name)
    view.text = Html.fromHtml(hint)
  }

  /**
   * Both event callbacks ignore their arguments.
   */
  override fun onEventLogged(event: RouterEvent?, tag: String?, detail: String?) {}

  override fun onEventFailed(event: RouterEvent?, tag: String?, detail: String?) {}

  /**
   * Build the roadmap, draw a postcard.
   *
   * @param path    Where you go.
   * @return        [Postcard].
   */
  fun build(path: String?): Postcard = RouterCore.getInstance().build(path)

  /**
   * Start navigation.
   *
   * @param context     Activity and so on.
   * @param postcard    [Postcard].
   * @param requestCode startActivityForResult's param.
   * @param callback     cb
   */
  fun navigation(context: Context?, postcard: Postcard, requestCode: Int, callback: NavigationCallback?): Any? {
      return RouterCore.getInstance().navigation(context, postcard, requestCode, callback)
  }

  /**
   * Look up the provider registered for the class, by full name first and then by simple name.
   *
   * @param service    query by class type
   * @return           instance of the target service
   */
  fun getService(service: Class<*>): Any? = RouterCore.getInstance().findService(service)

    private fun RouterCore.findService(service: Class<*>): Any? {
        try {
            // The full name is tried first. For example, a lookup for a.b.Foo falls back to the
            // key Foo only if a.b.Foo has no card.
            var postcard: Postcard? = Warehouse.findPostcard(service.name)
            if (postcard == null) {
                postcard = Warehouse.findPostcard(service.simpleName)
            }
            if (postcard != null) {
                // prepareCard must run before provider is read. If it throws
                // RouterNotFoundException, a warning is logged and null is returned.
                Warehouse.prepareCard(postcard)
                return postcard.provider
            }
        } catch (e: RouterNotFoundException) {
            RouterCore.logger.warning("ARouter::", e.message)
        }
        return null
    }

    private fun RouterCore.navigation(
        context: Context?,
        postcard: Postcard,
        requestCode: Int,
        callback: NavigationCallback?
    ): Any? {
        var pretreatmentService: PretreatmentService?
        getInstance().getService(PretreatmentService::class.java)
            .also { pretreatmentService = it as PretreatmentService? }
        // With no pretreatment service registered, navigation always goes ahead. With one, a false
        // return stops it silently and the method returns null.
        if (pretreatmentService == null || pretreatmentService!!.onPretreatment(context, postcard)) {
            try {
                Warehouse.prepareCard(postcard)
            } catch (e: RouterNotFoundException) {
                RouterCore.logger.warning("ARouter::", e.message)
                // With a callback, onLost goes to it and the method returns at once, skipping the
                // degrade service.
                callback?.let {
                    it.onLost(postcard)
                    return null
                }
                // No callback, so the degrade service handles the lost route.
                var degradeService: DegradeService?
                getInstance().getService(DegradeService::class.java)
                        .also { degradeService = it as DegradeService? }
                degradeService?.onLost(context, postcard)
                return null
            }
            // onFound runs before the interceptors, so a later interruption still follows an
            // onFound call.
            callback?.onFound(postcard)
            // If is in green, just avoid interceptors.
            if (postcard.isGreenChannel)
                // Only this branch returns the navigate result. The interceptor path returns null,
                // because there navigate is called from onContinue and its result is dropped.
                return navigate(context, postcard, requestCode, callback)
            else { // Otherwise let the interceptors decide.
                RouterCore.interceptorService.doInterceptions(postcard,
                        object : InterceptorCallback {
                            override fun onContinue(postcard: Postcard) {
                                navigate(context, postcard, requestCode, callback)
                            }
                            override fun onInterrupt(exception: Throwable) {
                                // An interruption goes to the callback and is logged at info
                                // level, and no navigation happens.
                                callback?.onInterrupt(postcard)
                                RouterCore.logger.info("ARouter::", exception.message)
                            }
                        })
            }
        }
        return null
    }

    /**
     * Build postcard by path and default group
     */
    private fun RouterCore.build(path: String?): Postcard {
        // Null or empty paths are rejected before any replacement is tried.
        if (TextUtils2.isEmpty(path)) { throw RouterParameterException("ARouter::Parameter is invalid!") }
        var p = path
        (getInstance().getService(PathReplaceService::class.java) as PathReplaceService?)?.let { p = it.forString(path) }
        val group = lookupGroup(p)
        // Both the rewritten path and its group must be non-empty, or the build throws.
        return if (TextUtils2.isEmpty(p) || TextUtils2.isEmpty(group)) { throw RouterParameterException("ARouter::Parameter is invalid!") }
        else {
            val replaceService = getInstance().getService(PathReplaceService::class.java) as PathReplaceService?
            val card = if (replaceService != null) replaceService.forString(p) else p
            Postcard(card, group)
        }
    }
}
