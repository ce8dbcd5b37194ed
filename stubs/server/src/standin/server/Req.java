/* Stand-in for the company's backend servers: one request as the app sends it. The JSON body
   (a Gson-serialised request bean), the query parameters (@Query/@QueryMap), and form fields and
   file parts (form-urlencoded or multipart/form-data bodies). */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    /** One part of a multipart body; fileName is null for a plain field. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final JsonObject body;
    public final Map<String, String> query;
    public final Map<String, String> form = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();

    public Req(String path, String rawQuery, String contentType, byte[] raw) {
        this.path = path;
        this.query = parseUrlEncoded(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        JsonObject json = new JsonObject();
        if (type.startsWith("multipart/")) {
            parseMultipart(contentType, raw);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseUrlEncoded(new String(raw, StandardCharsets.UTF_8)));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = new Gson().fromJson(text, JsonObject.class);
            }
        }
        this.body = json;
    }

    /** The named value from the JSON body, else the query, else the form fields; null if absent. */
    public String str(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        return form.get(name);
    }

    public int intv(String name, int def) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number starting at 1; an unset page arrives as 0 and counts as 1. */
    public int page() {
        return Math.max(1, intv("page", 1));
    }

    /** Page size from "size" or "pageSize"; unset (0) means 10. */
    public int size() {
        int size = intv("size", 0);
        if (size < 1) {
            size = intv("pageSize", 0);
        }
        return size < 1 ? 10 : size;
    }

    public Part part(String name) {
        for (Part p : parts) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void parseMultipart(String contentType, byte[] raw) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary line
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next boundary
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int headEnd = indexOf(raw, crlf2, start);
            if (headEnd >= 0 && headEnd < end) {
                String headers = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] bytes = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end));
                addPart(headers, bytes);
            }
            pos = next;
        }
    }

    private void addPart(String headers, byte[] bytes) {
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith("name=")) {
                    name = unquote(p.substring(5));
                } else if (p.startsWith("filename=")) {
                    fileName = unquote(p.substring(9));
                }
            }
        }
        if (name == null) {
            return;
        }
        parts.add(new Part(name, fileName, bytes));
        if (fileName == null) {
            form.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String unquote(String s) {
        return s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2 ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
