/*
 * Empty class whose instances serve only as distinct identity markers.
 */
package symbol;

public class Symbol
{
}
