/*
 * Unchecked exception without a message or cause.
 */
package errors;

public class NoBranchException extends RuntimeException
{
    public NoBranchException()
    {
    }
}
