// Stand-in for the local album library's com.photoUtils.localAlbum.bean.PhotoSerializable: a
// photo list that travels in a Bundle.
package com.photoUtils.localAlbum.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoSerializable implements Serializable {
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
