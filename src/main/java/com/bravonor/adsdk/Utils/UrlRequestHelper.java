/*
 * Sends every URL in the array through AdHttpClient.sendRequests with the given code and method,
 * printing failure or success codes to standard output. A null or empty array sends nothing.
 */
package com.bravonor.adsdk.Utils;

import android.content.Context;

import com.bravonor.adsdk.api.Interface.ReqCallBack;
import com.bravonor.adsdk.http.AdHttpClient;

public class UrlRequestHelper {

    public static void requestUrls(Context context, String[] urls, int code, String method) {
        if (urls == null || urls.length == 0) {
            return;
        }

        AdHttpClient.sendRequests(context, urls, code, method, new ReqCallBack() {
            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                System.out.println("url method failed=" + errorCode);
            }

            @Override
            public void onReqSuccess(int code, Object response) {
                System.out.println("url method suceess=" + code);
            }
        });
    }

}
