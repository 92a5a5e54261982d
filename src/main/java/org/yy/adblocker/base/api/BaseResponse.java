/*
 * Generic reply envelope that Gson fills by field name from the JSON body.
 */
package org.yy.adblocker.base.api;

/**
 * The server's reply: code 0 is success, any other code comes with msg.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
