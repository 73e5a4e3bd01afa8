/*
 * Holds one int index set in the constructor and read only through getIndex.
 */
package cn.com.beldenor.pro.common;

public class IndexWrapper {
    private int index;

    public IndexWrapper(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
