/*
 * Marker interface with no methods, implemented by AtomicValue.
 */
package flow;

public interface MutableValue
{
}
