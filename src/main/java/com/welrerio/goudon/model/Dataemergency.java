/*
 * Holds one emergency entry's name, icon and phone; the constructor sets them once and only
 * getters follow.
 */
package com.welrerio.goudon.model;

public class Dataemergency {

	private String name;
	private String icon;
	private String phone;

	public Dataemergency(String name, String icon, String phone){
		this.name = name;
		this.icon = icon;
		this.phone = phone;
	}

	public String getName(){
		return name;
	}
	public String getIcon(){
		return icon;
	}
	public String getPhone(){
		return phone;
	}
}
