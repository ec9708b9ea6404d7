/*
 * True only for a non-null string that is not empty.
 */
package com.bravonor.adsdk.Utils;

public class StringUtils {

    public static boolean isNotEmpty(String s){
        return s != null && !"".equals(s);
    }

}
