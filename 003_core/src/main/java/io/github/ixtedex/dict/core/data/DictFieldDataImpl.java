/*
 * A mutable DictFieldData bean whose accessors, equals, hashCode and toString come from Lombok's
 * @Data.
 */
package io.github.ixtedex.dict.core.data;

import io.github.ixtedex.dict.api.data.DictFieldData;
import lombok.Data;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * @description: 转换字段数据实现类
 */
@Data
public class DictFieldDataImpl implements DictFieldData {

    private String key;

    private String category;

    private String fieldName;

    private String targetFieldName;

    /**
     * A LinkedHashSet drops duplicate codes, keeps insertion order and starts empty.
     */
    private Set<String> codeList = new LinkedHashSet<>();

}
