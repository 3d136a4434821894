package androidx.appcompat.app;

/**
 * App helper (not part of appcompat): a holder of one untyped value, read back by a cast.
 */
public class t_2
{
    public Object a;

    public t_2(Object a)
    {
        this.a = a;
    }
}
