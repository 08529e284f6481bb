package io.github.ixtedex.dict.api.annotation;

import io.github.ixtedex.dict.api.constant.DictConstant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述: {@link DictField}用来解析字典
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.ANNOTATION_TYPE})
public @interface DictField {

    /**
     * 字典key
     *
     * @return key
     */
    String key() default DictConstant.DICT_KEY;

    /**
     * 必填：字典类别
     *
     * @return String
     */
    String category();

    /**
     * 非必填：当前字段名称（支持上级对象名称，如:a.b)
     *
     * @return String
     */
    String fieldName() default "";

    /**
     * 必填：赋值字段名称
     *
     * @return String
     */
    String targetFieldName();

}
