/*
 * Callback pair that reports a result or a session failure.
 */
package futures;

public interface ResultCallback
{
    void onSuccess(Object result);

    void onSessionError(Throwable error);
}
