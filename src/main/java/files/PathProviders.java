/*
 * Caches one RootPaths per authority in a concurrent static map and creates it on first request,
 * so later calls share its roots.
 */
package files;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PathProviders
{
    private static final Map<String, RootPaths> PATHS = new ConcurrentHashMap<>();

    public static RootPaths forAuthority(Context context, String authority, int flags)
    {
        return PATHS.computeIfAbsent(authority, RootPaths::new);
    }
}
