/*
 * Gives direct access to ByteArrayOutputStream's internal array without copying; only its first
 * size() bytes hold written data.
 */
package com.melnolin.library.queue;

import java.io.ByteArrayOutputStream;

/**
 * 暴露内部缓冲区的字节输出。
 *
 */
class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
 public ExposedByteArrayOutputStream() {
 }
 
 public byte[] getBuffer() {
   return buf;
 }
}
