/*
 * Stand-in for the JSON library that the protocol layer imports: that library comes from the same
 * maker as this product and is not used here, so parsing and binding are handed to Jackson.
 */
package com.alibaba.fastjson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JSON {

    /**
     * Binds through setters, ignores keys that the target class has no property for, and refuses
     * text after the JSON value.
     */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.FAIL_ON_TRAILING_TOKENS, true);

    public static JSONObject parseObject(String text) {
        return parseObject(text, JSONObject.class);
    }

    static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return MAPPER.readValue(text, clazz);
        } catch (IOException e) {
            throw new IllegalArgumentException("parse json error: " + e.getMessage(), e);
        }
    }

    public static String toJSONString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("write json error: " + e.getMessage(), e);
        }
    }
}
