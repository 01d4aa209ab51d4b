// Part of the replacement server (see Server): the in-memory data, seeded from stubs/seed.json.
// Each table is a list of rows; a row is a map of the fields the app's beans read.
// Routes run holding its lock (Server); where and insert take it too, for readers outside a route.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    public final Map<String, List<Map<String, Object>>> tables;
    private final File files;
    private int nextId = 1000;

    /** Loads the seed; "${url}" in it stands for the server's own address. */
    Store(String url) throws IOException {
        Path seed = Path.of(System.getProperty("qianke.seed", "stubs/seed.json"));
        String json = Files.readString(seed).replace("${url}", url);
        tables = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
        }.getType());
        files = seed.toAbsolutePath().getParent().resolve("files").toFile();
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The first row whose field holds the value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, row -> String.valueOf(value).equals(String.valueOf(row.get(field))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with a new fid and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("fid", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    /** A file the server serves under /files/. */
    public File file(String name) {
        return new File(files, name);
    }

    /** Now, as the app's dates are written: Beijing time, as the app reads the server's times. */
    public static String now() {
        return java.time.LocalDateTime.now(java.time.ZoneId.of("Asia/Shanghai")).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A field's text; "" for none. */
    public static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The reply the app's beans read: {"map":{"result":1,"msg":…,"list":[…]}}. */
    public static Map<String, Object> reply(int result, String msg, List<?> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", result);
        map.put("msg", msg);
        map.put("list", list);
        Map<String, Object> body = new HashMap<>();
        body.put("map", map);
        return body;
    }

    public static Map<String, Object> ok(List<?> list) {
        return reply(1, "success", list);
    }

    public static Map<String, Object> fail(String msg) {
        return reply(0, msg, new ArrayList<>());
    }
}
