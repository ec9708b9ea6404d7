/*
 * Expects a single onEventV3 call on a new o to leave exactly one log entry under the tag
 * AppLogSender, holding the event name, a space and the JSON text of the parameters.
 */
package com.bytedance.pangrowthsdk.d.a;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogConfigTest {

    @Test
    public void onEventV3HandsTheEventToAppLogSender() throws Exception {
        new o().onEventV3("luckycat_show", new JSONObject().put("page", "task"));

        assertEquals(1, ShadowLog.getLogsForTag("AppLogSender").size());
        assertEquals("luckycat_show {\"page\":\"task\"}", ShadowLog.getLogsForTag("AppLogSender").get(0).msg);
    }
}
