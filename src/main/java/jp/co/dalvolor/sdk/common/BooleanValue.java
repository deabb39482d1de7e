/*
 * Wraps a mutable boolean whose text form is "true" or "false".
 */
package jp.co.dalvolor.sdk.common;

public class BooleanValue {
    public boolean value = false;

    @Override
    public String toString() {
        return (value) ? "true" : "false";
    }
}
