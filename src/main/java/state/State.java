/*
 * Abstract base state carrying an immutable integer rank.
 */
package state;

public abstract class State
{
    public final int rank;

    protected State(int rank)
    {
        this.rank = rank;
    }
}
