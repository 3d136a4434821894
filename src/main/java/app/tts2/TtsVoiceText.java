package app.tts2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.helper.AppHelper;

import strings.StringIds;

import java.util.HashMap;
import java.util.Map;

import model.duration.DurationBase;

public abstract class TtsVoiceText extends DurationBase
{
    public String key;

    public TtsVoiceText(String key)
    {
        this.key = key;
    }

    /**
     * Returns the saved text for key. On first use the built-in default is stored, so a value
     * already in preferences wins. A key that is neither saved nor among the defaults throws
     * IllegalArgumentException.
     */
    public String getLocalizedText(Context context)
    {
        Map<String, String> defaultData = new HashMap<>();
        defaultData.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
        defaultData.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
        defaultData.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
        defaultData.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
        defaultData.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
        defaultData.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
        defaultData.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
        defaultData.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
        defaultData.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
        defaultData.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
        defaultData.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
        defaultData.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
        defaultData.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
        defaultData.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
        defaultData.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // Number followed by the word form that fits the number
        int inputNumber = 1;
        // 1 takes dg, 2 to 4 take dh and 5 to 20 take di, using the saved text when present; for
        // example, dj_3 is "3" followed by the dh text.
        defaultData.put("dj_" + inputNumber, inputNumber + settings.getString("dg", defaultData.get("dg")));
        inputNumber = 2;
        defaultData.put("dj_" + inputNumber, inputNumber + settings.getString("dh", defaultData.get("dh")));
        inputNumber = 3;
        defaultData.put("dj_" + inputNumber, inputNumber + settings.getString("dh", defaultData.get("dh")));
        inputNumber = 4;
        defaultData.put("dj_" + inputNumber, inputNumber + settings.getString("dh", defaultData.get("dh")));

        for (inputNumber = 5; inputNumber <= 20; inputNumber++)
        {
            defaultData.put("dj_" + inputNumber, inputNumber + settings.getString("di", defaultData.get("di")));
        }

        for (inputNumber = 21; inputNumber <= 59; inputNumber++)
        {
            // Above 20 the last digit decides: 22 to 24, 32 to 34 and so on take dh, while 21, 25
            // or 30 take di.
            int lastDigit = inputNumber % 10;
            String voiceTextRefId;
            if (lastDigit >= 2 && lastDigit <= 4)
            {
                voiceTextRefId = "dh";
            }
            else
            {
                voiceTextRefId = "di";
            }

            defaultData.put("dj_" + inputNumber, inputNumber + settings.getString(voiceTextRefId, defaultData.get(voiceTextRefId)));
        }

        for (inputNumber = 1; inputNumber <= 60; inputNumber++)
        {
            defaultData.put("df_" + inputNumber, String.valueOf(inputNumber));
        }

        String ec = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
        String eb = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
        for (inputNumber = 1; inputNumber <= 60; inputNumber++)
        {
            // %1 in the ec and eb templates is replaced by the number, for each number from 1 to
            // 60.
            defaultData.put("ec_" + inputNumber, ec.replace("%1", String.valueOf(inputNumber)));
            defaultData.put("eb_" + inputNumber, eb.replace("%1", String.valueOf(inputNumber)));
        }

        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferenceManager.contains(key))
        {
            if (!defaultData.containsKey(key))
            {
                throw new IllegalArgumentException("Missing default tts data for key: " + key);
            }
            else
            {
                // commit writes before returning, so the read below sees the stored default.
                preferenceManager.edit().putString(key, defaultData.get(key)).commit();
            }
        }

        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, "");
    }
}
