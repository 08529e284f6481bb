package io.github.ixtedex.dict.api;

import io.github.ixtedex.dict.api.converter.DictConverter;
import io.github.ixtedex.dict.api.data.DictData;

import java.util.List;

/**
 * 描述: DictService
 *
 * @param <T> the type parameter
 */
public interface DictService<T> extends DictConverter<T> {

    /**
     * 添加DictService时必须实现此方法
     *
     * @param category     字典类别
     * @param codeDataList 编码集合
     * @return list
     */
    List<DictData> searchList(String category, List<String> codeDataList);

}
