// Stand-in for CameraX's surface-closed exception; keeps the closed surface.
package androidx.camera.core.impl;

public class h0_2 extends Exception
{
    public final i0_2 a;

    public h0_2(i0_2 surface)
    {
        this.a = surface;
    }
}
