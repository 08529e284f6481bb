/*
 * Shared dictionary keys; DICT_KEY is the default for DictField.key().
 */
package io.github.ixtedex.dict.api.constant;

/**
 * 描述: DictConstant
 *
 */
public interface DictConstant {

    /**
     * 字典搜索唯一标识
     **/
    String DICT_KEY = "DICT";

    String DICT_OTHER_KEY = "DICT_OTHER";
}
