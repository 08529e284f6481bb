/*
 * A mutable DictData bean; Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString over the six fields.
 */
package io.github.ixtedex.dict.core.data;

import io.github.ixtedex.dict.api.data.DictData;
import lombok.Data;

/**
 * @description: 字典数据实现类
 */
@Data
public class DictDataImpl implements DictData {

    private String key;

    private Integer seq;

    private String category;

    private String code;

    private String name;

    private String remark;

}
