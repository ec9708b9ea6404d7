// Stand-in for the growth SDK's AppLog config interface ILuckyCatToBAppLogConfig (com.bytedance.ug.product.luckycat.impl.config).
package com.bytedance.ug.product.luckycat.impl.config;

import org.json.JSONObject;

public interface ILuckyCatToBAppLogConfig {
    void onEventV3(String event, JSONObject params);
}
