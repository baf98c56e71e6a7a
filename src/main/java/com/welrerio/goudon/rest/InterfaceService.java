/*
 * Hands out ApiService implementations backed by one Retrofit object per InterfaceService
 * instance. getInterfaceService builds that object on its first call and reuses it afterwards, but
 * it creates a new ApiService proxy on every call. client() can redirect every request to another
 * host named by a system property.
 */
package com.welrerio.goudon.rest;

import com.welrerio.goudon.unit.jsonunit.JSONConverterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InterfaceService  {
	
	private Retrofit retrofit = null;

	public ApiService getInterfaceService() {
		
		// The lenient Gson is built on every call, but it only takes effect when retrofit is still
		// null.
		Gson gson = new GsonBuilder()
				.setLenient()
				.create();

		if (retrofit == null) {
			
			retrofit = new Retrofit.Builder()
					.baseUrl(ConnectApi.base)
					.client(client())
					.addConverterFactory(FastJsonConverterFactory.create())
					.addConverterFactory(JSONConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(gson))
					.build();

		}
		
		ApiService mInterfaceService = retrofit.create(ApiService.class);
		
		return mInterfaceService;
		
	}

	/**
	 * When the system property goudon.host is set (e.g. http://127.0.0.1:8089), every request
	 * keeps its path and query but goes to that scheme, host and port.
	 */
	private static OkHttpClient client() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// HttpUrl.parse returns null for a value it cannot parse. In that case no interceptor is
		// added and requests keep their own URLs.
		final HttpUrl host = HttpUrl.parse(System.getProperty("goudon.host", ""));
		if (host != null) {
			builder.addInterceptor(new Interceptor() {
				@Override
				public okhttp3.Response intercept(Chain chain) throws IOException {
					Request request = chain.request();
					HttpUrl url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
					return chain.proceed(request.newBuilder().url(url).build());
				}
			});
		}
		return builder.build();
	}
	
}
