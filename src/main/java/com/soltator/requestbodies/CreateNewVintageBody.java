/*
 * Request body type with no fields.
 */
package com.soltator.requestbodies;

public class CreateNewVintageBody {
}
