/*
 * Holds string resource ids as int constants, one per R.string entry of the same name. They cover
 * sound-selector labels, TTS generation and selection messages, and one error message. The private
 * constructor blocks instances.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  /**
   * Each value is a resource id, not text. It must be resolved through a Context or
   * StringProvider.getString before display, and only the latter applies the decryptor and
   * unescaping.
   */
  public static final int cx_soundSelector_customSound = R.string.cx_soundSelector_customSound;
  public static final int cx_soundSelector_notificationSound = R.string.cx_soundSelector_notificationSound;
  public static final int cx_soundSelector_pleaseGrantStoragePermission = R.string.cx_soundSelector_pleaseGrantStoragePermission;
  public static final int cx_soundSelector_selectSound = R.string.cx_soundSelector_selectSound;
  public static final int cx_soundSelector_selectedCustomSound = R.string.cx_soundSelector_selectedCustomSound;
  public static final int cx_soundSelector_standardSound = R.string.cx_soundSelector_standardSound;
  /**
   * The two cx_ttsGeneration_ ids sit apart from the cx_ttsSelection_ group that follows.
   */
  public static final int cx_ttsGeneration_checkingTtsAudioFiles = R.string.cx_ttsGeneration_checkingTtsAudioFiles;
  public static final int cx_ttsGeneration_connectingToTtsService = R.string.cx_ttsGeneration_connectingToTtsService;
  public static final int cx_ttsSelection_LanguageData = R.string.cx_ttsSelection_LanguageData;
  public static final int cx_ttsSelection_LanguageDataSummary = R.string.cx_ttsSelection_LanguageDataSummary;
  public static final int cx_ttsSelection_NoTtsEnginesFound = R.string.cx_ttsSelection_NoTtsEnginesFound;
  public static final int cx_ttsSelection_OpenDeviceTtsSettings = R.string.cx_ttsSelection_OpenDeviceTtsSettings;
  public static final int cx_ttsSelection_PleaseInstallTtsLanguageData = R.string.cx_ttsSelection_PleaseInstallTtsLanguageData;
  public static final int cx_ttsSelection_checkingTtsEngine = R.string.cx_ttsSelection_checkingTtsEngine;
  public static final int cx_ttsSelection_installedLanguages = R.string.cx_ttsSelection_installedLanguages;
  public static final int cx_ttsSelection_ttsEngine = R.string.cx_ttsSelection_ttsEngine;
  public static final int cx_ttsSelection_ttsEngineSettings = R.string.cx_ttsSelection_ttsEngineSettings;
  /**
   * The ttsFeature_ ids come as the pairs Female/Male and HighQuality/VeryHighQuality. Each is its
   * own resource, so showing two features means resolving two ids.
   */
  public static final int cx_ttsSelection_ttsFeature_Female = R.string.cx_ttsSelection_ttsFeature_Female;
  public static final int cx_ttsSelection_ttsFeature_HighQuality = R.string.cx_ttsSelection_ttsFeature_HighQuality;
  public static final int cx_ttsSelection_ttsFeature_Male = R.string.cx_ttsSelection_ttsFeature_Male;
  public static final int cx_ttsSelection_ttsFeature_VeryHighQuality = R.string.cx_ttsSelection_ttsFeature_VeryHighQuality;
  /**
   * The ttsState_ ids are separate entries from ttsVoice_MissingData below, even though all three
   * describe a voice's condition.
   */
  public static final int cx_ttsSelection_ttsState_NotInstalled = R.string.cx_ttsSelection_ttsState_NotInstalled;
  public static final int cx_ttsSelection_ttsState_RequiresInternetConnection = R.string.cx_ttsSelection_ttsState_RequiresInternetConnection;
  public static final int cx_ttsSelection_ttsVoice_MissingData = R.string.cx_ttsSelection_ttsVoice_MissingData;
  public static final int cx_ttsSelection_ttsVoices = R.string.cx_ttsSelection_ttsVoices;
  /**
   * This is the only entry without the cx_ prefix.
   */
  public static final int err_UseDifferentAppToPickAFile = R.string.err_UseDifferentAppToPickAFile;

  private StringIds() {}
}
