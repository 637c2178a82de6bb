/*
 * Immutable error record of a numeric code and its causing throwable.
 */
package camerautil;

public class StateError
{
    public final int code;
    public final Throwable cause;

    public StateError(int code, Throwable cause)
    {
        this.code = code;
        this.cause = cause;
    }
}
