/*
 * Registers the dictionary beans: a cache, a context holder, a service factory, a factory built
 * from both, a web controller, a Jackson module for the data interfaces, and an AOP advisor that
 * converts results of methods marked with DictEnable. Each of the first five is skipped when the
 * application defines its own bean of that type, so any of them can be replaced. The advisor picks
 * client or server conversion by whether a DictClient bean exists. That bean comes from the nested
 * configuration only when dict.client.url is set.
 */
package io.github.ixtedex.dict.client;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.api.DictFactory;
import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.annotation.DictEnable;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.api.data.DictFieldData;
import io.github.ixtedex.dict.api.data.DictRequestData;
import io.github.ixtedex.dict.api.feign.DictClient;
import io.github.ixtedex.dict.api.web.DictController;
import io.github.ixtedex.dict.client.feign.DefaultDictClient;
import io.github.ixtedex.dict.client.web.DefaultDictController;
import io.github.ixtedex.dict.core.DefaultDictFactory;
import io.github.ixtedex.dict.core.DefaultDictServiceFactory;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.data.DictDataImpl;
import io.github.ixtedex.dict.core.data.DictFieldDataImpl;
import io.github.ixtedex.dict.core.data.DictRequestDataImpl;
import io.github.ixtedex.dict.core.holder.SpringContextHolder;
import io.github.ixtedex.dict.core.util.DictClientUtil;
import io.github.ixtedex.dict.core.util.DictServerUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.Advisor;
import org.springframework.aop.support.AopUtils;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.aop.support.annotation.AnnotationMatchingPointcut;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Role;
import org.springframework.core.annotation.AnnotationUtils;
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
        // Fallback cache, used only when no other DictCache bean, such as the Redis one, has been
        // registered.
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
        // Both arguments are whichever beans passed their conditions, so a custom cache or service
        // factory flows into the default factory.
        return new DefaultDictFactory(dictServiceFactory, dictCache);
    }

    @Bean
    @ConditionalOnMissingBean(DictController.class)
    public DefaultDictController dictController(DictFactory dictFactory) {
        // The condition checks the DictController interface, so any controller bean of that type
        // suppresses this one, even though the return type is the default class.
        return new DefaultDictController(dictFactory);
    }

    /**
     * DictRequestData, DictFieldData and DictData are interfaces: the endpoint and the client read
     * them as their Impl classes.
     */
    @Bean
    public Module dictJacksonModule() {
        return new SimpleModule().addAbstractTypeMapping(DictRequestData.class, DictRequestDataImpl.class)
                .addAbstractTypeMapping(DictFieldData.class, DictFieldDataImpl.class)
                .addAbstractTypeMapping(DictData.class, DictDataImpl.class);
    }

    /**
     * 转换{@link DictEnable}方法的返回值: 有DictClient(客户端模式)时通过{@link DictClientUtil}, 否则通过
     * {@link DictServerUtil}; DictEnable(false)时原样返回
     */
    @Bean
    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    public static Advisor dictEnableAdvisor(ObjectProvider<DictClient> dictClient) {
        // The method is static and the bean is marked infrastructure so the advisor can be created
        // early without instantiating this configuration class. The DictClient is taken through
        // ObjectProvider and looked up on each call, not when the advisor is built.
        MethodInterceptor interceptor = invocation -> {
            Object result = invocation.proceed();
            // The annotation is looked up on the target class's own method, so a DictEnable placed
            // on an implementation method is found even when the call comes through an interface
            // method.
            DictEnable dictEnable = AnnotationUtils.findAnnotation(AopUtils.getMostSpecificMethod(invocation.getMethod(),
                    AopUtils.getTargetClass(invocation.getThis())), DictEnable.class);
            // A null lookup or a DictEnable with value false leaves the result untouched, and an
            // exception from proceed skips conversion entirely.
            if (dictEnable != null && dictEnable.value()) {
                if (dictClient.getIfAvailable() != null) {
                    DictClientUtil.convert(result);
                } else {
                    DictServerUtil.convert(result);
                }
            }
            // The value returned by convert is not kept, so only changes the util makes inside
            // result itself reach the caller.
            return result;
        };
        return new DefaultPointcutAdvisor(AnnotationMatchingPointcut.forMethodAnnotation(DictEnable.class), interceptor);
    }

    /**
     * 客户端模式: 设置dict.client.url(字典服务地址)时创建{@link DefaultDictClient}
     */
    @Configuration(proxyBeanMethods = false)
    @ConditionalOnProperty("dict.client.url")
    @EnableFeignClients(clients = DefaultDictClient.class)
    static class DictClientConfiguration {
    }


}
