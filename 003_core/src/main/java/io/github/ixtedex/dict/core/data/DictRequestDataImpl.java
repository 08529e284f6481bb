/*
 * Carries the list of field descriptors for a conversion request. Lombok's @Data generates its
 * getter, setter, equals, hashCode and toString.
 */
package io.github.ixtedex.dict.core.data;

import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.data.DictRequestData;
import lombok.Data;

import java.util.List;

/**
 * @description: 转换字段请求数据实现类
 */
@Data
public class DictRequestDataImpl implements DictRequestData {

    private List<DictFieldData> dictFieldDataList;

}
