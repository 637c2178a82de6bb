/*
 * Holds the single NULL marker that AtomicValue stores in place of null.
 */
package flowinternal;

import symbol.Symbol;

public class Symbols
{
    public static final Symbol NULL = new Symbol();
}
