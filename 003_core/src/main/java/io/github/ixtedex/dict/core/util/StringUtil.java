package io.github.ixtedex.dict.core.util;

/**
 * @description: 字符串工具类
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * null或空字符串
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * 非null且非空字符串
     *
     * @param str 字符串
     * @return boolean
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
