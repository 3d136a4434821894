/*
 * Adds a final copy of the question id. questionId in the base class stays public and writable, so
 * the two differ if it is reassigned.
 */
package poll;

import quiz.Question;

/** A question of a PollData; id is its form field, the questionId of its stored answer. */
public class PollQuestion extends Question
{
    public final String id;

    public PollQuestion(String formId, String id, String questionText, String[] answers, String[] answerValues)
    {
        super(formId, id, questionText, answers, answerValues);
        this.id = id;
    }
}
