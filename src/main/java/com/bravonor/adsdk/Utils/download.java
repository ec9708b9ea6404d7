/*
 * Starts an app download for a FileInfo by sending DownloadService an ACTION_START intent, first
 * asking the user with a yes/no dialog when confirmAgain is 1.
 */
package com.bravonor.adsdk.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.service.DownloadService;

/**
 * Starts the download of a download ad's app. With confirmAgain 1 the user is asked first.
 */
public class download {

    public static void down(final Context context, final FileInfo fileInfo, int confirmAgain) {
        // Any other confirmAgain value, or a context that is not an Activity, skips the dialog,
        // because an AlertDialog needs an Activity window.
        if (confirmAgain == 1 && context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setMessage("确定下载" + fileInfo.getFileName() + "?")
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only "下载" starts the service; "取消" just closes the dialog.
                            start(context, fileInfo);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            start(context, fileInfo);
        }
    }

    private static void start(Context context, FileInfo fileInfo) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DownloadService.ACTION_START);
        // The FileInfo travels under the extra key "fileInfo".
        intent.putExtra("fileInfo", fileInfo);
        context.startService(intent);
    }
}
