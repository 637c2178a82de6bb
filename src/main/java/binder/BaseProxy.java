/*
 * Pairs a remote binder with the interface descriptor that proxy subclasses pass in.
 */
package binder;

import android.os.IBinder;

public class BaseProxy
{
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor)
    {
        this.remote = remote;
        this.descriptor = descriptor;
    }
}
