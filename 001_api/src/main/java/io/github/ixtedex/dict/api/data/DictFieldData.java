package io.github.ixtedex.dict.api.data;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Set;

/**
 * @description DictFieldData
 */
public interface DictFieldData extends Serializable {

    /**
     * 获取缓存key
     *
     * @return 缓存key
     */
    @ApiModelProperty(name = "key", value = "缓存key")
    String getKey();

    /**
     * 获取字典类别
     *
     * @return 字典类别
     */
    @ApiModelProperty(name = "category", value = "字典类别")
    String getCategory();

    /**
     * 获取字段名称
     *
     * @return 字段名称
     */
    @ApiModelProperty(name = "fieldName", value = "字段名称")
    String getFieldName();

    /**
     * 获取目标字段名称
     *
     * @return 目标字段名称
     */
    @ApiModelProperty(name = "targetFieldName", value = "目标字段名称")
    String getTargetFieldName();

    /**
     * 获取编号集合
     *
     * @return codeList
     */
    @ApiModelProperty(name = "codeList", value = "编号集合")
    Set<String> getCodeList();

}
