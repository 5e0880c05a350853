/*
 * Writes a bitmap to a file as PNG and reports success as a Boolean, and checks whether a path
 * exists.
 */
package com.melnolin.tv.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 用于保存图片
 * 
 */
public class ImageUtil {
	/**
	 * 保存图片
	 * @param filePath
	 * @param bitmap
	 * @return
	 */
	public static Boolean saveBitmap(String filePath,Bitmap bitmap) {
		Boolean retSuccess = false;
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		// The whole image is encoded into memory first and then written in one call; PNG is
		// lossless, so the quality value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		// try-with-resources closes the stream, and any failure is logged and returns false.
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			fos.write(outputStream.toByteArray());
			retSuccess = true;
		} catch (Exception ex) { 
			Log.e("DLImage save Err",ex.getMessage());
		}
		
		return retSuccess;
	}
	
	public static boolean fileExists(String fileName) {
		return new File(fileName).exists();
	}
}
