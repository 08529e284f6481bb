/*
 * Evicts dictionary entries from the DictCache bean, either for a whole key and category or for
 * the listed codes within it.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字典缓存工具类
 */
public final class DictOperateUtil {

    private static final Logger log = LoggerFactory.getLogger(DictOperateUtil.class);

    private DictOperateUtil() {
    }

    /**
     * 删除字典缓存
     *
     */
    public static void del(String key, String category) {
        // The cache bean is fetched from the Spring context on every call rather than held in a
        // field.
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        dictCache.delete(key, category);
    }

    /**
     * 删除字典缓存
     *
     */
    public static void del(String key, String category, List<String> codeList) {
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        dictCache.delete(key, category, codeList);
    }
}
