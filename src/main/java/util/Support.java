/*
 * Static helpers for string concatenation and an unconditional IllegalStateException that names
 * the target.
 */
package util;

public class Support
{
    public static String concat(String a, String b)
    {
        return a + b;
    }

    public static void fail(Object target)
    {
        throw new IllegalStateException("Unexpected target: " + target);
    }
}
