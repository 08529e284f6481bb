/*
 * Tests the starter's auto-configuration in two setups. The first starts a full app that needs a
 * Redis server and walks dictionaries through conversion, listing, caching and eviction with
 * DictOperateUtil, counting service searches to tell cache hits from misses. The second hides
 * RedisTemplate from the class loader and expects the context to start with a local cache instead.
 */
package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictFactory;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.DefaultRedisDictCache;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;
import io.github.ixtedex.dict.core.util.DictOperateUtil;
import io.github.ixtedex.dict.core.util.DictServerUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.FilteredClassLoader;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.RedisTemplate;

import static io.github.ixtedex.dict.client.TestDicts.codes;
import static io.github.ixtedex.dict.client.TestDicts.entry;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * The start of an app that adds the starter, with Redis (a server on localhost:6379) and without Spring Data Redis.
 */
class DictClientAutoConfigurationTest {

    @Test
    void redisCacheServesConvertsAndEvicts() {
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(TestDicts.App.class).web(WebApplicationType.NONE).run()) {
            RedisTemplate<String, ?> template = context.getBean("dictDataRedisTemplate", RedisTemplate.class);
            // Clears cache keys left by earlier runs, so the first lookups below reach the
            // services.
            template.delete(template.keys("DICT:DICT_CACHE:*"));
            assertThat(context.getBean(DictCache.class)).isInstanceOf(DefaultRedisDictCache.class);
            DictServiceFactory factory = context.getBean(DictServiceFactory.class);
            // Each service records the code list of every search, so the size of that record shows
            // how many lookups reached it.
            TestDicts.TableDictService service = TestDicts.dictService();
            TestDicts.TableDictService colors = new TestDicts.TableDictService(entry("COLOR", "COLOR", "red", "Red", 1), entry("COLOR", "COLOR", "blue", "Blue", 2));
            factory.addDictService("DICT", service);
            factory.addDictService("COLOR", colors);

            TestDicts.User user = new TestDicts.User("2");
            // Sex code 2 maps to Female in the DICT table; this conversion is the first search of
            // that service.
            DictServerUtil.convert(user);
            assertThat(user.sexName).isEqualTo("Female");

            // From the service (in its order), then from Redis in seq order.
            assertThat(codes(DictServerUtil.getDictAllList("level"))).containsExactly("high", "low");
            // In the table high has seq 2 and low has seq 1, so the reversed order tells the
            // repeated answer apart from the service's.
            assertThat(codes(DictServerUtil.getDictAllList("level"))).containsExactly("low", "high");
            assertThat(DictServerUtil.getDictAllList("level").get(0).getName()).isEqualTo("Low");
            // Two searches, one for the conversion and one for the first level listing; the repeat
            // added none.
            assertThat(service.searches).hasSize(2);
            assertThat(codes(DictServerUtil.getDictAllList("COLOR", Arrays.asList("red", "blue")))).containsExactly("red", "blue");
            // With codes given, entries come back in the order asked rather than by seq (red is
            // seq 1, blue seq 2), and the repeat needs no search.
            assertThat(codes(DictServerUtil.getDictAllList("COLOR", Arrays.asList("blue", "red")))).containsExactly("blue", "red");
            assertThat(colors.searches).hasSize(1);

            // Evicting the level category sends the next listing back to the service, restoring
            // table order and raising the count to three.
            DictOperateUtil.del("DICT", "level");
            assertThat(codes(DictServerUtil.getDictAllList("level"))).containsExactly("high", "low");
            assertThat(service.searches).hasSize(3);
            // Evicting only red leaves blue cached; the result puts blue before the re-fetched red
            // even though red was asked first, and the service is searched for red alone.
            DictOperateUtil.del("COLOR", "COLOR", Collections.singletonList("red"));
            assertThat(codes(DictServerUtil.getDictAllList("COLOR", Arrays.asList("red", "blue")))).containsExactly("blue", "red");
            assertThat(colors.searches.get(1)).containsExactly("red");

            // With the service removed and its entries evicted, nothing is left to answer the
            // listing, so it is empty.
            factory.removeDictService("DICT");
            DictOperateUtil.del("DICT", "level");
            assertThat(DictServerUtil.getDictAllList("level")).isEmpty();
        }
    }

    @Test
    void startsWithLocalCacheWithoutRedis() {
        // Only this auto-configuration is loaded, and hiding RedisTemplate makes the context start
        // as if Spring Data Redis were absent, so DefaultLocalDictCache is expected.
        new ApplicationContextRunner()
                .withClassLoader(new FilteredClassLoader(RedisTemplate.class))
                .withConfiguration(AutoConfigurations.of(DictClientAutoConfiguration.class))
                .run(context -> {
                    assertThat(context).hasNotFailed().hasSingleBean(SpringContextHolder.class)
                            .hasSingleBean(DictServiceFactory.class).hasSingleBean(DictFactory.class);
                    assertThat(context.getBean(DictCache.class)).isInstanceOf(DefaultLocalDictCache.class);
                });
    }
}
