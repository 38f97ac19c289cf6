package sharing;

import bean.RouterEvent;

/**
 * Where a share's outcome goes: the callback of whoever asked for the share (a web page's bridge
 * call), and the entry the share screen handed back to its caller to act on itself (not a platform
 * share, e.g. e-mail or download).
 */
public class ShareOutcome {

    public static ShareCallback shareCallback;

    public static RouterEvent pendingEvent;

    public interface ShareCallback {

        void onShareSuccess(RouterEvent shareBean, String platform, String callback);

        void onShareCancel(RouterEvent shareBean, String platform, String callback);
    }
}
