/*
 * Finds the element just before or after a target value in an array, with optional wrap-around and
 * a fallback value when there is no neighbour. The object-array overloads do the search using
 * ObjectUtils.isEquals. The long and int overloads box their arrays through ObjectUtils, delegate
 * to the object versions, then unbox the result. The short overloads pass null as the fallback.
 */
package com.dalmeto.common.utils;

public class ArrayUtils {

    private ArrayUtils() {
        // Throwing here blocks instantiation even when the constructor is reached through
        // reflection.
        throw new AssertionError();
    }

    /**
     * 检测数组是否为空
     */
    public static <V> boolean isEmpty(final V[] array) {
        // A null array and a zero-length array both count as empty and yield the default in the
        // lookups below.
        return array == null || array.length == 0;
    }

    /**
     * 根据某一项获取上一项
     */
    public static <V> V getLast(final V[] source, final V target, final V defaultElement, final boolean circular) {
        if (isEmpty(source)) {
            return defaultElement;
        }

        int index = -1;
        // The scan stops at the first match, so with duplicates the neighbour of the first
        // occurrence is returned.
        for (int i = 0; i < source.length; i++) {
            if (ObjectUtils.isEquals(target, source[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultElement;
        }

        if (index == 0) {
            // For {1, 2, 3} and target 1, circular returns 3; otherwise the default is returned.
            return circular ? source[source.length - 1] : defaultElement;
        }

        return source[index - 1];
    }

    /**
     * 根据某一项获取下一项
     */
    public static <V> V getNext(final V[] source, final V target, final V defaultElement, final boolean circular) {
        if (isEmpty(source)) {
            return defaultElement;
        }

        int index = -1;
        for (int i = 0; i < source.length; i++) {
            if (ObjectUtils.isEquals(target, source[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultElement;
        }

        if (index == source.length - 1) {
            // For {1, 2, 3} and target 3, circular wraps to 1; otherwise the default is returned.
            return circular ? source[0] : defaultElement;
        }

        return source[index + 1];
    }

    /**
     * 根据某一项获取上一项
     */
    public static <V> V getLast(final V[] source, final V target, final boolean circular) {
        // With a null default, a missing target or a non-circular edge returns null.
        return getLast(source, target, null, circular);
    }

    /**
     * 根据某一项获取下一项
     */
    public static <V> V getNext(final V[] source, final V target, final boolean circular) {
        return getNext(source, target, null, circular);
    }

    /**
     * 根据某一项获取上一项
     */
    public static long getLast(final long[] source, final long target, final long defaultElement, final boolean circular) {
        // Unlike the object overloads, an empty primitive array throws instead of returning the
        // default, and a null array fails with NullPointerException on length.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Long[] result = ObjectUtils.transformLongArray(source);

        // The default is boxed too, so a missing target or a non-circular edge unboxes back to
        // defaultElement.
        return getLast(result, Long.valueOf(target), Long.valueOf(defaultElement), circular).longValue();
    }

    /**
     * 根据某一项获取下一项
     */
    public static long getNext(final long[] source, final long target, final long defaultElement, final boolean circular) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Long[] result = ObjectUtils.transformLongArray(source);

        return getNext(result, Long.valueOf(target), Long.valueOf(defaultElement), circular).longValue();
    }

    /**
     * 根据某一项获取上一项
     */
    public static int getLast(final int[] source, final int target, final int defaultElement, final boolean circular)  {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] result = ObjectUtils.transformIntArray(source);

        // For {5, 7, 9}, target 7 and default 0, the object lookup finds index 1 and returns 5.
        return getLast(result, Integer.valueOf(target), Integer.valueOf(defaultElement), circular).intValue();
    }

    /**
     * 根据某一项获取下一项
     */
    public static int getNext(final int[] source, final int target, final int defaultElement, final boolean circular) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] result = ObjectUtils.transformIntArray(source);

        return getNext(result, Integer.valueOf(target), Integer.valueOf(defaultElement), circular).intValue();
    }


}
