/*
 * Checks whether a path names a playable audio file. It resolves the path to a File and rejects a
 * missing or zero-length file. It then drives the caller's MediaPlayer through reset,
 * setDataSource and prepare and reads the duration. Each outcome returns a ValidationResult, built
 * with a validity flag and a duration where both are given. When the request asks for it, a 75 ms
 * pause follows each player step.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

import app.validation.ValidationResult;

public class AudioFileValidator {
    public File file;

    // Checks that the file exists, is not empty and can be prepared by the player.
    public ValidationResult validate(ValidationRequest validationRequest) {
        this.file = new File(validationRequest.path);
        if (!this.file.exists()) {
            this.file = null;
            return new ValidationResult(false, 0);
        }
        if (this.file.length() != 0) {
            int duration;
            try {
                // reset puts the player back in its idle state, so a player used before can take a
                // new data source. Any exception from these steps, such as prepare failing on an
                // unreadable file, goes to the catch.
                validationRequest.player.reset();
                delayIfRequested(validationRequest);
                validationRequest.player.setDataSource(validationRequest.path);
                delayIfRequested(validationRequest);
                validationRequest.player.prepare();
                delayIfRequested(validationRequest);
                duration = validationRequest.player.getDuration();
            } catch (Exception exception) {
                exception.getMessage();
                this.file = null;
                return new ValidationResult();
            }
            // A file that prepares but reports a duration of 0 is still rejected, and that 0 is
            // passed on.
            if (duration == 0) {
                Log.w("AudioFileValidator", "File prepared: '" + validationRequest.path + "' but is empty !!!");
                this.file = null;
                return new ValidationResult(false, duration);
            }
            this.file = null;
            return new ValidationResult(true, duration);
        }
        // Reached only for a file that exists but has length 0.
        return new ValidationResult(false, 0);
    }

    /**
     * An interruption during the sleep is swallowed, and the method simply returns early.
     */
    public final void delayIfRequested(ValidationRequest validationRequest) {
        if (validationRequest.needsDelay) {
            try {
                Thread.sleep(75);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Because this is a non-static inner class, it is created as validator.new
     * ValidationRequest(). Its player must be set before validate reaches a non-empty file.
     */
    public class ValidationRequest {
        public boolean needsDelay;
        public String path;
        public MediaPlayer player;
    }
}
