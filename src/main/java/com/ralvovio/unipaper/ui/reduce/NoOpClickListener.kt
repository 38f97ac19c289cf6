/*
 * A dialog button listener that ignores the click; ReduceActivity uses it for its go-on button.
 */
package com.ralvovio.unipaper.ui.reduce

import android.content.DialogInterface

/**
 * 空白点击事件
 */
object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // 无操作
    }
}
