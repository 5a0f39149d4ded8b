/*
 * Registered with ARouter at /service/json so that withObject extras go through Gson: object2Json
 * writes them, and json2Object or parseObject reads them back.
 */
package com.calvofen.colorpaint.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Turns the objects sent with withObject into JSON and back, for ARouter and its injectors. */
@Route(path = "/service/json")
public class JsonService implements SerializationService {
    /**
     * One shared Gson instance; CPBasicActivity.getExtra uses it to read the same extras.
     */
    public static final Gson GSON = new Gson();

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GSON.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GSON.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GSON.fromJson(input, clazz);
    }

    /**
     * Nothing to set up, since the Gson instance is created with the class.
     */
    @Override
    public void init(Context context) {
    }
}
