/*
 * Supplies the stored Context cast to Application on every call; a non-Application context throws
 * ClassCastException at invocation time.
 */
package app.di

import android.app.Application
import android.content.Context
import app.scope.ReceiverScope
import app.util2.VarargsHolder

class ApplicationContextProvider(private val androidContext: Context) :
  (ReceiverScope, VarargsHolder) -> Application {
  override fun invoke(scope: ReceiverScope, args: VarargsHolder): Application {
    return androidContext as Application
  }
}
