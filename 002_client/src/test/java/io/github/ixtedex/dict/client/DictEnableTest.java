/*
 * Starts the test web app without Redis on a free port, registers the table service under DICT,
 * and calls both controller endpoints over HTTP. @DictEnable is expected to fill sexName with Male
 * and Female, and @DictEnable(false) to leave it null.
 */
package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictServiceFactory;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.client.RestTemplate;

import static org.assertj.core.api.Assertions.assertThat;

class DictEnableTest {

    @Test
    void dictEnableConvertsReturnValueOfHandler() {
        // server.port=0 picks a free port, and local.server.port then holds the one chosen.
        try (ConfigurableApplicationContext context = TestDicts.appWithoutRedis().sources(TestDicts.UserController.class).properties("server.port=0").run()) {
            context.getBean(DictServiceFactory.class).addDictService("DICT", TestDicts.dictService());
            String url = "http://localhost:" + context.getEnvironment().getProperty("local.server.port");
            RestTemplate restTemplate = new RestTemplate();

            assertThat(restTemplate.getForObject(url + "/users", TestDicts.User[].class)).extracting(user -> user.sexName).containsExactly("Male", "Female");
            assertThat(restTemplate.getForObject(url + "/raw-users", TestDicts.User[].class)).extracting(user -> user.sexName).containsOnlyNulls();
        }
    }
}
