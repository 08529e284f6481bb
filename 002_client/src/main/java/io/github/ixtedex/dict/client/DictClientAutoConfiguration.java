package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictFactory;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.core.DefaultDictFactory;
import io.github.ixtedex.dict.core.DefaultDictServiceFactory;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.annotation.Order;

/**
 * 描述: 字典自动配置, 创建工具类通过{@link SpringContextHolder}查找的bean
 */
@Configuration(proxyBeanMethods = false)
@Import(DictClientRedisConfiguration.class)
public class DictClientAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean(DictCache.class)
    @Order(5)
    public DictCache dictCache() {
        // Fallback in-process cache, created only when no other DictCache bean is registered.
        return new DefaultLocalDictCache();
    }

    @Bean
    @ConditionalOnMissingBean(SpringContextHolder.class)
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }

    @Bean
    @ConditionalOnMissingBean(DictServiceFactory.class)
    public DictServiceFactory dictServiceFactory() {
        return new DefaultDictServiceFactory();
    }

    @Bean
    @ConditionalOnMissingBean(DictFactory.class)
    public DictFactory dictFactory(DictServiceFactory dictServiceFactory, DictCache dictCache) {
        return new DefaultDictFactory(dictServiceFactory, dictCache);
    }


}
