package com.bravonor.adsdk.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that a download failed.
 */
public class DownloadErrorHandler {

    public static void handleError(Context context) {
        Toast.makeText(context.getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
