// Stand-in for CameraX's deferrable surface; only its identity is used.
package androidx.camera.core.impl;

public class i0_2
{
}
