/*
 * Checks that SplashVideoDialog's text uses the stored "noAdTime" (10 here), and that one button
 * sends true and the other false to the callback, each closing the dialog.
 */
package com.bravonor.adsdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.bravonor.adsdk.global.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.res.values.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class SplashVideoDialogTest {

    @Test
    public void watchReportsTrueSkipReportsFalseAndBothDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences(GlobalConstants.SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt("noAdTime", 10).commit();
        // Records each callback value in order.
        List<Boolean> answers = new ArrayList<>();

        SplashVideoDialog watch = new SplashVideoDialog(activity, answers::add);
        watch.show();
        TextView tip = watch.findViewById(ResourceIds.i);
        assertEquals("观看完整视频后即可免去10分钟广告", tip.getText().toString());
        watch.findViewById(ResourceIds.l).performClick();
        assertFalse(watch.isShowing());

        SplashVideoDialog skip = new SplashVideoDialog(activity, answers::add);
        skip.show();
        skip.findViewById(ResourceIds.k).performClick();
        assertFalse(skip.isShowing());

        // Exactly one answer per dialog: true from the first dialog, false from the second.
        assertEquals(List.of(true, false), answers);
    }
}
