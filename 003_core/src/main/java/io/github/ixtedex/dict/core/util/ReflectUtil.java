/*
 * Reads and writes object fields by reflection, following dotted paths such as a.b one step at a
 * time. setFieldValue resolves the owner of the last segment through getFieldValue and then sets
 * that segment. Fields are looked up in the class and its superclasses and made accessible, so
 * private fields work too.
 */
package io.github.ixtedex.dict.core.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ReflectionUtils;

/**
 * @description: 反射工具类
 *
 * 字段名称支持上级对象名称, 如: a.b; 父类的字段也计算在内
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * 获取类及其父类的字段
     *
     * @param clazz 类
     * @return 字段数组
     */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fieldList = new ArrayList<>();
        // doWithFields walks the class and then each superclass, collecting every declared field,
        // static ones included.
        ReflectionUtils.doWithFields(clazz, fieldList::add);
        return fieldList.toArray(new Field[0]);
    }

    /**
     * 获取字段值, 上级对象为null或字段不存在时返回null
     *
     * @param obj       对象
     * @param fieldName 字段名称(如: a.b)
     * @return 字段值
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Object val = obj;
        // For "address.city" the loop first reads obj.address, then city on that value.
        for (String name : fieldName.split("\\.")) {
            // A null link in the path ends the walk with null instead of an exception.
            if (val == null) {
                return null;
            }
            // The lookup uses the runtime class of the current value, so fields declared on a
            // subclass of the field's declared type are found.
            Field field = ReflectionUtils.findField(val.getClass(), name);
            if (field == null) {
                return null;
            }
            ReflectionUtils.makeAccessible(field);
            val = ReflectionUtils.getField(field, val);
        }
        return val;
    }

    /**
     * 设置字段值, 上级对象为null或字段不存在时不设置
     *
     * @param obj       对象
     * @param fieldName 字段名称(如: a.b)
     * @param value     字段值
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) {
        int index = fieldName.lastIndexOf('.');
        // For "address.city" the index is 7, the owner is the value of address and the field set
        // is city; with no dot the index is -1 and the owner is obj itself.
        Object target = index < 0 ? obj : getFieldValue(obj, fieldName.substring(0, index));
        if (target == null) {
            return;
        }
        Field field = ReflectionUtils.findField(target.getClass(), fieldName.substring(index + 1));
        if (field == null) {
            return;
        }
        ReflectionUtils.makeAccessible(field);
        ReflectionUtils.setField(field, target, value);
    }
}
