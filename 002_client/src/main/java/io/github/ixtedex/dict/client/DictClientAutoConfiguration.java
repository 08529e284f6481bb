package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.DefaultRedisDictCache;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.data.redis.core.RedisTemplate;

public class DictClientAutoConfiguration {

    /**
     * Considered only when Spring Data Redis is on the classpath, so the cache can use the
     * dictDataRedisTemplate bean.
     */
    @Bean
    @ConditionalOnClass(RedisTemplate.class)
    @ConditionalOnMissingBean(value = DictCache.class, name = {"dictDataRedisTemplate"})
    @Order(-1)
    public DictCache dictCache(RedisTemplate dictDataRedisTemplate) {
        // Dictionary entries are kept in Redis through the template that stores DictData values.
        return new DefaultRedisDictCache(dictDataRedisTemplate);
    }

    @Bean
    @ConditionalOnMissingBean(DictCache.class)
    @Order(5)
    public DictCache dictCache() {
        // Fallback in-process cache, created only when no other DictCache bean is registered.
        return new DefaultLocalDictCache();
    }


}
