/*
 * Holds one equipment record as three strings (a URL, a name and connection ways), read and
 * written through plain getters and setters that do no checking, so every field starts as null.
 */
package com.ixvetor.dianzongguan.qianzhanggui.mine.minemodel;

public class EquipmentBean
{
	private String equipment_url;
	private String equipment_name;
	private String connect_ways;

	public String getEquipment_url() {
		return equipment_url;
	}

	public void setEquipment_url(String equipment_url) {
		this.equipment_url = equipment_url;
	}

	public String getEquipment_name() {
		return equipment_name;
	}

	public void setEquipment_name(String equipment_name) {
		this.equipment_name = equipment_name;
	}

	public String getConnect_ways() {
		return connect_ways;
	}

	public void setConnect_ways(String connect_ways) {
		this.connect_ways = connect_ways;
	}
}
