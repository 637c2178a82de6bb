/*
 * Immutable holder for a camera id, used as a prefix in camera logs.
 */
package camera;

public class CameraInfo
{
    public final String cameraId;

    public CameraInfo(String cameraId)
    {
        this.cameraId = cameraId;
    }
}
