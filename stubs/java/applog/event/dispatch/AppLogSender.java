// Stand-in for the app-log event sender AppLogSender (applog.event.dispatch).
package applog.event.dispatch;

import android.util.Log;

import org.json.JSONObject;

/**
 * Records each event it is given in the log, under the tag "AppLogSender", so that a run shows them.
 */
public class AppLogSender {

    public static void sendEvent(String event, JSONObject params) {
        Log.i("AppLogSender", event + " " + params);
    }
}
