// Stand-in for the Qiniu Android SDK's com.qiniu.android.storage.UploadOptions. The app passes
// none, so it has no members.
package com.qiniu.android.storage;

public class UploadOptions {
}
