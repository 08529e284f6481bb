package io.github.ixtedex.dict.api.enums;

/**
 * @description DictConvertType: 字典转换类型
 */
public enum DictConvertType {

    /**
     * 返回对象,多个使用逗号分隔(解析数据为Object)
     */
    OBJECT,

    /**
     * 返回对象List集合(解析数据为List<Object>)
     */
    LIST,


}
