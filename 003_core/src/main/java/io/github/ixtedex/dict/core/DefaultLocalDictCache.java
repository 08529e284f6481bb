/*
 * Holds dictionary entries in memory as nested concurrent maps, from key to category to code to
 * entry, so that several threads may update and read them. Updates add or overwrite entries by
 * code. Reads return one entry, or a whole category sorted by seq. Deletes drop a whole category
 * or only the chosen codes.
 */
package io.github.ixtedex.dict.core;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * @description: 本地字典数据缓存实现类
 */

public class DefaultLocalDictCache implements DictCache {

    /**
     * The nesting is key, then category, then code, then DictData. update creates the inner maps
     * when they are first needed.
     */
    private final Map<String, Map<String, Map<String, DictData>>> CACHE = new ConcurrentHashMap<>();

    @Override
    public void update(List<DictData> dictList) {
        for (DictData dict : dictList) {
            String key = dict.getKey();
            if (StringUtil.isEmpty(key)) {
                continue;
            }
            if (!CACHE.containsKey(key)) {
                // putIfAbsent keeps the map added by another thread if one was put between the
                // containsKey check and this call.
                CACHE.putIfAbsent(key, new ConcurrentHashMap<>());
            }
            String category = dict.getCategory();
            // An entry that has a key but no category stops here, after its key map was already
            // created. The key then stays present with no categories under it.
            if (StringUtil.isEmpty(category)) {
                continue;
            }
            if (!CACHE.get(key).containsKey(category)) {
                CACHE.get(key).putIfAbsent(category, new ConcurrentHashMap<>());
            }
            // A later entry with the same code replaces the earlier one. A null code makes
            // ConcurrentHashMap throw NullPointerException.
            CACHE.get(key).get(category).put(dict.getCode(), dict);
        }
    }

    @Override
    public List<DictData> get(String key, String category) {
        if (!CACHE.containsKey(key)) {
            return Collections.emptyList();
        }
        if (!CACHE.get(key).containsKey(category)) {
            return Collections.emptyList();
        }
        Map<String, DictData> dictDataMap = CACHE.get(key).get(category);
        // Sorts the values by seq in ascending order into a new list. For example, seq values 3,
        // 1, 2 come back as 1, 2, 3.
        return dictDataMap.values().stream().sorted(Comparator.comparingInt(DictData::getSeq)).collect(Collectors.toList());
    }

    @Override
    public DictData get(String key, String category, String code) {
        if (!CACHE.containsKey(key)) {
            return null;
        }
        if (!CACHE.get(key).containsKey(category)) {
            return null;
        }
        // Returns null when the code is absent from an existing category.
        return CACHE.get(key).get(category).get(code);
    }

    @Override
    public boolean delete(String key, String category) {
        if (!CACHE.containsKey(key)) {
            return true;
        }
        // Returns true whether or not the category existed. When the key is missing, nothing is
        // created.
        CACHE.get(key).remove(category);
        return true;
    }

    @Override
    public boolean delete(String key, String category, List<String> codeList) {
        if (!CACHE.containsKey(key)) {
            return true;
        }
        if (!CACHE.get(key).containsKey(category)) {
            return true;
        }
        for (String code : codeList) {
            if (StringUtil.isNotEmpty(code)) {
                // Empty or null codes are skipped, which also keeps null away from
                // ConcurrentHashMap.remove.
                CACHE.get(key).get(category).remove(code);
            }
        }
        return true;
    }

}
