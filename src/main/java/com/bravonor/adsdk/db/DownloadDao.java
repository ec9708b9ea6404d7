package com.bravonor.adsdk.db;

import com.bravonor.adsdk.bean.FileInfo;

import java.util.List;

/**
 * Stored downloads: one row per url, with its length and the bytes finished so far.
 */
public interface DownloadDao {

    void insert(FileInfo fileInfo);

    void updateFinished(String url, long finished);

    List<FileInfo> queryByUrl(String url);

    void deleteByUrl(String url);
}
