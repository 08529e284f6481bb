/*
 * Stores dictionary entries in Redis through Spring Data Redis hash operations. Each key and
 * category pair gets one hash, whose fields are entry codes and whose values are the entries.
 * Updates write fields, reads fetch one field or all values sorted by seq, and deletes remove a
 * whole hash or only chosen fields.
 */
package io.github.ixtedex.dict.core;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.util.StringUtil;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * @description: redis字典数据缓存实现类
 */

public class DefaultRedisDictCache implements DictCache {

    /**
     * Every hash name starts with this prefix. getKey appends the key and the category, so key k
     * and category c give DICT:DICT_CACHE:k:c.
     */
    public static final String PREFIX = "DICT:DICT_CACHE";

    private final RedisTemplate redisTemplate;
    /**
     * Taken once from the template, so fields and values are serialized with the template's
     * configured serializers.
     */
    private final HashOperations<String, String, DictData> hashOperations;

    public DefaultRedisDictCache(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
        this.hashOperations = redisTemplate.opsForHash();
    }

    private String getKey(String key, String category) {
        return String.format("%s:%s:%s", PREFIX, key, category);
    }

    @Override
    public void update(List<DictData> dictList) {
        for (DictData dict : dictList) {
            String key = dict.getKey();
            // An entry that lacks a key, a category or a code is skipped, because each of these
            // forms part of the hash name or the field.
            if (StringUtil.isEmpty(key)) continue;
            String category = dict.getCategory();
            if (StringUtil.isEmpty(category)) continue;
            String code = dict.getCode();
            if (StringUtil.isEmpty(code)) continue;
            String redisKey = getKey(key, category);
            // Each entry is written to Redis separately. An existing field with the same code is
            // overwritten.
            hashOperations.put(redisKey, code, dict);
        }
    }

    @Override
    public List<DictData> get(String key, String category) {
        String redisKey = getKey(key, category);
        // Fetches all values of the hash, then sorts them by seq inside the JVM.
        return hashOperations.values(redisKey).stream().sorted(Comparator.comparingInt(DictData::getSeq)).collect(Collectors.toList());
    }

    @Override
    public DictData get(String key, String category, String code) {
        String redisKey = getKey(key, category);
        return hashOperations.get(redisKey, code);
    }

    @Override
    public boolean delete(String key, String category) {
        String redisKey = getKey(key, category);
        // Removes the whole hash for the pair and returns true whether or not it existed.
        redisTemplate.delete(redisKey);
        return true;
    }

    @Override
    public boolean delete(String key, String category, List<String> codeList) {
        String redisKey = getKey(key, category);
        // Returns before calling Redis when there is nothing to remove.
        if (codeList == null || codeList.isEmpty()) {
            return true;
        }
        //每个code作为单独的hash字段删除
        hashOperations.delete(redisKey, codeList.toArray());
        return true;
    }

}
