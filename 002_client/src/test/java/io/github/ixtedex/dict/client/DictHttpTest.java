/*
 * Runs two contexts in one test: a server that registers table services and answers over HTTP, and
 * a client with no web server whose dict.client.url points at the server. The client then converts
 * and lists dictionaries through its Feign DictClient. fieldData builds raw request entries so the
 * server's handling of empty keys and categories can be tested.
 */
package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.feign.DictClient;
import io.github.ixtedex.dict.core.data.DictFieldDataImpl;
import io.github.ixtedex.dict.core.data.DictRequestDataImpl;
import io.github.ixtedex.dict.core.util.DictClientUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;

import static io.github.ixtedex.dict.client.TestDicts.codes;
import static io.github.ixtedex.dict.client.TestDicts.entry;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * A server context serving its DictService over HTTP on a local port, and a client context whose
 * dict.client.url points at it.
 */
class DictHttpTest {

    /**
     * Builds a request entry by hand, letting the test send any key, category and codes, including
     * empty ones.
     */
    static DictFieldDataImpl fieldData(String key, String category, String... codes) {
        DictFieldDataImpl dictFieldData = new DictFieldDataImpl();
        dictFieldData.setKey(key);
        dictFieldData.setCategory(category);
        dictFieldData.getCodeList().addAll(Arrays.asList(codes));
        return dictFieldData;
    }

    @Test
    void clientFetchesFromServer() {
        TestDicts.TableDictService service = TestDicts.dictService();
        // Port 0 lets the server take a free port; the chosen number is read back below to build
        // the client's URL.
        try (ConfigurableApplicationContext server = TestDicts.appWithoutRedis().properties("server.port=0").run()) {
            server.getBean(DictServiceFactory.class).addDictService("DICT", service);
            server.getBean(DictServiceFactory.class).addDictService("COLOR", new TestDicts.TableDictService(entry("COLOR", "COLOR", "red", "Red", 1)));
            // With no dict.client.url set, the server context is expected to hold no DictClient.
            assertThat(server.getBeanNamesForType(DictClient.class)).isEmpty();
            String url = "http://localhost:" + server.getEnvironment().getProperty("local.server.port");
            // The client opens no port; UserController is added so its @DictEnable method can be
            // called through the bean without HTTP.
            try (ConfigurableApplicationContext client = TestDicts.appWithoutRedis().sources(TestDicts.UserController.class).web(WebApplicationType.NONE).properties("dict.client.url=" + url).run()) {
                List<TestDicts.User> users = Arrays.asList(new TestDicts.User("1"), new TestDicts.User("2"), new TestDicts.User("9"));
                // The three codes reach the server in one search. Code 9 has no table entry, so
                // its sexName stays null.
                DictClientUtil.convert(users);
                assertThat(users).extracting(user -> user.sexName).containsExactly("Male", "Female", null);
                assertThat(service.searches).hasSize(1);
                // @DictEnable in client mode converts through the server.
                assertThat(client.getBean(TestDicts.UserController.class).users()).extracting(user -> user.sexName).containsExactly("Male", "Female");

                assertThat(codes(DictClientUtil.getDictAllList("level"))).containsExactly("high", "low");
                // Green has no entry, so only Red comes back.
                assertThat(DictClientUtil.getDictAllList("COLOR", Arrays.asList("red", "green"))).extracting("name").containsExactly("Red");

                // Entries with an empty key or category are dropped by the server.
                DictRequestDataImpl request = new DictRequestDataImpl();
                request.setDictFieldDataList(Arrays.<DictFieldData>asList(fieldData("", "sex", "1"), fieldData("DICT", "", "1"), fieldData("DICT", "sex", "2")));
                // Only the entry with both key and category set remains, so code 2 is the sole
                // result.
                assertThat(codes(client.getBean(DictClient.class).getDictList(request))).containsExactly("2");
                assertThat(service.searches).hasSize(4);
            }
        }
    }
}
