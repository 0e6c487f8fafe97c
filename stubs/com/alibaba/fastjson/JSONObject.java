/*
 * Stand-in for the JSON library's object type (see JSON): a Map of its members, parsed and bound
 * by Jackson.
 */
package com.alibaba.fastjson;

import java.util.LinkedHashMap;

public class JSONObject extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T toJavaObject(JSONObject json, Class<T> clazz) {
        return JSON.MAPPER.convertValue(json, clazz);
    }
}
