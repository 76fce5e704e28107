/*
 * Wraps one private SharedPreferences file, named by XML_NAME, for saving and reading String and
 * boolean values by key.
 */
package com.dalmeto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class XmlPerference {

    private static final String XML_NAME = "xml_perference";

    private SharedPreferences sp;

    public XmlPerference(Context context) {
        sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
    }

    public void saveKey(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        sp.edit().putString(key, value).commit();
    }

    public void saveKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public String getKeyStringValue(String key, String defValue) {
        // Returns defValue when the key has never been saved.
        return sp.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
