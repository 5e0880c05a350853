/*
 * Keeps a single shared cache of downloaded songs under a cache folder on external storage. A map
 * from "id_format" to downloaded byte counts is loaded from data.conf by init() and written back
 * only by saveAndCount(). startDownload() runs prepare() to pick the format and the resume offset,
 * then runs a CacheDownloader on its own thread. Listing and lookup methods count a file as fully
 * cached only when its recorded size is at least its length on disk.
 */
package com.melnolin.core.play;

import android.os.Environment;
import android.util.Log;

import com.melnolin.core.CacheDownloader;
import com.melnolin.core.DownloadListener;
import com.web.crypto.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;

public class MusicCache {
    /**
     * Created eagerly, so the storage paths below are built when the class loads.
     */
    private static MusicCache instance = new MusicCache();

    /**
     * 缓存文件夹
     */
    private String cacheDir = Environment.getExternalStorageDirectory()
            .getPath() + "/OMPlayer/music/cache";

    /**
     * 收音机缓存文件夹
     */
    private String radioDir = Environment.getExternalStorageDirectory()
            .getPath() + "/OMPlayer/music/radio";

    /**
     * Keys are id + "_" + format, for example "42_mp3", and values are bytes downloaded. The field
     * is null until init() runs, so every size, lookup and delete method needs init() first.
     */
    private HashMap<String, Integer> downloadedSizes = null;

    /**
     * Only one download runs at a time; startDownload stops the previous one before replacing it.
     */
    private CacheDownloader downloader = null;

    /**
     * downloader最终下载到本地的歌曲文件名
     */
    private String songId = null;
    /**
     * downloader最终下载到本地的歌曲格式
     */
    private String format = "";

    /**
     * Byte offset at which the download resumes; it is 0 unless prepare finds an existing
     * complete-song file.
     */
    private int startOffset = 0;

    private String url = null;

    private MusicCache() {
    }

    public static MusicCache getInstance() {
        return instance;
    }

    /**
     * For a complete song, returns cacheDir/id.format without deleting anything, for example
     * cacheDir/42.mp3 for id "42" and format "mp3". Otherwise it returns cacheDir/temp.format and
     * deletes any existing file at that path first, so partial downloads always start fresh.
     */
    private String getFilePath(String id, String format, boolean completeSong) {
        String path;
        if (completeSong) {
            path = cacheDir + "/" + id + "." + format;
        } else {
            path = cacheDir + "/" + "temp." + format;
            File f = new File(path);
            // 如果之前有临时文件，则覆盖之
            if (f.exists() && f.isFile()) {
                f.delete();
            }
        }
        return path;
    }

    // Conf文件不需要展示
    private FilenameFilter nonConfFilter = new ConfFilter(this);

