/*
 * Immutable quirk that carries one arbitrary value, which may be null.
 */
package quirk;

public class ValueQuirk
{
    public final Object value;

    public ValueQuirk(Object value)
    {
        this.value = value;
    }
}
