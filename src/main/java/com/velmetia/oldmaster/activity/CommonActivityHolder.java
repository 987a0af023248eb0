/*
 * Holds a reference to a CommonActivity and nothing else.
 */
package com.velmetia.oldmaster.activity;

class CommonActivityHolder {
	
	final CommonActivity activity;
	
	CommonActivityHolder(final CommonActivity activity) {
		this.activity = activity;
	}
}
