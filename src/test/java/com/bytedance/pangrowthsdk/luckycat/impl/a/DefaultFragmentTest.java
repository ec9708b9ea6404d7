/*
 * Checks that an a_2 fragment added to an activity's content view has a shown TextView as its
 * root, with the fixed text expected here.
 */
package com.bytedance.pangrowthsdk.luckycat.impl.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultFragmentTest {

    @Test
    @SuppressWarnings("deprecation")
    public void showsItsTextWhenAttachedToAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        a_2 fragment = new a_2();
        // commitNow runs the transaction at once, so the fragment's view already exists on the
        // next line.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The cast throws ClassCastException if the root view is not a TextView.
        TextView view = (TextView) fragment.getView();
        assertTrue(view.isShown());
        assertEquals("default impl not found luckycat", view.getText().toString());
    }
}
