/*
 * Owns one Task, created with the source, for producers to complete.
 */
package tasks;

public class CompletionSource
{
    public final Task task = new Task();
}
