/*
 * One answer choice of a takeover banner question, held as plain text.
 */
package com.soltator.models;

public class AnswerOption {
    public String option;
}
