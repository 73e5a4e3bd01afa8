/*
 * Cacheable request that adds an optional map of query parameters to its request data when
 * prepared.
 */
package com.brivatec.request;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestHandler;

import java.util.Map;

public class CacheableDataRequest<T> extends CacheAbleRequest<T> {

    private Map<String, ?> data;

    public CacheableDataRequest() {
        super();
    }

    public CacheableDataRequest(CacheAbleRequestHandler<T> handler) {
        super(handler);
    }

    public CacheableDataRequest(CacheAbleRequestHandler<T> handler, Map<String, ?> data) {
        super(handler);
        this.data = data;
    }

    @Override
    public void prepareRequest() {
        // Runs before the base class's preparation, so the parameters are already in place when
        // that runs; a null map adds nothing.
        RequestDataAppender.getInstance().appendData(this, data);
        super.prepareRequest();
    }

}
