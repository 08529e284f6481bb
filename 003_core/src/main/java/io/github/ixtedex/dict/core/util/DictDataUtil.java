/*
 * Resolves dictionary entries for a batch of objects or field descriptors, answering from
 * DictCache first and fetching the rest. initDictData reads each dictionary-bound field value and
 * adds cache hits to a result list. It groups the misses by DictCommonUtil.getKey into a map of
 * DictFieldData whose code lists grow as codes arrive. That map is then drained either by
 * initNoCacheDictData or by getDictByRemoteClient. initNoCacheDictData asks the DictService chosen
 * by each group's key and writes the results back into the cache, while getDictByRemoteClient
 * sends all groups to a DictClient bean in one request.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictService;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.feign.DictClient;
import io.github.ixtedex.dict.core.data.DictRequestDataImpl;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public final class DictDataUtil {

    private DictDataUtil() {
    }

    /**
     * Fills resultList with cache hits and dictFieldDataMap with misses for the objects in list,
     * applying the lambda through DictCommonUtil.convertTemplate. An empty or null list leaves
     * both untouched, and a null dictCache sends every non-null field value to the miss map.
     */
    private static <T> void initDictData(DictCache dictCache, List<DictData> resultList, Map<String, DictFieldData> dictFieldDataMap, List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Acts as a set of group keys already added to resultList, so a cached entry or category
        // is added once per call even when many objects share it.
        Map<String, String> cacheMap = new HashMap<>();
        BiConsumer<Object, DictFieldData> biConsumer = (t, dictFieldData) -> {
            Object val = ReflectUtil.getFieldValue(t, dictFieldData.getFieldName());
            // Objects whose field is null contribute nothing, neither a hit nor a code to fetch.
            if (val == null) {
                return;
            }
            String key = dictFieldData.getKey();
            String category = dictFieldData.getCategory();
            String code = String.valueOf(val);
            if (dictCache != null) {
                DictData dict = dictCache.get(key, category, code);
                if (dict != null) {
                    // When key and category match, the field maps to single entries, deduplicated
                    // per key plus code. Otherwise one hit adds the whole cached category,
                    // deduplicated per group, so objects with codes 1 and 2 in such a category add
                    // its list only once.
                    if (Objects.equals(key, category)) {
                        String k = DictCommonUtil.getKey(dictFieldData, code);
                        if (!cacheMap.containsKey(k)) {
                            resultList.add(dict);
                        }
                        cacheMap.put(k, k);
                    } else {
                        String k = DictCommonUtil.getKey(dictFieldData);
                        if (!cacheMap.containsKey(k)) {
                            resultList.addAll(dictCache.get(key, category));
                        }
                        cacheMap.put(k, k);
                    }
                    return;
                }
            }
            // 缓存中没有的字典，按key和分类收集待查询的code
            String mapKey = DictCommonUtil.getKey(dictFieldData);
            // The first DictFieldData seen for a group becomes its holder, and its own code list
            // is extended in place by later objects of the same group.
            if (dictFieldDataMap.containsKey(mapKey)) {
                dictFieldDataMap.get(mapKey).getCodeList().add(String.valueOf(val));
            } else {
                dictFieldData.getCodeList().add(String.valueOf(val));
                dictFieldDataMap.put(mapKey, dictFieldData);
            }
        };
        DictCommonUtil.convertTemplate(list, biConsumer);
    }

    /**
     * 初始化字典数据
     *
     */
    public static void initNoCacheDictData(DictServiceFactory dictServiceFactory, Map<String, DictFieldData> dictFieldDataMap, DictCache dictCache, List<DictData> resultList) {
        // Without a factory nothing is fetched, and resultList keeps only what the caller already
        // put there.
        if (dictServiceFactory == null) {
            return;
        }
        for (Map.Entry<String, DictFieldData> entry : dictFieldDataMap.entrySet()) {
            DictFieldData dictFieldData = entry.getValue();
            DictService dictService = dictServiceFactory.getDictService(dictFieldData.getKey());
            // Groups for which the factory returns no service are skipped, leaving their codes
            // unresolved.
            if (dictService == null) {
                continue;
            }
            List<String> codeList = new ArrayList<>(dictFieldData.getCodeList());
            // A group whose key equals its category is looked up code by code, so with no codes
            // there is nothing to ask for. Groups with a different key and category are queried
            // even with an empty code list, as the per-category lookup in DictServerUtil builds
            // them.
            if (Objects.equals(dictFieldData.getKey(), dictFieldData.getCategory()) && CollectionUtils.isEmpty(codeList)) {
                continue;
            }
            List<DictData> dictDataList = dictService.searchList(dictFieldData.getCategory(), codeList);
            if (CollectionUtils.isEmpty(dictDataList)) {
                continue;
            }
            // Fetched entries are written to the cache before being returned, so a later lookup
            // for them can be a cache hit.
            dictCache.update(dictDataList);
            resultList.addAll(dictDataList);
        }
    }

    /**
     * 对象集合中查询所有字典
     */
    public static <T> List<DictData> getDictList(DictServiceFactory dictServiceFactory, DictCache dictCache, List<T> list) {
        // Cache hits come first in the result, followed by fetched entries in map iteration order.
        List<DictData> resultList = new ArrayList<>();
        Map<String, DictFieldData> dictFieldDataMap = new HashMap<>();
        // 初始化字典数据
        initDictData(dictCache, resultList, dictFieldDataMap, list);
        // 从不同的服务中查询字典数据
        initNoCacheDictData(dictServiceFactory, dictFieldDataMap, dictCache, resultList);
        return resultList;
    }

    /**
     * Merges descriptors by group key and drops entries lacking a key or category. The first
     * descriptor per group is kept, and later descriptors' codes are appended to its list, so the
     * caller's object is changed.
     */
    public static void initDictFieldDataMap(Map<String, DictFieldData> dictFieldDataMap, List<DictFieldData> dictFieldDataList) {
        if (CollectionUtils.isEmpty(dictFieldDataList)) {
            return;
        }
        for (DictFieldData dictFieldData : dictFieldDataList) {
            if (StringUtil.isEmpty(dictFieldData.getKey()) || StringUtil.isEmpty(dictFieldData.getCategory())) {
                continue;
            }
            String mapKey = DictCommonUtil.getKey(dictFieldData);
            if (dictFieldDataMap.containsKey(mapKey)) {
                dictFieldDataMap.get(mapKey).getCodeList().addAll(dictFieldData.getCodeList());
            } else {
                dictFieldDataMap.put(mapKey, dictFieldData);
            }
        }
    }

    /**
     * Unlike getDictList, no cache lookup happens first: every valid descriptor is queried, and
     * the cache only receives the results.
     */
    public static List<DictData> getDictListByServer(DictServiceFactory dictServiceFactory, DictCache dictCache, List<DictFieldData> dictFieldDataList) {
        List<DictData> resultList = new ArrayList<>();
        Map<String, DictFieldData> dictFieldDataMap = new HashMap<>();
        // 初始化字典缓存信息
        initDictFieldDataMap(dictFieldDataMap, dictFieldDataList);
        // 从不同的服务中查询字典数据
        initNoCacheDictData(dictServiceFactory, dictFieldDataMap, dictCache, resultList);
        return resultList;
    }

    public static List<DictData> getDictByRemoteClient(List<DictFieldData> notCacheDictFieldList) {
        List<DictData> resultList = new ArrayList<>();
        // An empty input, a null client from the context or an empty reply each yield an empty
        // mutable list rather than null.
        if (CollectionUtils.isEmpty(notCacheDictFieldList)) {
            return resultList;
        }
        DictClient dictClient = SpringContextHolder.getBean(DictClient.class);
        if (dictClient == null) {
            return resultList;
        }
        // All groups go to the client in one request instead of one request per service.
        DictRequestDataImpl dictRequestData = new DictRequestDataImpl();
        dictRequestData.setDictFieldDataList(notCacheDictFieldList);
        List<DictData> searchList = dictClient.getDictList(dictRequestData);
        if (CollectionUtils.isEmpty(searchList)) {
            return resultList;
        }
        resultList.addAll(searchList);
        return resultList;
    }

    /**
     * 通过client接口，批量查询字典，查询到字典项
     */
    public static <T> List<DictData> getDictListByClient(DictCache dictCache, List<T> list) {
        List<DictData> resultList = new ArrayList<>();
        Map<String, DictFieldData> dictFieldDataMap = new HashMap<>();
        // 初始化字典数据
        initDictData(dictCache, resultList, dictFieldDataMap, list);
        // 从client中查询字典数据
        List<DictFieldData> notCacheDictFieldList = dictFieldDataMap.values().stream().collect(Collectors.toList());
        // Entries returned by the client are appended but, unlike the service path, not written to
        // dictCache.
        List<DictData> searchList = getDictByRemoteClient(notCacheDictFieldList);
        resultList.addAll(searchList);
        return resultList;
    }
}
