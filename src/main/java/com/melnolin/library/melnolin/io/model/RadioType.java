package com.melnolin.library.melnolin.io.model;

import java.io.Serializable;

/**
 * One radio category from array "122", keyed by "radiotypeid" and "radiotypename".
 */
public class RadioType implements Serializable {
    private static final long serialVersionUID = -1255379875184679040L;

    @com.a.a.a.b(a = "radiotypeid")
    public String id;
    @com.a.a.a.b(a = "radiotypename")
    public String name;

    @Override
    public String toString() {
        return "RadioType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
