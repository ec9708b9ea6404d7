/*
 * Resumable download of one file. download() first matches fileInfo's finished count with the
 * database row for its url: it inserts a new row at 0, or takes the stored value. It then runs
 * load() on the shared pool. load() asks for the remaining byte range, writes at that offset, and
 * at each interval saves progress and posts MSG_UPDATE to the handler. At the end it posts
 * MSG_FINISHED. Any exception deletes the row and posts MSG_EXCEPTION. Every message carries
 * fileInfo in its Bundle.
 */
package com.bravonor.adsdk.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bravonor.adsdk.bean.FileInfo;
import com.bravonor.adsdk.db.DownloadDao;
import com.bravonor.adsdk.db.DownloadDaoImpl;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one file into DownloadService.DownloadPath. The bytes finished are kept in the
 * database, so a new task for the same url goes on from there with a range request.
 */
public class DownloadTask {
    /**
     * Shared by all tasks. A cached pool starts a new thread whenever none is idle, so downloads
     * run concurrently.
     */
    public static ExecutorService sExecutorService = Executors.newCachedThreadPool();

    private Handler handler;
    private FileInfo fileInfo;
    private DownloadDao dao;
    // 进度通知的间隔(秒)
    private long interval;

    public DownloadTask(Handler handler, Context context, FileInfo fileInfo, long interval) {
        this.handler = handler;
        this.fileInfo = fileInfo;
        this.interval = interval;
        this.dao = new DownloadDaoImpl(context);
    }

    public void download() {
        // When several rows match, only the first one's progress is used.
        List<FileInfo> infos = dao.queryByUrl(fileInfo.getUrl());
        if (infos.size() == 0) {
            fileInfo.setFinished(0);
            dao.insert(fileInfo);
        } else {
            fileInfo.setFinished(infos.get(0).getFinished());
        }
        sExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            long finished = fileInfo.getFinished();
            conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            // The range ends at the known length; for example, length 1000 with 400 finished asks
            // for "bytes=400-999".
            conn.setRequestProperty("Range", "bytes=" + finished + "-" + (fileInfo.getLength() - 1));
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_PARTIAL && code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("download answered " + code);
            }
            // A 200 answer sends the whole file, so writing restarts at offset 0 and overwrites
            // the partial file.
            if (code == HttpURLConnection.HTTP_OK) {
                // 服务器不支持区间请求: 从头下载
                finished = 0;
            }
            // Mode "rwd" writes each write through to storage synchronously, so the saved count
            // never runs ahead of the file's content.
            raf = new RandomAccessFile(new File(DownloadService.DownloadPath, fileInfo.getFileName() + ".apk"), "rwd");
            raf.seek(finished);
            InputStream input = conn.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            long lastNotify = System.currentTimeMillis();
            int len;
            while ((len = input.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                finished += len;
                // interval is in seconds and is compared in milliseconds; an interval of 0 saves
                // and notifies after every 8 KB chunk.
                if (System.currentTimeMillis() - lastNotify >= interval * 1000) {
                    lastNotify = System.currentTimeMillis();
                    dao.updateFinished(fileInfo.getUrl(), finished);
                    sendUpdate(finished);
                }
            }
            input.close();
            fileInfo.setFinished(finished);
            // The final count is saved before MSG_FINISHED, so a receiver that queries the
            // database sees the complete size.
            dao.updateFinished(fileInfo.getUrl(), finished);
            sendUpdate(finished);
            send(DownloadService.MSG_FINISHED);
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the row makes the next task for this url start again from 0; the partial
            // file on disk stays.
            dao.deleteByUrl(fileInfo.getUrl());
            send(DownloadService.MSG_EXCEPTION);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (raf != null) raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendUpdate(long finished) {
        Message message = Message.obtain();
        message.what = DownloadService.MSG_UPDATE;
        Bundle bundle = new Bundle();
        // Percent done; for example, 512 of 2048 bytes gives 25. A length of 0 throws
        // ArithmeticException, which load turns into MSG_EXCEPTION.
        bundle.putInt("finished", (int) (finished * 100 / fileInfo.getLength()));
        bundle.putInt("id", fileInfo.getId());
        bundle.putLong("length", fileInfo.getLength());
        bundle.putSerializable("fileInfo", fileInfo);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void send(int what) {
        Message message = Message.obtain();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileInfo", fileInfo);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
