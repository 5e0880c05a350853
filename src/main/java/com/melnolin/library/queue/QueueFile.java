/*
 * The in-memory fileLength, elementCount, first and last mirror the header, which the constructor
 * reads once. Each change writes element data through the ring-aware write, then the header, and
 * only then updates those fields. add calls expandIfNecessary first, because growing may move
 * wrapped data. All public methods lock the instance, which also guards the shared scratch buffer.
 */
package com.melnolin.library.queue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.NoSuchElementException;

/**
 * A FIFO of byte records kept in one file as a ring buffer. The 16-byte header holds the file
 * length, the element count and the positions of the first and last elements; each element is a
 * 4-byte length followed by its data. The header is rewritten only after the data is on disk, so
 * an interrupted add or remove leaves the queue as it was. The file grows by doubling.
 */
public class QueueFile {
    /**
     * Four big-endian ints: file length at 0, count at 4, first position at 8, last position at
     * 12.
     */
    static final int HEADER_LENGTH = 16;
    private static final int INITIAL_LENGTH = 4096;

    final RandomAccessFile file;
    /**
     * Ring length from the header; the file on disk may be longer, which the constructor accepts.
     */
    int fileLength;
    private int elementCount;
    private Element first;
    private Element last;
    /**
     * Scratch space for the header and for 4-byte length prefixes.
     */
    private final byte[] buffer = new byte[16];

    public QueueFile(File path) throws IOException {
        if (!path.exists()) {
            // The header is written to a temporary file that is then renamed into place, so a
            // half-initialized file never carries the real name. Mode "rwd" writes content
            // synchronously to the device.
            File tmp = new File(path.getPath() + ".tmp");
            RandomAccessFile raf = new RandomAccessFile(tmp, "rwd");
            try {
                raf.setLength(INITIAL_LENGTH);
                raf.seek(0);
                writeInts(raf, new byte[16], INITIAL_LENGTH, 0, 0, 0);
            } finally {
                raf.close();
            }
            if (!tmp.renameTo(path)) {
                throw new IOException("Rename failed: " + tmp);
            }
        }
        file = new RandomAccessFile(path, "rwd");
        file.seek(0);
        file.readFully(buffer);
        fileLength = readInt(buffer, 0);
        if (fileLength > file.length()) {
            throw new IOException("File is truncated. Expected length: " + fileLength + ", Actual length: " + file.length());
        }
        elementCount = readInt(buffer, 4);
        first = readElement(readInt(buffer, 8));
        last = readElement(readInt(buffer, 12));
    }

    static <T> T nonNull(T t, String name) {
        if (t == null) {
            throw new NullPointerException(name);
        }
        return t;
    }

    private static void writeInts(RandomAccessFile raf, byte[] b, int... values) throws IOException {
        for (int i = 0; i < values.length; i++) {
            writeInt(b, i * 4, values[i]);
        }
        raf.write(b, 0, values.length * 4);
    }

    private static void writeInt(byte[] b, int offset, int value) {
        b[offset] = (byte) (value >> 24);
        b[offset + 1] = (byte) (value >> 16);
        b[offset + 2] = (byte) (value >> 8);
        b[offset + 3] = (byte) value;
    }

    private static int readInt(byte[] b, int offset) {
        // Big-endian; masking with 0xff stops sign extension, so bytes 00 00 10 00 give 4096.
        return ((b[offset] & 0xff) << 24) + ((b[offset + 1] & 0xff) << 16)
                + ((b[offset + 2] & 0xff) << 8) + (b[offset + 3] & 0xff);
    }

    private void writeHeader(int length, int count, int firstPosition, int lastPosition) throws IOException {
        file.seek(0);
        writeInts(file, buffer, length, count, firstPosition, lastPosition);
    }

    private Element readElement(int position) throws IOException {
        if (position == 0) {
            return Element.NULL;
        }
        read(position, buffer, 0, 4);
        return new Element(position, readInt(buffer, 0));
    }

    /** Maps a position past the end of the file back to the start of the ring. */
    int wrapPosition(int position) {
        // With fileLength 4096, position 4100 maps to 16 + 4100 - 4096 = 20, the first byte after
        // the header.
        return position < fileLength ? position : HEADER_LENGTH + position - fileLength;
    }

    private void write(int position, byte[] b, int offset, int count) throws IOException {
        position = wrapPosition(position);
        if (position + count <= fileLength) {
            file.seek(position);
            file.write(b, offset, count);
        } else {
            // Splits at the end: 10 bytes at 4090 with fileLength 4096 put 6 bytes there and 4 at
            // offset 16.
            int beforeEof = fileLength - position;
            file.seek(position);
            file.write(b, offset, beforeEof);
            file.seek(HEADER_LENGTH);
            file.write(b, offset + beforeEof, count - beforeEof);
        }
    }

    /** Reads count bytes from the ring starting at position. */
    void read(int position, byte[] b, int offset, int count) throws IOException {
        position = wrapPosition(position);
        if (position + count <= fileLength) {
            file.seek(position);
            file.readFully(b, offset, count);
        } else {
            int beforeEof = fileLength - position;
            file.seek(position);
            file.readFully(b, offset, beforeEof);
            file.seek(HEADER_LENGTH);
            file.readFully(b, offset + beforeEof, count - beforeEof);
        }
    }

