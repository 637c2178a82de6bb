/*
 * Empty class with no state or behavior of its own.
 */
package compat;

public class CompatQuirk
{
}
