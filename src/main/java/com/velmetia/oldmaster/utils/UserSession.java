/*
 * Process-wide cache of the logged-in user's details, filled from AppPrefs on first use. Every
 * getter and setter reloads from preferences while the cache is null. Getters return "" or false
 * when nothing is stored. Setters change only the in-memory object and write nothing back to
 * preferences. The static field is read and written without synchronization.
 */
package com.velmetia.oldmaster.utils;

import com.velmetia.oldmaster.prefs.AppPrefs;
import com.velmetia.oldmaster.task.protocol.data.LoginResponse;

public class UserSession {
	private static LoginResponse.LoginInfo loginInfo;
	
	public static LoginResponse.LoginInfo getLoginInfo() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		return loginInfo;
	}
	
	/**
	 * Passing null clears the cache, so the next call reloads from preferences.
	 */
	public static void setLoginInfo(LoginResponse.LoginInfo info) {
		loginInfo = info;
	}
	
	public static void setFacePhoto(String facePhoto) {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		if (loginInfo != null) {
			// If no login is stored, the update is dropped.
			loginInfo.facePhoto = facePhoto;
		}
	}
	
	public static void setBindWx(boolean isBindWx) {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		if (loginInfo != null) {
			loginInfo.isBindWx = isBindWx;
		}
	}
	
	public static String getMobile() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		// Returns "" only when no login is stored; a stored login can still carry a null mobile.
		return (loginInfo == null) ? "" : loginInfo.mobile;
	}
	
	public static void setHasPayPassword(boolean hasPayPassword) {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		if (loginInfo != null) {
			loginInfo.hasPayPassword = hasPayPassword;
		}
	}
			
	public static String getUserId() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		return (loginInfo == null) ? "" : loginInfo.userId;
	}
	
	public static String getFacePhoto() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		return (loginInfo == null) ? "" : loginInfo.facePhoto;
	}
	
	public static String getShowName() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		return (loginInfo == null) ? "" : loginInfo.showName;
	}
	
	public static String getPubPhoto() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		return (loginInfo == null) ? "" : loginInfo.pubPhoto;
	}
	
	public static boolean isLogin() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		// Without a stored login this is false, whatever the preferences later hold.
		return (loginInfo == null) ? false : loginInfo.isLogin;
	}
	
	public static boolean isAudited() {
		if (loginInfo == null) {
			loginInfo = AppPrefs.getLoginInfo();
		}
		// Any auditState above zero counts as audited; zero or below does not.
		return (loginInfo == null) ? false : (loginInfo.auditState > 0);
	}
	
}
