/*
 * Renders text as a black-on-white QR code bitmap 240 dp square, returning null for empty text or
 * when encoding fails.
 */
package com.velmetia.oldmaster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
	
	 public static Bitmap createQrBitmap(Context context, String content) {
		
		 Bitmap bitmap = null;
		 try {
			 // 创建二维码
			 QRCodeWriter qrWriter = new QRCodeWriter();
			 
			 // Null or empty content returns before any encoding is attempted.
			 if (TextUtils.isEmpty(content)) {
				 return null;
			 }
			 
			 // This encode only feeds the printed dimensions. The bitmap comes from the second
			 // encode, which adds a UTF-8 character-set hint so non-ASCII text is encoded as
			 // UTF-8.
			 BitMatrix matrix = qrWriter.encode(content, BarcodeFormat.QR_CODE, DisplayUtils.dpToPx(240), DisplayUtils.dpToPx(240));
			 int width = matrix.getWidth();
			 int height = matrix.getHeight();
			 System.out.println("w:" + width + "h:" + height);
			 
			 Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();  
			 hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			 QRCodeWriter writer = new QRCodeWriter();  
			 BitMatrix bitMatrix;
			try {
				bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, DisplayUtils.dpToPx(240), DisplayUtils.dpToPx(240), hints);  
				 // The array is row-major with side s = dpToPx(240): module (x, y) goes to y*s +
				 // x, so (3, 2) with s = 480 lands at index 963.
				 int[] pixels = new int[DisplayUtils.dpToPx(240) * DisplayUtils.dpToPx(240)];  
				 for (int y = 0; y < DisplayUtils.dpToPx(240); y++) {  
	                for (int x = 0; x < DisplayUtils.dpToPx(240); x++) {  
	                    // Set modules become opaque black and unset ones opaque white.
	                    if (bitMatrix.get(x, y)) {  
	                        pixels[y * DisplayUtils.dpToPx(240) + x] = 0xff000000;  
	                    } else {  
	                        pixels[y * DisplayUtils.dpToPx(240) + x] = 0xffffffff;  
	                    }  
	                }  
	            }  
				  // ARGB_8888 stores the ARGB ints exactly as written; the stride passed to
				  // setPixels equals the width.
				  bitmap = Bitmap.createBitmap(DisplayUtils.dpToPx(240), DisplayUtils.dpToPx(240), Bitmap.Config.ARGB_8888);  
		            bitmap.setPixels(pixels, 0, DisplayUtils.dpToPx(240), 0, 0, DisplayUtils.dpToPx(240), DisplayUtils.dpToPx(240));  
			} catch (WriterException e) {
				e.printStackTrace();
				return null;
			}  
		 } catch (WriterException e) {
			 e.printStackTrace();
			 return null;
		 } 
		 return bitmap;
	 }
}
