/*
 * Extends a drawee view so setImageURI also takes drawable names. Null is ignored, strings
 * starting with "http" or empty strings go to the normal loader, and any other string is resolved
 * within the app's package.
 */
package com.ralvovio.unipaper.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.ralvovio.unipaper.R

class MyDraweeView : SimpleDraweeView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.style.DraweeView)

    override fun setImageURI(url: String?) {
        url?.run {
            if (startsWith("http") || isEmpty()){
                super.setImageURI(this)
            }else{
                // Non-URL values are treated as drawable resource names
                resources?.let {
                    // A name that matches no drawable resolves to id 0.
                    setImageResource(it.getIdentifier(this,"drawable", context!!.applicationInfo.packageName))
                }
            }
        }
    }
}
