package bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What to share and where: one entry of a share request, for one platform ([shareTo]). */
@Parcelize
class RouterEvent(
    @JvmField var title: String? = null,
    @JvmField var desc: String? = null,
    @JvmField var url: String? = null,
    @JvmField var pic: String? = null,
    @JvmField var shareTo: String? = null,
    @JvmField var path: String? = null,
    @JvmField var userName: String? = null,
    @JvmField var wxMiniProVersionType: Int = 0,
    @JvmField var withShareTicket: Boolean = false,
    @JvmField var extraInfo: String? = null,
    @JvmField var type: String? = null,
    @JvmField var shareReportInfo: String? = null,
    @JvmField var localImageUrl: String? = null,
    @JvmField var filePath: String? = null,
) : Parcelable
