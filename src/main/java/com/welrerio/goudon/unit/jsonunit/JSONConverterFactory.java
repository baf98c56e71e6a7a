/*
 * Lets Retrofit return org.json values. responseBodyConverter returns null for any declared type
 * other than JSONObject or JSONArray, so Retrofit tries its next factory. For those two types it
 * returns a converter that reads the whole body as one string and parses it as the declared type.
 */
package com.welrerio.goudon.unit.jsonunit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns response bodies into org.json JSONObject or JSONArray for calls declared with those
 * types; other types are left to the next factory.
 */
public class JSONConverterFactory extends Converter.Factory {

    public static JSONConverterFactory create() {
        return new JSONConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // The check compares class identity, so a subclass or a generic type falls through to the
        // next factory.
        if (type != JSONObject.class && type != JSONArray.class) {
            return null;
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String text = value.string();
                    return type == JSONObject.class ? new JSONObject(text) : new JSONArray(text);
                } catch (JSONException e) {
                    // JSONException is checked and convert may only throw IOException, so the
                    // parse error is wrapped.
                    throw new IOException(e);
                } finally {
                    // Closes the body whether parsing succeeds or fails.
                    value.close();
                }
            }
        };
    }
}
