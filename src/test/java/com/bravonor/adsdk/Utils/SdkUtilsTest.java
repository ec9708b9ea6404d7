/*
 * Checks numeric, part-by-part version comparison, including a missing part and an empty version.
 */
package com.bravonor.adsdk.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    @Test
    public void compareVersion_comparesPartsAsNumbers() {
        // 1.10 is greater than 1.9 because 10 > 9; text order would say the opposite.
        assertEquals(1, SdkUtils.compareVersion("1.10", "1.9"));
        assertEquals(-1, SdkUtils.compareVersion("5.1.2", "5.2"));
        assertEquals(0, SdkUtils.compareVersion("9.2.1", "9.2.1"));
        // a missing part counts below 0
        assertEquals(-1, SdkUtils.compareVersion("1.2", "1.2.0"));
        // An empty version returns -2, which is distinct from -1, 0 and 1.
        assertEquals(-2, SdkUtils.compareVersion("", "1.0"));
    }
}
