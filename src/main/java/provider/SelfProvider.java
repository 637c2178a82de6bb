/*
 * Single-method contract that exposes an object through asSelf.
 */
package provider;

public interface SelfProvider
{
    Object asSelf();
}
