/*
 * Empty quirk class with no state of its own.
 */
package quirk;

public class FlagQuirk
{
}
