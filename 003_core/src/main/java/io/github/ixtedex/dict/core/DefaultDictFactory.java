/*
 * Implements the dictionary factory by keeping the service factory and the cache passed at
 * construction, and handing both to DictDataUtil.getDictListByServer together with the requested
 * field descriptors, which does the actual lookup.
 */
package io.github.ixtedex.dict.core;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictFactory;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.core.util.DictDataUtil;

import java.util.List;

/**
 * @description: 字典数据工厂实现
 */

public class DefaultDictFactory implements DictFactory {

    private final DictServiceFactory dictServiceFactory;
    private final DictCache dictCache;

    public DefaultDictFactory(DictServiceFactory dictServiceFactory, DictCache dictCache) {
        this.dictServiceFactory = dictServiceFactory;
        this.dictCache = dictCache;
    }

    /**
     * This method only delegates. DictDataUtil decides how cached entries and service-loaded
     * entries are combined and in what order.
     */
    public List<DictData> getDictList(List<DictFieldData> dictFieldDataList) {
        return DictDataUtil.getDictListByServer(dictServiceFactory, dictCache, dictFieldDataList);
    }

}
