/*
 * Empty class whose instances are stored in a SessionRegistry.
 */
package camera;

public class SessionEntry
{
}
