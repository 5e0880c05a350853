/*
 * Gson model of a radio station read from radioid, radioname and description; the last is matched
 * by its field name.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Radio implements Serializable {
    /**
     * Changing this value stops previously serialized Radio objects from being read back.
     */
    private static final long serialVersionUID = -7405077577138132673L;
    @SerializedName("radioid")
    public String id;
    @SerializedName("radioname")
    public String name;
    public String description;

    @Override
    public String toString() {
        return "Radio{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
