/*
 * Wraps an options map; getBool is true only for a stored Boolean true and false when the key is
 * missing.
 */
package login;

import java.util.Map;

public class LoginOptions
{
    private final Map<String, Object> values;

    public LoginOptions(Map<String, Object> values)
    {
        this.values = values;
    }

    public boolean getBool(String key)
    {
        return Boolean.TRUE.equals(values.get(key));
    }
}
