/*
 * Camera lifecycle states held in CameraImpl.state: OPENED and CONFIGURED.
 */
package camera;

public enum CameraState
{
    OPENED,
    CONFIGURED
}
