// Stand-in for the bundled ML Kit's Kotlin-style checks; keeps the parameter null check and null-safe equality.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Objects;

public class c3_2
{
    public static void m(String name, Object value)
    {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean e(Object a, Object b)
    {
        return Objects.equals(a, b);
    }
}
