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

	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return name;
	}
	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon(){
		return icon;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public String getPhone(){
		return phone;
	}
}
