/*
 * An unchecked wrapper for an IOException raised during queue file I/O, carrying the message, the
 * cause and the File involved.
 */
package com.melnolin.library.queue;

import java.io.File;
import java.io.IOException;

/**
 * 指出队列文件发生某种I/O错误。
 *
 */
public class QueueFileException extends RuntimeException {
	private static final long serialVersionUID = 9090198128264041107L;
	
	private final File file;

    public QueueFileException(String message, IOException ex, File file) {
        super(message, ex);
        this.file = file;
    }

}
