package app.tts;

/**
 * Pairs an untyped value with a boolean; callers cast value.
 */
public class FlaggedValue {

    public Object value;
    public boolean flag;

    public FlaggedValue(Object value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
