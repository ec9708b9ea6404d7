// Stand-in for the growth SDK's log interface IPangrowthLog (com.bytedance.pangrowthsdk.luckycat.api).
package com.bytedance.pangrowthsdk.luckycat.api;

import org.json.JSONObject;

public interface IPangrowthLog {
    void onEventV3(String event, JSONObject params);
}
