/*
 * Gson model of one area inside a City, read from cityareanum and cityareaname.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CityArea implements Serializable {
    private static final long serialVersionUID = 1764811205532612607L;

    /**
     * Left at 0 when cityareanum is absent, so a missing code and a code of 0 look the same.
     */
    @SerializedName("cityareanum")
    public int code;
    @SerializedName("cityareaname")
    public String name;

    @Override
    public String toString() {
        return "CityArea{" +
                "code=" + code +
                ", name='" + name + '\'' +
                '}';
    }
}
