/*
 * Mutable holder of one event's id, image, title, description, date and place, all as strings with
 * no checks. The date stays a plain string, so nothing here parses it or checks its format.
 */
package com.welrerio.goudon.model;

public class ListItemEvent {

	private String eventId;
	private String img;
	private String title;
	private String description;
	private String date;
	private String place;

	public void setEventId(String eventId){
		this.eventId = eventId;
	}
	public String getEventId(){
		return eventId;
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
	public void setDate(String date){
		this.date = date;
	}
	public String getDate(){
		return date;
	}
	public void setPlace(String place){
		this.place = place;
	}
	public String getPlace(){
		return place;
	}
}
