package com.melnolin.library.melnolin.io.log;

import com.a.a.j;
import com.melnolin.library.c.d.c;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GsonFileSerializer<T> implements c<T> {

    private final j gson;
    private final Class<T> objectType;

    public GsonFileSerializer(final j gson, final Class<T> objectType) {
        this.gson = gson;
        this.objectType = objectType;
    }

    @Override
    public T a(final byte[] data) {
        InputStreamReader r = new InputStreamReader(new ByteArrayInputStream(data));
        return gson.a(r, objectType);
    }

    @Override
    public void a(final T object, final OutputStream out)
            throws IOException {
        Writer w = new OutputStreamWriter(out);
        gson.a(object, w);
        w.close();
    }

}
