package com.melnolin.library.queue;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 用于将对象写入和读出磁盘的转换器。实现者必须在两个方法中保持格式兼容性。
 *
 */
public interface Converter<T> {
	 /**
     * 将磁盘数据转换为对象。
     * @param bytes
     *            磁盘数据。
     * @return 一个代表磁盘数据的T实例.
     */
    T deserialize(byte[] bytes);
    
    /**
     * 将给定对象写入输出流。
     * @param value
     *            要写入的对象。
     * @param sink
     *            目标输出流。
     * @throws IOException 写入失败时
     */
    void serialize(T value, OutputStream sink) throws IOException;
    
}
