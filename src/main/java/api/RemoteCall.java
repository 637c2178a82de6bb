/*
 * Contract for sending one request to a target, together with a completion source.
 */
package api;

public interface RemoteCall
{
    void sendRequest(Object target, Object taskCompletionSource);
}
