/*
 * Boots the example app. It registers ExampleDictService with the DictServiceFactory under
 * DictConstant.DICT_KEY, the same key its entries carry, so conversions find them.
 */
package io.github.ixtedex.dict.example;

import io.github.ixtedex.dict.api.DictServiceFactory;
import io.github.ixtedex.dict.api.constant.DictConstant;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Example app: serves its dictionaries, or fetches them from another one when started with
 * --dict.client.url=http://host:port
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public ExampleDictService exampleDictService(DictServiceFactory dictServiceFactory) {
        ExampleDictService exampleDictService = new ExampleDictService();
        dictServiceFactory.addDictService(DictConstant.DICT_KEY, exampleDictService);
        return exampleDictService;
    }
}
