package io.github.ixtedex.dict.api.annotation;

import io.github.ixtedex.dict.api.enums.DictConvertType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述: {@link DictFieldType}用来指定解析字典的类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.ANNOTATION_TYPE})
public @interface DictFieldType {

    /**
     * 当前字段名称（支持上级对象名称，如:a.b)
     *
     * @return String
     */
    String fieldName() default "";

    /**
     * 解析字典类型
     *
     * @return DictConvertType
     */
    DictConvertType dictConvertType() default DictConvertType.LIST;

}
