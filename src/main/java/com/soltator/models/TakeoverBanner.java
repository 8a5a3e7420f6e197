/*
 * A takeover banner: a question, its answer options, and messages that each name the answer they
 * follow.
 */
package com.soltator.models;

import java.util.List;

public class TakeoverBanner {
    public String question;
    public List<AnswerOption> answers;
    public List<TakeoverMessage> messages;
}
