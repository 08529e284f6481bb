/*
 * Serves dictionary lookups over HTTP. A POST to PATH takes a request body of field data and
 * returns the DictData list that the injected DictFactory builds from it.
 */
package io.github.ixtedex.dict.client.web;

import io.github.ixtedex.dict.api.DictFactory;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictRequestData;
import io.github.ixtedex.dict.api.web.DictController;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述: 字典接口实现, 通过{@link DictFactory}提供字典
 */
@RestController
public class DefaultDictController implements DictController {

    /**
     * 获取字典的地址
     */
    public static final String PATH = "/dict/getDictList";

    private final DictFactory dictFactory;

    /**
     * The factory arrives through constructor injection, so the field is set once and never
     * changes.
     */
    public DefaultDictController(DictFactory dictFactory) {
        this.dictFactory = dictFactory;
    }

    @Override
    @PostMapping(PATH)
    public List<DictData> getDictList(@RequestBody DictRequestData dictRequestData) {
        // Only the field data list of the request reaches the factory; nothing else in the body is
        // read here.
        return dictFactory.getDictList(dictRequestData.getDictFieldDataList());
    }
}
