/*
 * Drives streaming playback of a file while MusicCache downloads it. start() resets state and
 * registers this object as the download listener. onPrepared then records sizes and thresholds and
 * starts run() on its own thread, while onProgress and onComplete update downloadPos from the
 * download side. run() polls every 20 ms: it posts message 0 with the file path once enough bytes
 * exist, then posts 1 and 2 to pause and resume as the margin ahead of playback shrinks and grows.
 * It reports progress with 3 and 11 and errors with -1. stop() drops the handler under lock and
 * stops the download.
 */
package com.melnolin.core.play;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melnolin.core.DownloadListener;

import java.io.File;

public class NetPlayController implements DownloadListener, Runnable{
	private Handler handler;
	private String tag = "OMNetPlayCtrl";
	/**
	 * totalBytes and downloadPos are written by download callbacks and read by the run() thread,
	 * hence volatile.
	 */
	private volatile long totalBytes;
	private volatile long downloadPos;
	/**
	 * startThreshold, resumeThreshold and seekTolerance stay 0 until onPrepared sets them.
	 */
	private int startThreshold;
	private int resumeThreshold;
	private int seekTolerance;
	private BasePlayer player;
	private String filePath;
	private volatile int errorCode = 0;
	private volatile boolean bufferReady = false;
	private volatile boolean stopped = false;

	private int bufferPercent;
	/**
	 * Holds the downloaded share of totalBytes as a percent; at 100, run() stops monitoring.
	 */
	private volatile int playPercent;
	
	private boolean buffering = true;

	/**
	 * Guards handler so stop() cannot clear it while sendMessage is posting.
	 */
	private Object lock = new Object();
	
	/**
	 * Does nothing once stop() has cleared the handler.
	 */
	private void sendMessage(int what, Object obj, int arg1, int arg2){
		synchronized (lock) {
			if (handler != null){
				Message msg = handler.obtainMessage();
				msg.what = what;
				msg.obj = obj;
				msg.arg1 = arg1;
				msg.arg2 = arg2;
				handler.sendMessage(msg);
			}
		}
	}
	
	private boolean hasError(){
		return errorCode != 0;
	}

	/**
	 * Returns 0 before the first buffer is ready or when there is no player. It returns the full
	 * duration once the whole file is downloaded. Otherwise it maps the target time to bytes and,
	 * if that point is not at least seekTolerance behind downloadPos, moves it back to downloadPos
	 * - seekTolerance. For example, with 4,000,000 bytes, a duration of 200,000, downloadPos
	 * 1,000,000 and a tolerance of 40,960, target 60,000 maps to 1,200,000 bytes, so the result is
	 * 959,040 * 200,000 / 4,000,000 = 47,952.
	 */
	public long calcSeekPosition(long targetTime) {
		long seekPosition = 0;
        if (player != null && bufferReady) {
            int duration = player.getDuration();
            if (duration == 0 || totalBytes == 0){
            	seekPosition = 0;
            } else if (downloadPos >= totalBytes){
            	seekPosition = duration;
            } else{
            	seekPosition = targetTime;
            	long targetBytes = totalBytes * targetTime / duration;
                // keep the seek target a safety margin behind the downloaded data
                if (downloadPos - targetBytes <= seekTolerance){
                	if (downloadPos - seekTolerance <= 0){
                		seekPosition = 0;
                	} else {
                    	seekPosition = (int) ((downloadPos - seekTolerance) * duration / totalBytes);
                	}
                }
            }
        }
        return seekPosition;
	}
	
	/**
	 * Clearing the handler first means no message is posted after this; stopped ends the run()
	 * loop on its next pass.
	 */
	public void stop(){
		synchronized (lock) {
			handler = null;
		}
		MusicCache.getInstance().stopDownload();
		stopped = true;
	}
	
	/**
	 * The error is only recorded; run() reports it as message -1 when it next finds too little
	 * data.
	 */
	@Override
	public void onError(int error) {
		this.errorCode = error;
	}

	/**
	 * prevPosition is ignored; for example, 1,000,000 of 4,000,000 bytes reports 25 as arg1 of
	 * message 11.
	 */
	@Override
	public void onProgress(int prevPosition, int currentPosition) {
		downloadPos = currentPosition;
		int buffered = 0;
        if (totalBytes > 0) {
        	buffered = (int)(downloadPos * 100 / totalBytes);
        }
        playPercent = buffered;
    	sendMessage(11, null, buffered, 0);
	}

	/**
	 * Besides the final percent, it records the downloaded size under the id and format parsed
	 * from the file name; for example, "42.mp3" gives id "42" and format "mp3". The size is kept
	 * in memory only.
	 */
	@Override
	public void onComplete(String tempPath, int downloaded) {
		downloadPos = downloaded;
		int buffered = 0;
        if (totalBytes > 0) {
        	buffered = (int)(downloadPos * 100 / totalBytes);
        }
        playPercent = buffered;
		sendMessage(11, null, buffered, 0);
		if (tempPath != null) {
			File temp = new File(tempPath);
			String fileName = temp.getName();
			Log.i(tag, "filename=" + fileName);
			String format = fileName.substring(fileName.indexOf(".") + 1);
			Log.i(tag, "format=" + format);
			String id = fileName.substring(0, fileName.indexOf("."));
			MusicCache.getInstance().setDownloadedSize(id, format, downloaded);
		}
	}

