/*
 * Gson model of a radio category with an id and a name, read from radiotypeid and radiotypename.
 * RadioTypeListHandler builds arrays of it.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioType implements Serializable {
    private static final long serialVersionUID = -1255379875184679040L;

    @SerializedName("radiotypeid")
    public String id;
    @SerializedName("radiotypename")
    public String name;

    @Override
    public String toString() {
        return "RadioType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
