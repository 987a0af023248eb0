// Stand-in for the Qiniu Android SDK's com.qiniu.android.http.ResponseInfo: the outcome of one
// upload to the stand-in server.
package com.qiniu.android.http;

public class ResponseInfo {
	/** HTTP status, or -1 when no answer came (network error). */
	public final int statusCode;
	/** The server's X-Reqid header; a reply without one did not come from the store. */
	public final String reqId;
	public final String error;

	public ResponseInfo(int statusCode, String reqId, String error) {
		this.statusCode = statusCode;
		this.reqId = reqId;
		this.error = error;
	}

	public boolean isOK() {
		return statusCode == 200 && reqId != null && error == null;
	}
}
