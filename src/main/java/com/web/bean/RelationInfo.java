package com.web.bean;

/**
 * A recommended-singer relation (data code 352): recommendid, singerid, position, reason.
 */
public class RelationInfo {
	public String recommendId;
	public String singerId;
	public String position;
	public String reason;
}
