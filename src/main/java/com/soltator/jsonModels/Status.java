/*
 * Lists four status values: New, Confirmed, Cancelled and Awaiting_Payment_Auth.
 */
package com.soltator.jsonModels;

public enum Status {
    New, Confirmed, Cancelled, Awaiting_Payment_Auth
}
