/*
 * Callback through which JsonUtils reports input it failed to parse or convert.
 */
package com.brivatec.json;

public interface ErrorLogger {

    public void onError(String msg, Exception e);

}
