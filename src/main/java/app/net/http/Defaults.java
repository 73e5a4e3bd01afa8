/*
 * Holds the type value that HttpResult's one-argument constructor uses by default.
 */
package app.net.http;

public interface Defaults {
    public static final int DEFAULT_TYPE = 0x00000eff;
}
