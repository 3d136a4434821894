package app.dialogs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;
import androidx.lifecycle.AppState;

import app.device.NetworkType;

import com.drabedex.utils.poll.view.PollMultipleSelectionView;

import forms.FormSender;
import forms.SendListener;

import java.util.Map;
import java.util.Objects;

import poll.PollData;
import poll.PollQuestion;

/**
 * Диалог рейтинга приложения. При низкой оценке предлагает пользователю заполнить опрос.
 */

public class RatingDialog extends AppDialog implements RatingBar.OnRatingBarChangeListener, View.OnClickListener
{
  public static final int NONE = 0;

  public Config        config; // класс с конфигами
  public Context       context; //контекст вызова
  public PollData      pollData;
  public PollQuestion  question;
  /**
   * Both thresholds are copied from config in the constructor, so later changes to config do not
   * reach this dialog.
   */
  public float         ratingThreshold; //граница, до которой пользователю предлагается оставить обратную связь
  public int           sessionThreshold; //граница между показом и непоказом диалога

  /**
   * Must be set before the first rating change, because onRatingChanged reads its preference key
   * every time.
   */
  public PollQuestion  ratingKeyProvider;

  public SharedPreferences prefs; // настройки приложения для работы с рейтингом

  //элементы диалога рейтинга
  public ImageView icon;
  public ImageView rateOnGooglePlayImage;
  public RatingBar ratingBar;
  public TextView    title;
  public TextView    rateNeverButton;
  public TextView    rateLaterButton;
  public TextView    sendPollButton;
  public TextView    feedbackCancelButton;
  public TextView    thankYouText;
  public TextView    rateAppButton;
  public ViewGroup   buttons;
  public ViewGroup   feedbackButtons;
  public PollMultipleSelectionView pollView;

  /**
   * Set by the first press of the rate button; a later press opens the store path.
   */
  public boolean     rateAttempted = false;

  public static class Config
  {
    /**
     * Номер запуска, на котором показывается диалог.
     * При 1 диалог показывается всегда, а кнопка "Никогда" скрыта.
     */
    public int   sessionLimit;

    /**
     * Если выбранная оценка не меньше этого порога, предлагается оценить приложение в Google Play,
     * иначе показывается опрос.
     */
    public float defaultRatingThreshold;

    /**
     * Слушатель событий диалога
     */
    public Listener listener;

    /**
     * Контекст вызывающего диалог - класс, показывающий этот диалог
     */
    public final Context context;

    /**
     * Класс для хранения настроечных данных для правильной работы класса диалога.
     *
     * @param context Контекст класса, вызвавшего диалог
     */
    public Config(Context context)
    {
      // With 1, the dialog shows on every eligible call, the "show_never" flag is ignored and the
      // Never button is hidden.
      sessionLimit = 1;
      // With 1, any rating of one star or more takes the store path.
      defaultRatingThreshold = 1;
      this.context = context;
    }

    /**
     * Слушатель событий диалога
     */
    public interface Listener
    {
    }
  }

  /**
   * Конструктор диалога
   *  @param context контекст класса, вызвавшего диалог
   * @param config Класс, хранящий в себе все настройки для корректной работы диалога.
   */
  public RatingDialog(Context context, Config config)
  {
    super(context);
    this.context = context;
    this.config = config;
    this.sessionThreshold = config.sessionLimit;
    this.ratingThreshold = config.defaultRatingThreshold;
  }


  /**
   * Requires pollData to be set. Extra fields are sent after the answers, and a non-empty map
   * alone is enough to trigger a send.
   */
  public void addPollField(String entry, String value){
    if(pollData == null)
      throw new IllegalStateException("Set Poll data first");
    pollData.extraFields.put(entry, value);
  }

