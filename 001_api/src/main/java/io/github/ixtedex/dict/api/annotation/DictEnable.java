package io.github.ixtedex.dict.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述: {@link DictEnable}用来控制是否搜索字典
 * 注意：
 * 1.只有开启字典开关才可正常解析字典
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DictEnable {

    /**
     * 开启字典
     *
     * @return value
     */
    boolean value() default true;
}
