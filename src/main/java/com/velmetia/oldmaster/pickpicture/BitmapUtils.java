/*
 * Static helpers for shrinking picture files. decodeScaledBitmap downsamples while decoding,
 * scales to a requested width, recompresses as JPEG toward a 500 KB limit and then rotates by the
 * EXIF orientation. compressFile re-decodes a large file at half size and writes it through
 * saveBitmap into a folder under oldMaster/zoom on external storage. lastSavedPath is static state
 * shared across calls, and only saveBitmap writes it.
 */
package com.velmetia.oldmaster.pickpicture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.velmetia.oldmaster.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Path of the most recent file written by saveBitmap.
     */
    private static String lastSavedPath;
    /**
     * Returns 1 when the bounds already fit; otherwise the shorter side is divided by its
     * requested size and rounded, e.g. a 4000x3000 image with reqHeight 750 gives round(3000 /
     * 750) = 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other tag value, or an
     * IOException while reading the file, yields 0.
     */
    public static int readRotationDegree(String absolutePath) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(absolutePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 将bitmap压缩至500kb以内
     *
     * @param bitmap 原图转换而来的bitmap
     */
    private static Bitmap compressToLimit(Bitmap bitmap) throws IOException {
        Logger.debug("ZoomBitmap", "compressImage ");
        int quality = 80;  //第一次压缩，最大程度压缩至80%.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // Each pass resets the stream and re-encodes the same source bitmap, so the size check
        // only measures the latest quality, e.g. 80, then 70, then 60, until the bytes are at most
        // 512000.
        while (outputStream.toByteArray().length > 500 * 1024) {
            //循环压缩，降低10%
            quality -= 10;
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());  //封装压缩后的数据
        outputStream.flush();
        outputStream.close();
        // The returned bitmap is a new one decoded from the JPEG bytes, so it carries the
        // compression loss; the input bitmap is left as it is.
        Bitmap outputBitmap = BitmapFactory.decodeStream(inputStream, null, null);
        inputStream.reset();
        inputStream.close();
        return outputBitmap;
    }

    /**
     * 对bitmap按照角度进行旋转
     * @param bitmap 原图转换而来的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, String absolutePath) {
        int rotateDegree = readRotationDegree(absolutePath);
        // With zero rotation the same bitmap instance is returned; otherwise a new filtered bitmap
        // is built from the full source area.
        if (rotateDegree != 0) {
            /** create a new matrix for being modified by some method */
            Matrix matrix = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            /** rotate */
            matrix.setRotate(rotateDegree);
            /** create the new Bitmap but have it changed according to the matrix */
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return bitmap;
    }


    /**
     * Work runs in this order: bounds probe, sampled decode, exact scaling, size-limited JPEG
     * recompression, then rotation read from the EXIF data of the original path.
     */
    public static Bitmap decodeScaledBitmap(String path, int reqWidth) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size can be chosen
        // before any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // The target height keeps the aspect ratio, e.g. 4000x3000 with reqWidth 1000 gives 3000 *
        // 1000 / 4000 = 750; images no wider than reqWidth keep their own size and are decoded
        // without sampling.
        if (width > reqWidth) {
            height = height * reqWidth / width;
            options.inSampleSize = calculateInSampleSize(options, height, reqWidth);
        } else {
            options.inSampleSize = 1;
            reqWidth = width;
        }
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        Logger.debug("ZoomBitmap", "reqWidth->" + reqWidth + "---reqHeight->" + height);
        // The sampled bitmap is stretched to exactly reqWidth by height; rotation comes last, so a
        // 90 or 270 degree turn swaps the final width and height.
        bmp = Bitmap.createScaledBitmap(bmp, reqWidth, height, false);
        bmp = compressToLimit(bmp);
        bmp = rotateBitmap(bmp, path);
        return bmp;
    }


    /**
     * Returns null when the file does not exist, the original file when it is 500 KB or smaller,
     * and otherwise the file written under the zoom folder; the class lock keeps concurrent calls
     * from writing the same output at once.
     */
    public static synchronized File compressFile(File orgFile, String savePath, String fileName) throws IOException {
        File out = null;
        if (orgFile.exists()) {
            File file = orgFile;
            out = file;
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = false;
            String path = file.getAbsolutePath();
            long length = file.length();
            if (length > 500 * 1024) {
                // Larger files are decoded at half width and half height, a quarter of the pixels,
                // and first saved as PNG by saveBitmap.
                ops.inSampleSize = 2;
                Bitmap bmp = BitmapFactory.decodeFile(path, ops);
                String savedfile = saveBitmap(bmp, savePath, fileName);
                File saved = new File(savedfile);
                if (saved.exists()) {
                    length = saved.length();
                }
                // While the saved file is still above 500 KB, it is decoded again from itself at
                // half size and rewritten as JPEG at quality 100, so each pass halves both
                // dimensions.
                while (length > 500 * 1024) {

                    bmp = BitmapFactory.decodeFile(savedfile, ops);

                    if (saved != null && saved.exists()) {
                        saved.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(saved);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    if (saved.exists()) {
                        saved.length();
                    }
                    // The bitmap is recycled after it is written, because the next pass decodes a
                    // fresh one from disk.
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    if (fos != null) {
                        try {
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }
                    length = saved.length();
                    Logger.debug("ZoomBitmap", "length = " + length);
                }
                out = new File(savedfile);
            }
        }
        return out;
    }

    /**
     * 保存图片
     *
     * @param path     图片文件夹的路径
     * @param fileName 文件名
     */
    public static String saveBitmap(Bitmap bmp, String path, String fileName) throws IOException {
        // The given path is used as a subfolder under oldMaster/zoom on external storage; mkdirs
        // creates any missing parents.
        path = Environment.getExternalStorageDirectory() + "/oldMaster/zoom/" + path;
        Logger.debug("ZoomBitmap", "saveImg  path = " + path);
        File f = new File(path);
        if (!f.exists()) {
            f = new File(path);
            f.mkdirs();
        }

        f = new File(path, fileName);
        // createNewFile leaves an existing file in place, and the FileOutputStream then replaces
        // its content.
        f.createNewFile();

        FileOutputStream fOut = null;
        fOut = new FileOutputStream(f);
        try {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } finally {
            fOut.close();
        }
        // saveBitmap recycles the bitmap, so callers must not draw or compress it afterwards.
        bmp.recycle();
        System.gc();
        lastSavedPath = f.getPath();
        return lastSavedPath;
    }
}
