// Stand-in for the local album library's com.photoUtils.localAlbum.util.LifecycleHelper: a picker
// screen coming to the front lets thumbnail loading run again (a grid left while scrolling kept it
// paused).
package com.photoUtils.localAlbum.util;

import android.app.Activity;

import com.photoUtils.localAlbum.common.LocalImageLoader;

public class LifecycleHelper {
	public static void onStart(Activity activity) {
		LocalImageLoader.resume();
	}
}
