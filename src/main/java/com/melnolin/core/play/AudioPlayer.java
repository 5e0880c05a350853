/*
 * Plays audio that NativeDecoderLib decodes, writing it to a streaming AudioTrack. A local source
 * goes straight to startDecoding; a network source starts a NetPlayController and waits in state
 * 512. startDecoding opens the decoder, builds the track and starts a decode thread and a write
 * thread. The two threads share one pcmBuffer under this object's monitor: decodeNextChunk fills
 * it only when pcmLength is 0, and writePcm drains it only when pcmLength is positive. decoderLock
 * serializes native decoder calls and trackLock serializes AudioTrack calls. reset joins both
 * threads before it frees the decoder and the track.
 */
package com.melnolin.core.play;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import com.melnolin.core.NativeDecoderLib;

public class AudioPlayer extends BasePlayer {
	
	private static boolean libLoaded = false;
	final String tag = AudioPlayer.class.getSimpleName();
	Handler handler = null;
	// 1 released, 2/4 data source set, 16 started, 32 paused, 64 stopped, 512 buffering, -2 error
	volatile int state = 0;
	private int nativeHandle = 0;
	volatile private int pcmLength = 0;
	volatile boolean endOfStream = false;
	volatile boolean released = false;
	private volatile boolean playing = false;
	private volatile boolean localSource = false;
	private short[] pcmBuffer = null;
	Object trackLock = new Object();
	AudioTrack audioTrack = null;
	private final Object decoderLock = new Object();
	private DecodeThread decodeThread = null;
	private PlayThread writeThread = null;
	private NetPlayController dataSource;
	Handler stateHandler = new PlayerHandler(this);
	
	public AudioPlayer() {
		nativeHandle = 0;
		setPreparedListener(preparedHandler);
		setCompletionListener(completionHandler);
		setErrorListener(errorHandler);
		setStopListener(seekListener);
		state = 1;
	}

	OnCompletionListener completionHandler = new CompletionHandler(this);
	OnPreparedListener preparedHandler = new PreparedHandler(this);
	OnStopListener seekListener = new SeekCompleteHandler(this);
	OnStatusListener bufferingHandler = new BufferingHandler(this);
	OnErrorListener errorHandler = new ErrorHandler(this);
	
	/**
	 * Proceeds only from state 4, 512 or 32, and moves 512 or 32 back to 4. Each failure sets
	 * state -2 and reports its own error code from 1 to 4.
	 */
	final void startDecoding(String url)
	{
		if(state != 4 && state != 512 && state != 32) {
			return;
		}  else if(state == 512 || state == 32) {
			state = 4;
		}
		// The previous handle is passed in and replaced; a returned 0 means the open failed.
		nativeHandle = NativeDecoderLib.start(nativeHandle, url);
		if(nativeHandle == 0 && errorHandler != null) {
			state = -2;
			errorHandler.onError(this, 1, 0);
			return;
		}
		int channel = NativeDecoderLib.nchannel(nativeHandle);
		int samplerate = NativeDecoderLib.samplerate(nativeHandle);
		int time = NativeDecoderLib.duration(nativeHandle);
		int bitrate = NativeDecoderLib.bitrate(nativeHandle);
		Log.d(tag, "CHANNEL : " + channel + "\n DURATION: " + time 
				+ "\n SAMPLERATE : " + samplerate + "\n BITRATE : " + bitrate);
		int channel_config = channel <= 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		// Doubles the platform minimum, so a minimum of 4096 bytes gives an 8192-byte track
		// buffer.
		int buf_size = AudioTrack.getMinBufferSize(samplerate, channel_config, AudioFormat.ENCODING_PCM_16BIT) << 1;
		
		if(buf_size == AudioTrack.ERROR_BAD_VALUE || buf_size == AudioTrack.ERROR || buf_size <= 0) {
			state = -2;
			Log.d(tag, "AudioTrack config failed");
			if(errorHandler != null) {
				errorHandler.onError(this, 2, 0);
			}
			return;
		}
		
		try {
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, 
					channel_config, AudioFormat.ENCODING_PCM_16BIT, buf_size, AudioTrack.MODE_STREAM);
		} catch(Exception e) {
			state = -2;
			e.printStackTrace();
			if(errorHandler != null) {
				errorHandler.onError(this, 3, 0);
			}
			return;
		}
		
