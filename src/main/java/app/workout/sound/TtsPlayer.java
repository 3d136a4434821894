/*
 * Speaks a VoiceList through the engine held in ttsManager. speakDefault looks up a locale and
 * voice name through DefaultTtsResolver, and speak passes an empty name; both then go to
 * speakWithVoice. speakWithVoice reports unavailability when there is no engine. Otherwise it sets
 * the language, picks a voice by name, and on API 21+ marks numbers in the texts with decimal
 * TtsSpans. It then hands the list and taskCallback to a new SoundRequestHandler and executes it.
 */
package app.workout.sound;

import android.os.Build;
import android.speech.tts.Voice;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TtsSpan;

import androidx.fragment.app.FragmentActivity;

import app.callback.ProgressTarget;
import app.tts.TtsPreferences;
import app.tts.TtsEngineAdapter;
import app.tts3.TtsSetupHelper;
import app.tts3.VoiceList;
import app.speech.HandlerCallback;
import app.speech.SpeechRequestHandler;
import app.ttsdata.DefaultTtsResolver;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;

import java.util.Locale;
import java.util.Set;

/**
 * Speaks voice lists through the TTS engine with a given locale or the default locale and voice.
 */
public class TtsPlayer implements SpeechRequestHandler {

	public TtsSetupHelper ttsManager;
	public HandlerCallback listener;
	/**
	 * Not set by the constructor; it is copied into each handler just before execute, so it must
	 * be assigned before a speak call to receive progress.
	 */
	public ProgressTarget taskCallback;
	public FragmentActivity host;

	public TtsPlayer(TtsSetupHelper ttsManager, HandlerCallback listener, FragmentActivity host) {
		this.ttsManager = ttsManager;
		this.listener = listener;
		this.host = host;
	}

	@Override
	public void speakDefault(VoiceList list) {
		TtsPreferences defaultPrefs = new DefaultTtsResolver();

		Locale languageLocale;
		String defaultVoiceName;

		languageLocale = defaultPrefs.getLocale(host);
		defaultVoiceName = defaultPrefs.getVoiceName(ttsManager.tts, host);

		speakWithVoice(list, languageLocale, defaultVoiceName);
	}

	@Override
	public void speak(VoiceList list, Locale locale) {
		// An empty voice name makes the isEmpty check below skip voice selection, so the engine
		// keeps whatever voice it already has.
		speakWithVoice(list, locale, "");
	}

    public void speakWithVoice(VoiceList voiceList, Locale languageLocale, String voiceName) {
		// With no engine, setup is marked finished and the listener is told speech is unavailable;
		// nothing is queued.
		if (ttsManager.tts == null) {
			ttsManager.onSetupFinished();
			listener.onUnavailable();
		} else {

			SoundRequest req = ttsManager.tts;

			SoundRequestHandler handler = new SoundRequestHandler(req, listener,
					host);
            TtsEngineAdapter adapter = new TtsEngineAdapter(handler.request);
            adapter.applyLanguage(languageLocale);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				SoundRequest tts = handler.request;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (!TextUtils.isEmpty(voiceName)) {
						try {
							// Any failure here, such as the engine not being a
							// TextToSpeechWrapper, is caught below and leaves the language set
							// above in effect.
							TextToSpeechWrapper ttsWrapper = (TextToSpeechWrapper) tts;
							Set<Voice> voices = ttsWrapper.getVoices();
							for (Voice v : voices) {
								// Names must match exactly; the first match is applied, and with
								// no match the voice stays unchanged.
								if (v.getName().equals(voiceName)) {
									ttsWrapper.tts.setVoice(v);
									break;
								}
							}
						} catch (Throwable t) {
							// handle unknown exceptions
							t.getMessage();
						}
					}
				}
			}

			// Mark the numbers in the texts so the engine reads them as numbers
			int m = Build.VERSION.SDK_INT;
			if (m >= 21) {

				String[] keys = voiceList.keys;
				CharSequence[] texts = voiceList.getTexts();
				CharSequence[] newTexts = new CharSequence[texts.length];
				for (int i = 0; i < texts.length; i++) {
					String text = texts[i].toString();

					SpannableString ss = new SpannableString(text);

					String digitStr;
					int digitLen = text.length();
					// Texts of up to three characters are parsed whole; for example "45" gives num
					// 45, key 2, and a span over characters 0 to 2, while "ab" fails to parse and
					// stays unmarked.
					if (digitLen <= 3 ) {
						try {
							int num = Integer.parseInt(text);

							TtsSpan span = new TtsSpan.DecimalBuilder().setIntegerPart(num).build();

							int key;
							if (num < 10) {
								key = 1;
							} else if (num < 100) {
								key = 2;
							} else if (num < 1000) {
								key = 3;
							} else {
								key = 4;
							}

							ss.setSpan(span, 0, key, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

						} catch (NumberFormatException e) {
							// not a plain number
						}


					} else {
						// Longer texts keep only their digits joined together. For "Rest 30 sec",
						// digitStr is "30" and indexOf finds it at 5, giving a span from 5 to 7.
						// For "3 of 10", digitStr "310" does not occur in the text, so no span is
						// set.
						digitStr = text.replaceAll("\\D+", "");
						if (!TextUtils.isEmpty(digitStr)) {
							try {
								long num = Integer.parseInt(digitStr);
								TtsSpan span = new TtsSpan.DecimalBuilder().setIntegerPart(num).build();
								int start = text.indexOf(digitStr);
								if (start >= 0) {
									int end = start + digitStr.length();
									ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
								}
							} catch (NumberFormatException e) {
								// too many digits for an int
							}
						}
					}


					newTexts[i] = ss;
				}

				// A new list with the same keys and source but the spanned texts; the caller's
				// list is not modified.
				VoiceList copy = new VoiceList(keys, newTexts, voiceList.source, CountdownSoundManager.getCountdownSoundManager(host));
				handler.setVoiceList(copy);
			} else {
				// Below API 21 the texts are passed through without spans.
				handler.setVoiceList(voiceList);
			}


			handler.progressTarget = taskCallback;
			handler.execute();
		}
	}

}
