/*
 * Keeps a thread-safe registry that maps a string key to a dictionary service, so callers can
 * register, look up and remove services while the program runs.
 */
package io.github.ixtedex.dict.core;

import io.github.ixtedex.dict.api.DictService;
import io.github.ixtedex.dict.api.DictServiceFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * @description: 字典服务工厂实现
 */

public class DefaultDictServiceFactory implements DictServiceFactory {

    private final ConcurrentMap<String, DictService> DICT_SERVICE_MAP = new ConcurrentHashMap<>();

    @Override
    public DictService getDictService(String key) {
        // Returns null when no service is registered under the key. A null key throws
        // NullPointerException, because ConcurrentHashMap rejects null keys.
        return DICT_SERVICE_MAP.get(key);
    }

    public void addDictService(String key, DictService dictService) {
        // Replaces any service already registered under the same key.
        DICT_SERVICE_MAP.put(key, dictService);
    }

    public void removeDictService(String key) {
        DICT_SERVICE_MAP.remove(key);
    }

}
