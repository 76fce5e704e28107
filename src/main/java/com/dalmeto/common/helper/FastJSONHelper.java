/*
 * Static wrappers around fastjson's JSON class that turn an object into JSON text and parse text
 * back into a class, a list of that class, or a generic type.
 */
package com.dalmeto.common.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class FastJSONHelper {
    /**
     * 序列化
     */
    public static <T> String serialize(T object) {
        return JSON.toJSONString(object);
    }

    /**
     * 反序列化
     */
    public static <T> T deserialize(String json, Class<T> tClass) {
        return JSON.parseObject(json, tClass);
    }

    /**
     * 反序列化 集合
     */
    public static <T> List<T> deserializeList(String json, Class<T> tClass) {
        return JSON.parseArray(json, tClass);
    }

    /**
     * 反序列化 任意类型
     */
    public static <T> T deserializeAny(String json, TypeReference<T> typeRef) {
        // A TypeReference keeps generic parameters, such as a map of lists, that a plain Class
        // cannot carry.
        return JSON.parseObject(json, typeRef);
    }
}
