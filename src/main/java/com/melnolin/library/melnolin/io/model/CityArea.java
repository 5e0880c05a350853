package com.melnolin.library.melnolin.io.model;

import java.io.Serializable;

/**
 * One district inside a `City`. Its code is an int, so its JSON value must be numeric.
 */
public class CityArea implements Serializable {
    private static final long serialVersionUID = 1764811205532612607L;

    @com.a.a.a.b(a = "cityareanum")
    public int code;
    @com.a.a.a.b(a = "cityareaname")
    public String name;

    @Override
    public String toString() {
        return "CityArea{" +
                "code=" + code +
                ", name='" + name + '\'' +
                '}';
    }
}
