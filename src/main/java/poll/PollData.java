package poll;

import java.util.LinkedHashMap;
import java.util.Map;

/** A Google Forms poll: the form, its questions, and fields sent along with the answers. */
public class PollData
{
    public final String formId;
    public final PollQuestion[] questions;
    /**
     * LinkedHashMap keeps insertion order, so the extra fields come out in the order they were put
     * in.
     */
    public final Map<String, String> extraFields = new LinkedHashMap<>();

    public PollData(String formId, PollQuestion... questions)
    {
        this.formId = formId;
        // The varargs array is kept as passed, so the order given is the order of the questions.
        this.questions = questions;
    }
}
