/*
 * Receives each newly chosen photo, and the whole photo list after every change.
 */
package com.velmetia.oldmaster.pickpicture;

import com.photoUtils.localAlbum.bean.PhotoInfo;

import java.util.List;

/**
 * 默认的图片选择回调接口，实现该接口可以获取到图片的选择信息
 */
public interface PhotoSelectListener {

    void onPhotoSelected(PhotoInfo photo);

    void onPhotosChanged(List<PhotoInfo> photos);
}
