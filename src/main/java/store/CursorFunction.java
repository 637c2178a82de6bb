/*
 * Single-method function from a connection object to a result.
 */
package store;

public interface CursorFunction
{
    Object apply(Object connection);
}
