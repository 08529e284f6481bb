package io.github.ixtedex.dict.api;

import io.github.ixtedex.dict.api.data.DictData;

import java.util.Collections;
import java.util.List;

/**
 * 描述: 字典缓存
 *
 */
public interface DictCache {

    /**
     * 更新缓存
     *
     * @param dictList 字典内容
     */
    void update(List<DictData> dictList);

    /**
     * 获取缓存
     *
     * @param key      key
     * @param category 字典类别
     * @return 字典内容
     */
    List<DictData> get(String key, String category);

    /**
     * 根据code获取缓存
     *
     * @param key      key
     * @param category 字典类别
     * @param code     字典编码
     * @return 字典内容
     */
    DictData get(String key, String category, String code);

    /**
     * 删除缓存
     *
     * @param key      key
     * @param category 字典类别
     * @return 单个
     */
    boolean delete(String key, String category);

    /**
     * 根据code获取删除缓存(删除单个缓存)
     *
     * @param key      key
     * @param category 字典类别
     * @param code     字典编码
     * @return 单个
     */
    default boolean delete(String key, String category, String code) {
        // Implementations only need the list overload; this one wraps the code in an immutable
        // one-element list, so that overload must not add to or remove from codeList. A null code
        // arrives as a list holding one null element, not as an empty list.
        return delete(key, category, Collections.singletonList(code));
    }

    /**
     * 根据code获取删除缓存(删除多个缓存)
     *
     * @param key      key
     * @param category 字典类别
     * @param codeList 字典编码集合
     * @return 多个
     */
    boolean delete(String key, String category, List<String> codeList);
}
