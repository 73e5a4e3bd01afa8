/*
 * Declares a single no-argument refresh method for implementers to define.
 */
package cn.com.beldenor.pro.adapter;

public interface Refreshable {

    public void refresh();

}
