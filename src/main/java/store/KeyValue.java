/*
 * Immutable string pair with value equality, so equal pairs collapse in hash sets. Either part may
 * be null, because equals and hashCode go through Objects.
 */
package store;

import java.util.Objects;

public class KeyValue
{
    public final String key;
    public final String value;

    public KeyValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof KeyValue && Objects.equals(key, ((KeyValue) other).key) && Objects.equals(value, ((KeyValue) other).value);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(key, value);
    }
}
