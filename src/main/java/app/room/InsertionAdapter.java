/*
 * Runs a single-row insert through a reusable statement: subclasses bind the row's values to it,
 * and insert executes it.
 */
package app.room;

import app.sqlite.framework.FrameworkStatement;

public abstract class InsertionAdapter<T> extends ReusableStatement
{
    public InsertionAdapter(Database database)
    {
        super(database);
    }

    public abstract void bind(FrameworkStatement statement, T t);

    public final void insert(T t)
    {
        FrameworkStatement acquire = acquire();
        try
        {
            bind(acquire, t);
            acquire.delegate.executeInsert();
        } catch (Throwable e)
        {
            release(acquire);
            throw e;
        }
        // After a successful insert, free the shared statement for reuse
        if (acquire == cachedStatement)
        {
            lock.set(false);
        }
    }
}
