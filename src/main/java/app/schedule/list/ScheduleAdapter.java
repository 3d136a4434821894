/*
 * Backs a list of upcoming enabled schedules, with one item per day. The constructor loads the
 * matching rows from ScheduleDao, groups them into DaySchedule objects, and caches the separator
 * word, the 12/24-hour setting and the fonts. getView inflates one child row per entry into the
 * day item's container. It wires CheckBoxClickListener, StatsClickListener, ExpandToggleListener
 * and ScheduleItemClickListener to each row, and those listeners reach back through contextRef and
 * host. Nothing here reloads groups after construction.
 */
package app.schedule.list;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.AppState;

import appwall.AppWallParamsBuilder;
import app.hiit.screens.SettingsFragment;
import app.helper.AppHelper;
import app.schedule.ScheduleDao;
import app.schedule2.DaySchedule;
import app.schedule2.ScheduleEntry;
import app.tabs.CrashlyticsLogger;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import days.DayFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends BaseAdapter
{
    /**
     * Weak, so the adapter does not keep the activity alive. Every use goes through get(), which
     * returns null once the activity has been collected.
     */
    public final WeakReference<Context> contextRef;
    public LayoutInflater inflater;
    /**
     * A localized word padded with one space on each side, placed between the two parts that
     * formatTimes joins.
     */
    public String separator;
    /**
     * Read once from the system clock setting, so a change made later is not picked up by this
     * adapter.
     */
    public boolean use24Hour;
    public Typeface textTypeface;
    public Typeface italicTypeface;
    public Typeface titleTypeface;
    public Typeface subtitleTypeface;
    /**
     * One DaySchedule per distinct column-5 value, in cursor order. Each one holds the entries
     * drawn inside that day's item.
     */
    public List<DaySchedule> groups;
    /**
     * The fragment whose refreshData and presenter events the row listeners call.
     */
    public SettingsFragment host;

    public ScheduleAdapter(SettingsFragment host)
    {
        this.host = host;
        contextRef = new WeakReference<>(host.getActivity());
        inflater = LayoutInflater.from(host.getActivity());
        separator = " " + AppHelper.getString(StringIds.ymfwaooh_ougeTj, contextRef.get()) + " ";
        use24Hour = DateFormat.is24HourFormat(contextRef.get());
        Context ctx = contextRef.get();
        List<DaySchedule> daysList = new ArrayList<>();
        String[] daysOfWeek = DayFlags.getDayNames(false);
        ScheduleDao dao = new ScheduleDao(ctx);
        dao.openReadableDatabase();
        // The where clause is built from the current time, so only enabled schedules whose
        // sch_time is still ahead are loaded.
        Cursor c = dao.querySchedules("enabled = 1 AND sch_time > " + System.currentTimeMillis());
        // Rows come sorted by day; a new group starts whenever column 5 changes
        if(c.moveToFirst()) {
            // Holds the column-5 value of the group being filled. Example: rows with values 10,
            // 10, 11 give two groups, 10 holding two entries and 11 holding one.
            long previous = 0L;
            do
            {
                DaySchedule day;
                if(previous != c.getLong(5))
                {
                    previous = c.getLong(5);
                    day = new DaySchedule(previous, daysOfWeek, ctx);
                    daysList.add(day);
                }
                else
                {
                    // Same value as the previous row, so the entry joins the most recently opened
                    // group.
                    day = daysList.get(daysList.size() - 1);
                }
                day.entries.add(new ScheduleEntry(c));
            }
            while(c.moveToNext());
        }
        // The cursor and the helper are closed before groups is assigned, so the adapter keeps no
        // database handle.
        c.close();
        dao.dbHelper.close();
        groups = daysList;

        // Fonts are looked up once here. getView applies each font only when it is non-null, so a
        // null lookup leaves the layout's default typeface.
        textTypeface = AppWallParamsBuilder.getFont(contextRef.get());
        italicTypeface = AppWallParamsBuilder.getFont(contextRef.get());
        titleTypeface = AppState.textFont(contextRef.get());
        subtitleTypeface = AppState.textFont(contextRef.get());
    }

    @Override
    public int getCount()
    {
        // A null groups list counts as empty.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // A position past the end yields null instead of throwing.
        if(groups != null && position < groups.size())
        {
            return groups.get(position);
        }
        return null; }

        @Override
        public long getItemId(int position)
        {
            // Every day reports id 0, so item ids cannot tell days apart.
            return 0L; }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent)
            {
                DaySchedule day = (DaySchedule)getItem(pos);

                View v = convertView;
                ScheduleViewHolder holder;

                // Day views are recycled. The holder is built, and the fonts are set, only when a
                // fresh view is inflated, because those views and fonts never change afterwards.
                if(convertView == null)
                {
                    v = inflater.inflate(LayoutIds.nsgl_lrz_nobekpuk, parent, false);

                    holder = new ScheduleViewHolder();
                    holder.titleView = (TextView)v.findViewById(ViewIds.xyuSzbhgmgq_teoDgiOxWyhn);
                    holder.subtitleView = (TextView)v.findViewById(ViewIds.xyuSzbhgmgq_teoDgdc);
                    holder.container = (LinearLayout)v.findViewById(ViewIds.xyuSzbhgmgq_lhtWubigrnv);

                    if(subtitleTypeface != null)
                    {
                        holder.subtitleView.setTypeface(subtitleTypeface);
                    }
                    if(titleTypeface != null)
                    {
                        holder.titleView.setTypeface(titleTypeface);
                    }
                    v.setTag(holder);
                }
                else
                {
                    holder = (ScheduleViewHolder)v.getTag();
                }
                holder.titleView.setText(day.dayName.toUpperCase(Locale.getDefault()));
                holder.subtitleView.setText(day.dateLabel);

                // A recycled day view still holds the previous day's rows, so the container is
                // cleared. Its entry rows are then inflated anew each time and are never reused.
                holder.container.removeAllViews();
                final int itemCount = day.entries.size();
                for(int index = 0; index < itemCount; index++)
                {
                    // Inflated with no parent, so layout params from the row's XML root are not
                    // generated before addView.
                    ViewGroup root = (ViewGroup)inflater.inflate(LayoutIds.nsgl_lrz_nobekpuk_bsv, null);

                    ScheduleEntry item = day.entries.get(index);
                    CheckBox checkBox = (CheckBox)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_zbnEfvnfek);
                    checkBox.setChecked(item.enabled);
                    // Only repeatable entries can be toggled. Other entries show their enabled
                    // state without accepting clicks.
                    checkBox.setEnabled(item.repeatable);
                    // The listener gets the same ScheduleEntry object that groups holds, so its
                    // change to enabled is seen by this adapter.
                    checkBox.setOnClickListener(new CheckBoxClickListener(this, checkBox, item));

                    TextView titleText = (TextView)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_qrwTaoxy);

                    titleText.setText(item.name);

                    TextView timesText = (TextView)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_qrwTahq);
                    timesText.setText(formatTimes(item, use24Hour, separator, contextRef.get()));

                    ViewGroup statsButton = (ViewGroup)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_iubEvdf);
                    statsButton.setOnClickListener(new StatsClickListener(this, item));

                    TextView descriptionText = (TextView)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_qrwSucqxuszDgiDwpwulhouin);
                    if(textTypeface != null)
                    {
                        titleText.setTypeface(textTypeface);
                        timesText.setTypeface(textTypeface);
                    }

                    if(italicTypeface != null)
                    {
                        descriptionText.setTypeface(italicTypeface, Typeface.ITALIC);
                    }

                    ViewGroup extraContainer = (ViewGroup)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_iubMgmq);

                    ImageView arrowUpDown = (ImageView)root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_fgjMgmq);

                    arrowUpDown.setOnClickListener(new ExpandToggleListener(this, extraContainer, arrowUpDown));

                    // The arrow, and with it any way to open the extra section, appears only when
                    // the entry has a non-empty interval for today.
                    if(TextUtils.isEmpty(item.getTodayInterval()))
                    {
                        arrowUpDown.setVisibility(View.GONE);
                    }
                    else
                    {
                        arrowUpDown.setVisibility(View.VISIBLE);
                        descriptionText.setText(item.getTodayInterval());
                    }

                    root.setOnClickListener(new ScheduleItemClickListener(this, item));
                    View bar = root.findViewById(ViewIds.xyuSzbhgmgqDafEwzbw_icqhDdhcdlm);

                    // The last entry of a day gets a different bar background from the entries
                    // above it.
                    if(index == itemCount - 1)
                    {
                        bar.setBackgroundResource(DrawableIds.nsgl_mfkwygfe_gryd_vfplgwm_fazo);
                    }
                    else
                    {
                        bar.setBackgroundResource(DrawableIds.nsgl_mfkwygfe_gryd_vfplgwm);
                    }
                    holder.container.addView(root);
                }
                return v;
            }
        
    /** The times of an entry as its row shows them: its start, the separator, its end. */
    public static String formatTimes(ScheduleEntry item, boolean use24Hour, String separator, Context context)
    {
        // The first part comes from workSeconds and restSeconds, and the second is startTime moved
        // by sortOrder seconds. Example: a startTime of 1000000 and a sortOrder of 90 format the
        // millisecond value 1090000.
        return CrashlyticsLogger.formatTimeParts(item.workSeconds, item.restSeconds, use24Hour, true) + separator + CrashlyticsLogger.formatTimeMillis(item.startTime + ((long)item.sortOrder) * 1000L, context);
    }
}
