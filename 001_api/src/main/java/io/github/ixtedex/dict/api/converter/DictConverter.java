package io.github.ixtedex.dict.api.converter;

/**
 * 描述: DictConverter, {@link io.github.ixtedex.dict.api.DictService}的上级接口
 *
 * @param <T> the type parameter
 */
public interface DictConverter<T> {

}
