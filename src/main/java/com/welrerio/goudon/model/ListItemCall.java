/*
 * The record that TelephoneDetailFragment shows. It is Serializable so it can travel in fragment
 * arguments; its image goes to Glide and its phone to the call listener.
 */
package com.welrerio.goudon.model;

import java.io.Serializable;

public class ListItemCall implements Serializable {

	private String img;
	private String title;
	private String description;
	private String phone;

	public void setImg(String img){
		this.img = img;
	}
	public String getImg(){
		return img;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return title;
	}
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return description;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public String getPhone(){
		return phone;
	}
}
