/*
 * Collects session entries in insertion order; the static register call appends and keeps
 * duplicates.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

public class SessionRegistry
{
    public final List<SessionEntry> entries = new ArrayList<>();

    public static void register(SessionRegistry registry, SessionEntry entry)
    {
        registry.entries.add(entry);
    }
}
