/*
 * A banner's action and type, with a question and its answer text.
 */
package com.soltator.jsonModels;

public class Banner {
    public BannerAction action;
    public String type;
    public String question;
    public String answer;
}
