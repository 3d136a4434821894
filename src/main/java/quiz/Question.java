/*
 * Plain mutable holder of one poll question; answers and answerValues are parallel arrays matched
 * by index.
 */
package quiz;

/**
 * A question of a Google Forms poll: its text and answers (shown) with the values sent for them.
 * The answer is kept in the default preferences under formId + "_" + questionId.
 */
public class Question
{
    public String formId;
    public String questionId;
    public String questionText;
    public String[] answers;
    public String[] answerValues;

    public Question(String formId, String questionId, String questionText, String[] answers, String[] answerValues)
    {
        this.formId = formId;
        this.questionId = questionId;
        this.questionText = questionText;
        this.answers = answers;
        this.answerValues = answerValues;
    }

    public String getPreferenceKey()
    {
        // Example: formId "hiit-rating" and questionId "entry.2" give "hiit-rating_entry.2"; a
        // null part comes out as the text "null".
        return formId + "_" + questionId;
    }
}
