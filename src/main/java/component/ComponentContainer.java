/*
 * Stores components in the given order; get returns the first instance of the requested class, or
 * null when none matches.
 */
package component;

public class ComponentContainer
{
    private final Object[] components;

    public ComponentContainer(Object... components)
    {
        this.components = components;
    }

    public Object get(Class type)
    {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return component;
            }
        }
        return null;
    }
}
