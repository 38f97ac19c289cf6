/*
 * Receives documents shared from other apps and, with no UI of its own, forwards them to the goods
 * list and closes. The forwarded intent marks the source as "ouside", offers the type list "0,1",
 * copies every incoming extra and carries the document URI both as data and as EXTRA_URI. Both a
 * fresh launch and a new intent to a running instance go through the same handler.
 */
package com.ralvovio.unipaper.ui.paper

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvovio.unipaper.ui.goods.GoodsListActivity

class PaperReceiveActivity: AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIncomingIntent(intent)
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIncomingIntent(intent)
    }
    
    private fun handleIncomingIntent(intent: Intent){
        val i = Intent(this, GoodsListActivity::class.java)
        i.putExtra("INTENT_CHECK_FROM", "ouside")
        i.putExtra("type", "0,1")
        // Copied after the two fixed extras, so an incoming extra with the same key replaces them.
        i.putExtras(intent)
        // Passes read access for the shared URI on to the next screen.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Lookup order is intent data, then the first clip item, then EXTRA_STREAM; the URI may
        // still be null.
        var uri: Uri? = intent.data
        if (uri == null) {
            val clipData: ClipData? = intent.clipData
            if (clipData != null) {
               uri = clipData.getItemAt(0)?.uri
            }
        }
        if (uri == null) {
           uri = intent.extras?.get(Intent.EXTRA_STREAM) as Uri?
        }
        i.data = uri
        // Set both ways to match PaperCheckActivity's lookup, which tries data first and then
        // EXTRA_URI.
        i.putExtra("EXTRA_URI", uri)
        startActivity(i)
        // Closes right away so this screen does not stay in the back stack.
        finish()
    }
}
