/*
 * Copies eight device parameters from the DeviceHeaders map into cookies for a single domain,
 * clearing session cookies first and then flushing the cookie store.
 */
package app.web;

import com.tencent.smtt.sdk.CookieManager;

import app.device.DeviceHeaders;

import java.util.HashMap;

public class ActivityUtils {
  public static ActivityUtils instance;

  public static final void applyCookies() {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // Only session cookies are cleared before the fresh values are set; persistent cookies stay as
    // they are.
    cookieManager.removeSessionCookie();
    HashMap<String, String> headMap = DeviceHeaders.instance.getParams();
    // A missing map entry is concatenated as the text null, for example os=null.
    cookieManager.setCookie(".ppaper.cn", "os=" + headMap.get("os"));
    cookieManager.setCookie(".ppaper.cn", "imei=" + headMap.get("imei"));
    cookieManager.setCookie(".ppaper.cn", "appv=" + headMap.get("appv"));
    cookieManager.setCookie(".ppaper.cn", "osv=" + headMap.get("osv"));
    cookieManager.setCookie(".ppaper.cn", "model=" + headMap.get("model"));
    cookieManager.setCookie(".ppaper.cn", "pua=" + headMap.get("pua"));
    cookieManager.setCookie(".ppaper.cn", "PPU=" + headMap.get("PPU"));
    cookieManager.setCookie(".ppaper.cn", "channel=" + headMap.get("channel"));
    cookieManager.flush();
  }
}
