/*
 * An in-memory DictService: four fixed DictData entries, all under DictConstant.DICT_KEY in the
 * categories sex and status, filtered first by category and then by code.
 */
package io.github.ixtedex.dict.example;

import io.github.ixtedex.dict.api.DictService;
import io.github.ixtedex.dict.api.constant.DictConstant;
import io.github.ixtedex.dict.api.data.DictData;
import io.github.ixtedex.dict.core.data.DictDataImpl;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An in-memory dictionary of two categories, sex and status.
 */
public class ExampleDictService implements DictService<DictData> {

    /**
     * Within each category seq follows list position, 1 then 2.
     */
    private final List<DictData> entries = Arrays.asList(
            entry("sex", "1", "Male", 1), entry("sex", "2", "Female", 2),
            entry("status", "0", "Disabled", 1), entry("status", "1", "Enabled", 2));

    private static DictData entry(String category, String code, String name, int seq) {
        DictDataImpl dictData = new DictDataImpl();
        dictData.setKey(DictConstant.DICT_KEY);
        dictData.setCategory(category);
        dictData.setCode(code);
        dictData.setName(name);
        dictData.setSeq(seq);
        return dictData;
    }

    /**
     * All entries of the category when no codes are given, else those with the codes.
     */
    @Override
    public List<DictData> searchList(String category, List<String> codeDataList) {
        // For ("status", ["1"]) the result is Enabled. For ("status", []) or a null list it is
        // Disabled then Enabled in list order. An unknown category gives an empty list.
        return entries.stream()
                .filter(d -> d.getCategory().equals(category))
                .filter(d -> codeDataList == null || codeDataList.isEmpty() || codeDataList.contains(d.getCode()))
                .collect(Collectors.toList());
    }
}
