/*
 * An example response type. The annotations on sex and status name the dictionary category and the
 * field, sexName or statusName, that receives the name. Lombok supplies the accessors.
 */
package io.github.ixtedex.dict.example;

import io.github.ixtedex.dict.api.annotation.DictField;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class User {

    private String name;

    @DictField(category = "sex", targetFieldName = "sexName")
    private String sex;

    private String sexName;

    @DictField(category = "status", targetFieldName = "statusName")
    private Integer status;

    private String statusName;

    public User(String name, String sex, Integer status) {
        this.name = name;
        this.sex = sex;
        this.status = status;
    }
}
