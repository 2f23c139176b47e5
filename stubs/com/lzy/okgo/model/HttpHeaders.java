// Stand-in for OkGo (not served): request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * Keeps null keys and values, which OkGo ignores.
     */
    public void put(String key, String value) {
        headers.put(key, value);
    }

    public Set<Map.Entry<String, String>> entries() {
        return headers.entrySet();
    }
}
