/*
 * Gson model of a city with its list of areas, read from the keys citynum, cityname and cityarea.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable {
    private static final long serialVersionUID = 1293218228006125612L;

    @SerializedName("citynum")
    public int code;
    @SerializedName("cityname")
    public String name;
    /**
     * Stays null when the reply has no cityarea key, and toString leaves it out.
     */
    @SerializedName("cityarea")
    public ArrayList<CityArea> cityAreas;

    @Override
    public String toString() {
        return "City{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
