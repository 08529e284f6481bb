/*
 * Boots the whole example on a random port and calls /users through TestRestTemplate. It checks
 * which DictCache the starter chose and the names in the response.
 */
package io.github.ixtedex.dict.example;

import io.github.ixtedex.dict.api.DictCache;
import io.github.ixtedex.dict.core.DefaultLocalDictCache;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/**
 * The example starts without Spring Data Redis and its endpoint answers filled names.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

    @Autowired
    TestRestTemplate restTemplate;

    @Autowired
    DictCache dictCache;

    @Test
    void usersHaveNames() {
        // The starter is expected to pick DefaultLocalDictCache when Spring Data Redis is absent.
        assertThat(dictCache).isInstanceOf(DefaultLocalDictCache.class);
        // The order follows the controller's list, Ann before Bob; the Integer statuses 1 and 0
        // are expected to map to Enabled and Disabled.
        assertThat(restTemplate.getForObject("/users", User[].class))
                .extracting(User::getSexName, User::getStatusName)
                .containsExactly(tuple("Female", "Enabled"), tuple("Male", "Disabled"));
    }
}