		if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
			int unit = 1024 * 2;
			int cap = ((buf_size >> 1) + unit - 1) & ~(unit - 1);
			if(pcmBuffer == null) {
				// Allocated only once, with 4096 shorts, and reused for later sources because
				// resetState leaves it alone.
				pcmBuffer = new short[unit * 2];
			}
		} else {
			state = -2;
			if(errorListener != null) {
				errorListener.onError(this, 4, 0);
			}
			return;
		}
		
		// The prepared callback runs on the calling thread before either worker thread starts.
		if(preparedHandler != null) {
			preparedHandler.onPrepared(this);
		}
		decodeThread = new DecodeThread(this);
		decodeThread.setName("decode_thread");
		writeThread = new PlayThread(this);
		writeThread.setName("pcm_write_thread");
		decodeThread.start();
		writeThread.start();
	}
	
	private void resetState()
	{
		pcmLength = 0;
		endOfStream = false;
		playing = false;
		released = false;
	}
	
	/**
	 * Polls in 10 ms waits until the decoder has filled the buffer or the stream has ended. The
	 * write is skipped once released is set. On a write error it returns without clearing
	 * pcmLength.
	 */
	final synchronized void writePcm()
	{
		while(pcmLength <= 0 && !endOfStream) {
			try {
				wait(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
		
		if(pcmLength > 0) {
			int r = 0;
			synchronized (trackLock) {
				if(!released) {
					r = audioTrack.write(pcmBuffer, 0, pcmLength);
				}
			}
			if(r == AudioTrack.ERROR_INVALID_OPERATION || r == AudioTrack.ERROR_BAD_VALUE) {
				if(errorListener != null) {
					errorListener.onError(this, r, 0);
				}
				return;
			}
			// Emptying the buffer here, followed by notifyAll, is what lets decodeNextChunk's wait
			// loop end.
			pcmLength = 0;
		}
		notifyAll();
	}
	
	final synchronized int decodeNextChunk()
	{
		int samples = 0;
		// Blocks until writePcm has consumed the previous chunk, so the single buffer is never
		// overwritten before it is played.
		while(pcmLength > 0) {
			try {
				wait(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return samples;
			}
		}
		
		int channel = 0;
		synchronized (decoderLock) {
			pcmLength = NativeDecoderLib.decode(nativeHandle, pcmBuffer, pcmBuffer.length);
			// Rounds the decoder's count down to an even value after halving it; for example, 1003
			// gives 250 and then 500.
			pcmLength = ((pcmLength >> 2) << 1);
			if(pcmLength == 0) {
				// Only a zero-length decode asks the decoder about end of stream; setting
				// endOfStream frees writePcm from its wait loop.
				endOfStream = NativeDecoderLib.end(nativeHandle) == 1;
			} else {
				channel = NativeDecoderLib.nchannel(nativeHandle);
			}
		}
		if(pcmLength > 0 && channel > 0) {
			// For example, a pcmLength of 500 with 2 channels returns 250; nothing decoded returns
			// 0.
			samples = pcmLength / channel;
		}
		notifyAll();
		return samples;
	}
	
	@Override
	public int getState()
	{
		return state;
	}
	
	@Override
	public long seek(long newTime) {
		// The upper bound is the decoder duration for a local source, or NetPlayController's
		// calcSeekPosition for a network source. A target beyond it skips the seek and returns 0.
		long duration = localSource ? NativeDecoderLib.duration(nativeHandle) :
			dataSource.calcSeekPosition(newTime);
    	long pos = 0;
    	if(newTime <= duration) {
			synchronized (decoderLock) {
				pos = NativeDecoderLib.seek(nativeHandle, (int)newTime);
			}
			// The stop listener is told only when a seek was actually issued.
			seekListener.onStop(this); 
    	}
		return pos;
	}

	@Override
	public void setVolume(float left, float right) {
		synchronized (trackLock) {
			if(audioTrack != null) {
				audioTrack.setStereoVolume(left, right);
			}
		}
	}

	@Override
	public void setHandler(Handler mhandler) {
		handler = mhandler;
	}
	
	@Override
	public void setDataSource(String path)
	{
		resetState();
		localSource = true;
		state = 2;
		state = 4;
		if(handler != null) {
			// Message 0 reaches the handler before decoding begins.
			handler.sendEmptyMessage(0);
		}
		startDecoding(path);
	}
	
	@Override
	public void setNetworkDataSource(String songId, String playUrl, boolean canCache)
	{
		resetState();
		localSource = false;
		state = 2;
		state = 4;
		if(handler != null) {
			handler.sendEmptyMessage(0);
		}
		dataSource = new NetPlayController();
		// If start succeeds, the player waits in buffering state 512; if it fails, it reports
		// error 0.
		if(dataSource.start(songId, playUrl, this, stateHandler, canCache)) {
			state = 512;
		} else {
			state = -2;
			errorHandler.onError(this, 0, 0);
		}
	}
	
	/**
	 * Buffering underrun: playback pauses and the state becomes 512, so resumeFromBuffering() can
	 * resume it.
	 */
	void pauseForBuffering() {
		Log.d(tag, "bufferingPause");
		pause();
		state = 512;
	}
	
	void resumeFromBuffering() {
		if(state == 512) {
			Log.d(tag, "bufferingResume");
			start();
		}
	}
	
	@Override
	public void start() {
		// The playing guard makes repeated start calls no-ops. If play() throws, playing is
		// already true and state is left unchanged.
		if(playing) {
			return;
		}
		playing = true;
		synchronized (trackLock) {
			if(audioTrack != null) {
				try {
					audioTrack.play();
				} catch(IllegalStateException e) {
					e.printStackTrace();
					return;
				}
			}
		}
		state = 16;
	}
	
	@Override
	public void stop() {
		reset();
		// Overrides the state 1 that reset leaves behind.
		state = 64;
	}
	
	@Override
	public void pause() {
		// Also accepts state 512 so that a buffering pause works when playback was not yet
		// running.
		if(playing || state == 512) {
			playing = false;
			state = 32;
			synchronized (trackLock) {
				if(audioTrack != null) {
					try {
						audioTrack.pause();
					} catch(IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void reset() {
		Log.d(tag, "release");
		localSource = false;
		playing = false;
		released = true;
		handler = null;
		if(dataSource != null) {
			dataSource.stop();
			dataSource = null;
		}
		
		if(decodeThread != null && decodeThread.isAlive()) {
			try {
				decodeThread.interrupt();
				decodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d(tag, "release DecodeThread InterruptedException");
			}
			decodeThread = null;
		}
		
		if(writeThread != null && writeThread.isAlive()) {
			try {
				writeThread.interrupt();
				writeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d(tag, "release PlayThread InterruptedException");
			}
			writeThread = null;
		}
		
		synchronized (decoderLock) {
			if(nativeHandle != 0) {
				NativeDecoderLib.stop(nativeHandle);
				nativeHandle = 0;
			}
		}
		synchronized (trackLock) {
			Log.d(tag, "release mAudioTrack = " + (audioTrack == null ? "null" : audioTrack));
			if(audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
				try {
					audioTrack.stop();
					audioTrack.release();
				} catch(Exception e) {
					e.printStackTrace();
				}
				audioTrack = null;
				Log.d(tag, "release mAudioTrack");
			}
		}
		Log.d(tag, "release ok");
		state = 1;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public int getDuration() {
		// After reset, nativeHandle is 0, and that 0 is what gets passed to the native call.
		return NativeDecoderLib.duration(nativeHandle);
	}

	@Override
	public int getCurrentPosition() {
		return NativeDecoderLib.position(nativeHandle);
	}

}
