package io.github.ixtedex.dict.api.web;

import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictRequestData;

import java.util.List;

/**
 * 描述: DictController
 *
 */
public interface DictController {

    /**
     * 获取字典
     *
     * @param dictRequestData 字典参数
     * @return 字典集合
     */
    List<DictData> getDictList(DictRequestData dictRequestData);
}
