/*
 * Runs three checks in a fixed order and throws on the first failure with a localized message, so
 * the caller shows one problem at a time. When every check passes, the method simply returns.
 */
package app.validation;

import android.content.Context;
import android.text.TextUtils;

import com.drabedex.hiit.R;
import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.helper.AppHelper;

/**
 * Checks a workout before the editor saves it: it needs a name, at least one round, and some
 * work time.
 */
public class HiitValidator {
    public final HiitDefinition definition;

    public HiitValidator(HiitDefinition definition) {
        this.definition = definition;
    }

    public void validate(Context context) throws HiitValidationException {
        // trim makes a name of only spaces count as empty. An empty name with 0 rounds reports
        // only the name error.
        if (definition.name == null || TextUtils.isEmpty(definition.name.trim())) {
            throw new HiitValidationException(AppHelper.getString(R.string.editor_error_name, context));
        }
        if (definition.rounds < 1) {
            throw new HiitValidationException(AppHelper.getString(R.string.editor_error_rounds, context));
        }
        // With dynamic rounds no work time is required, so a stressTime of 0 passes.
        if (!definition.flags.hasDynamicRounds() && definition.timings.stressTime <= 0) {
            throw new HiitValidationException(AppHelper.getString(R.string.editor_error_time, context));
        }
    }
}
