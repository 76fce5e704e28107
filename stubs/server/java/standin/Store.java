// Backend stand-in (stubs/server): the data, loaded from seed.json and changed by what the app sends.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class Store {
    private final JSONObject tables = new JSONObject();

    /** Adds the tables of seed/<name>.json (each area of the API ships its own). */
    synchronized void seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json")) {
            JSONObject data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String table : data.keySet()) {
                all(table);
                tables.getJSONArray(table).addAll(data.getJSONArray(table));
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed/" + name + ".json", e);
        }
    }

    /** The rows of a table, in insertion order (a new table is empty). */
    public synchronized List<JSONObject> all(String table) {
        JSONArray rows = tables.getJSONArray(table);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(table, rows);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    public List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : all(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public List<JSONObject> where(String table, String key, Object value) {
        return where(table, row -> Objects.equals(row.getString(key), String.valueOf(value)));
    }

    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A row that must exist: an unknown key is refused with msg. */
    public JSONObject get(String table, String key, Object value, String msg) {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw new ApiException(msg);
        }
        return row;
    }

    /** Adds a row, giving it the next numeric id under idKey when it has none. */
    public synchronized JSONObject insert(String table, String idKey, JSONObject row) {
        all(table);
        JSONArray rows = tables.getJSONArray(table);
        if (row.getString(idKey) == null) {
            int max = 0;
            for (int i = 0; i < rows.size(); i++) {
                try {
                    max = Math.max(max, Integer.parseInt(rows.getJSONObject(i).getString(idKey)));
                } catch (NumberFormatException | NullPointerException ignored) {
                    // ids that are not numbers don't take part
                }
            }
            row.put(idKey, String.valueOf(max + 1));
        }
        rows.add(row);
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JSONObject> test) {
        JSONArray rows = tables.getJSONArray(table);
        return rows != null && rows.removeIf(o -> test.test((JSONObject) o));
    }

    /** One page of rows (pages start at 1). */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static int countPage(int rows, int size) {
        return (rows + size - 1) / size;
    }
}
