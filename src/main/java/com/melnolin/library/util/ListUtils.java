/*
 * Copies an array's elements into a new, resizable ArrayList that is independent of the fixed-size
 * list view returned by Arrays.asList.
 */
package com.melnolin.library.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ListUtils { 
    public static <T> ArrayList<T> toArrayList(T[] ts) {
        ArrayList<T> arrayList = new ArrayList<T>();
        arrayList.addAll(Arrays.asList(ts)) ;
        return arrayList;
    }

    
}
