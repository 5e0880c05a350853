/*
 * Converts queue entries to and from JSON with a supplied Gson instance and target class, which
 * lets a file-backed queue store objects of type T.
 */
package com.melnolin.library.melnolin.io.log;

import com.google.gson.Gson;
import com.melnolin.library.queue.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GsonFileSerializer<T> implements Converter<T> {

    private final Gson gson;
    private final Class<T> objectType;

    public GsonFileSerializer(final Gson gson, final Class<T> objectType) {
        this.gson = gson;
        this.objectType = objectType;
    }

    @Override
    public T deserialize(final byte[] data) {
        return gson.fromJson(new InputStreamReader(new ByteArrayInputStream(data)), objectType);
    }

    @Override
    public void serialize(final T object, final OutputStream out)
            throws IOException {
        // OutputStreamWriter uses the platform default charset, matching the reader in
        // deserialize. Closing the writer flushes the JSON and also closes out.
        Writer w = new OutputStreamWriter(out);
        gson.toJson(object, w);
        w.close();
    }

}
