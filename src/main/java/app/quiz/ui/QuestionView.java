/*
 * A LinearLayout that holds a Question and calls updateView() each time one is set; updateView()
 * draws nothing here.
 */
package app.quiz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import quiz.Question;

public class QuestionView  extends LinearLayout {
	
	public Question question;

	public QuestionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setQuestion(Question question) {
		this.question = question;
		updateView();
	}

	public void updateView() {
	}
}
