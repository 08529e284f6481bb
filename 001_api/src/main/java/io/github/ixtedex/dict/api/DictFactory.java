package io.github.ixtedex.dict.api;

import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;

import java.util.List;

/**
 * 描述: 字典工厂
 *
 */
public interface DictFactory {


    /**
     * 获取字典
     *
     * @param dictFieldDataList 字典类别
     * @return 字典内容
     */
    List<DictData> getDictList(List<DictFieldData> dictFieldDataList);


}