    public synchronized void add(byte[] data, int offset, int count) throws IOException {
        nonNull(data, "buffer");
        if ((offset | count) < 0 || count > data.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        // Expansion comes first because it can move the last element, whose end decides the new
        // position.
        expandIfNecessary(count);
        boolean wasEmpty = isEmpty();
        int position = wasEmpty ? HEADER_LENGTH : wrapPosition(last.position + 4 + last.length);
        Element newLast = new Element(position, count);
        writeInt(buffer, 0, count);
        // Length prefix and data are written before the header, so a crash before writeHeader
        // keeps the old header and leaves the new bytes in unused space.
        write(newLast.position, buffer, 0, 4);
        write(newLast.position + 4, data, offset, count);
        int firstPosition = wasEmpty ? newLast.position : first.position;
        writeHeader(fileLength, elementCount + 1, firstPosition, newLast.position);
        last = newLast;
        elementCount++;
        if (wasEmpty) {
            first = last;
        }
    }

    private int usedBytes() {
        if (elementCount == 0) {
            return HEADER_LENGTH;
        }
        if (last.position >= first.position) {
            return (last.position - first.position) + 4 + last.length + HEADER_LENGTH;
        }
        // Wrapped: the bytes from 0 to the end of last (header included) plus those from first to
        // the file end. With fileLength 4096, first at 4000 and last at 100 with length 20, this
        // is 124 + 96 = 220.
        return last.position + 4 + last.length + fileLength - first.position;
    }

    private void expandIfNecessary(int dataLength) throws IOException {
        int elementLength = 4 + dataLength;
        int remaining = fileLength - usedBytes();
        if (remaining >= elementLength) {
            return;
        }
        int newLength = fileLength;
        do {
            // Each pass adds the current length as free space and doubles it: 96 bytes free of
            // 4096 with 204 needed gives 4192 free in a file of 8192.
            remaining += newLength;
            newLength <<= 1;
        } while (remaining < elementLength);
        file.setLength(newLength);
        // When the data wraps, the part at the start of the ring moves behind the old end.
        int endOfLastElement = wrapPosition(last.position + 4 + last.length);
        // endOfLastElement was computed with the old fileLength, which changes only at the end of
        // this method. It can also fall at or before first when only the last element crosses the
        // old end; its tail then moves, while its position stays.
        if (elementCount > 0 && endOfLastElement <= first.position) {
            int count = endOfLastElement - HEADER_LENGTH;
            byte[] moved = new byte[count];
            file.seek(HEADER_LENGTH);
            file.readFully(moved);
            file.seek(fileLength);
            file.write(moved);
        }
        if (last.position < first.position) {
            // A last element that starts inside the moved part shifts by the old length minus the
            // header: at 100 with 4096 it moves to 4180.
            int newLastPosition = fileLength + last.position - HEADER_LENGTH;
            writeHeader(newLength, elementCount, first.position, newLastPosition);
            last = new Element(newLastPosition, last.length);
        } else {
            writeHeader(newLength, elementCount, first.position, last.position);
        }
        fileLength = newLength;
    }

    public synchronized byte[] peek() throws IOException {
        if (isEmpty()) {
            return null;
        }
        // Returns a fresh copy of the oldest element's data, or null when empty; the element stays
        // queued.
        byte[] data = new byte[first.length];
        read(first.position + 4, data, 0, first.length);
        return data;
    }

    /** Hands every element, oldest first, to the reader. */
    public synchronized void forEach(ElementReader reader) throws IOException {
        // Walks from first by each element's length prefix, wrapping past the file end.
        int position = first.position;
        for (int i = 0; i < elementCount; i++) {
            Element current = readElement(position);
            reader.read(new ElementInputStream(this, current), current.length);
            position = wrapPosition(current.position + 4 + current.length);
        }
    }

    public synchronized boolean isEmpty() {
        return elementCount == 0;
    }

    public synchronized void remove() throws IOException {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        if (elementCount == 1) {
            // Removing the only element resets the whole file through clear.
            clear();
            return;
        }
        // The next element starts right after the first's prefix and data, and its own prefix
        // gives its length.
        int newFirstPosition = wrapPosition(first.position + 4 + first.length);
        read(newFirstPosition, buffer, 0, 4);
        int length = readInt(buffer, 0);
        writeHeader(fileLength, elementCount - 1, newFirstPosition, last.position);
        elementCount--;
        first = new Element(newFirstPosition, length);
    }

    public synchronized void clear() throws IOException {
        // The header shrinks before the file does. If the truncation never happens, the file is
        // only longer than the header says, which the constructor accepts.
        writeHeader(INITIAL_LENGTH, 0, 0, 0);
        elementCount = 0;
        first = Element.NULL;
        last = Element.NULL;
        if (fileLength > INITIAL_LENGTH) {
            file.setLength(INITIAL_LENGTH);
        }
        fileLength = INITIAL_LENGTH;
    }

    public synchronized int size() {
        return elementCount;
    }

    public synchronized void close() throws IOException {
        file.close();
    }
}
