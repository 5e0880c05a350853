/*
 * Turns a lyric byte stream into a LyricDocument. parse and parseSafely catch every exception and
 * return null on failure. parseBytes reads the whole stream into memory, and detectCharset guesses
 * an encoding from the first bytes. parseText then decodes with that encoding, joins the lines and
 * hands the text to either an EnhancedLyricParser or a TextLyricParser.
 */
package com.melnolin.tv.lrc;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LyricLoader {
	
	private LyricDocument parseText(InputStream in, boolean enhancedLrc, String charset)
            throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset), 1024);
        try {

            StringBuffer lyricText = new StringBuffer();
            // readLine strips line terminators and the loop appends nothing between lines, so
            // splitLines receives one continuous string.
            for (String s; (s = reader.readLine()) != null; lyricText.append(s));

            // Removes only the first occurrence of "utf8", wherever it appears in the text.
            String text = lyricText.toString().replaceFirst("utf8", "");
            LyricParser parser = enhancedLrc ? new EnhancedLyricParser() : new TextLyricParser();
            return parser.buildDocument(parser.splitLines(text), text);
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            reader.close();
        }
        // Reached only when reading failed and the IOException was caught above.
        return null;
    }

    private String detectCharset(InputStream in) {
        // GBK is the fallback when neither test below matches.
        String charset = "GBK";
        DataInputStream dis = new DataInputStream(in);
        byte bytes[] = new byte[512];
        int unicode = 0;
        try {
            // A short stream leaves the rest of the array zero, and zero bytes never trigger the
            // multi-byte check in isUtf8. With fewer than two bytes, unicode is 0.
            dis.read(bytes);
            // first two bytes as a 16-bit value, compared against byte order marks
            unicode = ((bytes[0] & 0xFF) << 8) + (bytes[1] & 0xFF);
        } catch (IOException e) {

            e.printStackTrace();
        }
        // 61371 is (239 << 8) + 187, the first two bytes of CharsetUtil's UTF-8 mark {-17, -69}.
        // 65534 and 65279 are the two UTF-16 marks {-1, -2} and {-2, -1} read the same way.
        if (unicode == 61371 || CharsetUtil.isUtf8(bytes))
            charset = "UTF-8";
        else if (unicode == 65534 || unicode == 65279)
            charset = "Unicode";
        return charset;
    }

    private LyricDocument parseBytes(InputStream in, boolean enhancedLrc)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count = -1;
        while ((count = in.read(buffer, 0, 1024)) != -1)
            out.write(buffer, 0, count);
        // The buffered bytes go into two separate streams, so that what detectCharset reads is not
        // consumed from the stream parseText decodes.
        ByteArrayInputStream bis = new ByteArrayInputStream(out.toByteArray());
        // Closing a ByteArrayOutputStream has no effect, so toByteArray on the next line still
        // returns the data.
        out.close();
        String charset = detectCharset(new ByteArrayInputStream(out.toByteArray()));
        LyricDocument result = parseText(bis, enhancedLrc, charset);
        bis.close();
        return result;
    }


    /**
     * Extra catch layer over parseSafely; the caller sees only a document or null.
     */
    public LyricDocument parse(InputStream in, boolean enhancedLrc) {
        LyricDocument result = null;
        try {
            result = parseSafely(in, enhancedLrc);
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        return result;
    }

    public LyricDocument parseSafely(InputStream in, boolean enhancedLrc) {
        LyricDocument result = null;
        try {
            result = parseBytes(in, enhancedLrc);
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        return result;
    }
}
