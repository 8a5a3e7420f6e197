/*
 * The address parts that a field's GPS fill-in (Field.ExternalPrefills) can map to.
 */
package com.soltator.jsonModels.address;

public enum AddressMappingField {
    CITY, COUNTRY_CODE, EMAIL_ADDRESS, NAME, PHONE_NUMBER, POSTAL_CODE, STATE, STREET, STREET2
}
