/*
 * Declares no fields, so it carries no data from a reply.
 */
package com.soltator.jsonModels;

public class DealResponse {
}
