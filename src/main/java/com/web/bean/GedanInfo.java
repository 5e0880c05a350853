package com.web.bean;

/**
 * The place of an IP address: city, country, isp, province.
 */
public class GedanInfo {
	public String city;
	public String country;
	public String isp;
	public String province;
}
