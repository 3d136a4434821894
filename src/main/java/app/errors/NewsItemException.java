/*
 * A checked exception whose message says what the list entry lacks.
 */
package app.errors;

/** One entry of the news list lacks what a news item needs (its id or type). */
public class NewsItemException extends Exception
{
    public NewsItemException(String message)
    {
        super(message);
    }
}