    /**
     * Deletes any existing file first and returns false if that deletion fails. Any exception
     * while writing is logged and also returns false; both streams are closed in finally either
     * way.
     */
    private boolean writeMapToFile(HashMap<String, Integer> hashMap,
                                   String filename) {
        File file = new File(filename);
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(hashMap);

        } catch (Exception e) {
            Log.e("Tool_DLCacheSong", "writeHashMapToFile Err:" + e);
            return false;
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns null when the file is missing or when reading fails for any reason, including a
     * class being rejected below; init() then falls back to an empty map.
     */
    private HashMap<String, Integer> readMapFromFile(String filename) {
        File file = new File(filename);
        if (!file.exists()) {
            return null;
        }
        HashMap<String, Integer> hashMap = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The file holds a HashMap<String, Integer>; no other class is read from it.
            objectInputStream = new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    // HashMap, Integer and Number are the classes a serialized HashMap<String,
                    // Integer> needs besides String. Any other class name ends the read with
                    // InvalidClassException, which is caught below.
                    if (!name.equals(HashMap.class.getName()) && !name.equals(Integer.class.getName())
                            && !name.equals(Number.class.getName())) {
                        throw new InvalidClassException(name, "not allowed in data.conf");
                    }
                    return super.resolveClass(desc);
                }
            };
            // The cast is unchecked, so the entry types are not verified here.
            hashMap = (HashMap<String, Integer>) objectInputStream.readObject();

        } catch (Exception e) {
            Log.e("Tool_DLCacheSong", "readHashMapFromFile Err:" + e);
            hashMap = null;
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hashMap;
    }

    private String getConfPath() {
        return cacheDir + "/data.conf";
    }

    /**
     * Returns 0 when no entry is recorded for this id and format.
     */
    public int getDownloadedSize(String id, String format) {
        Integer downloadedSize = downloadedSizes.get(id + "_" + format);
        if (downloadedSize != null) {
            return downloadedSize;
        } else {
            return 0;
        }
    }

    /**
     * The data.conf path follows cacheDir, so changing it after init() points later saves at the
     * new folder without reloading the map.
     */
    public void setCacheDir(String dir) {
        this.cacheDir = dir;
    }

    /**
     * Overwrites any earlier value in memory only; it reaches data.conf only on the next
     * saveAndCount().
     */
    public void setDownloadedSize(String id, String format, int downloadedSize) {
        this.downloadedSizes.put(id + "_" + format, downloadedSize);
    }

    /**
     * 音乐下载
     *
     * @param id                   音乐id，也是下载后音乐的名字
     * @param urlString            下载url地址
     * @param completeSong,true:完整的一首歌
     */
    public synchronized boolean startDownload(String id, String urlString,
                                              DownloadListener downloadListener, boolean completeSong) {
        if (downloader != null) {
            downloader.stop();
        }
        downloader = new CacheDownloader();
        Log.e("Tool_DLCacheSong", "start sid:" + id + " url：" + urlString);
        this.songId = id;
        startOffset = 0;
        boolean ret = false;
        if (prepare(urlString, completeSong)) {
            downloader.startCache(url, startOffset, getFilePath(songId, format,
                    completeSong), downloadListener);
            new Thread(downloader).start();
            ret = true;
        }
        return ret;
    }

    /**
     * Returns false for a null or blank URL, or when any exception occurs, and true otherwise.
     */
    public boolean prepare(String urlString, boolean completeSong) {
        boolean ret = true;
        try {
            // 确定文件的下载地址和格式
            this.url = urlString;
            if (urlString == null || urlString.trim().equals("")) {
                Log.i("Tool_DLCacheSong", "没有有效的下载链接地址");
                ret = false;
            } else {
                String format_temp = null;
                if (urlString.indexOf("aac") >= 0) {
                    format_temp = "aac";
                } else if (urlString.indexOf("mp3") >= 0) {
                    format_temp = "mp3";
                } else if (urlString.indexOf("flac") >= 0) {
                    format_temp = "flac";
                } else if (urlString.indexOf("ape") >= 0) {
                    format_temp = "ape";
                }
                this.startOffset = 0;
                this.format = format_temp;
                // 如果本地文件已存在，则从已下载的位置继续下载
                if (completeSong) {
                    String filePath = getFilePath(songId, format, true);
                    File localFile = new File(filePath);
                    if (localFile.exists()) {
                        startOffset = getDownloadedSize(songId, format);
                        Log.i("Tool_DLCacheSong", "exist file: " + filePath);
                    }
                    if (startOffset < 0) {
                        startOffset = 0;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Tool_DLCacheSong", "prepare Fail：" + e);
            ret = false;
        }
        return ret;
    }

    /**
     * Builds a one-entry list of {id, path, recorded size} from the map alone; it does not check
     * that the file exists.
     */
    public ArrayList<String[]> getDownloadInfo(String id, String format) {
        String filePath = cacheDir + "/" + id + "." + format;
        ArrayList<String[]> arrays = new ArrayList<String[]>();
        int size = getDownloadedSize(id, format);
        arrays.add(new String[]{id, filePath, size + ""});
        return arrays;
    }

    /**
     * Must run before any method that reads downloadedSizes. It creates both folders, then loads
     * the saved map or starts an empty one.
     */
    public void init() {
        FileUtils.ensureDir(cacheDir);
        FileUtils.ensureDir(radioDir);
        downloadedSizes = readMapFromFile(getConfPath());
        if (downloadedSizes == null) {
            downloadedSizes = new HashMap<String, Integer>();
        }
    }

    public void setRadioDir(String dir) {
        this.radioDir = dir;
    }

    /**
     * Any failure in writing is ignored here; the return value is the number of entries in memory,
     * for example 3 after three songs were recorded.
     */
    public int saveAndCount() {
        writeMapToFile(downloadedSizes, getConfPath());
        return downloadedSizes.size();
    }

    /**
     * Returns the first file whose name starts with id + "." and whose recorded size covers its
     * length, as a one-entry list {id, path, length}. Otherwise it returns null. The trailing dot
     * makes id "7" match "7.mp3" but not "70.mp3".
     */
    public ArrayList<String[]> findCachedFile(String id) {
        if (id != null) {
            File dir = new File(cacheDir);
            File[] files = dir.listFiles(nonConfFilter);
            if (files != null) {
                Log.i("Tool_DLCacheSong", "len=" + files.length);
                ArrayList<String[]> arrays = new ArrayList<String[]>();
                for (File file : files) {
                    String filename = file.getName();
                    if (filename != null && filename.startsWith(id + ".")) {
                        // The format is everything after the first dot, so "7.a.mp3" gives
                        // "a.mp3".
                        String format = filename.substring(filename.indexOf(".") + 1);
                        int size = getDownloadedSize(id, format);
                        if (size >= file.length()) {
                            String filePath = file.getAbsolutePath();
                            Log.i("Tool_DLCacheSong", "AbsolutePath=" + filePath);

                            arrays.add(new String[]{id, filePath, file.length() + ""});
                            return arrays;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses an unfiltered listing and deletes only the first file whose name starts with id + "."
     * along with its map entry. It returns 1 in that case and 0 when nothing matches; the map
     * change stays in memory until saveAndCount().
     */
    public int deleteCachedFile(String id) {
        if (id != null) {
            File dir = new File(cacheDir);
            File[] files = dir.listFiles();
            if (files != null) {
                Log.i("Tool_DLCacheSong", "len=" + files.length);
                for (File file : files) {
                    String filename = file.getName();
                    if (filename != null && filename.startsWith(id + ".")) {
                        String format = filename.substring(filename.indexOf(".") + 1);
                        downloadedSizes.remove(id + "_" + format);
                        file.delete();
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns null only when the folder cannot be listed; otherwise it returns a possibly empty
     * list with one {id, path, length} entry per non-conf file whose recorded size covers its
     * length.
     */
    public ArrayList<String[]> getCachedSongs() {
        File dir = new File(cacheDir);
        File[] files = dir.listFiles(nonConfFilter);
        if (files == null) {
            return null;
        }
        Log.i("Tool_DLCacheSong", "len=" + files.length);
        ArrayList<String[]> arrays = new ArrayList<String[]>();
        for (File file : files) {
            String filename = file.getName();
            // The id is the text before the first dot, and the format is the text after it.
            String id = filename.substring(0, filename.indexOf("."));
            String format = filename.substring(filename.indexOf(".") + 1);
            int size = getDownloadedSize(id, format);
            if (size >= file.length()) {
                String filePath = file.getAbsolutePath();
                Log.i("Tool_DLCacheSong", "AbsolutePath=" + filePath);

                arrays.add(new String[]{id, filePath, file.length() + ""});
            }
        }
        return arrays;
    }

    /**
     * Clears the whole size map in memory, then deletes each regular non-conf file in the folder.
     * The count increases for every file tried, whether or not delete() succeeds.
     */
    public int deleteAllFiles() {
        downloadedSizes.clear();
        File dir = new File(cacheDir);
        File[] files = dir.listFiles(nonConfFilter);
        int count = 0;
        if (files != null) {
            Log.i("Tool_DLCacheSong", "len=" + files.length);
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * Safe to call repeatedly; after the first call downloader is null, so later calls do nothing.
     */
    public synchronized void stopDownload() {
        if (downloader != null) {
            downloader.stop();
            downloader = null;
        }
    }
}
