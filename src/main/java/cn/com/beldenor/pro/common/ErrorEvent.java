/*
 * Empty class with no fields; an instance carries only its type.
 */
package cn.com.beldenor.pro.common;

public class ErrorEvent {
}
