/*
 * Outcome callback for loading remote images: finished, failed or cancelled.
 */
package com.velmetia.oldmaster.pickpicture;

/**
 * 图片下载之后的回调
 */
public interface PickCallback {
    /**
     * 当所有图片完成加载时，会调用该方法
     */
    void onFinished();

    /**
     * 当有图片未获取到远程资源时，会调用该方法
     */
    void onFailed();

    void onCancelled();
}
