/*
 * Envelope that handlers map from every reply to decide whether the API accepted the request.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse implements Serializable {
    private static final long serialVersionUID = 3879050197605689614L;

    @SerializedName("ret")
    public ArrayList<ApiMessage> responseMsg;

    @SerializedName("190")
    public ArrayList<ApiMessage> infoMapMsg;

    /**
     * Returns true only when some "ret" entry has pname retcode and pvalue API0000. A missing or
     * empty list gives false, and so does retcode API0001.
     */
    public boolean isSuccess() {
        if (responseMsg != null && !responseMsg.isEmpty()) {
            for (ApiMessage pm : responseMsg) {
                if (pm.pname.equals("retcode")
                        && ("API0000".equals(pm.pvalue))) {
                    return true;
                }
            }
        }
        return false;
    }
}
