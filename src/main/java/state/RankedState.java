/*
 * State whose rank is chosen by the caller.
 */
package state;

public class RankedState extends State
{
    public RankedState(int rank)
    {
        super(rank);
    }
}
