package com.melnolin.library.util;

/**
 * 空的持有者
 * 
 */
class EmptyHolder {
}
