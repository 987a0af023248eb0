/*
 * Declares a package-private class with only an empty constructor.
 */
package com.velmetia.oldmaster.accountlog;

class AccountLogEmpty {

	AccountLogEmpty()
	{
		
	}
}
