/*
 * Keeps a mutable list of attached session configs and returns that same list as a collection.
 */
package camera;

import androidx.camera.core.impl.h1_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AttachState
{
    public final List<h1_2> attached = new ArrayList<>();

    public Collection<h1_2> attachedConfigs()
    {
        return attached;
    }
}
