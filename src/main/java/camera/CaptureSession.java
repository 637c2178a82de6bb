/*
 * Capture session state reduced to one mutable integer phase.
 */
package camera;

public class CaptureSession
{
    public int phase;
}
