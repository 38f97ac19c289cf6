/*
 * Subclasses the push SDK's PushService unchanged, giving the app its own service class.
 */
package com.ralvovio.unipaper.ui.service

import com.igexin.sdk.PushService

class PaperPushService : PushService() {



}
