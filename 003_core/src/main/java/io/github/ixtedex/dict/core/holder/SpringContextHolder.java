/*
 * Gives static code access to the Spring application context. Once Spring calls
 * setApplicationContext on a registered instance, the context is kept in a static field and each
 * static method forwards to it. Before that call, every method answers null or false instead of
 * throwing, and the dictionary utilities use those null answers to skip work. After the context is
 * set, each method behaves like the matching context method, including throwing when a bean is
 * missing.
 */
package io.github.ixtedex.dict.core.holder;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.ResolvableType;
import org.springframework.lang.Nullable;

/**
 * @description: Spring上下文持有
 */

public final class SpringContextHolder implements ApplicationContextAware {

    /**
     * Static, so that whichever instance Spring sets up makes the context available to all
     * callers. If several contexts are set, the last one wins.
     */
    private static ApplicationContext applicationContext = null;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Spring calls this only when the holder itself is a bean in the context. Without that
        // registration the field stays null.
        SpringContextHolder.applicationContext = applicationContext;
    }

    public static Object getBean(String name) throws BeansException {
        if (applicationContext == null) {
            // A null here stands only for an unset context. Once the context is set, a missing
            // bean causes an exception instead.
            return null;
        }
        return applicationContext.getBean(name);
    }

    public static <T> T getBean(String name, Class<T> requiredType) throws BeansException {
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getBean(name, requiredType);
    }

    public static Object getBean(String name, Object... args) throws BeansException {
        if (applicationContext == null) {
            return null;
        }
        // The explicit arguments are used only when Spring creates a new instance, not when it
        // returns an existing one.
        return applicationContext.getBean(name, args);
    }

    public static <T> T getBean(Class<T> requiredType) throws BeansException {
        if (applicationContext == null) {
            return null;
        }
        // Once the context is set, this throws when there is no bean of the type or more than one.
        // Callers that test for null are covered only before the context exists.
        return applicationContext.getBean(requiredType);
    }

    public static <T> T getBean(Class<T> requiredType, Object... args) throws BeansException {
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getBean(requiredType, args);
    }

    public static boolean containsBean(String name) {
        if (applicationContext == null) {
            return false;
        }
        return applicationContext.containsBean(name);
    }

    public static boolean isSingleton(String name) throws NoSuchBeanDefinitionException {
        if (applicationContext == null) {
            // False here means no context is available, not that the bean is of another scope.
            return false;
        }
        return applicationContext.isSingleton(name);
    }

    public static boolean isPrototype(String name) throws NoSuchBeanDefinitionException {
        if (applicationContext == null) {
            return false;
        }
        return applicationContext.isPrototype(name);
    }

    public static boolean isTypeMatch(String name, ResolvableType typeToMatch) throws NoSuchBeanDefinitionException {
        if (applicationContext == null) {
            return false;
        }
        return applicationContext.isTypeMatch(name, typeToMatch);
    }

    public static boolean isTypeMatch(String name, Class<?> typeToMatch) throws NoSuchBeanDefinitionException {
        if (applicationContext == null) {
            return false;
        }
        return applicationContext.isTypeMatch(name, typeToMatch);
    }

    @Nullable
    public static Class<?> getType(String name) throws NoSuchBeanDefinitionException {
        if (applicationContext == null) {
            return null;
        }
        return applicationContext.getType(name);
    }

    @Nullable
    public static Class<?> getType(String name, boolean allowFactoryBeanInit) {
        if (applicationContext == null) {
            return null;
        }
        // allowFactoryBeanInit lets Spring initialize a FactoryBean just to learn the type of the
        // object it produces.
        return applicationContext.getType(name, allowFactoryBeanInit);
    }

    public static String[] getAliases(String name) {
        if (applicationContext == null) {
            // Returns null rather than an empty array before the context is set.
            return null;
        }
        return applicationContext.getAliases(name);
    }

}
