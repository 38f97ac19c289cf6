package sharing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bean.RouterEvent;

/**
 * One share of one entry to one platform, run by SocialShareActivity: share() hands it to the
 * platform's SDK, release() frees what the share holds.
 */
public abstract class BaseShare {

    public RouterEvent shareInfo;

    public BaseShare(Context context, RouterEvent shareInfo) {
        this.shareInfo = shareInfo;
    }

    public abstract void share();

    public abstract void release();

    /** The platform's SDK took the share. */
    public void onShareSent() {
        Log.d("BaseShare", "share sent to " + shareInfo.shareTo);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
