/*
 * Gives null-tolerant equality and boxes primitive long and int arrays into new wrapper arrays of
 * the same length, one element at a time.
 */
package com.dalmeto.common.utils;

public class ObjectUtils {

    /**
     * 两个对象是否相等 (都为null也算相等)
     */
    public static boolean isEquals(Object actual, Object expected) {
        // The same reference, including both null, is equal; a null actual with a non-null
        // expected gives false without calling equals.
        return actual == expected || (actual != null && actual.equals(expected));
    }

    /**
     * long数组转为Long数组
     */
    public static Long[] transformLongArray(long[] source) {
        // A null source throws NullPointerException; an empty one gives an empty array.
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * int数组转为Integer数组
     */
    public static Integer[] transformIntArray(int[] source) {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }
}
