/*
 * Implements a dialog preference where the user enters a latitude and longitude, picks one of four
 * options (dawn, sunrise, sunset, dusk), and sets an hour/minute offset with a plus/minus
 * direction. Most values exist twice: a working copy edited while the dialog is open, and a
 * committed copy. On confirm, onDialogClosed writes the working values to SharedPreferences; on
 * cancel, it copies the committed values back over the working ones. Coordinate edits, location
 * fixes and the direction toggle all lead to updateSampleTimes, which relabels the four radio
 * buttons with computed times, disables options that get no time and schedules a delayed
 * place-name lookup. setKey must run first, since it creates the calendar and loads stored values,
 * and onSaveInstanceState and onRestoreInstanceState carry both copies across recreation.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drabedex.ui.picker.listener.OnPickerChangedListener;
import com.drabedex.ui.picker.number.NumberPicker;
import com.drabedex.view.ViewBinder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Allows user to choose between sunrise/sunset times.
 */
public final class SunriseSunsetPreference extends DialogPreference implements ViewBinder {
    /**
     * Sunrise/sunset selection options.
     */
    public enum SunriseOption {
        /**
         * No times are selected.
         */
        NONE(-1),
        /**
         * Dawn time.
         */
        DAWN(0),
        /**
         * Sunrise time.
         */
        SUNRISE(1),
        /**
         * Sunset time.
         */
        SUNSET(2),
        /**
         * Dusk time.
         */
        DUSK(3);

        private int code;

        SunriseOption(int code) {
            this.code = code;
        }

        /**
         * Converts code to SunriseOption enum. If no known option exists for the code
         * SunriseOption.NONE is returned.
         *
         * @param code - code for enum.
         * @return - corresponding sunrise/sunset option for the code.
         */
        public static SunriseOption fromCode(int code) {
            // Codes 0 to 3 double as indices into optionButtons and as the button tags, so they
            // must stay contiguous and in dawn-to-dusk order; any other code, such as 7, falls
            // through to NONE.
            switch (code) {
                case 0:
                    return SunriseOption.DAWN;
                case 1:
                    return SunriseOption.SUNRISE;
                case 2:
                    return SunriseOption.SUNSET;
                case 3:
                    return SunriseOption.DUSK;
                case -1:
                    return SunriseOption.NONE;
            }
            return SunriseOption.NONE;
        }

        /**
         * Returns SunriseOption code.
         * @return - code for selected option.
         */
        public final int getCode() {
            // NONE gives -1, so callers must check for NONE before using the code as an array
            // index, as onBindDialogView and the timer button do.
            switch (this) {
                case DAWN:
                    return 0;
                case SUNRISE:
                    return 1;
                case SUNSET:
                    return 2;
                case DUSK:
                    return 3;
                case NONE:
                    return -1;
            }
            return -1;
        }
    }

    /**
     * Contains saved state for SunriseSunsetPreference.
     */
    public static class SavedState extends AbsSavedState {

