package com.dorvovan.tiantian.ui.my.downloadapk;

/**
 * Callbacks for one APK download. onFail can arrive without onStart when the request itself fails.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param progress 下载进度
     */
    void onProgress(int progress);

    /**
     * @param path 文件路径
     */
    void onFinish(String path);

    /**
     * @param info 失败信息
     */
    void onFail(String info);
}
