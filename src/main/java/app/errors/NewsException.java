/*
 * A checked exception that carries the parse failure as its cause.
 */
package app.errors;

/** The news text could not be read as a news list. */
public class NewsException extends Exception
{
    public NewsException(Throwable cause)
    {
        super(cause);
    }
}
