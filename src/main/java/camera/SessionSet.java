/*
 * Owns one SessionRegistry, created with the set and never replaced.
 */
package camera;

public class SessionSet
{
    public final SessionRegistry registry = new SessionRegistry();
}
