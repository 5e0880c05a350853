/*
 * Holds one name/value pair as the API sends it. Handlers collect lists of these and flatten them
 * by pname into a single JSON object before mapping.
 */
package com.melnolin.library.melnolin.io.model;

import java.io.Serializable;

public class ApiMessage implements Serializable {
    private static final long serialVersionUID = -2002740553123382789L;
    public String pname;
    public String pvalue;

    @Override
    public String toString() {
        return "OMApiMessage{" +
                "pname='" + pname + '\'' +
                ", pvalue='" + pvalue + '\'' +
                '}';
    }
}
