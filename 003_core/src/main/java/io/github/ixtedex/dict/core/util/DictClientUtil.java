/*
 * Converts dictionary-coded fields of objects using entries fetched through a remote dictionary
 * client, with a cache bean from the Spring context in front of it. For conversion, DictDataUtil
 * collects the needed entries. They are loaded into a fresh local cache built for each call, and
 * DictConvertUtil then writes names into the target fields. The lookup methods read the cache
 * first, send only what is missing to DictDataUtil.getDictByRemoteClient, and return cached and
 * fetched entries together.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.constant.DictConstant;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.feign.DictClient;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.data.DictFieldDataImpl;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @description: 字典转工具类
 *
 * 通过字典feign客户端远程接口获取字典
 *
 * 根据字典数据转换对象中的字段值
 *
 * 请注意, 使用字典服务模式的, 请使用{@link DictConvertUtil}进行字段转换
 */
public final class DictClientUtil {

    private static final Logger log = LoggerFactory.getLogger(DictClientUtil.class);

    private DictClientUtil() {

    }

    /**
     * 对象或集合转换, 自动判断是否为集合类型
     * @param t 对象或集合
     * @param <T> 对象泛型
     */
    public static <T> void convert(T t) {
        if (t == null) {
            return;
        }
        if (t instanceof List) {
            // The cast to the raw List type makes the call resolve to the list overload instead of
            // recursing into this method.
            convert((List) t);
            return;
        }
        // A single object is wrapped, so both paths share the list logic.
        convert(Collections.singletonList(t));
    }

    /**
     * 集合转换
     * @param list 需要转换的集合
     * @param <T> 对象泛型
     */
    public static <T> void convert(List<T> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // This only checks that the client bean is present; DictDataUtil does the fetching. Before
        // the context is set this is null and conversion is skipped. Once the context is set, a
        // missing bean throws.
        DictClient dictClient = SpringContextHolder.getBean(DictClient.class);
        if (dictClient == null) {
            return;
        }
        DictCache dictCacheDef = SpringContextHolder.getBean(DictCache.class);
        // The cache bean is passed on as is, even when it is null.
        List<DictData> dictDataList = DictDataUtil.getDictListByClient(dictCacheDef, list);
        if (CollectionUtils.isEmpty(dictDataList)) {
            return;
        }
        // A new local cache for each call holds only the entries for this list, so lookups during
        // field conversion read from memory.
        DictCache dictCache = new DefaultLocalDictCache();
        dictCache.update(dictDataList);
        DictConvertUtil.convert(dictCache, list);
    }

    /**
     * 根据单个分类获取字典列表
     * @param category 分类
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(String category) {
        // Takes the cache bean from the context. If the context is not set, the value is null and
        // the overload below returns an empty list.
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictCache, category);
    }

    /**
     * 根据多个分类获取字典列表
     * @param categoryList 分类列表
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(List<String> categoryList) {
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictCache, categoryList);
    }

    /**
     * 根据key和多个code获取字典列表
     * @param key 字典key
     * @param codeList code列表
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(String key, List<String> codeList) {
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        return getDictAllList(dictCache, key, codeList);
    }

    /**
     * 根据单个分类获取字典列表
     * @param dictCache 字典缓存实现
     * @param category 分类
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(DictCache dictCache, String category) {
        return getDictAllList(dictCache, Collections.singletonList(category));
    }

    /**
     * 根据多个分类获取字典列表
     * @param dictCache 字典缓存实现
     * @param categoryList 分类列表
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(DictCache dictCache, List<String> categoryList) {
        // A new list is created and returned on every path, so callers get an empty list rather
        // than null when nothing is found.
        List<DictData> resultList = new ArrayList<>();
        if (dictCache == null) {
            return resultList;
        }
        // Every category is looked up under the fixed key DictConstant.DICT_KEY. Categories stored
        // under other keys are not reachable through this method.
        String key = DictConstant.DICT_KEY;
        List<DictFieldData> notCacheDictFieldList = new ArrayList<>();
        //从缓存取
        for (String category : categoryList) {
            List<DictData> list = dictCache.get(key, category);
            // A category counts as missing only when the cache has no entries at all for it. Its
            // descriptor then carries only the key and the category, with no codes.
            if (CollectionUtils.isEmpty(list)) {
                DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
                dictFieldData.setKey(key);
                dictFieldData.setCategory(category);
                notCacheDictFieldList.add(dictFieldData);
                continue;
            }
            resultList.addAll(list);
        }
        //从api取, 已经进行了分装
        List<DictData> searchList = DictDataUtil.getDictByRemoteClient(notCacheDictFieldList);
        resultList.addAll(searchList);
        return resultList;
    }

    /**
     * 根据key和多个code获取字典列表
     * @param dictCache 字典缓存实现
     * @param key 字典key
     * @param codeList code列表
     * @return 字典数据列表
     */
    public static List<DictData> getDictAllList(DictCache dictCache, String key, List<String> codeList) {
        List<DictData> resultList = new ArrayList<>();
        if (dictCache == null) {
            return resultList;
        }
        List<DictFieldData> notCacheDictFieldList = new ArrayList<>();
        //从缓存取
        DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
        dictFieldData.setKey(key);
        // The key also serves as the category. For example, key k with codes 1 and 2 reads the
        // cache entries (k, k, 1) and (k, k, 2).
        dictFieldData.setCategory(key);
        for (String code : codeList) {
            DictData dictData = dictCache.get(key, key, code);
            if (dictData == null) {
                // Codes that miss the cache are gathered on one shared descriptor, so a single
                // remote request covers all of them.
                dictFieldData.getCodeList().add(code);
                continue;
            }
            resultList.add(dictData);
        }
        // The descriptor is sent only when at least one code missed the cache.
        if (!CollectionUtils.isEmpty(dictFieldData.getCodeList())) {
            notCacheDictFieldList.add(dictFieldData);
        }
        //从api取, 已经进行了封装
        List<DictData> searchList = DictDataUtil.getDictByRemoteClient(notCacheDictFieldList);
        resultList.addAll(searchList);
        return resultList;
    }

}
