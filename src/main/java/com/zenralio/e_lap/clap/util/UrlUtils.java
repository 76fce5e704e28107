/*
 * Parses a URL query string into a map, and looks entries up by key or by value.
 */
package com.zenralio.e_lap.clap.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlUtils {

    /**
     * 将url分割为HashMap
     *
     * @param url
     * @return HashMap
     */
    public static HashMap<String, String> splitUrl(String url) {
        HashMap<String, String> mapRequest = new HashMap<>();

        String[] arrSplit = null;

        try {
            // The search starts at index 1, so a '?' in the first position is not treated as the
            // query start. A null url throws inside the try and yields an empty map.
            if (url.indexOf("?", 1) != -1) {
                int size = url.indexOf("?", 1);//获取？的位置

                String strUrlParam = url.substring(size + 1, url.length());//获取？后面的字符串

                System.out.println(strUrlParam);
                //每个键值为一组
                arrSplit = strUrlParam.split("&");

                for (int i = 0; i < arrSplit.length; i++) {

                    // Only pairs that split into at least two parts are kept, and only the first
                    // two parts are used. For "a?x=1&k=&z&y=2=3&x=4" the result is {x=4, y=2}:
                    // "k=" and "z" are dropped, "=3" is lost, and the later x replaces the earlier
                    // one. Values are not URL-decoded.
                    String[] arrSplitEqual = arrSplit[i].split("=");

                    if (arrSplitEqual.length > 1) {
                        //HashMap的插入方法
                        mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时返回已解析的部分
        }
        return mapRequest;
    }

    /**
     * 通过key获取Map中的value
     * @param map
     * @param key
     * @return
     */
    public static String keyGetValue(Map map, String key) {
        // Scans the entries linearly instead of calling get. It returns "" when no key matches, so
        // a missing key looks the same as a stored empty value. Matching values must be Strings
        // because of the cast.
        Set set = map.entrySet();

        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey().equals(key)) {
                return (String) entry.getValue();
            }
        }
        return "";
    }

    /**
     * 通过value获取key
     * @param map
     * @param value
     * @return
     */
    public static ArrayList valueGetKey(Map map, String value) {
        // Collects every key whose value equals the argument, in the map's iteration order. Keys
        // of matching entries must be Integers because of the cast. No match gives an empty list.
        Set set = map.entrySet();
        ArrayList al = new ArrayList();

        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();

            if (entry.getValue().equals(value)) {
                al.add(((Integer) entry.getKey()).intValue());
            }
        }
        return al;
    }
}
