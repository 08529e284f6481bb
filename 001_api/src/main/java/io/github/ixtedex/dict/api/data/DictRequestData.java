package io.github.ixtedex.dict.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * @description DictRequestData
 */
public interface DictRequestData extends Serializable {

    /**
     * 获取字典字段集合
     *
     * @return DictFieldData集合
     */
    List<DictFieldData> getDictFieldDataList();
}
