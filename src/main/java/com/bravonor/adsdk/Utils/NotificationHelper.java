/*
 * Posts the notification for each state of a download — preparing, progress, failed and complete —
 * keyed by the FileInfo id. That id is used as the notification id, the PendingIntent request code
 * and, on API 26+, the channel id, with the file name as the channel name. So each new state
 * replaces the earlier notification for the same download. Each show method does nothing for a
 * FileInfo that is null, has id 0 or has no file name. Tapping the failed or complete notification
 * sends DownloadService the action ACTION_START or ACTION_INSTALL with the FileInfo. The compat
 * builder is shared across calls, so settings made in one call carry over to the next notification
 * built from it.
 */
package com.bravonor.adsdk.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.service.DownloadService;

import java.math.BigDecimal;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager = null;
    /**
     * Reused by showProgress, showPreparing and the pre-26 branches of showFailed and
     * showComplete; it is never reset, so fields are only overwritten.
     */
    private NotificationCompat.Builder builder;
    /**
     * Shared intent: the action and "fileInfo" extra set by showFailed or showComplete stay on it,
     * so showProgress and showPreparing use a fresh intent instead.
     */
    private Intent downloadIntent;

    /**
     * The service intent and builder are created once here and mutated by the show methods for the
     * life of this helper.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this.context);
        downloadIntent = new Intent(this.context, DownloadService.class);
    }

    /**
     * Removes any of the states shown for that download, since all share the FileInfo id.
     */
    public void cancelNotification(int id) {

        if (null != notificationManager) {
            notificationManager.cancel(id);
        }
    }

    /**
     * 显示下载进度通知
     */
    public void showProgress(int id, int progress,long applength,FileInfo fileInfo) {
        // Id 0 is excluded as well as null, so a FileInfo without an assigned id never posts.
        if (null != fileInfo && fileInfo.getId() != 0 && null != fileInfo.getFileName()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not change the importance the user
            // already set for it.
            NotificationChannel mChannel = new NotificationChannel(fileInfo.getId() + "", fileInfo.getFileName(), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            // A fresh intent, as below API 26: the shared one may still carry an earlier download's
            // action and file.
            Intent intent = new Intent(context, DownloadService.class);
            // Same request code per download with FLAG_UPDATE_CURRENT: repeated progress updates
            // reuse one PendingIntent instead of creating new ones.
            PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The channel is of high importance: alert once, not on every update.
            builder.setChannelId(fileInfo.getId() + "")
                    .setOnlyAlertOnce(true)
                    .setContentTitle("正在下载：" + fileInfo.getFileName())
                    .setContentText("下载进度：" + progress + "%")
                    .setProgress(100, progress, false)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                    .setContentIntent(pendingIntent);
            // Same id each update, so the notification is replaced in place rather than stacked.
            notificationManager.notify(fileInfo.getId(), builder.build());
        } else {
            // Below API 26 the text also shows the size: bytes divided by 1,024,000 and rounded
            // half-up to one decimal. Example: 10,485,760 bytes gives 10.24, shown as 10.2M. The
            // divisor is 2^13·5^3, so the exact BigDecimal division always terminates and cannot
            // throw.
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                    .setContentText("下载进度：" + progress + "%  应用大小："+new BigDecimal(applength).divide(new BigDecimal(1024000)).setScale(1,BigDecimal.ROUND_HALF_UP) + "M");
            builder.setProgress(100, progress, false)
                    .setContentTitle("正在下载：" + fileInfo.getFileName());
            Intent intent = new Intent(context, DownloadService.class);
            PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification =
                    builder.setContentIntent(pendingIntent)
                            .build();
            notificationManager.notify(fileInfo.getId(), notification);
        }
    }
    }

    /**
     * Tapping the failed notification sends ACTION_START with the FileInfo to DownloadService so
     * the download can be resumed.
     */
    public void showFailed(FileInfo fileInfo) {
        if (null != fileInfo && fileInfo.getId() != 0 && null != fileInfo.getFileName()) {
            Notification notification =null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Log.i("noexcep","1:"+fileInfo.getFileName()+"...."+fileInfo.getId());
            NotificationChannel mChannel = new NotificationChannel(fileInfo.getId() + "", fileInfo.getFileName(), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            // Writes the action and extra onto the shared intent; they remain there for later
            // showFailed or showComplete calls until overwritten.
            downloadIntent.setAction("ACTION_START");
            downloadIntent.putExtra("fileInfo", fileInfo);
            PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                    downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Built with a fresh framework Notification.Builder, so nothing from earlier progress
            // updates on the shared compat builder carries over.
            notification = new Notification.Builder(context, fileInfo.getId() + "")
                    .setContentTitle("下载失败：" + fileInfo.getFileName())
                    .setContentText("稍后点击继续安装")
                    .setProgress(100, 100, true)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                    .setContentIntent(pendingIntent)
                    .build();
        }
        else {
            Log.i("noexcep","2:"+fileInfo.getFileName());
            builder.setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                    .setProgress(100, 100, true)
                    .setContentTitle("下载失败：" + fileInfo.getFileName())
                    .setContentText("稍后点击继续安装");
            downloadIntent.setAction("ACTION_START");
            downloadIntent.putExtra("fileInfo", fileInfo);
            PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                    downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notification =
                    builder.setContentIntent(pendingIntent)

                            .build();

        }

        // Same id as the progress notification, so the failure notice replaces it.
        notificationManager.notify(fileInfo.getId(), notification);

        }
    }

    /**
     * Mirrors showFailed, but with ACTION_INSTALL and a full, determinate bar, so a tap asks
     * DownloadService to install the file.
     */
    public void showComplete(FileInfo fileInfo) {
        if (null != fileInfo  && fileInfo.getId() != 0 && null != fileInfo.getFileName()) {
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(fileInfo.getId() + "", fileInfo.getFileName(), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
                downloadIntent.setAction("ACTION_INSTALL");
                downloadIntent.putExtra("fileInfo", fileInfo);
                // FLAG_UPDATE_CURRENT with the same request code replaces the extras of an
                // existing PendingIntent, so the tap carries this FileInfo and action.
                PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                        downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notification = new Notification.Builder(context, fileInfo.getId() + "")
                        .setContentTitle("下载完成：" + fileInfo.getFileName())
                        .setContentText("点击安装")
                        .setProgress(100, 100, false)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setContentIntent(pendingIntent)
                        .build();
                new Notification.Builder(context, fileInfo.getId() + "");
            } else {
                // Below API 26 the shared builder still carries any earlier settings, but the
                // fields that differ per state are all set here.
                builder.setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setProgress(100, 100, false)
                        .setContentTitle("下载完成：" + fileInfo.getFileName())
                        .setContentText("点击安装");
                downloadIntent.setAction("ACTION_INSTALL");
                downloadIntent.putExtra("fileInfo", fileInfo);
                PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                        downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                notification =
                        builder.setContentIntent(pendingIntent)

                                .build();

            }

        // Replaces the progress notification with the same id.
        notificationManager.notify(fileInfo.getId(), notification);

        }
    }

    /**
     * Shown before any progress arrives; its tap intent carries no action or file.
     */
    public void showPreparing(FileInfo fileInfo) {
        if (null != fileInfo && fileInfo.getId() != 0 && null != fileInfo.getFileName()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(fileInfo.getId() + "", fileInfo.getFileName(), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
                // A fresh intent: the shared one may still carry an earlier download's action and file.
                PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                        new Intent(context, DownloadService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setChannelId(fileInfo.getId() + "")
                        .setContentTitle("准备下载：" + fileInfo.getFileName())
                        .setContentText("请稍后...")
                        .setProgress(0, 0, false)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setContentIntent(pendingIntent)
                        .build();
                // Posted under the FileInfo id, so the first progress update replaces it.
                notificationManager.notify(fileInfo.getId(), builder.build());

            } else {
                builder.setSmallIcon(context.getApplicationInfo().icon)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setContentTitle("准备下载：" + fileInfo.getFileName())
                        .setContentText("请稍后...")
                        .setProgress(0, 0, false);
                PendingIntent pendingIntent = PendingIntent.getService(context, fileInfo.getId(),
                        new Intent(context, DownloadService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                Notification notification =
                        builder.setContentIntent(pendingIntent)
                                .build();
                notificationManager.notify(fileInfo.getId(), notification);

            }
        }
    }
}
