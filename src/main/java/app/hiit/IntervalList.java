/*
 * Holds per-round names and work, rest and repeat values for a workout definition, parsed from and
 * written back to a '#'-separated string of '@'-separated fields. The arrays are sized to the
 * definition's round count, or to the entry count when the string holds more entries. Getters
 * return 0 or an empty name for indices past the end. An empty string, or one with no entries,
 * falls back to the definition's shared timings through reset.
 */
package app.hiit;

import android.text.TextUtils;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

public class IntervalList {

    public IntervalList(String encoded, HiitDefinition hiitDefinition) {
        this.definition = hiitDefinition;

        names = new String[definition.rounds];
        workDurations = new int[definition.rounds];
        restDurations = new int[definition.rounds];
        repeats = new int[definition.rounds];

        // TextUtils.isEmpty treats null and "" alike, so both fill every round with defaults
        // instead of parsing.
        if (TextUtils.isEmpty(encoded)) {
            reset();
        } else {
            // Entries are separated by '#', their fields by '@': name@work@0@rest[@repeats]
            String[] intervals = encoded.split("#");
            if (intervals == null || intervals.length == 0) {
                reset();
            } else {
                // When there are more entries than rounds, all four arrays are widened so no entry
                // is dropped. When there are fewer, the remaining slots keep null names and zero
                // values.
                if (intervals.length > definition.rounds) {
                    names = new String[intervals.length];
                    workDurations = new int[intervals.length];
                    restDurations = new int[intervals.length];
                    repeats = new int[intervals.length];
                }

                for (int i = 0; i < intervals.length; i++) {
                    String[] ent = intervals[i].split("@");
                    // Only four- or five-field entries are read, and the third field is skipped. A
                    // field that does not parse as an int leaves that slot at 0; for example
                    // "Jump@x@0@10" gives work 0 and rest 10.
                    if (ent != null && ent.length == 4 || ent.length == 5) {
                        names[i] = ent[0];

                        try {
                            workDurations[i] = Integer.parseInt(ent[1]);
                        } catch (NumberFormatException ex) {
                        }

                        try {
                            restDurations[i] = Integer.parseInt(ent[3]);
                        } catch (NumberFormatException ex) {
                        }

                        if (ent.length == 5) {
                            try {
                                repeats[i] = Integer.parseInt(ent[4]);
                            } catch (NumberFormatException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills indices 0 to rounds-1 with an empty name, the shared work and rest times, and repeats
     * set to the break time. Slots beyond the round count keep their values.
     */
    public final void reset() {
        for (int i = 0; i < definition.rounds; i++) {
            names[i] = "";
            workDurations[i] = definition.timings.stressTime;
            restDurations[i] = definition.timings.slowTime;
            repeats[i] = definition.timings.breakTime;
        }
    }

    public int getRepeats(int round) {
        if (round >= repeats.length)
            return 0;
        return repeats[round];
    }

    public String getName(int round) {
        if (round >= names.length)
            return "";
        if (TextUtils.isEmpty(names[round]))
            return "";
        return names[round];
    }

    public int getRestDuration(int round) {
        if (round >= restDurations.length) {
            return 0;
        }
        return restDurations[round];
    }

    public int getWorkDuration(int round) {
        if (round >= workDurations.length) {
            return 0;
        }
        return workDurations[round];
    }

    public void setRestDuration(int round, int duration) {
        if (round >= restDurations.length) {
            return;
        }
        restDurations[round] = duration;
    }

    public void setWorkDuration(int round, int duration) {
        if (round >= workDurations.length) {
            return;
        }
        workDurations[round] = duration;
    }

    /**
     * Writes every slot as five fields with a literal 0 in third place, so "Jump@30@0@10" is
     * written back as "Jump@30@0@10@0". Null names become empty.
     */
    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();

        for (int i = 0; i < names.length; i++) {
            res.append(getName(i) + "@" + getWorkDuration(i) + "@" + "0" + "@" + getRestDuration(i) + "@" + getRepeats(i));
            if (i != names.length - 1) {
                res.append("#");
            }
        }

        return res.toString();
    }

    public HiitDefinition definition;
    public String[] names;
    public int[] workDurations;
    public int[] restDurations;
    public int[] repeats;
}
