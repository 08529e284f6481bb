/*
 * Offers static entry points that convert objects by delegating to DictConvertUtil and that list
 * dictionary entries by whole category or by codes. The overloads without a factory fetch
 * DictServiceFactory and DictCache from the Spring context and pass them on. Both lookup paths
 * check the cache first and collect misses as DictFieldDataImpl groups keyed by
 * DictCommonUtil.getKey. They then hand those groups to DictDataUtil.initNoCacheDictData, which
 * fetches them and writes them back to the cache.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.constant.DictConstant;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.core.data.DictFieldDataImpl;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 字典工具类
 */
public final class DictServerUtil {

    private static final Logger log = LoggerFactory.getLogger(DictServerUtil.class);

    private DictServerUtil() {
    }

    /**
     * 处理对象
     *
     */
    public static <T> void convert(T t) {
        // 转换字典信息
        DictConvertUtil.convert(t);
    }

    /**
     * 处理集合
     *
     */
    public static <T> void convert(List<T> list) {
        // 转换字典信息
        DictConvertUtil.convert(list);
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(String category) {
        // Both beans are looked up anew on each call.
        DictServiceFactory dictServiceFactory = SpringContextHolder.getBean(DictServiceFactory.class);
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictServiceFactory, dictCache, category);
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(List<String> categoryList) {
        DictServiceFactory dictServiceFactory = SpringContextHolder.getBean(DictServiceFactory.class);
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictServiceFactory, dictCache, categoryList);
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(String key, List<String> codeList) {
        DictServiceFactory dictServiceFactory = SpringContextHolder.getBean(DictServiceFactory.class);
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictServiceFactory, dictCache, key, codeList);
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(DictServiceFactory dictServiceFactory, DictCache dictCache, String category) {
        // Wrapping the category in a singleton list reuses the multi-category path.
        return getDictAllList(dictServiceFactory, dictCache, Collections.singletonList(category));
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(DictServiceFactory dictServiceFactory, DictCache dictCache, List<String> categoryList) {
        List<DictData> resultList = new ArrayList<>();
        // Every category is looked up under the fixed DictConstant.DICT_KEY, so key and category
        // differ unless a category equals that constant.
        String key = DictConstant.DICT_KEY;
        Map<String, DictFieldData> dictFieldDataMap = new HashMap<>();
        // A category repeated in the list adds its cached entries once per occurrence, while a
        // repeated miss collapses to one map entry and one query.
        for (String category : categoryList) {
            List<DictData> list = dictCache.get(key, category);
            // A category counts as missing when the cache returns null or an empty list. Its
            // descriptor carries no codes, so the service is asked for the category with an empty
            // code list, and a category equal to DICT_KEY is skipped by initNoCacheDictData.
            if (CollectionUtils.isEmpty(list)) {
                DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
                dictFieldData.setKey(key);
                dictFieldData.setCategory(category);
                String mapKey = DictCommonUtil.getKey(dictFieldData);
                dictFieldDataMap.put(mapKey, dictFieldData);
                continue;
            }
            resultList.addAll(list);
        }
        // 从不同的服务中查询字典数据
        DictDataUtil.initNoCacheDictData(dictServiceFactory, dictFieldDataMap, dictCache, resultList);
        return resultList;
    }

    /**
     * 通过指定key（字典分类），code字典，查询所有的字典项
     *
     */
    public static List<DictData> getDictAllList(DictServiceFactory dictServiceFactory, DictCache dictCache, String key, List<String> codeList) {
        List<DictData> resultList = new ArrayList<>();
        Map<String, DictFieldData> dictFieldDataMap = new HashMap<>();
        // One descriptor, with the key as both key and category, collects every code the cache
        // cannot answer, so all misses go to the service in a single query.
        DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
        dictFieldData.setKey(key);
        dictFieldData.setCategory(key);
        // For codes [a, b] with only a cached, resultList gets a's entry and the query asks for
        // [b].
        for (String code : codeList) {
            DictData dictData = dictCache.get(key, key, code);
            if (dictData == null) {
                dictFieldData.getCodeList().add(code);
                continue;
            }
            resultList.add(dictData);
        }
        // The group is added only when codes are missing, since an empty one would be skipped
        // anyway because its key equals its category.
        if (!CollectionUtils.isEmpty(dictFieldData.getCodeList())) {
            String mapKey = DictCommonUtil.getKey(dictFieldData);
            dictFieldDataMap.put(mapKey, dictFieldData);
        }
        // 从不同的服务中查询字典数据
        DictDataUtil.initNoCacheDictData(dictServiceFactory, dictFieldDataMap, dictCache, resultList);
        return resultList;
    }
}
