package com.web.bean;

/**
 * The place of an IP address: city, country, isp, province.
 */
public class GedanInfo {
	public String gedanType;
	public String gedanId;
	public String addTime;
	public String gedanName;
}
