package io.github.ixtedex.dict.api.data;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 描述: 返回数据
 *
 */
public interface DictData extends Serializable {

    /**
     * 字典key
     *
     * @return String
     */
    @ApiModelProperty(name = "key", value = "字典key")
    String getKey();

    /**
     * 序号
     *
     * @return Integer
     */
    @ApiModelProperty(name = "seq", value = "序号")
    Integer getSeq();

    /**
     * 字典类别
     *
     * @return String
     */
    @ApiModelProperty(name = "category", value = "字典类别")
    String getCategory();

    /**
     * 编码
     *
     * @return String
     */
    @ApiModelProperty(name = "code", value = "编码")
    String getCode();

    /**
     * 名称
     *
     * @return String
     */
    @ApiModelProperty(name = "name", value = "名称")
    String getName();

    /**
     * 描述
     *
     * @return String
     */
    @ApiModelProperty(name = "remark", value = "备注")
    String getRemark();
}
