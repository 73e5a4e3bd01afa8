/*
 * Empty base class; it declares no fields, constructors or methods.
 */
package cn.com.beldenor.pro.common;

public class BaseEntity {

}
