/*
 * A validation message, tied to the name of the address field it concerns.
 */
package com.soltator.jsonModels.address;

public class FieldError {
    public String message;
    public String field;
}
