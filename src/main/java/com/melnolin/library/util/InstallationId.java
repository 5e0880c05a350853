/*
 * Returns a random UUID string unique to this install. It is stored in an "INSTALLATION" file
 * under the app's files directory and cached in a static field. The method is synchronized, so
 * concurrent first calls do not both create the file.
 */
package com.melnolin.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Helper class used to retrieve a unique installation identifier for the 
 * currently installed instance of an 
 * application.
 */
public class InstallationId {
	
	private static String cachedId = null;
	
    /**
     * 返回InstallationId。
     */
    public synchronized static String getInstallationId(Context context) {
    	// Once a call succeeds, later calls return the cached value without touching the disk.
    	if (cachedId == null) {
    		File installation = new File(context.getFilesDir(), "INSTALLATION");
    		try {
    			// The file is written only when it is absent and is always read back, so the
    			// cached id is exactly the file's content.
    			if (!installation.exists()) writeUuid(installation);
    			cachedId = readFile(installation);
    		} catch (Exception e) {
    			// Any I/O failure surfaces as an unchecked RuntimeException, and the cache stays
    			// null so the next call retries.
    			throw new RuntimeException(e);
    		}
    	}
    	return cachedId;
    }
    
    private static String readFile(File installation) throws IOException {
    	RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // The whole file is read into one array sized by its length.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8");
        } finally {
            f.close();
        }
    }

    private static void writeUuid(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    } 
	

}
