/*
 * Mutable holder pairing one value of any type with a boolean flag.
 */
package app.tts;

public class FlaggedValue<T> {

    public T value;
    public boolean flag;

    public FlaggedValue(T value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
