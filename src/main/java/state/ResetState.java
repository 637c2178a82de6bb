/*
 * State subclass with a fixed rank of zero.
 */
package state;

public class ResetState extends State
{
    public ResetState()
    {
        super(0);
    }
}
