package files;

import java.util.HashMap;
import java.util.Map;

public class RootPaths
{
    public final String authority;
    // Name -> canonical root directory (File); raw because the handler casts its entry set.
    public final Map roots = new HashMap();

    public RootPaths(String authority)
    {
        this.authority = authority;
    }

    public static boolean isUnder(String path, String root)
    {
        return !path.equals(root) && path.startsWith(root.endsWith("/") ? root : root + "/");
    }
}
