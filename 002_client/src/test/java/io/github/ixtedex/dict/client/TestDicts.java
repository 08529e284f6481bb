/*
 * Shared fixtures for the client tests. They provide an app class that enables auto-configuration
 * and a builder variant that hides Spring Data Redis. They also provide a User with one dictionary
 * field, a controller returning users with and without @DictEnable, and TableDictService, an
 * in-memory service that records each search. entry, dictService and codes build DictData lists
 * and reduce them to codes for ordered assertions.
 */
package io.github.ixtedex.dict.client;

import io.github.ixtedex.dict.api.DictService;
import io.github.ixtedex.dict.api.annotation.DictEnable;
import io.github.ixtedex.dict.api.annotation.DictField;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.data.DictDataImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.FilteredClassLoader;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Test dictionaries: an app that adds the starter, an in-memory DictService and a class with a
 * dictionary field.
 */
final class TestDicts {

    private TestDicts() {
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
    }

    /** The test app as one without Spring Data Redis: it caches in memory, apart from other contexts. */
    static SpringApplicationBuilder appWithoutRedis() {
        // The resource loader's class loader hides every class under
        // org.springframework.data.redis, so a context started from this builder behaves as if
        // that library were absent.
        return new SpringApplicationBuilder(App.class).resourceLoader(new DefaultResourceLoader(new FilteredClassLoader("org.springframework.data.redis")));
    }

    static class User {
        @DictField(category = "sex", targetFieldName = "sexName")
        public String sex;
        public String sexName;

        /**
         * A no-argument constructor lets JSON mapping create users from response bodies in the
         * tests.
         */
        User() {
        }

        User(String sex) {
            this.sex = sex;
        }
    }

    @RestController
    public static class UserController {
        @GetMapping("/users")
        @DictEnable
        public List<User> users() {
            return Arrays.asList(new User("1"), new User("2"));
        }

        @GetMapping("/raw-users")
        @DictEnable(false)
        public List<User> rawUsers() {
            return Arrays.asList(new User("1"), new User("2"));
        }
    }

    /** Answers from its table (all of a category when no codes are given) and records the codes of each search. */
    static class TableDictService implements DictService<DictData> {
        final List<DictData> table;
        /**
         * Each search stores a copy of its code list, so later changes to the caller's list do not
         * alter the record.
         */
        final List<List<String>> searches = new ArrayList<>();

        TableDictService(DictData... table) {
            this.table = Arrays.asList(table);
        }

        @Override
        public List<DictData> searchList(String category, List<String> codeDataList) {
            searches.add(new ArrayList<>(codeDataList));
            // Results keep table order; an empty code list selects the whole category.
            return table.stream().filter(d -> d.getCategory().equals(category) && (codeDataList.isEmpty() || codeDataList.contains(d.getCode()))).collect(Collectors.toList());
        }
    }

    static DictData entry(String key, String category, String code, String name, int seq) {
        DictDataImpl dictData = new DictDataImpl();
        dictData.setKey(key);
        dictData.setCategory(category);
        dictData.setCode(code);
        dictData.setName(name);
        dictData.setSeq(seq);
        return dictData;
    }

    static TableDictService dictService() {
        // The level entries are listed high before low while their seq values put low first, so
        // tests can tell service order from seq order.
        return new TableDictService(entry("DICT", "sex", "1", "Male", 1), entry("DICT", "sex", "2", "Female", 2),
                entry("DICT", "level", "high", "High", 2), entry("DICT", "level", "low", "Low", 1));
    }

    static List<String> codes(List<DictData> list) {
        return list.stream().map(DictData::getCode).collect(Collectors.toList());
    }
}
