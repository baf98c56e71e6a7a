/*
 * One row of NewsLinkList: showData sets the id when the screen gives an id key and the link
 * otherwise, so one of the two stays null. Image, title and description are always set.
 */
package com.welrerio.goudon.model;

public class DataItemNewsLink {

	private String id;
	private String img;
	private String title;
	private String description;
	private String link;

	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}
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
	public void setLink(String link){
		this.link = link;
	}
	public String getLink(){
		return link;
	}
}
