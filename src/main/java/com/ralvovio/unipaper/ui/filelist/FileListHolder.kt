/*
 * Binds one FileItem's DocumentFile to a list row, showing its name, last-modified date and a
 * readable size, and passes row clicks on to a delegate. The row's views are looked up once in
 * init. MAPPER supplies the row layout to the SugarHolder machinery and starts as
 * DefaultLayoutIdProvider, but it is a mutable static field. The click listener reads mData only
 * when a click happens, and clicks do nothing until setDelegate has been called.
 */
package com.ralvovio.unipaper.ui.filelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.documentfile.provider.DocumentFile
import com.ralvovio.unipaper.R
import com.ralvovio.unipaper.view.sugaradapter.SugarHolder
import docs.FileItem
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.JvmField

@Keep
class FileListHolder(view: View) : SugarHolder<FileItem>(view) {
    private var mTitle: TextView? = null
    private var mIcon: ImageView? = null
    private var mSize: TextView? = null
    private var mTime: TextView? = null

    private var mDelegate: OnFileClickListener? = null

    object DefaultLayoutIdProvider : SugarHolder.LayoutProvider {
        override fun getLayoutId(): Int {
            return R.layout.item_file_list
        }
    }


    interface OnFileClickListener {
        fun onFileClick(file: DocumentFile)
    }

    init {
        mTitle = view.findViewById(R.id.tv_name);
        mIcon = view.findViewById(R.id.iv_icon);
        mSize = view.findViewById(R.id.tv_size);
        mTime = view.findViewById(R.id.tv_date);

        view.setOnClickListener {
            mDelegate?.onFileClick(mData.documentFile)
        }
    }

    override fun onBindData(docsFile: FileItem, payloads: List<Any>) {
        val file = docsFile.documentFile
        mTitle?.text = file.name
        // If the provider reports no time, lastModified() returns 0, which formats as the epoch
        // date in the default time zone.
        mTime?.text = getFileDate(file.lastModified())
        val size = file.length()
        // Sizes from 1KB show one decimal place, e.g. 1536 bytes gives "1.5KB" and 3145728 bytes
        // gives "3.0MB"; smaller ones show their bytes, e.g. "512B".
        val df = DecimalFormat("###.0");
        val builder = StringBuffer();
        // Dividing a Double keeps the fraction; Long division would turn 1536 bytes into a flat
        // 1KB.
        val sized = size.toDouble();
        // Thresholds are binary multiples, so exactly 1048576 bytes is the first size shown in MB,
        // as "1.0MB".
        if (sized >= 1024 * 1024) {
            builder.append(df.format((sized / (1024 * 1024))));
            builder.append("MB");
        } else if (sized >= 1024) {
            builder.append(df.format((sized / 1024)));
            builder.append("KB");
        } else {
            builder.append(size);
            builder.append("B");
        }
        mSize?.text = builder.toString();
    }

    companion object {
        @JvmField
        var MAPPER: SugarHolder.LayoutProvider = DefaultLayoutIdProvider;
    }

    private fun getFileDate(time: Long): String {
        val date = Date(time)
        // e.g. "2024年03月05日"
        val format = SimpleDateFormat("yyyy年MM月dd日")
        return format.format(date)
    }

    fun setDelegate(delegate: OnFileClickListener) {
        this.mDelegate = delegate
    }
}
