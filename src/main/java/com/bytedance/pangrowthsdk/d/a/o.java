/*
 * Serves as both the app-log config and the log interface: every V3 event, with its JSON
 * parameters, is forwarded unchanged to AppLogSender.sendEvent.
 */
package com.bytedance.pangrowthsdk.d.a;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;

import org.json.JSONObject;

import applog.event.dispatch.AppLogSender;

public class o implements ILuckyCatToBAppLogConfig, IPangrowthLog {

    @Override
    public void onEventV3(String event, JSONObject paramsJson) {
        AppLogSender.sendEvent(event, paramsJson);
    }
}