	@Override
	public void onPrepared(String filePath, int downloaded, int totalLength) {
        Log.d(tag, "onStart filepath:" + filePath);
        this.filePath = filePath;
        // buffering thresholds in bytes
        startThreshold = 819200;
		// Math.max keeps any larger tolerance already set and otherwise raises it to 40,960.
		seekTolerance = Math.max(seekTolerance, 40960);
        resumeThreshold = 184320;
        downloadPos = downloaded;
        this.totalBytes = totalLength;
        
        // The thresholds and sizes are set before the thread starts because run() reads
        // startThreshold as its first target.
        new Thread(this).start();
	}

	/**
	 * Flags are reset before the download starts because onPrepared, and with it run(), can follow
	 * from the download side. It returns whatever startDownload returns.
	 */
	public boolean start(String id, String source, BasePlayer player, Handler handler, boolean completeSong) {
		bufferReady = false;
		stopped = false;
		
		buffering = true;
		bufferPercent = 0;
		playPercent = 0;
		
		this.player = player;
		this.handler = handler;
		return MusicCache.getInstance().startDownload(id, source, this, completeSong);
	}
	
	@Override
	public void run() {

		// needPos is the byte margin currently awaited: startThreshold before first playback and
		// resumeThreshold after a pause for buffering.
		long needPos = startThreshold;
		while (!stopped) {
			if (!bufferReady){
	            // Initial phase: once needPos bytes exist, path message 0 starts playback. If the
	            // whole file is already downloaded, the thread ends right there.
	            if (downloadPos >= needPos || bufferPercent >= 100){
	            	if (buffering){
		                buffering = false;
	            	}
	            	sendMessage(0, filePath, 0, 0);
	            	bufferReady = true;
	            	if (playPercent >= 100){
	            		return;
	            	}
	            } else{
	                if (hasError()){
	                	Log.d(tag, "need broadcast error");
	                	sendMessage(-1, null, 0, 0);
	                	return;
	                }
	                // The percent is measured against the whole file when it is smaller than
	                // needPos. For example, 250,000 of a 500,000-byte file gives 50; otherwise
	                // 409,600 of 819,200 also gives 50.
	                bufferPercent = (int)(totalBytes > 0 && totalBytes < needPos 
	                		? downloadPos * 100 / totalBytes : downloadPos * 100 / needPos); 
	                buffering = bufferPercent < 100;
	                if (buffering){
	                	sendMessage(3, null, bufferPercent, 0);
	                }
	            }
			} else{
                long duration = player.getDuration();
                long playPos = 0;
                long bytesLeft = 0;
                if (duration <= 0){
                	bytesLeft = Math.max(0, downloadPos);
                } else{
                	// The played position in bytes is estimated from the fraction of time played,
                	// so bytesLeft is the downloaded margin ahead of playback.
                	playPos = totalBytes * player.getCurrentPosition() / duration;
                	bytesLeft = Math.max(0, downloadPos - playPos);
                }
                
                if (player.isPlaying()){
                	// Once the download is complete there is nothing more to wait for, so it sends
                	// a final 100 and ends monitoring.
                	if (downloadPos == totalBytes){
                		sendMessage(3, null, 100, 0);
                		return;
                	}
                	// When the margin falls to seekTolerance or less, it asks for a pause, or
                	// reports a recorded error instead. Waiting then switches to resumeThreshold.
                	if (bytesLeft <= seekTolerance) {
                        if (hasError()){
                        	Log.d(tag, "need broadcast error");
                        	sendMessage(-1, null, 0, 0);
                        	return;
                        }
                        Log.d(tag, "pause network player");
                    	sendMessage(1, null, 0, 0);
                        buffering = true;
                        needPos = resumeThreshold;
                    }
                } else{
                	// It resumes once the margin reaches resumeThreshold (184,320 bytes) or the
                	// download is complete, and after a complete download it stops monitoring.
                	if (bytesLeft >= resumeThreshold || playPercent >= 100){
                        if (buffering){
                            buffering = false;
                        	bufferPercent = 100;
                        }
                        sendMessage(2, null, 0, 0);
                    	if (playPercent >= 100){
                    		return;
                    	}
                    } else{
                        if (hasError()){
                        	Log.d(tag, "need broadcast error");
                        	sendMessage(-1, null, 0, 0);
                        	return;
                        }
                        long gap = totalBytes - playPos;
                        // The refill percent is bytesLeft over needPos, or over the bytes left to
                        // play when that is smaller. For example, 92,160 bytes left of 184,320
                        // needed gives 50.
                        bufferPercent = (int)(gap > 0 && gap < needPos 
                        		? bytesLeft * 100 / gap : bytesLeft * 100 / needPos); 
                        buffering = bufferPercent < 100;
                    	sendMessage(3, null, bufferPercent, 0);
                    }
                }
			}
			try {
                Thread.sleep(20L);
            } catch (Exception e) {
            	break;
            }
		}
	}
}
