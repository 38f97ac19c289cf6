/*
 * Supplies a fixed Android Context whenever invoked, ignoring the scope and argument holder it
 * receives.
 */
package app.di

import android.content.Context
import app.scope.ReceiverScope
import app.util2.VarargsHolder

class AndroidContextProvider(private val androidContext: Context) :
  (ReceiverScope, VarargsHolder) -> Context {
  override fun invoke(scope: ReceiverScope, args: VarargsHolder): Context {
    return androidContext
  }
}
