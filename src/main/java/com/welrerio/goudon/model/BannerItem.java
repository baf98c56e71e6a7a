/*
 * Mutable holder of one banner's event id and image string, with no checks.
 */
package com.welrerio.goudon.model;

public class BannerItem {

	private String eventId;
	private String img;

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
}
