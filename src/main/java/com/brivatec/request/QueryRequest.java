/*
 * Simple request that adds an optional map of query parameters to its request data when prepared.
 */
package com.brivatec.request;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.request.SimpleRequest;

import java.util.Map;

public class QueryRequest<T> extends SimpleRequest<T> {

    private Map<String, ?> data;

    /**
     * Leaves the map null, so preparing adds no parameters.
     */
    public QueryRequest(RequestHandler<T> handler) {
        super(handler);
    }

    public QueryRequest(RequestHandler<T> handler, Map<String, ?> data) {
        super(handler);
        this.data = data;
    }

    @Override
    protected void prepareRequest() {
        RequestDataAppender.getInstance().appendData(this, data);
    }
}
