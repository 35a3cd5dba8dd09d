package com.alrovan.caso.message.reminding;

/**
 * A short message could not be sent; the code is the gateway's result code, or 2 for a local or
 * transport failure, a failed login, a low balance or a time on another day.
 */
public class MessageRemindingException extends Exception {

    /**
     * The tests expect 3 for a mobile without 11 digits and 2 for every refused cxf send.
     */
    private final int code;

    public MessageRemindingException(int code, String message) {
        super(message);
        this.code = code;
    }

    public MessageRemindingException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
