// Stand-in for the local album library's com.photoUtils.localAlbum.bean.AlbumInfo: one image
// folder (bucket) and its photos; the first photo is its cover.
package com.photoUtils.localAlbum.bean;

import java.util.ArrayList;
import java.util.List;

public class AlbumInfo {
	private String name_album;
	private final List<PhotoInfo> list = new ArrayList<>();

	public AlbumInfo(String nameAlbum) {
		name_album = nameAlbum;
	}

	public String getName_album() {
		return name_album;
	}

	public List<PhotoInfo> getList() {
		return list;
	}
}
