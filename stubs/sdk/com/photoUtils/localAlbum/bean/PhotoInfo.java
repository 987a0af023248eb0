// Stand-in for the local album library's com.photoUtils.localAlbum.bean.PhotoInfo: one device
// image (its file path) and whether the user chose it.
package com.photoUtils.localAlbum.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private String path_absolute;
	private boolean choose;

	public PhotoInfo(String pathAbsolute) {
		path_absolute = pathAbsolute;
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
