/*
 * Exception carrying only a message, passed unchanged to BaseException.
 */
package app.error;

import app.core.BaseException;

public class MessageException extends BaseException {

    public MessageException(String msg) {
        super(msg);
    }

}
