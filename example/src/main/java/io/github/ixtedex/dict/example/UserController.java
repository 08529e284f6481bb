/*
 * Returns two fixed users. With ExampleDictService, Ann (sex 2, status 1) comes back Female and
 * Enabled, and Bob (sex 1, status 0) Male and Disabled.
 */
package io.github.ixtedex.dict.example;

import io.github.ixtedex.dict.api.annotation.DictEnable;

import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserController {

    /**
     * The names are filled by @DictEnable.
     */
    @GetMapping("/users")
    @DictEnable
    public List<User> users() {
        return Arrays.asList(new User("Ann", "2", 1), new User("Bob", "1", 0));
    }
}
