/*
 * Holds one camera's info, capture session, attached configs, current state and last error, and
 * logs every state change through debugLog before applying it. setState passes a null error to
 * transitionState, so each plain state change also clears any stored error.
 */
package camera;

import android.util.Log;

import camerautil.StateError;

public class CameraImpl
{
    public final CameraInfo cameraInfo;
    public final CaptureSession session = new CaptureSession();
    public final AttachState attachState = new AttachState();
    public volatile CameraState state;
    public StateError error;

    public CameraImpl(CameraInfo cameraInfo, CameraState state)
    {
        this.cameraInfo = cameraInfo;
        this.state = state;
    }

    public void transitionState(CameraState state, StateError error, boolean notify)
    {
        // Logging before the assignment lets the message show both the old and the new state.
        debugLog("Transitioning camera internal state: " + this.state + " --> " + state, null);
        this.state = state;
        this.error = error;
    }

    public void setState(CameraState state)
    {
        transitionState(state, null, true);
    }

    public void debugLog(String message, Throwable error)
    {
        // Debug entries are tagged Camera2CameraImpl and start with the camera id in braces.
        Log.d("Camera2CameraImpl", "{" + cameraInfo.cameraId + "} " + message, error);
    }
}
