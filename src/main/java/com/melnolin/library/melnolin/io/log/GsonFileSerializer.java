package com.melnolin.library.melnolin.io.log;

import com.google.gson.Gson;
import com.melnolin.library.c.d.c;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GsonFileSerializer<T> implements c<T> {

    private final Gson gson;
    private final Class<T> objectType;

    public GsonFileSerializer(final Gson gson, final Class<T> objectType) {
        this.gson = gson;
        this.objectType = objectType;
    }

    @Override
    public T a(final byte[] data) {
        InputStreamReader r = new InputStreamReader(new ByteArrayInputStream(data));
        return gson.fromJson(r, objectType);
    }

    @Override
    public void a(final T object, final OutputStream out)
            throws IOException {
        Writer w = new OutputStreamWriter(out);
        gson.toJson(object, w);
        w.close();
    }

}
