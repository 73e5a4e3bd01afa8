/*
 * Pairs a failure's tag with a readable message so both travel as one object.
 */
package com.brivatec.bus;

import in.srain.cube.request.FailData;

public class FailInfo {
    
    public String tag;
    public String message;
    
    public FailInfo(FailData data, String tag, String message) {
        this.tag = tag;
        this.message = message;
    }
    
}
