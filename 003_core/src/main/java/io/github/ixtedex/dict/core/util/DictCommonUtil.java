/*
 * Walks objects by reflection to find fields marked for dictionary conversion and passes each one,
 * with a descriptor of its key, category, source and target field names, to an action supplied by
 * the caller. Fields marked with DictFieldType hold nested objects or lists and are walked
 * recursively; fields marked with DictField hold the values to convert. DictConvertUtil uses this
 * walk to write names, and the getKey helpers build colon-joined identifiers from a descriptor.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.annotation.DictField;
import io.github.ixtedex.dict.api.annotation.DictFieldType;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.enums.DictConvertType;
import io.github.ixtedex.dict.core.data.DictFieldDataImpl;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ResolvableType;
import org.springframework.util.CollectionUtils;

/**
 * @description: 字典转换通用工具类
 */

public final class DictCommonUtil {

    private static final Logger log = LoggerFactory.getLogger(DictCommonUtil.class);

    private DictCommonUtil() {

    }

    public static String getKey(DictFieldData dictFieldData) {
        // For example, key k and category c give k:c. A null part prints as the word null.
        return String.format("%s:%s", dictFieldData.getKey(), dictFieldData.getCategory());
    }

    public static String getKey(DictFieldData dictFieldData, String code) {
        // For example, key k, category c and code 1 give k:c:1.
        return String.format("%s:%s:%s", dictFieldData.getKey(), dictFieldData.getCategory(), code);
    }

    /**
     * The action receives the object that owns the field and the field's descriptor. It runs once
     * for each convertible field whose value, key and category are present.
     */
    public static <T> void convertTemplate(List<T> list, BiConsumer<Object, DictFieldData> biConsumer) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (T t : list) {
            // Null elements are skipped, so a list may contain gaps.
            if (t == null) {
                continue;
            }
            Field[] fields = ReflectUtil.getFields(t.getClass());
            for (Field field : fields) {
                // A field annotated with DictFieldType is treated only as a container. Any
                // DictField annotation on the same field is then ignored.
                DictFieldType dictFieldType = field.getAnnotation(DictFieldType.class);
                if (dictFieldType != null) {
                    Class c = null;
                    // c serves only as a guard: the recursion runs only when c resolves. The walk
                    // itself uses the runtime class of each value.
                    if (dictFieldType.dictConvertType() == DictConvertType.OBJECT) {
                        c = field.getType();
                    } else if (dictFieldType.dictConvertType() == DictConvertType.LIST) {
                        ResolvableType resolvableType = ResolvableType.forField(field);
                        // A raw List field has no generics, so c stays null and the field is
                        // skipped.
                        if (resolvableType.hasGenerics()) {
                            c = resolvableType.getGeneric(0).getRawClass();
                        }
                    }
                    if (c != null) {
                        DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
                        dictFieldData.setFieldName(field.getName());
                        // A non-empty fieldName in the annotation redirects the read to another
                        // field of the same object. For example, field a annotated with fieldName
                        // b walks the value of b.
                        if (StringUtil.isNotEmpty(dictFieldType.fieldName())) {
                            dictFieldData.setFieldName(dictFieldType.fieldName());
                        }
                        Object val = ReflectUtil.getFieldValue(t, dictFieldData.getFieldName());
                        if (val == null) {
                            continue;
                        }
                        //递归
                        if (dictFieldType.dictConvertType() == DictConvertType.OBJECT) {
                            // Nested values are handled with the same action, so conversion
                            // reaches annotated fields at any depth.
                            convertTemplate(Collections.singletonList(val), biConsumer);
                        } else if (dictFieldType.dictConvertType() == DictConvertType.LIST) {
                            // A value that is not a List is skipped, even though the annotation
                            // declares LIST.
                            if (val instanceof List) {
                                convertTemplate((List) val, biConsumer);
                            }
                        }
                    }
                } else {
                    DictField dictField = field.getAnnotation(DictField.class);
                    if (dictField == null) {
                        continue;
                    }
                    DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
                    dictFieldData.setFieldName(field.getName());
                    dictFieldData.setKey(dictField.key());
                    dictFieldData.setCategory(dictField.category());
                    dictFieldData.setTargetFieldName(dictField.targetFieldName());
                    if (StringUtil.isNotEmpty(dictField.fieldName())) {
                        dictFieldData.setFieldName(dictField.fieldName());
                    }
                    // The value is read here only to skip nulls. The action reads the field again
                    // on its own.
                    Object val = ReflectUtil.getFieldValue(t, dictFieldData.getFieldName());
                    if (val == null) {
                        continue;
                    }
                    // Both key and category are required. If the annotation leaves either one
                    // empty, the field is left unconverted.
                    if (StringUtil.isEmpty(dictFieldData.getKey()) || StringUtil.isEmpty(dictFieldData.getCategory())) {
                        continue;
                    }
                    //转换
                    biConsumer.accept(t, dictFieldData);
                }
            }
        }
    }

}
