/*
 * State subclass with a fixed rank of zero.
 */
package state;

public class FinalState extends State
{
    public FinalState()
    {
        super(0);
    }
}
