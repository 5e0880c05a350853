/*
 * Tests the file-backed queue against an in-memory ArrayDeque as a model, and tests QueueFile's
 * per-element iteration and end-of-element reads. The randomized test uses a fixed seed, 42, so
 * every run replays the same 3000 steps. In each step half the draws add a string of random
 * length, four in ten peek and remove, and one in ten reopens the file; after every step the two
 * sizes must agree. TEXT turns strings into bytes with the platform default charset. The test only
 * writes ASCII letters, digits and a colon, so these bytes read back to the same string.
 */
package com.melnolin.library.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileObjectQueueTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final Converter<String> TEXT = new Converter<String>() {
        @Override
        public String deserialize(byte[] bytes) {
            return new String(bytes);
        }

        @Override
        public void serialize(String value, OutputStream sink) throws IOException {
            sink.write(value.getBytes());
        }
    };

    /** Adds and removes through wrap-around and growth, reopening the file now and then. */
    @Test
    public void keepsOrderAcrossWrapGrowthAndReopen() throws IOException {
        File file = new File(folder.getRoot(), "queue");
        FileObjectQueue<String> queue = new FileObjectQueue<String>(file, TEXT);
        ArrayDeque<String> expected = new ArrayDeque<String>();
        Random random = new Random(42);
        for (int step = 0; step < 3000; step++) {
            int op = random.nextInt(10);
            if (op < 5) {
                StringBuilder sb = new StringBuilder("e" + step + ":");
                // About one add in 20 draws a length below 3000 instead of below 200, mixing large
                // elements that push the file to grow with small ones that keep it wrapping.
                int n = random.nextInt(random.nextInt(20) == 0 ? 3000 : 200);
                for (int i = 0; i < n; i++) {
                    sb.append((char) ('a' + random.nextInt(26)));
                }
                queue.add(sb.toString());
                expected.addLast(sb.toString());
            } else if (op < 9) {
                // Runs even when both are empty, so peek on an empty queue must give null to equal
                // peekFirst of an empty deque.
                assertEquals(expected.peekFirst(), queue.peek());
                if (!expected.isEmpty()) {
                    queue.remove();
                    expected.removeFirst();
                }
            } else {
                // Drops the in-memory object; the size check after this step then shows the state
                // was read back from the file.
                queue = new FileObjectQueue<String>(file, TEXT);
            }
            assertEquals(expected.size(), queue.size());
        }
        while (!expected.isEmpty()) {
            assertEquals(expected.removeFirst(), queue.peek());
            queue.remove();
        }
        // A queue reopened on the drained file must also be empty.
        assertNull(new FileObjectQueue<String>(file, TEXT).peek());
    }

    @Test
    public void forEachReadsEveryElementInOrder() throws IOException {
        QueueFile q = new QueueFile(new File(folder.getRoot(), "each"));
        q.add("one".getBytes(), 0, 3);
        // Adds bytes 2 to 4 of the array, "two", so a wrong offset or count would show up in the
        // expected text.
        q.add("xxtwoxx".getBytes(), 2, 3);
        final StringBuilder seen = new StringBuilder();
        q.forEach(new ElementReader() {
            @Override
            public void read(java.io.InputStream in, int length) {
                try {
                    byte[] b = new byte[length];
                    // After exactly length bytes, the single-byte read on the next line must give
                    // -1, showing each element's stream stops at its own end instead of running
                    // into the next element.
                    in.read(b, 0, length);
                    seen.append(new String(b)).append(' ').append(in.read()).append(';');
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals("one -1;two -1;", seen.toString());
    }

    /** A bulk read after the element's last byte reports the end with -1. */
    @Test
    public void bulkReadAfterTheLastByteGivesMinusOne() throws IOException {
        QueueFile q = new QueueFile(new File(folder.getRoot(), "end"));
        q.add("abc".getBytes(), 0, 3);
        final StringBuilder counts = new StringBuilder();
        q.forEach(new ElementReader() {
            @Override
            public void read(java.io.InputStream in, int length) {
                try {
                    byte[] b = new byte[8];
                    // The first bulk read asks for 8 bytes but gets only the element's 3; the
                    // second, at the end, must give -1 rather than 0.
                    counts.append(in.read(b, 0, 8)).append(' ').append(in.read(b, 0, 8));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        assertEquals("3 -1", counts.toString());
    }
}
