package com.welrerio.goudon.rest;

import com.welrerio.goudon.unit.jsonunit.JSONConverterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InterfaceService  {
	
	private Retrofit retrofit = null;

	public ApiService getInterfaceService() {
		
		Gson gson = new GsonBuilder()
				.setLenient()
				.create();

		if (retrofit == null) {
			
			retrofit = new Retrofit.Builder()
					.baseUrl(ConnectApi.base)
					.client(new OkHttpClient.Builder().build())
					.addConverterFactory(FastJsonConverterFactory.create())
					.addConverterFactory(JSONConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(gson))
					.build();

		}
		
		ApiService mInterfaceService = retrofit.create(ApiService.class);
		
		return mInterfaceService;
		
	}
	
}
