// Stand-in for the Play services client base class; keeps only l(), the connected service.
package com.google.android.gms.common.internal;

public abstract class a_2
{
    public abstract Object l();
}
