/*
 * Streams one element's bytes out of a QueueFile, starting 4 bytes past the element's position and
 * stopping after element.length bytes. Both read methods advance position through
 * queueFile.wrapPosition and count down remaining, so calls to them can be mixed on one stream.
 */
package com.melnolin.library.queue;

import java.io.IOException;
import java.io.InputStream;

/** 读取队列文件中单个元素内容的输入流。 */
final class ElementInputStream extends InputStream {

    final QueueFile queueFile;
    /** 该元素在队列文件中的当前位置。 */
	private int position;
    private int remaining;

    ElementInputStream(QueueFile queueFile, Element element) {
        this.queueFile = queueFile;
        this.position = queueFile.wrapPosition(element.position + 4);
        this.remaining = element.length;
    }

    @Override
    public int read() throws IOException {
        if (remaining == 0) {
            return -1;
        }
        // Seeks before every byte because other code may have moved the file pointer since the
        // last call.
        queueFile.file.seek(position);
        int result = queueFile.file.read();
        position = queueFile.wrapPosition(position + 1);
        remaining--;
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        QueueFile.nonNull(buffer, "buffer");
        // (offset | count) is negative when either one is; for example, offset 2 and count 5 on a
        // 6-byte buffer fail because 5 > 4.
        if ((offset | count) < 0 || count > buffer.length - offset) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // End of element is reported as -1, as in read().
        if (remaining == 0) {
            return -1;
        }
        // The read is clamped to the element: with 3 bytes remaining, a request for 10 reads 3.
        if (count > remaining) {
            count = remaining;
        }
        queueFile.read(position, buffer, offset, count);
        position = queueFile.wrapPosition(position + count);
        remaining -= count;
        return count;
    }

}
