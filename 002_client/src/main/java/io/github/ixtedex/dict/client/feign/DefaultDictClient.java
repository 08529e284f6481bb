/*
 * Declares a Feign client named dict whose base URL comes from the dict.client.url property. Its
 * one method posts a DictRequestData body to DefaultDictController.PATH and reads back a DictData
 * list.
 */
package io.github.ixtedex.dict.client.feign;

import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictRequestData;
import io.github.ixtedex.dict.api.feign.DictClient;
import io.github.ixtedex.dict.client.web.DefaultDictController;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 描述: 字典feign客户端, 调用dict.client.url所指服务的{@link DefaultDictController}
 */
@FeignClient(name = "dict", url = "${dict.client.url}")
public interface DefaultDictClient extends DictClient {

    /**
     * Reusing the controller's PATH constant keeps the client and server paths in step.
     */
    @Override
    @PostMapping(DefaultDictController.PATH)
    List<DictData> getDictList(@RequestBody DictRequestData dictRequestData);
}
