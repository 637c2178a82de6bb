/*
 * Empty class with no fields or methods.
 */
package list;

public class ListLayoutManager
{
}
