/*
 * Holds seven banner-related strings with plain getters and setters. The setters store any value,
 * including null, without checks. toString lists the fields in declaration order for logging or
 * debugging.
 */
package com.welrerio.goudon.model;

public class DataBanner {

	private String qr;
	private String other;
	private String localNews;
	private String recommend;
	private String history;
	private String event;
	private String promotion;


	public void setQr(String qr){
		this.qr = qr;
	}
	public String getQr(){
		return qr;
	}
	public void setOther(String other){
		this.other = other;
	}
	public String getOther(){
		return other;
	}
	public void setLocalNews(String localNews){
		this.localNews = localNews;
	}
	public String getLocalNews(){
		return localNews;
	}
	public void setRecommend(String recommend){
		this.recommend = recommend;
	}
	public String getRecommend(){
		return recommend;
	}
	public void setHistory(String history){
		this.history = history;
	}
	public String getHistory(){
		return history;
	}
	public void setEvent(String event){
		this.event = event;
	}
	public String getEvent(){
		return event;
	}
	public void setPromotion(String promotion){
		this.promotion = promotion;
	}
	public String getPromotion(){
		return promotion;
	}

	@Override
 	public String toString(){
		// Fields are labelled in declaration order; localNews appears under the snake_case label
		// local_news. A null field prints as 'null', so a banner with only qr set gives qr = 'x'
		// and 'null' for the other six.
		return 
			"DataBanner{" + 
			"qr = '" + qr + '\'' + 
			",other = '" + other + '\'' + 
			",local_news = '" + localNews + '\'' +
			",recommend = '" + recommend + '\'' + 
			",history = '" + history + '\'' + 
			",event = '" + event + '\'' + 
			",promotion = '" + promotion + '\'' + 
			"}";
		}
}
