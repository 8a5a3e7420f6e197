package com.soltator.restmanager.jsonModels;

/**
 * The backend's verdict on an e-mail address typed at sign-up.
 */
public class EmailValidityCheckModel {
    public boolean valid;
    public String warning;
    public String error;
    public SuggestionModel suggestionModel;

    public static class SuggestionModel {
        public String suggestion;
    }
}
