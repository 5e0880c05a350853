package com.melnolin.library.queue;

import java.io.File;
import java.io.IOException;

/**
 * An {@link ObjectQueue} kept on disk in a {@link QueueFile}; entries are turned into bytes and
 * back by the converter. Synchronized: entries are added on worker threads and read and removed
 * on the main thread.
 */
public class FileObjectQueue<T> implements ObjectQueue<T> {
    private final QueueFile queueFile;
    /**
     * One buffer is reused for every add. It is shared state, so add has to stay synchronized.
     */
    private final ExposedByteArrayOutputStream bytes = new ExposedByteArrayOutputStream();
    private final File file;
    private final Converter<T> converter;

    public FileObjectQueue(File file, Converter<T> converter) throws IOException {
        this.file = file;
        this.converter = converter;
        this.queueFile = new QueueFile(file);
    }

    @Override
    public synchronized void add(T entry) {
        try {
            // Only the first size() bytes of the buffer belong to this entry, so the old contents
            // past that point are never written.
            bytes.reset();
            converter.serialize(entry, bytes);
            queueFile.add(bytes.getBuffer(), 0, bytes.size());
        } catch (IOException e) {
            // IOExceptions become the unchecked QueueFileException, which carries the file.
            throw new QueueFileException("Failed to add entry.", e, file);
        }
    }

    @Override
    public synchronized T peek() {
        try {
            byte[] data = queueFile.peek();
            // On an empty queue, peek returns null without calling the converter.
            return data == null ? null : converter.deserialize(data);
        } catch (IOException e) {
            throw new QueueFileException("Failed to peek.", e, file);
        }
    }

    @Override
    public synchronized int size() {
        return queueFile.size();
    }

    @Override
    public synchronized void remove() {
        try {
            // On an empty queue this throws NoSuchElementException from QueueFile, which is not
            // wrapped.
            queueFile.remove();
        } catch (IOException e) {
            throw new QueueFileException("Failed to remove.", e, file);
        }
    }
}
