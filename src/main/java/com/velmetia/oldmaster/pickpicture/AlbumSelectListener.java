/*
 * Callback contract that receives the photo list of a chosen album.
 */
package com.velmetia.oldmaster.pickpicture;

import com.photoUtils.localAlbum.bean.PhotoInfo;

import java.util.List;

/**
 * 相册选择的回调接口，实现该接口可以获取到相册选择的图片信息
 */
public interface AlbumSelectListener {
    void onAlbumSelected(List<PhotoInfo> photos);
}
