/*
 * Converts dictionary-coded fields of objects using entries gathered from the dictionary services
 * registered in the service factory, backed by a shared cache. When no factory or cache is given,
 * the public overloads take them from the Spring context. They fetch the needed entries through
 * DictDataUtil.getDictList, load them into a fresh local cache for the call, and let
 * DictCommonUtil walk the objects while a callback replaces each code with its name. The last
 * overload takes any prepared cache directly, as DictClientUtil does.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @description: 字典转工具类
 *
 * 通过Spring容器中定义的字典服务java接口获取字典
 *
 * 根据字典数据转换对象中的字段值
 *
 * 请注意, 使用字典服务模式的, 请使用{@link DictConvertUtil}进行字段转换
 */

public final class DictConvertUtil {

    private static final Logger log = LoggerFactory.getLogger(DictConvertUtil.class);

    private DictConvertUtil() {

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
            convert((List) t);
            return;
        }
        convert(Collections.singletonList(t));
    }

    /**
     * 集合转换
     * @param list 需要转换的集合
     * @param <T> 对象泛型
     */
    public static <T> void convert(List<T> list) {
        // Either bean may be null before the context is set. The overload below then returns
        // without converting.
        DictServiceFactory dictServiceFactory = SpringContextHolder.getBean(DictServiceFactory.class);
        DictCache dictCache = SpringContextHolder.getBean(DictCache.class);
        convert(dictServiceFactory, dictCache, list);
    }

    /**
     * 对象转换
     * @param dictServiceFactory 字典服务工厂实现
     * @param dictCache 字典缓存实现
     * @param t 对象
     * @param <T> 对象泛型
     */
    public static <T> void convert(DictServiceFactory dictServiceFactory, DictCache dictCache, T t) {
        // A null object becomes a one-element list that holds null, and the walk skips it.
        convert(dictServiceFactory, dictCache, Collections.singletonList(t));
    }

    /**
     * 集合转换
     * @param dictServiceFactory 字典服务工厂实现
     * @param dictCache 字典缓存实现
     * @param list 集合
     * @param <T> 对象泛型
     */
    public static <T> void convert(DictServiceFactory dictServiceFactory, DictCache dictCache, List<T> list) {
        // Each of the three guards returns quietly and leaves the objects unchanged.
        if (dictServiceFactory == null) {
            return;
        }
        if (dictCache == null) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        List<DictData> dictList = DictDataUtil.getDictList(dictServiceFactory, dictCache, list);
        // Thanks to the local cache built for this call, every lookup the callback makes during
        // the walk is served from memory.
        DictCache cache = new DefaultLocalDictCache();
        cache.update(dictList);
        convert(cache, list);
    }

    /**
     * 转换
     * @param dictCache 字典缓存实现
     * @param list java对象列表
     * @param <T> 对象泛型
     */
    public static <T> void convert(DictCache dictCache, List<T> list) {
        // The callback reads the source value again and uses its string form as the code; for
        // example, an Integer 2 becomes "2". It then writes the matching entry's name into the
        // target field.
        BiConsumer<Object, DictFieldData> biConsumer = (t, dictFieldData) -> {
            Object val = ReflectUtil.getFieldValue(t, dictFieldData.getFieldName());
            if (val == null) {
                return;
            }
            String key = dictFieldData.getKey();
            String category = dictFieldData.getCategory();
            String code = String.valueOf(val);
            DictData dict = dictCache.get(key, category, code);
            // When the code is not found, the target field keeps its current value rather than
            // being cleared.
            if (dict == null) {
                return;
            }
            ReflectUtil.setFieldValue(t, dictFieldData.getTargetFieldName(), dict.getName());
        };
        DictCommonUtil.convertTemplate(list, biConsumer);
    }

}
