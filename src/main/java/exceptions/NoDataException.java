/*
 * A checked exception with no message or cause; callers must catch or declare it.
 */
package exceptions;

/**
 * Thrown when a query finds no row to answer with (e.g. no upcoming schedule).
 */
public class NoDataException extends Exception
{
    public NoDataException()
    {
        super();
    }
}
