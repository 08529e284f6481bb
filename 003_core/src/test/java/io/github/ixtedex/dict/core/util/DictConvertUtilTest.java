/*
 * Tests DictConvertUtil directly, without Spring. A DefaultDictServiceFactory with one table
 * service and a DefaultLocalDictCache convert a Person tree. The tree covers an inherited
 * annotated field, a dotted path into a nested object and a @DictFieldType list of child persons.
 * The service is then removed and a second conversion shows that the names come from the cache.
 */
package io.github.ixtedex.dict.core.util;

import io.github.ixtedex.dict.api.DictService;
import io.github.ixtedex.dict.api.annotation.DictField;
import io.github.ixtedex.dict.api.annotation.DictFieldType;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.DefaultDictServiceFactory;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;
import io.github.ixtedex.dict.core.data.DictDataImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class DictConvertUtilTest {

    /**
     * Keeping sex in a superclass tests that annotated fields declared on a parent class are
     * found.
     */
    static class Base {
        @DictField(category = "sex", targetFieldName = "sexName")
        String sex;
        String sexName;
    }

    static class Address {
        String city;
    }

    static class Person extends Base {
        Address address = new Address();
        /**
         * The code is read from the nested path address.city, while the name is written to
         * cityName on the person itself.
         */
        @DictField(category = "city", fieldName = "address.city", targetFieldName = "cityName")
        String cityName;
        /**
         * Marking the list lets conversion descend into the child persons, so child and unknown
         * get their names too.
         */
        @DictFieldType
        List<Person> children = new ArrayList<>();
    }

    /** Answers from a fixed table and counts its searches. */
    static class TableDictService implements DictService<DictData> {
        final List<DictData> table = Arrays.asList(entry("sex", "1", "Male", 1), entry("sex", "2", "Female", 2), entry("city", "bj", "Beijing", 1));
        /**
         * Counts calls rather than codes, so it shows how many searches the conversion made.
         */
        int searches;

        @Override
        public List<DictData> searchList(String category, List<String> codeDataList) {
            searches++;
            return table.stream().filter(d -> d.getCategory().equals(category) && (codeDataList.isEmpty() || codeDataList.contains(d.getCode()))).collect(Collectors.toList());
        }
    }

    static DictData entry(String category, String code, String name, int seq) {
        DictDataImpl dictData = new DictDataImpl();
        dictData.setKey("DICT");
        dictData.setCategory(category);
        dictData.setCode(code);
        dictData.setName(name);
        dictData.setSeq(seq);
        return dictData;
    }

    static Person person(String sex, String city) {
        Person person = new Person();
        person.sex = sex;
        person.address.city = city;
        return person;
    }

    @Test
    void convertFillsNamesFromServiceAndCachesThem() {
        DefaultDictServiceFactory factory = new DefaultDictServiceFactory();
        TableDictService service = new TableDictService();
        factory.addDictService("DICT", service);
        DefaultLocalDictCache cache = new DefaultLocalDictCache();
        Person parent = person("1", "bj");
        // The child has sex 2 and no city; unknown has code 9, which the table lacks.
        Person child = person("2", null);
        Person unknown = person("9", null);
        parent.children.add(child);
        parent.children.add(unknown);

        DictConvertUtil.convert(factory, cache, Collections.singletonList(parent));

        assertThat(parent.sexName).isEqualTo("Male");
        assertThat(parent.cityName).isEqualTo("Beijing");
        assertThat(child.sexName).isEqualTo("Female");
        assertThat(unknown.sexName).isNull();
        // Found entries are cached by key, category and code, while the missing code 9 leaves no
        // entry.
        assertThat(cache.get("DICT", "sex", "1").getName()).isEqualTo("Male");
        assertThat(cache.get("DICT", "city", "bj").getName()).isEqualTo("Beijing");
        assertThat(cache.get("DICT", "sex", "9")).isNull();

        // A second conversion is answered by the cache alone.
        factory.removeDictService("DICT");
        Person again = person("2", "bj");
        // This overload takes a single object instead of a collection.
        DictConvertUtil.convert(factory, cache, again);
        assertThat(again.sexName).isEqualTo("Female");
        assertThat(again.cityName).isEqualTo("Beijing");
        // Two searches in all, both in the first conversion: one for sex and one for city, since
        // each category needed at least one.
        assertThat(service.searches).isEqualTo(2);
    }
}
