/*
 * Holds one mutable DataHandle in a public field, with nothing else.
 */
package app.core;

import data.DataHandle;

public final class ValueHolder
{
    public DataHandle value;
}
