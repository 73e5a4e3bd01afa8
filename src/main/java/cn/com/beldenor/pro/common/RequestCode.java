/*
 * Holds one int request type, given to the constructor and replaceable afterwards through setType.
 */
package cn.com.beldenor.pro.common;

public class RequestCode {
    private int type;

    public RequestCode(int requestType) {
        this.type = requestType;
    }

    public int getType() {
        return type;
    }

    public void setType(int requestType) {
        this.type = requestType;
    }
}
