package com.ralvovio.unipaper.view

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

class MyDraweeView : SimpleDraweeView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 2131755241)

    override fun setImageURI(url: String?) {
        url?.run {
            if (startsWith("http") || isEmpty()){
                super.setImageURI(this)
            }else{
                // Non-URL values are treated as drawable resource names
                resources?.let {
                    setImageResource(it.getIdentifier(this,"drawable", context!!.applicationInfo.packageName))
                }
            }
        }
    }
}
