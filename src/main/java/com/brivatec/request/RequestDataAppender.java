/*
 * Single, lazily created helper that copies a parameter map into a request's query data, skipping
 * a null map.
 */
package com.brivatec.request;

import in.srain.cube.request.RequestBase;

import java.util.Map;

public class RequestDataAppender {

    /**
     * Null until getInstance first runs.
     */
    private static RequestDataAppender instance;

    public static RequestDataAppender getInstance() {
        if (instance == null) {
            instance = new RequestDataAppender();
        }
        return instance;
    }
    
    public void appendData(RequestBase<?> request, Map<String, ?> data) {
        if(data != null) {
            request.getRequestData().addQueryData(data);
        }
    }

}
