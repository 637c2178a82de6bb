/*
 * Mutable task holding a result and a completion flag, which setResult sets together.
 */
package tasks;

public class Task
{
    public boolean complete;
    public Object result;

    public void setResult(Object result)
    {
        this.result = result;
        this.complete = true;
    }
}
