/*
 * Binder proxy that fixes the interface descriptor its transactions carry for the request service.
 */
package remote;

import android.os.IBinder;

import binder.BaseProxy;

public class ServiceProxy extends BaseProxy
{
    public static final String DESCRIPTOR = "remote.IRequestService";

    public ServiceProxy(IBinder remote)
    {
        super(remote, DESCRIPTOR);
    }
}
