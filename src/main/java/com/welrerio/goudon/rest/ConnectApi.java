/*
 * String constants for the server endpoints used in the ApiService annotations. They are
 * compile-time constants built by concatenation, which annotation values require. Most append a
 * page name to base; several also carry a literal query string whose values repeat the parameter
 * names. That text is sent as written, while the real values go in the form body.
 */
package com.welrerio.goudon.rest;

public class ConnectApi {
	
	 public static final String baseTemp = "http://203.0.113.10//goudon_app/mock-api/";

	 /**
	  * base is the Retrofit base URL in InterfaceService and the prefix of every constant below
	  * except eventList.
	  */
	 public static final String base = "https://203.0.113.10//goudon_app/api/";

	 public static final String host = "http://203.0.113.10/";

	 /**
	  * Built on host rather than base. host ends with a slash and the suffix begins with one, so
	  * the path starts with two slashes.
	  */
	 public static final String eventList = host + "/goudon_app/api/event-list.html?page=page" ;


	 public static final String province = base + "province.html";

	 public static final String recommend_list = base + "recommend-list.html?province_id=province_id" ;

	 public static final String promotion = base + "promotion-list.html?province_id=province_id " ;

	 public static final String regsiter = base + "register.html?event_id=event_id & name=name & email=email & phone=phone & action=action";

	 public static final String promotionDetails = base + "promotion-details.html?promotion_id=promotion_id " ;

	 public static final String activity_detail = base +"activity-details.html?event_id=event_id";

	 public static final String recommend_Detail = base + "recommend-details.html?recommend_id=recommend_id " ;

	 public static final String event_travel_list = base + "travel-list.html?province_id =province_id & content_type = content_type" ;

	 public static final String media_list_item = base + "media.php?province_id=province_id&content_type=content_type" ;

	 public static final String banner_list_item = base + "banner.php?province_id=province_id" ;

	 public static final String emergency_call = base + "emergency-call.html?province_id=province_id" ;

	 /**
	  * Unlike most constants here, this one has no query string, so event_id reaches the server
	  * only through the form body.
	  */
	 public static final String event_details= base + "event-details.html";

	 public static final String event_history_list = base + "event-history-list.html? event_details =event_details";

}
