/*
 * Empty class with no fields or methods of its own.
 */
package auth;

public class AuthHandler
{
}
