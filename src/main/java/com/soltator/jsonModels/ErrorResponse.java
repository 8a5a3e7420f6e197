/*
 * Plain fields with getters only; a reply without an error key leaves error null, so check
 * getError() before reading code or message.
 */
package com.soltator.jsonModels;

/**
 * The backend's error body: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResponse {
    public Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        public String code;
        public String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
