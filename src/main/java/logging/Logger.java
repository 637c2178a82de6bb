/*
 * Thin static wrappers that write error-level messages to the Android log, with an optional
 * throwable.
 */
package logging;

import android.util.Log;

public class Logger
{
    public static void logError(String tag, String message)
    {
        Log.e(tag, message);
    }

    public static void logFailure(String tag, String message, Throwable error)
    {
        Log.e(tag, message, error);
    }
}
