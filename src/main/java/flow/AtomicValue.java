/*
 * Holds a volatile value that is updated by compare-and-set through a shared field updater. A null
 * initial value is stored as the Symbols.NULL marker, and the comparison is by reference, so
 * expect must be the exact stored object.
 */
package flow;

import flowinternal.Symbols;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicValue implements MutableValue
{
    public static final AtomicReferenceFieldUpdater<AtomicValue, Object> VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicValue.class, Object.class, "value");

    private volatile Object value;

    public AtomicValue(Object initial)
    {
        this.value = initial == null ? Symbols.NULL : initial;
    }

    public boolean compareAndSet(Object expect, Object update)
    {
        return VALUE_UPDATER.compareAndSet(this, expect, update);
    }
}
