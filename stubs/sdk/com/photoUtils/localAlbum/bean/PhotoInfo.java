// Stand-in for the local album library's com.photoUtils.localAlbum.bean.PhotoInfo: one device
// image (MediaStore id and file path) and whether the user chose it.
package com.photoUtils.localAlbum.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private int image_id;
	private String path_absolute;
	private boolean choose;

	public PhotoInfo(int imageId, String pathAbsolute) {
		image_id = imageId;
		path_absolute = pathAbsolute;
	}

	public int getImage_id() {
		return image_id;
	}

	public String getPath_absolute() {
		return path_absolute;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