  /** @noinspection deprecation*/
  public final void sendPoll(boolean disableShowFuture)
  {
      PollData pollData = this.pollData;
      // The result code is ignored; the listener only checks that config is non-null.
      SendListener listener = new SendListener()
      {
        @Override
        public void onResult(int result)
        {
          Objects.requireNonNull(config);
        }
      };
      final Context context = this.context;
      // Throws NullPointerException when no poll data was set.
      Objects.requireNonNull(pollData);

      // Offline, nothing is read or sent and the listener gets code 4.
      if (!NetworkType.isNetworkAvailable(context))
      {
        listener.onResult(4);
      }
      else
      {
        FormSender gf = new FormSender(pollData.formId);
        gf.listener = listener;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isAllEmpty = true;
        for (int i = 0; i < pollData.questions.length; i++)
        {
          // Answers come from the default preferences under formId + "_" + question id; a missing
          // key counts as empty.
          String answer = prefs.getString(pollData.formId + "_" + pollData.questions[i].id, "");
          // A "#"-separated answer becomes one field per part under the same question id, e.g.
          // "a#b" adds two fields.
          if(answer.contains("#"))
          {
            for (String _answer: AppSupport.split(answer, "#"))
            {
              isAllEmpty = false;
              gf.addField(pollData.questions[i].id, _answer);
            }
          }
          else if (answer.isEmpty())
            continue;
          else{
            isAllEmpty = false;
            gf.addField(pollData.questions[i].id, answer);
          }
        }
        // Code 1 means there is nothing to send: every answer was empty and there are no extra
        // fields.
        if (isAllEmpty && pollData.extraFields.isEmpty())
        {
          listener.onResult(1);
        }
        else
        {
          for (Map.Entry<String, String> entries : pollData.extraFields.entrySet()) {
            gf.addField(entries.getKey(), entries.getValue());
          }
          gf.listener = listener;
          gf.showResult = false;
          // The request runs on the shared thread pool, and its outcome arrives only through the
          // listener.
          gf.new SendTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                  "https://docs.google.com/forms/d/" + gf.formId + "/" + "formResponse" });
        }
      }
      // Runs even when the send was skipped or is still running, so dismissing never waits for the
      // result.
      if(disableShowFuture) {
        dismiss();
        disableFutureShows();
      }
  }

  /**
   * Показать диалог, если показ диалога позволяет количество запусков приложения
   *
   * @return boolean False будет в том случае, если диалог не был показан
   */
  public boolean showIfEligible()
  {
	// Offline calls return false before the counter is read, so they do not count as sessions.
	if (!NetworkType.isNetworkAvailable(getContext()))
	  return false;
	boolean show = false; // будем ли мы показывать диалог

    // Skips both the counter and the "show_never" flag.
    if (sessionThreshold == 1)
    { // показывать всегда
    show = true;
    }
    else
    {
      prefs = AppState.ratingPreferences(context);

      boolean neverShow = prefs.getBoolean("show_never", false); // настройка о том, показывать ли диалог когда-либо
      // Если диалог дали не показывать
      if(neverShow)
              show = false;
      else
      {
              // текущий номер сессии
              int  sessionCount = prefs.getInt("session_count", 1);

              // The counter starts at 1. With threshold 3 the stored value goes 1→2→3, and the
              // third call shows the dialog and resets it to 1, so the dialog appears on every
              // third eligible call.
              SharedPreferences.Editor editor = prefs.edit();
              // номер сессии достиг порога - надо показать диалог
              if(sessionThreshold == sessionCount)
              {
                      editor.putInt("session_count", 1); //сбрасываем счетчик сессий
                      editor.commit();
                      show = true; //будем отображать
              }
              // Если сессии еще не дошли до нужного для отображения диалога числа
              else if (sessionThreshold > sessionCount) { // если сессий не хватает
                      editor.putInt("session_count", ++sessionCount); //увеличиваем порядковый номер сессии
                      editor.commit();

                      show = false; //то не показываем диалог
              }
              else
              {
                      // A counter above the threshold restarts at 2 without showing, as if it had
                      // been reset and this call counted.
                      editor.putInt("session_count", 2); //отсчет идет заново
                      editor.commit();
              }
      }
    }

    if(show)
    {
      super.show(); //показываем диалог
    }

    return show;
  }

  /** Запрещает дальнейший показ диалога.       */
  public final void disableFutureShows()
  {
    // Written with apply(), so the write is asynchronous. The flag has no effect while
    // sessionThreshold is 1.
    prefs = AppState.ratingPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("show_never", true);
    editor.apply();
  }


  @Override
  public void onClick(View v) {
    //обработка нажатий на кнопки диалога
    if (v.getId() == ResourceIds.dialog_rating_btnRateNever) {
      dismiss();
      disableFutureShows(); // запоминаем, что больше диалог показывать не нужно
    } else if (v.getId() == ResourceIds.dialog_rating_btnRateLater) { //если просят показать "Позже"
      dismiss(); // прячем диалог
    } else if (v.getId() == ResourceIds.dialog_rating_btnSendPoll) {
      sendPoll(true);
    } else if (v.getId() == ResourceIds.dialog_rating_button_feedback_cancel)
      dismiss();
    else if (v.getId() == ResourceIds.dialog_rating_button_rateApp || v.getId() == ResourceIds.dialog_rating_img_RateOnGooglePlay) {
      // The first press judges the rating; only a later press passes the package name to AppSupport.openStoreListing
      // and dismisses.
      if (rateAttempted) {
        String appPackageName = context.getPackageName();
        AppSupport.openStoreListing(appPackageName, "", context);
        dismiss();
      } else {
        rateAttempted = true;
        // At or above the threshold the dialog switches to the store view and sends stored answers
        // without dismissing; pollData must be set here or sendPoll throws.
        if (ratingBar.getRating() >= ratingThreshold) {
          rateAttempted = true;
          title.setVisibility(View.GONE);
          icon.setVisibility(View.GONE);
          ratingBar.setVisibility(View.GONE);
          rateAppButton.setText(getContext().getString(ResourceStrings.cx_appRating_RateOnGp));
          Drawable drawable = getContext().getResources().getDrawable(ResourceDrawables.ic_launcher_play_store_small);
          rateAppButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
          rateAppButton.setCompoundDrawablePadding(16);
          rateOnGooglePlayImage.setVisibility(View.VISIBLE);
          rateOnGooglePlayImage.setImageResource(ResourceDrawables.rate_app2);
          thankYouText.setVisibility(View.VISIBLE);
          rateNeverButton.setVisibility(View.VISIBLE);
          rateLaterButton.setVisibility(View.GONE);
          feedbackButtons.setVisibility(View.GONE);
          buttons.setVisibility(View.VISIBLE);
          pollView.clearAnswers();
          sendPoll(false);
        } else {
          // Created lazily.
          Config.Listener  listener = this.config.listener;
          if (listener == null)
          {
            listener = this.config.listener = new DialogListener(this);
          }

          float rating = ratingBar.getRating();
          
          // Always this dialog, even when one config is shared by several dialogs.
          RatingDialog sd = this;
          if(sd.pollData!=null) {
            sd.pollView.setVisibility(View.VISIBLE);
            sd.feedbackButtons.setVisibility(View.GONE);
            sd.buttons.setVisibility(View.VISIBLE);
            sd.icon.setVisibility(View.GONE);
            sd.title.setVisibility(View.GONE);
            sd.ratingBar.setVisibility(View.GONE);
          }
          pollView.clearAnswers();
          // These override the visibility set just above, so in this branch the feedback buttons
          // always show and the main buttons hide.
          feedbackButtons.setVisibility(View.VISIBLE);
          buttons.setVisibility(View.GONE);
        }
        Objects.requireNonNull(this.config);
        // Every first press disables future shows, whatever the rating.
        disableFutureShows();
      }
    }
  }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceLayouts.cxrating_dialog_rateapp);

        setCancelable(false); //диалог нельзя закрыть нажатием на кнопку "назад"
        prefs = AppState.ratingPreferences(context);

        title = (TextView) findViewById(ResourceIds.dialog_rating_title);
        rateNeverButton = (TextView) findViewById(ResourceIds.dialog_rating_btnRateNever);
        rateLaterButton = (TextView) findViewById(ResourceIds.dialog_rating_btnRateLater);
        sendPollButton = (TextView) findViewById(ResourceIds.dialog_rating_btnSendPoll);
        feedbackCancelButton = (TextView) findViewById(ResourceIds.dialog_rating_button_feedback_cancel);
        ratingBar = (RatingBar) findViewById(ResourceIds.dialog_rating_rating_bar);
        icon = (ImageView) findViewById(ResourceIds.dialog_rating_icon);
        buttons = (ViewGroup) findViewById(ResourceIds.dialog_rating_buttons);
        feedbackButtons = (ViewGroup) findViewById(ResourceIds.dialog_rating_feedback_buttons);
        pollView = (PollMultipleSelectionView) findViewById(ResourceIds.dialog_rating_Poll);
        rateAppButton = (TextView) findViewById(ResourceIds.dialog_rating_button_rateApp);
        thankYouText = (TextView) findViewById(ResourceIds.dialog_rating_text_ThankYou);
        rateOnGooglePlayImage = (ImageView) findViewById(ResourceIds.dialog_rating_img_RateOnGooglePlay);

        // The question is applied only if it was set before the dialog is created.
        if(question!=null)
          pollView.setQuestion(question);

        Drawable iconApp;

        // If the icon cannot be loaded, the stack trace is printed and the layout's image stays.
        try
        {
          iconApp = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
          icon.setImageDrawable(iconApp);
        } catch (Exception ex){
                ex.printStackTrace();
        }

        ratingBar.setOnRatingBarChangeListener(this);
        rateLaterButton.setOnClickListener(this);
        rateNeverButton.setOnClickListener(this);
        sendPollButton.setOnClickListener(this);
        feedbackCancelButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        rateOnGooglePlayImage.setOnClickListener(this);

        // Threshold 1 shows the dialog every time, so the Never option is hidden.
        if (sessionThreshold == 1)
        {
          rateNeverButton.setVisibility(View.GONE);
        }
    }

    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // User ratings are rounded up, e.g. 2.5 becomes 3. setRating calls this listener again
        // with fromUser false, and that nested call sets the title for the whole value.
        if (fromUser) {
      ratingBar.setRating((float) Math.ceil(rating));
    }

        rateAppButton.setVisibility(View.VISIBLE);
        
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        // Saved synchronously as a whole-star string, e.g. "3".
        editor.putString(ratingKeyProvider.getPreferenceKey(), Integer.toString((int) Math.ceil(rating))).commit();

    // Titles match only whole values 1 to 5; any other rating, such as 0, leaves the title
    // unchanged.
    if (rating == 1) {
      title.setText(getContext().getString(ResourceStrings.cx_appRating_rate1));
    } else if (rating == 2) {
      title.setText(getContext().getString(ResourceStrings.cx_appRating_rate2));
    } else if (rating == 3) {
      title.setText(getContext().getString(ResourceStrings.cx_appRating_rate3));
    } else if (rating == 4) {
      title.setText(getContext().getString(ResourceStrings.cx_appRating_rate4));
    } else if (rating == 5) {
      title.setText(getContext().getString(ResourceStrings.cx_appRating_rate5));
    }
    }

    /**
     * Showing through here bypasses the network check, the session counter and the "show_never"
     * flag.
     */
    @Override
    public void show() {
        super.show();
    }
}
