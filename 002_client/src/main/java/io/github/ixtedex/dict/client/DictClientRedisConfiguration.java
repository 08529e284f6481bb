/*
 * Supplies a Redis-backed DictCache when RedisTemplate is on the classpath. The cache is built
 * over a RedisTemplate that stores string keys and DictData values as JSON. The template bean goes
 * through initRedisSerializer, which pairs a string serializer for keys with a Jackson serializer
 * that uses its own ObjectMapper from createObjectMapper. The class is pulled in by import from
 * the client auto-configuration rather than by a Configuration annotation.
 */
package io.github.ixtedex.dict.client;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.DefaultRedisDictCache;
import io.github.ixtedex.dict.core.data.DictDataImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@ConditionalOnClass(RedisTemplate.class)
@ConditionalOnMissingBean(DictClientRedisConfiguration.class)
public class DictClientRedisConfiguration {

    private ObjectMapper createObjectMapper() {
        // This is a new mapper, separate from any application ObjectMapper. Unknown properties in
        // stored JSON are ignored so entries with extra fields still read, and properties without
        // a view stay included.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(MapperFeature.DEFAULT_VIEW_INCLUSION, true);
        // DictData is an interface: it is read back as DictDataImpl
        objectMapper.registerModule(new SimpleModule().addAbstractTypeMapping(DictData.class, DictDataImpl.class));
        return objectMapper;
    }

    /**
     * 初始化自定义redisTemplate
     *
     * @param redis 要初始化的 RedisTemplate
     * @param cla   value 的类型
     */
    private <V> void initRedisSerializer(RedisTemplate<String, V> redis, Class<V> cla) {

        RedisSerializer<String> stringSerializer = new StringRedisSerializer();
        // 使用Jackson序列化器
        Jackson2JsonRedisSerializer<V> jackson2JsonRedisSerializer =
                new Jackson2JsonRedisSerializer(cla);

        // Values and hash values are written as plain JSON with no type information, so reads
        // depend on the class passed in plus the abstract type mapping.
        jackson2JsonRedisSerializer.setObjectMapper(createObjectMapper());

        // key采用String的序列化方式
        redis.setKeySerializer(stringSerializer);
        // hash的key也采用String的序列化方式
        redis.setHashKeySerializer(stringSerializer);
        // value序列化方式采用json序列化
        redis.setValueSerializer(jackson2JsonRedisSerializer);
        // hash的value序列化方式采用json序列化
        redis.setHashValueSerializer(jackson2JsonRedisSerializer);
    }

    @Bean
    @ConditionalOnClass(RedisTemplate.class)
    @ConditionalOnMissingBean(value = DictCache.class, name = {"dictDataRedisTemplate"})
    @Order(-1)
    public DictCache dictCache(RedisTemplate dictDataRedisTemplate) {
        // The cache reads and writes through the template injected here, normally the
        // dictDataRedisTemplate bean below.
        return new DefaultRedisDictCache(dictDataRedisTemplate);
    }

    /**
     * 自定义存放 {@link DictData} 的 {@link RedisTemplate}
     *
     * @param factory redis 连接工厂
     * @return RedisTemplate
     */
    @Bean
    @ConditionalOnMissingBean(name = {"dictDataRedisTemplate"})
    public RedisTemplate<String, DictData> dictDataRedisTemplate(RedisConnectionFactory factory) {

        RedisTemplate<String, DictData> redis = new RedisTemplate<>();
        redis.setConnectionFactory(factory);
        // DictData is the declared value type, and the mapper resolves it to DictDataImpl when
        // reading.
        initRedisSerializer(redis, DictData.class);
        return redis;
    }

}
