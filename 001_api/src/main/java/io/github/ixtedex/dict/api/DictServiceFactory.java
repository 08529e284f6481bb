package io.github.ixtedex.dict.api;

/**
 * @description DictServiceFactory:转换类工产
 */
public interface DictServiceFactory {

    /**
     * 获取转字典
     *
     * @param key key
     * @return DictService
     */
    DictService getDictService(String key);

    /**
     * 添加转换类
     *
     * @param key         key
     * @param dictService DictService
     */
    void addDictService(String key, DictService dictService);

    /**
     * 移除转换类
     *
     * @param key key
     */
    void removeDictService(String key);
}
