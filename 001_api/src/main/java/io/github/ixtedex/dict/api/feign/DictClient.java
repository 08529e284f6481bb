package io.github.ixtedex.dict.api.feign;

import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictRequestData;

import java.util.List;

/**
 * 描述: DictClient
 *
 */
public interface DictClient {

    /**
     * 获取字典
     *
     * @param dictRequestData 字典参数
     * @return 字典集合
     */
    List<DictData> getDictList(DictRequestData dictRequestData);


}
