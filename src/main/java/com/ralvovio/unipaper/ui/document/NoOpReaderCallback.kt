/*
 * A reader callback that ignores every action the TbsReaderView reports to it.
 */
package com.ralvovio.unipaper.ui.document

import com.tencent.smtt.sdk.TbsReaderView

internal class NoOpReaderCallback : TbsReaderView.ReaderCallback {
    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {
    }
}
