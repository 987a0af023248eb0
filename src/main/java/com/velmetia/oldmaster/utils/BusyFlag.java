/*
 * Process-wide busy flag; the class lock makes writes visible across threads.
 */
package com.velmetia.oldmaster.utils;

public class BusyFlag {
	private static boolean busy = false;
	public synchronized static void setBusy(boolean b) {
		busy = b;
	}
	
	public synchronized static boolean isBusy() {
		return busy;
	}
}
