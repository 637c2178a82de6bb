/*
 * Runnable that picks an action by an integer kind. Kind 7 passes the config argument to the
 * target's error listener method, and any other kind does nothing.
 */
package util;

import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.h1_2;

public class DispatchRunnable implements Runnable
{
    private final Object target;
    private final int kind;
    private final Object arg;

    public DispatchRunnable(Object target, int kind, Object arg)
    {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run()
    {
        switch (kind) {
            // Both casts happen only when the runnable runs, so a wrong target or argument type
            // fails at that point with ClassCastException.
            case 7:
                ((e1_2) target).a((h1_2) arg);
                return;
            default:
                return;
        }
    }
}
