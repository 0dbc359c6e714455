package app.util2;

/**
 * helper class to hold reference for T.
 */
public class ValueHolder<T>
{
    /**
     * Starts as null when built with the no-argument constructor.
     */
    private T value;

    public ValueHolder()
    {
        this(null);
    }

    public T getValue()
    {
        return value;
    }

    public void setValue(T value)
    {
        this.value = value;
    }

    public ValueHolder(T value)
    {
        this.value = value;
    }
}
