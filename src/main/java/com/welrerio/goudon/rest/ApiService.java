/*
 * Retrofit interface that declares the app's HTTP calls. Each method returns an unexecuted
 * Call<Object>, so the caller decides between execute and enqueue and must interpret the untyped
 * body. Every URL here is absolute, either a ConnectApi constant built on its base or a literal,
 * so Retrofit uses it as written instead of joining it to the base URL set in InterfaceService.
 * Methods marked @FormUrlEncoded send each @Field argument as a form-encoded body parameter.
 */
package com.welrerio.goudon.rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {


    //province
	@GET(ConnectApi.province)
    Call<Object> get_province();

    /**
     * The ConnectApi path already carries a literal query string of its own; event_id is added to
     * the POST body and does not change that query.
     */
    @FormUrlEncoded
	@POST(ConnectApi.event_history_list)
	Call<Object> get_event_history_list(@Field("event_id") String event_id);

    //Register Device
    @FormUrlEncoded
	@POST("https://notifications.example/api/register_device? app_id = app_id & app_secret=app_secret & platform=platform & device_token=device_token & user=user")
	Call<Object> getPushGears(@Field("app_id") String app_id,@Field("app_secret") String app_secret,@Field("platform") String platform  ,@Field("device_token") String device_token,@Field("user") String user);

    //dpCheck
	@FormUrlEncoded
	@POST("https://licensing.example/api/dp_check")
	Call<Object> getdpCheck(@Field("product_key") String product_key);

	@FormUrlEncoded
	@POST(ConnectApi.recommend_list)
	Call<Object> get_recommend_list(@Field("province_id") String province_id);

	@FormUrlEncoded
	@POST(ConnectApi.recommend_Detail)
    Call<Object> get_recommend_Detail(@Field(value = "recommend_id") String recommend_id);

	/**
	 * This call and get_media_list take the same two fields, province_id and content_type, but
	 * post them to different endpoints.
	 */
	@FormUrlEncoded
	@POST(ConnectApi.event_travel_list)
	Call<Object> get_travel_list(@Field(value = "province_id") String province_id,@Field(value = "content_type") String content_type);

	@FormUrlEncoded
	@POST(ConnectApi.media_list_item)
	Call<Object> get_media_list(@Field(value = "province_id") String province_id,@Field(value = "content_type") String content_type);

	@FormUrlEncoded
	@POST(ConnectApi.banner_list_item)
	Call<Object> get_event_banner(@Field("province_id") String province_id);

	@FormUrlEncoded
	@POST("https://203.0.113.10//goudon_app/api/event-list.html")
	Call<Object> eventList(@Field("province_id") String province_id, @Query("page") String page);

	@FormUrlEncoded
	@POST(ConnectApi.emergency_call)
	Call<Object> get_emergency_call(@Field("province_id") String province_id);

	@FormUrlEncoded
	@POST(ConnectApi.event_details)
    Call<Object> get_event_details(@Field("event_id") String event_id);

	@FormUrlEncoded
	@POST(ConnectApi.activity_detail)
	Call<Object> get_activity_details(@Field("event_id") String event_id);

	/**
	 * All five values go in the form body. The literal query text in the regsiter constant is sent
	 * unchanged next to them.
	 */
	@FormUrlEncoded
	@POST(ConnectApi.regsiter)
	Call<Object> get_regsiter(
			@Field("event_id") String event_id,
			@Field("name") String name,
			@Field("email") String email,
			@Field("phone") String phone,
			@Field("action") String action);

	@FormUrlEncoded
	@POST(ConnectApi.promotionDetails)
	Call<Object> get_promotion_details(
		@Field("promotion_id") String promotion_id);


	@FormUrlEncoded
	@POST(ConnectApi.promotion)
	Call<Object> get_promostion(@Field("province_id") String province_id);


}
