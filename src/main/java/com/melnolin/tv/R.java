package com.melnolin.tv;

public final class R {
}
