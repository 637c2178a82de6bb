// Stand-in for CameraX's session config; keeps its surfaces and error listeners.
package androidx.camera.core.impl;

import java.util.List;

public class h1_2
{
    private final List<i0_2> surfaces;
    public final List<e1_2> e;

    public h1_2(List<i0_2> surfaces, List<e1_2> listeners)
    {
        this.surfaces = surfaces;
        this.e = listeners;
    }

    public List<i0_2> b()
    {
        return surfaces;
    }
}
