/*
 * Stand-in for Alipay's PayTask. Paying needs the Alipay app or its cashier page, which are not
 * here, so payV2 answers that the payment was not made: resultStatus "6001" (the payer left without
 * paying), or "4000" (failed) for an empty order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The activity is ignored here; Alipay's PayTask uses it to open the Alipay app or its cashier
     * page.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息为空");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
