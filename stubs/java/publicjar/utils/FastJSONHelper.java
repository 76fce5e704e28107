// Stand-in for publicjar (the maker's helper jar, not served): hands on to the project's com.dalmeto.common.helper.FastJSONHelper.
package publicjar.utils;

import java.util.List;

public class FastJSONHelper {

    public static <T> String serialize(T object) {
        return com.dalmeto.common.helper.FastJSONHelper.serialize(object);
    }

    public static <T> T deserialize(String json, Class<T> tClass) {
        return com.dalmeto.common.helper.FastJSONHelper.deserialize(json, tClass);
    }

    public static <T> List<T> deserializeList(String json, Class<T> tClass) {
        return com.dalmeto.common.helper.FastJSONHelper.deserializeList(json, tClass);
    }
}
