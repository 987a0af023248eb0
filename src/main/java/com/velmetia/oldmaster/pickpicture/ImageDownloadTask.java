/*
 * Downloads an image URL in the background into a cache file under oldMaster on external storage,
 * named by the URL's hash code, and reuses an existing file instead of fetching it again.
 * Afterwards, on the UI thread, it hands the file to the helper: it replaces the single image when
 * only one is allowed, or adds the file when the URL is not yet listed, then refreshes the views.
 */
package com.velmetia.oldmaster.pickpicture;

import android.os.AsyncTask;
import android.os.Environment;

import com.velmetia.oldmaster.utils.FileInfo;
import com.velmetia.oldmaster.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadTask extends AsyncTask<Void, Void, Void> {

    final String url;
    final ImagePickHelper manager;

    /**
     * Written on the background thread and read in onPostExecute; true after a complete copy or
     * when the cache file already existed.
     */
    boolean succeeded = false;

    File cacheDir = new File(Environment.getExternalStorageDirectory() + "/oldMaster/");
    File cacheFile;

    ImageDownloadTask(ImagePickHelper mgr, String imgUrl) {
        this.manager = mgr;
        this.url = imgUrl;
        // the cache file name depends on the url, so it is set once the url is known
        this.cacheFile = new File(Environment.getExternalStorageDirectory() + "/oldMaster/" + url.hashCode());
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        // An existing cache file counts as success with no network access, so two URLs with equal
        // hash codes share one file.
        if(!cacheFile.exists()){
            URL target;
            HttpURLConnection connection;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                target = new URL(url);
                connection = (HttpURLConnection)target.openConnection();
                inputStream = connection.getInputStream();
                fileOutputStream = new FileOutputStream(cacheFile);
                byte[] buf = new byte[1024];
                int len = 0;
                // The copy runs in chunks of up to 1024 bytes until read returns -1, flushing
                // after each write.
                len = inputStream.read(buf,0,1024);
                while(len != -1 && len > 0){
                    fileOutputStream.write(buf,0,len);
                    fileOutputStream.flush();
                    len = inputStream.read(buf,0,1024);
                }
                succeeded = true;
            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.debug(manager.logTag,e.getMessage());
            }finally{
                try {
                    inputStream.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A broken download leaves no partial file, so the next request fetches it again.
                if (!succeeded) {
                    cacheFile.delete();
                }
            }
        }else{
            succeeded = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A failed download changes nothing in the helper and leaves the views as they were.
        if (succeeded) {
            // With maxImages 1 the downloaded file replaces the current image; otherwise it is
            // added only when checkPath returns false for this URL.
            if (manager.maxImages == 1) {
                manager.setSingleImage(new FileInfo(cacheFile, url, true));
            } else if (!manager.checkPath(url)) {
                manager.addImage(new FileInfo(cacheFile, url, true));
            }
            manager.refreshViews();
        }
    }

}
