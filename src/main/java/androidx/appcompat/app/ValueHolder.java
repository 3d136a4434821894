/*
 * Mutable box for a single object, so code can share or replace one value by reference.
 */
package androidx.appcompat.app;

/**
 * App helper (not part of appcompat): a holder of one untyped value, read back by a cast.
 */
public class ValueHolder
{
    public Object value;

    public ValueHolder(Object value)
    {
        this.value = value;
    }
}