        /**
         * Both overloads ignore any class loader passed in and use this class's own loader for the
         * superclass state.
         */
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader cl) {
                return new SavedState(in, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        boolean flagSet;
        double latitude;
        double longitude;
        double savedLatitude;
        double savedLongitude;
        int option;
        int tempOption;
        /**
         * The saved offset fields carry the preference's tempMinutes and tempHours, which hold the
         * committed offset, while minutes and hours carry the working one.
         */
        int savedMinutes;
        int savedHours;
        int minutes;
        int hours;

        /**
         * Creates new saved state.
         *
         * @param source - state parcelable object.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader classLoader) {
            // Fields must be read in exactly the order writeToParcel writes them; swapping any
            // pair shifts every later value, so latitude would, for instance, be read from the
            // savedLongitude slot.
            super(source, classLoader);
            flagSet = source.readInt() == 1;
            savedLatitude = source.readDouble();
            savedLongitude = source.readDouble();
            latitude = source.readDouble();
            longitude = source.readDouble();
            option = source.readInt();
            tempOption = source.readInt();
            savedMinutes = source.readInt();
            minutes = source.readInt();
            savedHours = source.readInt();
            hours = source.readInt();
        }

        /**
         * Creates new state on top of the superclass state.
         *
         * @param superState - superclass state.
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The superclass state goes first so that super(source, classLoader) in the reading
            // constructor consumes it before these fields are read.
            super.writeToParcel(dest, flags);
            dest.writeInt(flagSet ? 1 : 0);
            dest.writeDouble(savedLatitude);
            dest.writeDouble(savedLongitude);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeInt(option);
            dest.writeInt(tempOption);
            dest.writeInt(savedMinutes);
            dest.writeInt(minutes);
            dest.writeInt(savedHours);
            dest.writeInt(hours);
        }
    }

    final class LocationUpdater implements LocationListener
    {
        SunriseSunsetPreference preference;
        @Override
        public void onLocationChanged(Location location) {
            // Both watchers are detached while the fields are rewritten, since each setText would
            // otherwise fire afterTextChanged and recompute the sample times once per field; a
            // single updateSampleTimes call with both new values follows instead.
            if (location != null) {
                preference.latitude = location.getLatitude();
                preference.longitude = location.getLongitude();
                preference.latitudeEdit.removeTextChangedListener(preference.latitudeWatcher);
                preference.longitudeEdit.removeTextChangedListener(preference.longitudeWatcher);
                preference.latitudeEdit.setText(Double.toString(preference.latitude));
                preference.longitudeEdit.setText(Double.toString(preference.longitude));
                preference.latitudeEdit.addTextChangedListener(preference.latitudeWatcher);
                preference.longitudeEdit.addTextChangedListener(preference.longitudeWatcher);
                preference.updateSampleTimes(preference.latitude, preference.longitude);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
     * Working coordinates edited while the dialog is open; they are package-private because
     * LocationUpdater writes them directly.
     */
    double latitude;
    double longitude;
    /**
     * Committed coordinates; Double.MIN_VALUE marks them unset, and getDouble returns that value
     * for a missing key.
     */
    double savedLatitude;
    double savedLongitude;
    /**
     * Working offset shown in the pickers; tempMinutes and tempHours below hold the committed
     * copy, the reverse of how tempOption relates to selectedOption.
     */
    private int minutes;
    private int hours;
    /**
     * Offset sign: 1 adds the offset and -1 subtracts it, set from the toggle; savedDirection is
     * the committed copy restored on cancel.
     */
    int direction;
    private int savedDirection;
    private Calendar calendar;

    private Handler handler;
    /**
     * Committed option; tempOption is the working choice, changed by the radio buttons and by the
     * fallback in updateSampleTimes.
     */
    private SunriseOption selectedOption;
    private SunriseOption tempOption;
    private int tempMinutes;
    private int tempHours;
    private RadioButton[] optionButtons;
    private View.OnClickListener optionClickListener;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;

    /**
     * Kept as fields so LocationUpdater can detach and reattach the same instances around its
     * setText calls.
     */
    private TextWatcher latitudeWatcher;
    private TextWatcher longitudeWatcher;
    private EditText latitudeEdit;
    private EditText longitudeEdit;
    private View gpsLayout;
    private View changeTimeLayout;
    private ImageView gpsButton;
    private ImageView timerButton;

    private TextView locationNameView;
    private OnPickerChangedListener minutesChangeListener;
    private OnPickerChangedListener hoursChangeListener;
    private View.OnClickListener gpsClickListener;
    private ToggleButton addSubtractToggle;
    private LocationManager locationManager;
    private LocationUpdater locationUpdater;
    private LocationTextUpdater locationTextUpdater;

    /**
     * Preference constructor.
     */
    public SunriseSunsetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A picked option button becomes the dialog's option; its tag holds the option code.
        optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempOption = SunriseOption.fromCode((Integer) v.getTag());
            }
        };
    }

    @Override
    public final void setKey(String key) {
        super.setKey(key);
        // The calendar is created here, so setCalendar(long) and all time formatting depend on
        // setKey having run; each call also replaces any calendar given earlier to
        // setCalendar(Calendar).
        calendar = Calendar.getInstance();

        tempMinutes = 0;
        tempHours = 0;

        // Missing coordinate keys decode to Double.MIN_VALUE (unset), and a missing option key
        // defaults to SUNSET; working copies start equal to the committed ones.
        if (!TextUtils.isEmpty(preferenceKey)) {
            savedLatitude = getDouble(sharedPreferences, preferenceKey + "_latitude_");
            savedLongitude = getDouble(sharedPreferences, preferenceKey + "_longitude_");
            latitude = savedLatitude;
            longitude = savedLongitude;
            tempOption = selectedOption = SunriseOption.fromCode(sharedPreferences.getInt(preferenceKey + "_option_", SunriseOption.SUNSET.getCode()));
        }
    }

    private void enableOptions(boolean enabled) {
        // optionButtons is only assigned in onBindDialogView, so this must not run before the view
        // is bound.
        for (int i = 0 ; i < 4; ++i) {
            optionButtons[i].setEnabled(enabled);
        }
    }

    private TextWatcher createCoordinateWatcher(final boolean isLatitude) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that doesn't parse, such as an empty field or a lone "-", keeps the
                // previous value and skips recalculation; a parsed value is stored and the times
                // are recomputed with whatever the other coordinate currently holds.
                double value;
                try {
                    value = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (isLatitude) {
                    latitude = value;
                } else {
                    longitude = value;
                }
                updateSampleTimes(latitude, longitude);
            }
        };
    }

    @Override
    public final void onBindDialogView(View view) {
        dialogHelper.showTitleButtons = true;
        locationNameView = (TextView) view.findViewById(R.id.prfSunriseSunset_prfLocationName);
        Button applyLocationButton = (Button) view.findViewById(R.id.prfSunriseSunset_prfGetLocation);
        TextView txtNoPermissionInfo = (TextView) view.findViewById(R.id.prfSunriseSunset_txtNoGpsPermissionInfo);
        // Below API 23 the get-location button is hidden and an explanatory text is shown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyLocationButton.setOnClickListener(gpsClickListener);
        } else {
            applyLocationButton.setVisibility(View.GONE);
            txtNoPermissionInfo.setVisibility(View.VISIBLE);
        }

        // Each button's tag is its option code, which optionClickListener turns back into a
        // SunriseOption, so the array index, the tag and the code must agree.
        optionButtons = new RadioButton[4];
        optionButtons[0] = (RadioButton)view.findViewById(R.id.prfSunriseSunset_radDawn);
        optionButtons[0].setTag((Integer)0);
        optionButtons[0].setOnClickListener(optionClickListener);
        optionButtons[1] = (RadioButton)view.findViewById(R.id.prfSunriseSunset_radSunrise);
        optionButtons[1].setTag((Integer)1);
        optionButtons[1].setOnClickListener(optionClickListener);
        optionButtons[2] = (RadioButton)view.findViewById(R.id.prfSunriseSunset_radSunset);
        optionButtons[2].setTag((Integer)2);
        optionButtons[2].setOnClickListener(optionClickListener);
        optionButtons[3] = (RadioButton)view.findViewById(R.id.prfSunriseSunset_radDusk);
        optionButtons[3].setTag((Integer)3);
        optionButtons[3].setOnClickListener(optionClickListener);

        new ImageButton(getContext(), null);
        hoursPicker = (NumberPicker)view.findViewById(R.id.prfSunriseSunset_pickerHours);
        hoursPicker.setMin(0);
        hoursPicker.setMax(1);
        hoursPicker.setSelectedValue(hours);
        hoursPicker.setPickerChangedListener(hoursChangeListener);
        minutesPicker = (NumberPicker)view.findViewById(R.id.prfSunriseSunset_pickerMinutes);
        minutesPicker.setMin(0);
        minutesPicker.setMax(60);
        minutesPicker.setSelectedValue(minutes);
        minutesPicker.setPickerChangedListener(minutesChangeListener);

        gpsLayout = view.findViewById(R.id.prfSunriseSunset_layGps);
        changeTimeLayout = view.findViewById(R.id.prfSunriseSunset_layChangeTime);
        // Starts hidden because the dialog opens in location mode, where only the timer button,
        // which switches to offset mode, is shown.
        gpsButton = new ImageButton(getContext(), null);
        gpsButton.setImageResource(R.drawable.baseline_gps_fixed_white_24);
        gpsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsButton.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                gpsLayout.setVisibility(View.VISIBLE);
                changeTimeLayout.setVisibility(View.GONE);
                for (int i = 0 ; i < 4; ++i) {
                    optionButtons[i].setVisibility(View.VISIBLE);
                }
            }
        });
        gpsButton.setVisibility(View.GONE);
        dialogHelper.addTitleButton(gpsButton);

        addSubtractToggle = (ToggleButton)view.findViewById(R.id.prfSunriseSunset_btnAddSubtract);
        addSubtractToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked means add (1) and unchecked means subtract (-1); the labels are
                // recomputed at once so the shifted times follow the new sign.
                direction = addSubtractToggle.isChecked() ? 1 : -1;
                updateSampleTimes(latitude, longitude);

            }
        });
        addSubtractToggle.setChecked(direction == 1);

        timerButton = new ImageButton(getContext(), null);
        timerButton.setImageResource(R.drawable.baseline_av_timer_white_24);
        timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsButton.setVisibility(View.VISIBLE);
                timerButton.setVisibility(View.GONE);
                gpsLayout.setVisibility(View.GONE);
                changeTimeLayout.setVisibility(View.VISIBLE);
                for (int i = 0 ; i < 4; ++i) {
                    optionButtons[i].setVisibility(View.GONE);
                }
                // In offset mode only the chosen option's button stays visible, showing which
                // event the offset applies to; with NONE all four stay hidden.
                if (tempOption != SunriseOption.NONE) {
                    optionButtons[tempOption.getCode()].setVisibility(View.VISIBLE);
                }
            }
        });
        dialogHelper.addTitleButton(timerButton);

        latitudeEdit = (EditText)view.findViewById(R.id.prfSunriseSunset_edtLatitute);
        longitudeEdit = (EditText)view.findViewById(R.id.prfSunriseSunset_edtLongitude);

        // The location manager, handler and locationTextUpdater are created once and reused across
        // rebinds of the dialog view.
        if (locationManager == null) {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (handler == null) {
            handler = new Handler();
            locationTextUpdater = new LocationTextUpdater();
            locationTextUpdater.preference = this;
        }
        // After a restore the working values are shown, since they may hold unconfirmed edits; on
        // a fresh open the committed values are shown and the labels recomputed.
        if (dialogRestored) {
            if (tempOption != SunriseOption.NONE) {
                optionButtons[tempOption.getCode()].setChecked(true);
            }
            latitudeEdit.setText(Double.toString(latitude));
            longitudeEdit.setText(Double.toString(longitude));
        } else {
            if (selectedOption != SunriseOption.NONE) {
                optionButtons[selectedOption.getCode()].setChecked(true);
            }
            // Double.MIN_VALUE is the smallest positive double and passes the range checks, so it
            // must be tested explicitly as the unset marker.
            if (savedLatitude != Double.MIN_VALUE && savedLongitude != Double.MIN_VALUE) {
                latitudeEdit.setText(Double.toString(savedLatitude));
                longitudeEdit.setText(Double.toString(savedLongitude));
                updateSampleTimes(savedLatitude, savedLongitude);
            }
        }
        // Options are enabled only when the committed coordinates are set and in range, judged by
        // the saved pair even after a restore.
        if (savedLatitude != Double.MIN_VALUE && savedLongitude != Double.MIN_VALUE && isValidLatitude(savedLatitude) && isValidLongitude(savedLongitude)) {
            enableOptions(true);
        } else {
            enableOptions(false);
        }

        // Watchers are attached last so the setText calls above do not trigger recalculation
        // through them.
        latitudeWatcher = createCoordinateWatcher(true);
        longitudeWatcher = createCoordinateWatcher(false);
        latitudeEdit.addTextChangedListener(latitudeWatcher);
        longitudeEdit.addTextChangedListener(longitudeWatcher);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(locationUpdater);
        }
    }

    private String lookupLocationName(double latitude, double longitude) {
        // Asks for at most one address and uses its locality; an IOException or an empty result
        // gives an empty string, and getLocality may give null, both of which LocationTextUpdater
        // treats as no name.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());

        String name = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude,longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                name = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * The coordinates are copied into its fields before each post, so a run always uses the last
     * pair given to updateSampleTimes.
     */
    final class LocationTextUpdater implements Runnable {
        SunriseSunsetPreference preference;

        double latitude;
        double longitude;
        @Override
        public void run() {
            String name = preference.lookupLocationName(latitude, longitude);
            if (TextUtils.isEmpty(name)) {
                preference.locationNameView.setVisibility(View.INVISIBLE);
            } else {
                preference.locationNameView.setVisibility(View.VISIBLE);
                preference.locationNameView.setText(name);
            }
        }
    }

    /**
     * Updates sample sunrise/sunset label times for the specified geo location.
     * Pass Double.MIN_VALUE to reset sample times to default values.
     *
     * @param latitude  - sun up/down event latitude.
     * @param longitude - sun up/down event longitude.
     */
    protected final void updateSampleTimes(double latitude, double longitude) {
        // Unset or out-of-range coordinates stop here, and validateCoordinates has already reset
        // the labels.
        if (!validateCoordinates(latitude, longitude)) {
            return;
        }
        com.a.a.a_2 calculator = new com.a.a.a_2(new com.a.a.b.a_2(latitude, longitude), TimeZone.getDefault());

        // formatOptionTime also enables or disables each button through formatTime, so these four
        // calls must come before the fallback check below reads isEnabled.
        optionButtons[0].setText(formatOptionTime(calculator, SunriseOption.DAWN));
        optionButtons[1].setText(formatOptionTime(calculator, SunriseOption.SUNRISE));
        optionButtons[2].setText(formatOptionTime(calculator, SunriseOption.SUNSET));
        optionButtons[3].setText(formatOptionTime(calculator, SunriseOption.DUSK));

        // If the working option is NONE or its event got no time here, the first enabled button in
        // dawn-to-dusk order is checked instead; if dawn has no time but sunrise does, SUNRISE is
        // chosen, and if none is enabled tempOption stays NONE.
        if (tempOption == SunriseOption.NONE || !optionButtons[tempOption.getCode()].isEnabled()) {
            tempOption = SunriseOption.NONE;
            for (int i = 0 ; i < 4; ++i) {
                if (optionButtons[i].isEnabled()) {
                    tempOption = SunriseOption.fromCode(i);
                    optionButtons[i].setChecked(true);
                    break;
                }
            }
        }

        locationTextUpdater.latitude = latitude;
        locationTextUpdater.longitude = longitude;
        // Removing the pending run before posting means a burst of edits triggers only one name
        // lookup, 1000 ms after the last change.
        handler.removeCallbacks(locationTextUpdater);
        handler.postDelayed(locationTextUpdater, 1000);
    }

    private boolean validateCoordinates(double latitude, double longitude) {
        // A coordinate equal to the unset marker fails without a message, while an out-of-range
        // value such as latitude 95.0 also shows a toast with that number; every failure restores
        // the plain option labels.
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            resetOptionLabels();
            return false;
        }

        if (!isValidLatitude(latitude)) {
            Toast.makeText(getContext(), getContext().getString(R.string.cx_preferences_sunrisesunset_WrongValue) + " " + latitude, Toast.LENGTH_SHORT).show();
            resetOptionLabels();
            return false;
        }

        if (!isValidLongitude(longitude)) {
            Toast.makeText(getContext(), getContext().getString(R.string.cx_preferences_sunrisesunset_WrongValue) + " " + longitude, Toast.LENGTH_SHORT).show();
            resetOptionLabels();
            return false;
        }
        return true;
    }

    /**
     * Each of the four options calls its own calculator method with the shared calendar and passes
     * the result to formatTime; the text is the time, then " - ", then the option's label. NONE
     * matches no branch and gives an empty string.
     */
    private String formatOptionTime(com.a.a.a_2 calculator, SunriseOption option) {
        if (option == SunriseOption.DAWN) {
            return formatTime(option, calculator.a(calendar)) + " - " + getContext().getString(R.string.cx_preferences_sunrisesunset_Dawn);
        } else if (option == SunriseOption.SUNRISE) {
            return formatTime(option, calculator.c(calendar)) + " - " + getContext().getString(R.string.cx_preferences_sunrisesunset_Sunrise);
        } else if (option == SunriseOption.SUNSET) {
            return formatTime(option, calculator.d(calendar)) + " - " + getContext().getString(R.string.cx_preferences_sunrisesunset_Sunset);
        } else if (option == SunriseOption.DUSK) {
            return formatTime(option, calculator.b(calendar)) + " - " + getContext().getString(R.string.cx_preferences_sunrisesunset_Dusk);
        }
        return "";
    }

    /**
     * A null time means this option gets no value: its button is unchecked and disabled and the
     * time text is empty. optionButtons is null before the dialog is bound, as when the summary is
     * built, so only the text is produced then.
     */
    private String formatTime(SunriseOption option, Calendar time) {
        if (time == null) {
            if (optionButtons != null) {
                optionButtons[option.getCode()].setChecked(false);
                optionButtons[option.getCode()].setEnabled(false);
            }
            return "";
        } else {
            if (optionButtons != null) {
                optionButtons[option.getCode()].setEnabled(true);
            }
        }
        // With an offset, the shifted time comes first and the unshifted one in brackets. For
        // 06:30 with hours 1, minutes 15 and direction -1, -75 minutes are added, giving "05:15
        // [06:30]"; the add changes the Calendar passed in, so the original must be formatted
        // first.
        if (minutes == 0 && hours == 0) {
            return formatCalendar(time);
        } else {
            String originalTime = formatCalendar(time);
            time.add(Calendar.MINUTE, direction * (hours * 60 + minutes) );
            String offsetTime = formatCalendar(time);
            return offsetTime + " [" + originalTime + "]";
        }
    }

    /**
     * Produces 24-hour HH:mm text in the default locale and default time zone, the same zone
     * passed when building the calculator.
     */
    private static String formatCalendar(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(calendar.getTimeInMillis()));
    }

    private void resetOptionLabels() {
        if (optionButtons == null) {
            return;
        }
        optionButtons[0].setText(getContext().getString(R.string.cx_preferences_sunrisesunset_Dawn));
        optionButtons[1].setText(getContext().getString(R.string.cx_preferences_sunrisesunset_Sunrise));
        optionButtons[2].setText(getContext().getString(R.string.cx_preferences_sunrisesunset_Sunset));
        optionButtons[3].setText(getContext().getString(R.string.cx_preferences_sunrisesunset_Dusk));
    }

    @Override
    protected final void onDialogClosed(boolean positiveResult) {
        // Any pending name lookup is cancelled first so it cannot run after the dialog has closed.
        handler.removeCallbacks(locationTextUpdater);
        // Confirm copies each working value into its committed counterpart and persists them.
        if (positiveResult) {
            savedLatitude = latitude;
            savedLongitude = longitude;
            selectedOption = tempOption;
            tempMinutes = minutes;
            tempHours = hours;
            savedDirection = direction;

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(preferenceKey + "_option_", selectedOption.getCode());
            // The offset is stored as total minutes, so 1 hour 15 minutes becomes 75.
            editor.putInt(preferenceKey + "_minutechange_", tempHours * 60 + tempMinutes);
            // Coordinates go through putDouble as raw long bits, which SharedPreferences holds
            // without losing precision.
            putDouble(editor, preferenceKey + "_latitude_", savedLatitude);
            putDouble(editor, preferenceKey + "_longitude_", savedLongitude);
            // commit writes synchronously, so the change listener below reads the new values.
            editor.commit();

            // Valid coordinates with an option give the computed summary and notify the listener.
            // Valid coordinates with NONE, as left when updateSampleTimes finds no enabled option,
            // give a can't-calculate message. Unset or out-of-range coordinates give a not-set
            // message.
            if (savedLatitude != Double.MIN_VALUE && savedLongitude != Double.MIN_VALUE && isValidLatitude(savedLatitude) && isValidLongitude(savedLongitude)) {
                if (selectedOption == SunriseOption.NONE) {
                    Toast.makeText(getContext(), R.string.cx_preferences_sunrisesunset_CantCalculateTimeForLocation, Toast.LENGTH_LONG).show();
                    setSummary(getContext().getString(R.string.cx_preferences_sunrisesunset_CantCalculateTimeForLocation));
                } else {
                    updateSummary();
                    if (preferenceChangeListener != null) {
                        preferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
                    }
                }
            } else {
                Toast.makeText(getContext(), R.string.cx_preferences_sunrisesunset_CoordinatesWerentSet, Toast.LENGTH_LONG).show();
                setSummary(getContext().getString(R.string.cx_preferences_sunrisesunset_CoordinatesWerentSet));
            }
        } else {
            // Cancel restores every working value from its committed copy, dropping the edits made
            // in the dialog.
            latitude = savedLatitude;
            longitude = savedLongitude;
            tempOption = selectedOption;
            minutes = tempMinutes;
            hours = tempHours;
            direction = savedDirection;
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        // The committed offset in tempMinutes and tempHours goes into savedMinutes and savedHours,
        // and the working offset into minutes and hours.
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState so = new SavedState(parcelable);
        so.savedLatitude = savedLatitude;
        so.savedLongitude = savedLongitude;
        so.latitude = latitude;
        so.longitude = longitude;
        so.option = selectedOption.getCode();
        so.tempOption = tempOption.getCode();
        so.savedMinutes = tempMinutes;
        so.minutes = minutes;
        so.savedHours = tempHours;
        so.hours = hours;
        return so;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Only an object of exactly the SavedState class is unpacked; anything else goes straight
        // to the superclass.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState so = (SavedState) state;
            super.onRestoreInstanceState(so.getSuperState());
            savedLatitude = so.savedLatitude;
            savedLongitude = so.savedLongitude;
            latitude = so.latitude;
            longitude = so.longitude;
            selectedOption = SunriseOption.fromCode(so.option);
            tempOption = SunriseOption.fromCode(so.tempOption);
            tempMinutes = so.savedMinutes;
            minutes = so.minutes;
            tempHours = so.savedHours;
            hours = so.hours;
            updateSummary();
            // If the dialog was showing, setting dialogRestored makes the next onBindDialogView
            // display the restored working values instead of the committed ones.
            if (so.getSuperState() != null &&
                    so.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
                DialogPreference.SavedState dialogState = (DialogPreference.SavedState)so.getSuperState();
                if (dialogState != null && dialogState.dialogShowing) {
                    dialogRestored = true;
                    dialogHelper.restoreDialog(dialogState.dialogBundle);
                }
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Stores the exact bit pattern; getDouble reverses it and falls back to the bits of
     * Double.MIN_VALUE, so a missing key reads back as the unset marker.
     */
    private static SharedPreferences.Editor putDouble(SharedPreferences.Editor edit, final String key, final double value) {
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }

    private static double getDouble(SharedPreferences prefs, final String key) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(Double.MIN_VALUE)));
    }

    private void updateSummary() {
        if (!summaryDisabled) {
            setSummary(getSelectedOptionWithSampleTime());
        }
    }

    private static boolean isValidLatitude(double latitude) {
        return latitude >= -90.0 && latitude <= 90.0;
    }

    private static boolean isValidLongitude(double longitude) {
        return longitude >= -180.0 && longitude <= 180.0;
    }

    /**
     * Returns selected sunrise/sunset option.
     *
     * @return - selected option value.
     */
    public final SunriseOption getSunriseSunsetOption() {
        return selectedOption;
    }

    /**
     * Specifies sunrise/sunset option.
     * SunriseOption.NONE is replaced with SunriseOption.SUNSET.
     *
     * @param option - new sunrise/sunset option value.
     */
    public final void setSunriseSunsetOption(SunriseOption option) {
        // Null is ignored; both the committed and working options are set, so an open dialog and
        // the summary agree.
        if (option == null) return;
        if (option == SunriseOption.NONE) {
            option = SunriseOption.SUNSET;
        }
        selectedOption = tempOption = option;
    }

    /**
     * Returns minutes to change sunrise/sunset time.
     *
     * @return - value in minutes.
     */
    public final int getMinutesChange() {
        // Combines the committed offset with the current direction: direction -1, tempHours 1 and
        // tempMinutes 30 give -90.
        return direction * (tempHours * 60 + tempMinutes);
    }

    /**
     * Set minutes in which to change sunrise/sunset time value.
     *
     * @param minutes - minutes change in the sunrise/sunset time.
     */
    public final void setMinutesChange(int minutes) {
        // Splits a signed total into sign and magnitudes, setting working and committed copies
        // together; -90 gives direction -1, minutes |-90 % 60| = 30 and hours |-90 / 60| = 1,
        // while 0 counts as positive.
        savedDirection = direction = minutes >= 0 ? 1 : -1;
        this.tempMinutes = this.minutes = Math.abs(minutes % 60);
        this.tempHours = this.hours = Math.abs(minutes / 60);
    }

    /**
     * Returns current geo location (latitude, longitude).
     *
     * @return - current latitude/longitude.
     */
    public final com.a.a.b.a_2 getLocation() {
        // Built from the committed coordinates, so unconfirmed dialog edits are not included.
        return new com.a.a.b.a_2(savedLatitude, savedLongitude);
    }

    /**
     * Sets new geo location (latitude, longitude).
     *
     * @param location - geo location.
     */
    public final void setLocation(com.a.a.b.a_2 location) {
        if (location == null) return;
        // Sets working and committed coordinates together, taking the location's a field as
        // latitude and its b field as longitude.
        this.savedLatitude = this.latitude = location.a.doubleValue();
        this.savedLongitude = this.longitude = location.b.doubleValue();
    }

    /**
     * Returns summary text of the selected option and it's time for the current location coordinates.
     *
     * @return - summary text.
     */
    public final String getSelectedOptionWithSampleTime() {
        // Works from the committed coordinates and option; it returns an empty string when they
        // are unset or out of range, and validateCoordinates may show a toast on the way.
        if (!validateCoordinates(savedLatitude, savedLongitude)) {
            return "";
        }
        com.a.a.a_2 calculator = new com.a.a.a_2(new com.a.a.b.a_2(savedLatitude, savedLongitude), TimeZone.getDefault());
        return formatOptionTime(calculator, selectedOption);
    }

    /**
     * Specifies calendar for this SunriseSunset preference.
     *
     * @param calendar - Calendar to use with the SunriseSunset preference.
     */
    public final void setCalendar(Calendar calendar) {
        // The next setKey call replaces this calendar with a new one.
        this.calendar = calendar;
    }

    /**
     * Specifies calendar time for this SunriseSunset preference.
     *
     * @param timeInMillis - Calendar time in milliseconds.
     */
    public final void setCalendar(long timeInMillis) {
        // Changes the existing calendar in place, so setKey or setCalendar(Calendar) must have run
        // before.
        this.calendar.setTimeInMillis(timeInMillis);
    }
}
