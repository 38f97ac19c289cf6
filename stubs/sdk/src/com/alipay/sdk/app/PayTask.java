/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, written for this app (billing). No payment
 * can be made here, so payV2 answers resultStatus "6001" (cancelled, unpaid) unless a test's own call
 * to answerPaidForTests(true) lets it pay. Paying means what the payment service does on success:
 * POST out_trade_no and trade_status=TRADE_SUCCESS to the order's notify_url; only if that notify is
 * accepted (HTTP 2xx) does it answer "9000", else "8000" (result unknown), or "4000" for an order
 * string without notify_url or out_trade_no. Call it off the main thread, as the SDK requires.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: true lets payV2 pay (notify the order's server and answer "9000"). */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!answerPaid) {
            return answer("6001", "Payment cancelled", "");
        }
        Map<String, String> order = new HashMap<>();
        try {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String tradeNo = order.get("out_trade_no");
            if (tradeNo == null && order.containsKey("biz_content")) {
                tradeNo = new JSONObject(order.get("biz_content")).optString("out_trade_no", null);
            }
            String notifyUrl = order.get("notify_url");
            if (tradeNo == null || notifyUrl == null) {
                return answer("4000", "Order string lacks notify_url or out_trade_no", "");
            }
            int code = notify(notifyUrl, "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS");
            if (code / 100 != 2) {
                return answer("8000", "Payment notify answered HTTP " + code, "");
            }
            JSONObject response = new JSONObject().put("code", "10000").put("msg", "Success")
                    .put("out_trade_no", tradeNo).put("trade_status", "TRADE_SUCCESS");
            return answer("9000", "", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (IOException e) {
            return answer("8000", "Payment notify failed: " + e.getMessage(), "");
        } catch (JSONException | IllegalArgumentException e) {
            return answer("4000", "Bad order string: " + e.getMessage(), "");
        }
    }

    private static int notify(String notifyUrl, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> answer(String resultStatus, String memo, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("memo", memo);
        answer.put("result", result);
        return answer;
    }
}
