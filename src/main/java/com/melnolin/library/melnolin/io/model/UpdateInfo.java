/*
 * Update details that Gson maps by field name from the flattened name/value pairs in
 * UpdateInfoHandler.
 */
package com.melnolin.library.melnolin.io.model;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 6208171066482189228L;

    /**
     * Pair values arrive as strings; Gson reads "1" as 1, and an absent pair leaves 0.
     */
    public int force;
    public int update;
    public String version;
    public String url;

    @Override
    public String toString() {
        return "MelnoLinUPdateInfo{"
                + "force=" + force
                + ", update=" + update
                + ", version='" + version + '\''
                + ", url='" + url
                + '\''
                + '}';
    }
}
