package com.melnolin.core;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the player's native audio decoder library (no native library here): the same
 * static calls, decoding MP3 files to 16-bit interleaved PCM with jlayer. A handle of 0 means the
 * file could not be opened; calls on an unknown handle answer 0 (end: 1).
 */
public class NativeDecoderLib {

	private static final Map<Integer, Stream> streams = new HashMap<Integer, Stream>();
	private static int nextHandle = 1;

	/** One open file: its stream properties, the decoder and the decoded samples not yet handed out. */
	private static final class Stream {
		final String path;
		Bitstream bitstream;
		Decoder decoder;
		int channels;
		int sampleRate;
		int bitrate;
		int duration;
		long samplesOut;
		long positionOffset;
		short[] pending = new short[0];
		int pendingOffset;
		int pendingLength;
		boolean eof;

		Stream(String path) {
			this.path = path;
		}

		/** Opens the file and reads its first frame; false if it is no MP3 stream. */
		boolean open() {
			try {
				File file = new File(path);
				bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(file)));
				decoder = new Decoder();
				Header header = bitstream.readFrame();
				if (header == null) {
					close();
					return false;
				}
				channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
				sampleRate = header.frequency();
				bitrate = header.bitrate();
				duration = (int) header.total_ms((int) file.length());
				decodeFrame(header);
				return true;
			} catch (Exception e) {
				close();
				return false;
			}
		}

		void decodeFrame(Header header) throws Exception {
			SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
			bitstream.closeFrame();
			pending = out.getBuffer();
			pendingOffset = 0;
			pendingLength = out.getBufferLength();
		}

		/** Decodes the next frame into pending; false at the end of the stream. */
		boolean nextFrame() {
			try {
				Header header = bitstream.readFrame();
				if (header == null) {
					eof = true;
					return false;
				}
				decodeFrame(header);
				return true;
			} catch (Exception e) {
				eof = true;
				return false;
			}
		}

		int decode(short[] pcm, int capacity) {
			int filled = 0;
			while (filled < capacity) {
				if (pendingLength == 0 && (eof || !nextFrame())) {
					break;
				}
				int n = Math.min(capacity - filled, pendingLength);
				System.arraycopy(pending, pendingOffset, pcm, filled, n);
				pendingOffset += n;
				pendingLength -= n;
				filled += n;
			}
			samplesOut += filled;
			return filled * 2;
		}

		int position() {
			return (int) (positionOffset + samplesOut / channels * 1000L / sampleRate);
		}

		/** Reopens the file and skips whole frames up to ms; returns the position reached. */
		int seek(int ms) {
			close();
			eof = false;
			pendingLength = 0;
			samplesOut = 0;
			float reached = 0;
			try {
				bitstream = new Bitstream(new BufferedInputStream(new FileInputStream(path)));
				decoder = new Decoder();
				Header header;
				while (reached < ms && (header = bitstream.readFrame()) != null) {
					reached += header.ms_per_frame();
					bitstream.closeFrame();
				}
			} catch (Exception e) {
				eof = true;
			}
			positionOffset = (long) reached;
			return (int) reached;
		}

		void close() {
			if (bitstream != null) {
				try {
					bitstream.close();
				} catch (Exception e) {
				}
				bitstream = null;
			}
		}
	}

	private static Stream get(int handle) {
		synchronized (streams) {
			return streams.get(handle);
		}
	}

	public static int start(int handle, String path) {
		if (handle != 0) {
			stop(handle);
		}
		Stream stream = new Stream(path);
		if (path == null || !stream.open()) {
			return 0;
		}
		synchronized (streams) {
			int h = nextHandle++;
			streams.put(h, stream);
			return h;
		}
	}

	public static int nchannel(int handle) {
		Stream s = get(handle);
		return s == null ? 0 : s.channels;
	}

	public static int samplerate(int handle) {
		Stream s = get(handle);
		return s == null ? 0 : s.sampleRate;
	}

	/** Length in milliseconds. */
	public static int duration(int handle) {
		Stream s = get(handle);
		return s == null ? 0 : s.duration;
	}

	public static int bitrate(int handle) {
		Stream s = get(handle);
		return s == null ? 0 : s.bitrate;
	}

	/** Fills pcm with up to capacity samples; returns the number of bytes, 0 when nothing is left. */
	public static int decode(int handle, short[] pcm, int capacity) {
		Stream s = get(handle);
		if (s == null) {
			return 0;
		}
		synchronized (s) {
			return s.decode(pcm, Math.min(capacity, pcm.length));
		}
	}

	/** 1 once the stream is decoded to its end. */
	public static int end(int handle) {
		Stream s = get(handle);
		if (s == null) {
			return 1;
		}
		synchronized (s) {
			return s.eof && s.pendingLength == 0 ? 1 : 0;
		}
	}

	public static int seek(int handle, int ms) {
		Stream s = get(handle);
		if (s == null) {
			return 0;
		}
		synchronized (s) {
			return s.seek(ms);
		}
	}

	public static void stop(int handle) {
		Stream s;
		synchronized (streams) {
			s = streams.remove(handle);
		}
		if (s != null) {
			synchronized (s) {
				s.close();
			}
		}
	}

	/** Milliseconds handed out so far. */
	public static int position(int handle) {
		Stream s = get(handle);
		if (s == null) {
			return 0;
		}
		synchronized (s) {
			return s.position();
		}
	}
}
