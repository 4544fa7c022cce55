package com.selvara.sdk.android.launcher.model;

/**
 * 
 * Hold the zone information such as zone_code, county_id, zone_id, zone_name
 */
public class Zones {


	/**
	 * No code shown assigns these fields, so a default-built instance returns 0 and null.
	 */
	private int zone_id;
	private int zone_country_id;
	private String zone_code;
	private String zone_name;

	// Zones code
	public String getZone_code() {
		return zone_code;
	}
	
	// Country Id related to Zone
	public int getZone_country_id() {
		return zone_country_id;
	}

	//zone_id
	public int getZone_id() {
		return zone_id;
	}

	///Zone name
	public String getZone_name() {
		return zone_name;
	}
	
}
