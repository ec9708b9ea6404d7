/*
 * Checks ExemptAdDialog's text and confirm action: with nothing stored it shows 30 minutes, with
 * "noAdTime" set to 15 in GlobalConstants.SP_NAME it shows 15, and confirming calls the callback
 * once and closes the dialog.
 */
package com.bravonor.adsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.bravonor.adsdk.global.GlobalConstants;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.res.values.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ExemptAdDialogTest {

    @Test
    public void showsThirtyMinutesOrTheStoredNoAdTimeAndConfirmCallsIsReadyAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger ready = new AtomicInteger();
        // Counts how many times the callback runs.
        ExemptAdDialog dialog = new ExemptAdDialog(activity, ready::incrementAndGet);
        dialog.show();
        TextView tip = dialog.findViewById(ResourceIds.i);
        assertEquals("恭喜您获取免广告体验30分钟", tip.getText().toString());

        dialog.findViewById(ResourceIds.h).performClick();
        assertEquals(1, ready.get());
        assertFalse(dialog.isShowing());

        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt("noAdTime", 15).commit();
        // Only the text is checked here, so no callback is given.
        ExemptAdDialog stored = new ExemptAdDialog(activity, null);
        stored.show();
        assertEquals("恭喜您获取免广告体验15分钟", stored.<TextView>findViewById(ResourceIds.i).getText().toString());
    }
}
