/*
 * Wraps a binder in a ServiceProxy at construction and returns that same proxy from l() on every
 * call.
 */
package remote;

import android.os.IBinder;

import com.google.android.gms.common.internal.a_2;

public class ServiceClient extends a_2
{
    private final ServiceProxy proxy;

    public ServiceClient(IBinder binder)
    {
        this.proxy = new ServiceProxy(binder);
    }

    @Override
    public Object l()
    {
        return proxy;
    }
}
