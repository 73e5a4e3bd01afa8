/*
 * Holds one int index fixed by the constructor; no setter changes it later.
 */
package cn.com.beldenor.pro.common;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
