package com.ralralia.gallery.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of server answers for the life of the process (e.g. the category list under
 * "gallery_cate_cache_id").
 */
public class CacheManager {
    private static CacheManager instance;
    private final Map<String, Object> cache = new HashMap<String, Object>();

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public synchronized Object get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
