/*
 * Edits the speech-related settings of the shared hiitDefinition model through five preference
 * widgets and twelve check box rows. onCreateView finds every widget, then setupPreferences gives
 * the widgets keys, ranges and titles, fills any missing per-row text preference from a table of
 * defaults, and wires each check box to one bit of countdownFlags. restoreCheckStates copies the
 * model into the widgets, and onSharedPreferenceChanged copies widget changes back into the model
 * and rebuilds the flag summary. That listener is attached in onResume and detached in onPause, so
 * edits are only written back while the screen is resumed.
 */
package app.reminders.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.SwitchPreference;

import debug.DebugLog;

import app.helper.AppHelper;

import res.R;

import app.summary.DefinitionSummary;

import app.util.FlagValue;

import java.util.HashMap;

/**
 * Settings screen for speech options. It is registered as the change listener of its five
 * preference widgets, and each of the twelve check box rows toggles one bit of hiitDefinition.countdownFlags.
 */
public class TtsSettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public NumberPickerPreference delayPicker;
    public NumberPickerPreference speechRatePicker;
    public NumberPickerPreference pitchPicker;
    public Preference            summaryPreference;
    public SwitchPreference      ignoreToggle;
    public SwitchPreference      engineToggle;
    public Preference            dataStatusPreference;

    /**
     * Built around hiitDefinition in onCreateView before updateFlagSummary first runs, because
     * that method calls it with no null check.
     */
    public DefinitionSummary flagHelper;
    /**
     * Holds the segment from the latest getSegment call; each pass of updateFlagSummary overwrites
     * it, so after the loop it holds the result for bit 60.
     */
    public FlagValue         flagResult;
    public ViewGroup         categoryContainer;

    /**
     * Both row arrays are sized in onCreateView to preferenceIds.length (twelve), so every row
     * index below must be under twelve.
     */
    public CheckBox[]   checkBoxes;
    public Preference[] checkBoxPreferences;
    public static final int EMPTY_INDEX = 0;
    /**
     * Rows 2 to 5 are the ones updateEnabledStates can disable: the first two depend on the warmup
     * time, the last two on the rest time.
     */
    public int checkIndexFirst  = 2;
    public int checkIndexSecond = 3;
    public int checkIndexThird  = 4;
    public int checkIndexFourth = 5;

    /**
     * preferenceIds, checkBoxIds, titleIds and checkBoxFlags are parallel arrays of twelve
     * entries. Index i of each one, and AppSupport.eventKeys[i], all describe the same row.
     */
    public int[] preferenceIds =
        {R.id.cypclow_ujghtkjft_rpqWrucjgnSavaz,
         R.id.cypclow_ujghtkjft_rpqWrucjgnEuy,
         R.id.cypclow_ujghtkjft_rpqWdueUbSthmc,
         R.id.cypclow_ujghtkjft_rpqWdueUbEnk,
         R.id.cypclow_ujghtkjft_rpqCrrdyaqnSojxd,
         R.id.cypclow_ujghtkjft_rpqCrrdyaqnEim,
         R.id.cypclow_ujghtkjft_rpqRrxfySnayo,
         R.id.cypclow_ujghtkjft_rpqRrxfyEhd,
         R.id.cypclow_ujghtkjft_rpqLdvlRaonkScgbr,
         R.id.cypclow_ujghtkjft_rpqLdvlRaonkEwj,
         R.id.cypclow_ujghtkjft_rpqBuhsf,
         R.id.cypclow_ujghtkjft_rpqEahjxumeCcjtqc
        };
    public int[] checkBoxIds =
        {R.id.cypclow_ujghtkjft_azhWrucjgnSavaz,
         R.id.cypclow_ujghtkjft_azhWrucjgnEuy,
         R.id.cypclow_ujghtkjft_azhWdueUbSthmc,
         R.id.cypclow_ujghtkjft_azhWdueUbEnk,
         R.id.cypclow_ujghtkjft_azhCrrdyaqnSojxd,
         R.id.cypclow_ujghtkjft_azhCrrdyaqnEim,
         R.id.cypclow_ujghtkjft_azhRrxfySnayo,
         R.id.cypclow_ujghtkjft_azhRrxfyEhd,
         R.id.cypclow_ujghtkjft_azhLdvlRaonkScgbr,
         R.id.cypclow_ujghtkjft_azhLdvlRaonkEwj,
         R.id.cypclow_ujghtkjft_azhBuhsf,
         R.id.cypclow_ujghtkjft_azhEahjxumeCcjtqc
        };
    public int[] titleIds =
        {R.string.yorlfhjvCvfygvmh_Cmmkngroi_qoyfxadSlxlw,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_qoyfxadEfa,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_qayhUvSrson,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_qayhUvElv,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_lezoSzkpl,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_lezoEtn,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_RobimSdyjq,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_RobimExb,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_LazoRuelvSndul,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_LazoRuelvEhg,
         R.string.nsglDyilfdfcou_kxoyc,
         R.string.yorlfhjvCvfygvmh_Cmmkngroi_yxlmloccCeuqjw
        };
    // Bit flags stored as the tag of each check box
    public int[] checkBoxFlags =
        { 1, 2, 4, 8, 16, 32, 4096, 8192, 16384, 32768, 131072, 65536 };

    @Override
    public void refreshState() {
        restoreCheckStates();
    }

    /**
     * Walks bit numbers 1 to 60 and joins the value of every segment whose flag is set, so flagged
     * values 5 and 10 give the summary "5, 10". When nothing is flagged, the summary is an empty
     * string.
     */
    public final void updateFlagSummary() {
        StringBuilder flagValuesBuilder = new StringBuilder();
        for (int bitNumber = 1; bitNumber <= 60; bitNumber++) {
            flagResult = flagHelper.getSegment(bitNumber, 60);
            if (!flagResult.flag)
                continue;

            // The separator goes only before the second and later entries, so the text never
            // starts with a comma.
            if (flagValuesBuilder.length() > 0)
                flagValuesBuilder.append(", ");

            flagValuesBuilder.append(Integer.toString(flagResult.value));
        }
        summaryPreference.setSummary(flagValuesBuilder.toString());
    }

    /**
     * Runs on first display and after every check box click, so the data status summary follows
     * countdownFlags changes, and notifySettingsChanged is raised each time.
     */
    public final void updateVoiceSummary() {
        dataStatusPreference.setSummary(DebugLog.toSummary(hiitDefinition.getDuration(getActivity())));
        notifySettingsChanged();
    }

    /**
     * Must run after onCreateView has filled the widget fields and created both row arrays,
     * because it writes into those arrays by index.
     */
    public final void setupPreferences(ViewGroup view) {
        Separator cl_audibleOptions = (Separator) view.findViewById(R.id.cypclow_ujghtkjft_qwmuudljdTeeobDepakaWrjfaot);
        cl_audibleOptions.setTheme(theme);
        cl_audibleOptions.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_nqjayvcubTwunvDmmuhgWjaqysl, getActivity()));

        engineToggle.setTheme(theme);
        // Each widget key is also what onSharedPreferenceChanged compares against, so changing one
        // here without changing it there stops that widget's edits from reaching the model.
        engineToggle.setKey("bj");
        engineToggle.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaEekbwSbwrqv, getActivity()));

        // speechRatePicker and pitchPicker take 0 to 10, while delayPicker below takes 0 to 60.
        speechRatePicker.setKey("bc");
        speechRatePicker.setTheme(theme);
        speechRatePicker.setMinValue(0);
        speechRatePicker.setMaxValue(10);
        speechRatePicker.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaOwriFaomwNSzoinkn, getActivity()));

        pitchPicker.setKey("be");
        pitchPicker.setTheme(theme);
        pitchPicker.setMinValue(0);
        pitchPicker.setMaxValue(10);
        pitchPicker.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaOwriLspnNSwxahdz, getActivity()));

        ignoreToggle.setTheme(theme);
        ignoreToggle.setKey("bf");
        ignoreToggle.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaRnskgfdLdvlNTcml, getActivity()));
        ignoreToggle.setSummary(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaRnskgfdLdvlNTcmlSdswyjv, getActivity()));


        delayPicker.setKey("bh");
        delayPicker.setTheme(theme);
        delayPicker.setMinValue(0);
        delayPicker.setMaxValue(60);
        delayPicker.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaEekbwNSyfrfye, getActivity()));

        summaryPreference.setTheme(theme);
        summaryPreference.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_luellaizq_xaonaSniylvpEadekxy, getActivity()));


        final FragmentActivity ctx = getActivity();

        // Holds a default text for each preference key. Any key in AppSupport.eventKeys that is missing both here
        // and in the preferences makes the row loop below throw.
        HashMap<String, String> defaults = new HashMap<String, String>();
        // The ec and eb entries use the same two strings that are read again further down to build
        // the numbered ec_ and eb_ entries.
        defaults.put("h", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, ctx));
        defaults.put("i", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, ctx));
        defaults.put("d", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, ctx));
        defaults.put("e", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, ctx));
        defaults.put("f", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, ctx));
        defaults.put("g", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, ctx));
        defaults.put("ec", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, ctx));
        defaults.put("eb", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, ctx));
        defaults.put("af", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, ctx));
        defaults.put("ag", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, ctx));
        defaults.put("dc", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, ctx));
        defaults.put("bi", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, ctx));
        // dg, dh and di are the three unit texts the numbered dj_ keys below are built from.
        defaults.put("dg", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, ctx));
        defaults.put("dh", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, ctx));
        defaults.put("di", AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, ctx));

        // Defaults for the numbered keys; 1, 2 to 4 and 5 or more take different unit texts
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        StringBuilder untilBuilder = android.support.v4.media.e_2.startWith("1");
        // dj_1 is built with key dg, while dj_2, dj_3 and dj_4 each pass key dh with its default,
        // and each step hands its builder to the next.
        StringBuilder untilBuilder2 = android.support.v4.media.d_2.putAndStart(defaults, "dj_1",
                android.support.v4.media.g_2.appendStored(preferences, "dg", defaults.get("dg"), untilBuilder), "2");
        StringBuilder untilBuilder3 = android.support.v4.media.d_2.putAndStart(defaults, "dj_2",
                android.support.v4.media.g_2.appendStored(preferences, "dh", defaults.get("dh"), untilBuilder2), "3");
        StringBuilder untilBuilder4 = android.support.v4.media.d_2.putAndStart(defaults, "dj_3",
                android.support.v4.media.g_2.appendStored(preferences, "dh", defaults.get("dh"), untilBuilder3), "4");
        defaults.put("dj_4",
                android.support.v4.media.g_2.appendStored(preferences, "dh", defaults.get("dh"), untilBuilder4));

        // Counts 5 to 20 all use di, which keeps 12 to 14 on the same text as other counts of five
        // or more.
        for (int c = 5; c <= 20; c++) {
            String countKey = android.support.v4.media.c_2.numberedKey("dj_", c);
            StringBuilder countBuilder = new StringBuilder();
            defaults.put(countKey,
                    android.support.v4.media.g_2.appendStored(preferences, "di",
                    (String) android.support.v4.media.a_2.appendNumberAndGet(c, countBuilder, "", defaults, "di"), countBuilder));
        }
        for (int c = 21; c <= 59; c++) {
            // From 21 upward, the last digit picks the text: 23 ends in 3 and uses dh, while 25
            // (ends in 5) and 31 (ends in 1) use di.
            String defaultKey = c % 10 >= 2 && c % 10 <= 4 ? "dh" : "di";
            String countKey = android.support.v4.media.c_2.numberedKey("dj_", c);
            StringBuilder countBuilder = new StringBuilder();
            defaults.put(countKey,
                    android.support.v4.media.g_2.appendStored(preferences, defaultKey,
                    (String) android.support.v4.media.a_2.appendNumberAndGet(c, countBuilder, "", defaults, defaultKey), countBuilder));
        }

        // The loop body is empty. All the work, adding one df_ entry per count, happens in the
        // update expression, whose return value becomes the next c, and the loop ends once that
        // exceeds 60.
        for (int c = 1; c <= 60; c = androidx.fragment.app.StreamTypes.putNumber(c, defaults, android.support.v4.media.c_2.numberedKey("df_", c),
                c, 1)) {
        }

        String remOneText = AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, ctx);
        String remCountText = AppHelper.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, ctx);
        // Also has an empty body: the update expression adds the ec_ and eb_ entries for count c
        // from the two texts above with the %1 marker, and returns the next c.
        for (int c = 1; c <= 60; c = android.support.v4.media.d_2.putCountTextAndStep(c, remCountText, "%1", defaults,
                android.support.v4.media.c_2.putCountTextAndStart(c, remOneText, "%1", defaults, android.support.v4.media.c_2.numberedKey("ec_", c), "eb_")
                .append(c).toString(), c, 1)) {
        }


        // Row index i ties preferenceIds, titleIds, checkBoxIds, checkBoxFlags and
        // AppSupport.eventKeys together, so AppSupport.eventKeys needs at least twelve entries.
        for (int index = 0; index < preferenceIds.length; index++) {
            checkBoxPreferences[index] = (Preference) view.findViewById(preferenceIds[index]);
            checkBoxPreferences[index].setTheme(theme);
            final FragmentActivity localCtx = getActivity();

            Preference pref = checkBoxPreferences[index];
            String key = AppSupport.eventKeys[index];

            SharedPreferences preferences_ = PreferenceManager.getDefaultSharedPreferences(ctx);
            // Only keys not yet stored are seeded, so a saved value is never replaced by a
            // default.
            if (!preferences_.contains(key)) {
                if (defaults.containsKey(key)) {
                    SharedPreferences preferences__ = preferences_;
                    String val = defaults.get(key);
                    // commit writes synchronously, so the getString call just below already sees
                    // the seeded value.
                    preferences__.edit().putString(key, val).commit();
                } else
                    throw new IllegalArgumentException("Missing default tts data for key: " + key);
            }
            // Android's getString throws ClassCastException if a non-string value was stored under
            // this key.
            pref.setSummary(PreferenceManager.getDefaultSharedPreferences(localCtx).getString(key, ""));

            checkBoxPreferences[index].setTitle(AppHelper.getString(titleIds[index], getActivity()));
            checkBoxes[index] = (CheckBox) view.findViewById(checkBoxIds[index]);
            // The flag is kept as a tag on the view, so the shared click code below needs no row
            // index.
            checkBoxes[index].setTag(R.string.on_cbsFosb, checkBoxFlags[index]);
            checkBoxes[index].setOnClickListener(new CheckBox.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb  = (CheckBox) v;
                    // A checked box sets the tagged bit and an unchecked one clears it, after
                    // which the data status summary is recomputed.
                    int      val = (Integer) v.getTag(R.string.on_cbsFosb);
                    hiitDefinition.countdownFlags.setFlag(cb.isChecked(), val);
                    updateVoiceSummary();
                }
            });
        }

        // The data status row is keyed ay, which onSharedPreferenceChanged does not handle, so it
        // only shows a summary.
        dataStatusPreference.setKey("ay");
        dataStatusPreference.setTheme(theme);
        dataStatusPreference.setTitle(AppHelper.getString(R.string.nsglDyilfdfcou_fubigrnTlez, getActivity()));
    }

    /**
     * A zero warmup disables rows checkIndexFirst and checkIndexSecond, and a zero rest disables
     * rows checkIndexThird and checkIndexFourth, disabling both the check box and its preference
     * row. This runs only from onCreateView here, so later timing changes show up only when the
     * view is created again.
     */
    public final void updateEnabledStates() {
        boolean playSysFirstValue = hiitDefinition.timings.warmup != 0;
        checkBoxes[checkIndexFirst].setEnabled(playSysFirstValue);
        checkBoxPreferences[checkIndexFirst].setEnabled(playSysFirstValue);
        checkBoxes[checkIndexSecond].setEnabled(playSysFirstValue);
        checkBoxPreferences[checkIndexSecond].setEnabled(playSysFirstValue);

        boolean playSysSecondValue = hiitDefinition.timings.rest != 0;
        checkBoxes[checkIndexThird].setEnabled(playSysSecondValue);
        checkBoxPreferences[checkIndexThird].setEnabled(playSysSecondValue);
        checkBoxes[checkIndexFourth].setEnabled(playSysSecondValue);
        checkBoxPreferences[checkIndexFourth].setEnabled(playSysSecondValue);
    }

    /**
     * Copies the model into the widgets without touching the summaries, which refreshState relies
     * on when it calls only this method.
     */
    public final void restoreCheckStates() {
        engineToggle.setChecked(hiitDefinition.flags.isMuted());
        speechRatePicker.setValue(hiitDefinition.countFirstNSeconds);
        pitchPicker.setValue(hiitDefinition.countLastNSeconds);
        // Bit 2 of the TTS options belongs to the ignore toggle
        ignoreToggle.setChecked((hiitDefinition.flags.flags & 2L) == 2L);
        delayPicker.setValue(hiitDefinition.countEveryNSeconds);

        checkBoxes[0].setChecked(hiitDefinition.countdownFlags.isSoundEnabled());
        checkBoxes[1].setChecked(hiitDefinition.countdownFlags.isVoiceEnabled());
        checkBoxes[2].setChecked(hiitDefinition.countdownFlags.isVibrateEnabled());
        checkBoxes[3].setChecked(hiitDefinition.countdownFlags.isBeepEnabled());
        checkBoxes[4].setChecked(hiitDefinition.countdownFlags.isPaused());
        checkBoxes[5].setChecked(hiitDefinition.countdownFlags.isCountdownEnabled());
        // Rows 6 and 7 test their bits directly against the same values stored as their tags, 4096
        // and 8192.
        checkBoxes[6].setChecked((hiitDefinition.countdownFlags.flags & 0x1000L) == 4096L);
        checkBoxes[7].setChecked((hiitDefinition.countdownFlags.flags & 0x2000L) == 8192L);
        checkBoxes[8].setChecked(hiitDefinition.countdownFlags.isSkipRest());
        checkBoxes[9].setChecked(hiitDefinition.countdownFlags.isSkipWarmup());
        checkBoxes[10].setChecked(hiitDefinition.countdownFlags.isLastRound());
        checkBoxes[11].setChecked(hiitDefinition.countdownFlags.isFirstRound());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // flagHelper wraps hiitDefinition as it is at view creation, and the later summary updates
        // reuse that object.
        flagHelper = new DefinitionSummary(hiitDefinition);

        final ViewGroup viewGroup =
                (ViewGroup) inflater.inflate(R.layout.nsgl_zudyhqht_zmodugoerxl_oiuuomugl, container, false);
        categoryContainer = (ViewGroup) viewGroup.findViewById(R.id.cypclow_ujghtkjft_jsvCrxfopiwuSniylvp);
        engineToggle = (SwitchPreference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_ryiCrxfoEpeytSkmmfa);
        speechRatePicker = (NumberPickerPreference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_nuhCrxfoOhlfFrxcrNSyfrfye);
        pitchPicker = (NumberPickerPreference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_nuhCrxfoOhlfLjydNSbwrqvn);
        ignoreToggle = (SwitchPreference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_ryiCrxfoRymhdwoxeLxmwNTdyy);
        delayPicker = (NumberPickerPreference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_nuhCrxfoEpeytNSoagkxv);
        summaryPreference = (Preference) viewGroup.findViewById(R.id.cypclow_ujghtkjft_njcCrxfoSycvimyEvsjjoh);
        dataStatusPreference = (Preference) viewGroup.findViewById(R.id.nsglDyilfdfcou_yxpWgoerxlTuge);

        // Both arrays must exist before setupPreferences runs, because setupPreferences stores
        // into them by index and would fail on a null array.
        checkBoxes = new CheckBox[preferenceIds.length];
        checkBoxPreferences = new Preference[preferenceIds.length];
        for (int i = 0; i < preferenceIds.length; i++) {
            checkBoxPreferences[i] = (Preference) viewGroup.findViewById(preferenceIds[i]);
            checkBoxes[i] = (CheckBox) viewGroup.findViewById(checkBoxIds[i]);
        }

        setupPreferences(viewGroup);

        FragmentActivity ctx = this.getActivity();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // When the stored boolean under this string key is false or absent, clicks on delayPicker
        // and ignoreToggle go to listeners that call AppSupport.offerPro and report the click as
        // handled.
        if (!sharedPreferences.getBoolean(AppHelper.getString(R.string.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, ctx), false)) {
            delayPicker.setOnPreferenceClickListener(new TtsDataClickListener(this));
            ignoreToggle.setOnPreferenceClickListener(new TtsInstallClickListener(this));
        }

        // With a non-null savedInstanceState the model is not copied into the widgets here, but
        // the summaries below are still rebuilt.
        if (savedInstanceState == null)
            restoreCheckStates();

        // The row container is hidden while flags.isMuted() is true, the same test that sets
        // engineToggle's checked state.
        categoryContainer.setVisibility(hiitDefinition.flags.isMuted() ? View.GONE : View.VISIBLE);

        updateFlagSummary();
        updateVoiceSummary();
        updateEnabledStates();

        return viewGroup;
    }

    /**
     * The listener is removed before super.onPause, so widget changes made while paused are not
     * written into hiitDefinition.
     */
    @Override
    public void onPause() {
        if (isSettingsLoaded()) {
            engineToggle.setOnPreferenceChangedListener(null);
            speechRatePicker.setOnPreferenceChangedListener(null);
            pitchPicker.setOnPreferenceChangedListener(null);
            ignoreToggle.setOnPreferenceChangedListener(null);
            delayPicker.setOnPreferenceChangedListener(null);
        }
        super.onPause();
    }

    /**
     * Registered before super.onResume. Both methods act only when isSettingsLoaded() is true, so
     * the two must agree for the listener to be attached and detached in pairs.
     */
    @Override
    public void onResume() {
        if (isSettingsLoaded()) {
            engineToggle.setOnPreferenceChangedListener(this);
            speechRatePicker.setOnPreferenceChangedListener(this);
            pitchPicker.setOnPreferenceChangedListener(this);
            ignoreToggle.setOnPreferenceChangedListener(this);
            delayPicker.setOnPreferenceChangedListener(this);
        }
        super.onResume();
    }

    /**
     * Matches the key against each widget's key in turn and ignores unmatched keys. Each branch
     * writes one model field or bit and then rebuilds the flag summary.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (speechRatePicker.getKey().equals(key)) {
            hiitDefinition.countFirstNSeconds = (int) speechRatePicker.getCurrentValue();
            updateFlagSummary();
        } else if (pitchPicker.getKey().equals(key)) {
            hiitDefinition.countLastNSeconds = (int) pitchPicker.getCurrentValue();
            // ignoreToggle is enabled only while pitchPicker's value, countLastNSeconds, is above
            // zero, so setting it to 0 disables the toggle.
            ignoreToggle.setEnabled(hiitDefinition.countLastNSeconds > 0);
            updateFlagSummary();
        } else if (ignoreToggle.getKey().equals(key)) {
            // ignoreToggle owns bit value 2 of flags and engineToggle owns bit value 4, matching
            // the bits restoreCheckStates reads back.
            hiitDefinition.flags.setFlag(ignoreToggle.checked, 2);
            updateFlagSummary();
        } else if (delayPicker.getKey().equals(key)) {
            hiitDefinition.countEveryNSeconds = (int) delayPicker.getCurrentValue();
            updateFlagSummary();
        } else if (engineToggle.getKey().equals(key)) {
            hiitDefinition.flags.setFlag(engineToggle.checked, 4);
            // Re-evaluates isMuted right after bit 4 changes, so the row container is shown or
            // hidden at once.
            categoryContainer.setVisibility(hiitDefinition.flags.isMuted() ? View.GONE : View.VISIBLE);
            updateFlagSummary();
        }
    }
}
