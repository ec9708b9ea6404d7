/*
 * Checks three push helpers: session storage kept in shared preferences, a logger that stays
 * silent until it is enabled, and a loader that loads a class whose name is stored in config prefs
 * under "itS".
 */
package com.bravonor.adsdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravonor.adsdk.Utils.ConfigPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionStorageKeepsReturnsAndClearsTheSession() {
        SharedPrefsSessionStorage storage = new SharedPrefsSessionStorage(context.getSharedPreferences("push", Context.MODE_PRIVATE));
        storage.saveSession("s1");
        // A second storage object over the same preferences file reads "s1" back, so saveSession
        // must persist the value and not just hold it in memory.
        assertEquals("s1", new SharedPrefsSessionStorage(context.getSharedPreferences("push", Context.MODE_PRIVATE)).getSession());

        storage.clearSession();
        // After clearSession, getSession gives null and not an empty string.
        assertNull(storage.getSession());
    }

    @Test
    public void loggerLogsOnlyOnceEnabled() {
        KjPushLogger logger = new KjPushLogger();
        logger.i("connect %d", 1);
        // Nothing reaches the KJPUSH tag before enable(true), so the size of 1 checked below
        // counts only the second message.
        assertTrue(ShadowLog.getLogsForTag("KJPUSH").isEmpty());

        logger.enable(true);
        logger.i("connect %d", 2);
        assertEquals(1, ShadowLog.getLogsForTag("KJPUSH").size());
        // The arguments are formatted in: "connect %d" with 2 gives "connect 2".
        assertEquals("connect 2", ShadowLog.getLogsForTag("KJPUSH").get(0).msg);
    }

    @Test
    public void classLoaderLoadsTheClassNamedUnderItsKeyAndGivesNullForAnUnknownName() {
        ConfigPrefs.putStringValue(context, "itS", KjPushLogger.class.getName());
        // Any class that can be loaded works here; the logger's own class is returned as the same
        // Class object.
        assertSame(KjPushLogger.class, PushServiceClassLoader.getPushServiceClass(context));

        ConfigPrefs.putStringValue(context, "itS", "com.bravonor.adsdk.push.NoSuchService");
        // A name that cannot be loaded gives null instead of an exception.
        assertNull(PushServiceClassLoader.getPushServiceClass(context));
    }
}
