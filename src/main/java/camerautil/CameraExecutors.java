/*
 * Exposes one shared executor that posts tasks to a Handler on the main looper; it is built once,
 * when the class loads.
 */
package camerautil;

import android.os.Handler;
import android.os.Looper;

import exec.HandlerExecutor;

public class CameraExecutors
{
    private static final HandlerExecutor MAIN_THREAD = new HandlerExecutor(new Handler(Looper.getMainLooper()));

    public static HandlerExecutor mainThreadExecutor()
    {
        return MAIN_THREAD;
    }
}
