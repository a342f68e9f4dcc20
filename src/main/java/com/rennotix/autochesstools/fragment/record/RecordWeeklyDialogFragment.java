/*
 * A dialog that shows the start and end dates of the previous calendar week, with a close button
 * and a look button that dismisses and notifies an OnLookListener. initViews formats the dates
 * from getWeekStartDate and getWeekEndDate with a pattern taken from string resources. onStart
 * sizes the window to 300 by 456 dp on a transparent background.
 */
package com.rennotix.autochesstools.fragment.record;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordWeeklyDialogFragment extends DialogFragment {

    /**
     * Argument key for the season name read in initViews.
     */
    public static final String SEASON_KEY = "season";

    public OnLookListener listener;

    /**
     * 给定日期所在周的指定星期几，时间清零
     */
    public static Date normalizeDay(Date date, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.setFirstDayOfWeek(dayOfWeek);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then calls the listener only if one was set.
     */
    private void onLookClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onLook();
        }
    }

    public final void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        TextView tv_season = view.findViewById(R.id.tv_seasonname);
        // The season name is set from the arguments, but the view stays hidden.
        tv_season.setVisibility(View.GONE);
        if (getArguments() != null) {
            String name = getArguments().getString(SEASON_KEY);
            tv_season.setText(name);
        }

        TextView tv_starttime = view.findViewById(R.id.tv_start_time);
        TextView tv_endtime = view.findViewById(R.id.tv_end_time);
        // The pattern comes from a string resource, so the date format can differ by locale.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.hh_record_weekly_date));
        tv_starttime.setText(sdf.format(getWeekStartDate()));
        tv_endtime.setText(sdf.format(getWeekEndDate()));

        view.findViewById(R.id.iv_look).setOnClickListener(this::onLookClick);
    }

    public Date getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Steps back one day at a time until it reaches this week's Monday; if today is Monday, it
        // does not move.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }

        // DAY_OF_WEEK of a Monday is 2, so i is always (2 - 1) + 7 = 8, and 1 - 8 moves the date
        // back 7 days to the Monday of the previous week.
        int i = (calendar.get(Calendar.DAY_OF_WEEK) - 1) + 7;
        calendar.add(Calendar.DATE, 1 - i);

        Date date = calendar.getTime();
        return normalizeDay(date, Calendar.MONDAY);
    }

    public Date getWeekEndDate() {
        Calendar calendar = Calendar.getInstance();
        // Same walk back to this week's Monday as in getWeekStartDate.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }

        int i = (calendar.get(Calendar.DAY_OF_WEEK) - 1) + 7;
        // i is again 8, so 7 - 8 moves back one day; the date passed to normalizeDay is the Sunday
        // that ends the previous week.
        calendar.add(Calendar.DATE, 7 - i);

        Date date = calendar.getTime();
        return normalizeDay(date, 8);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_record_weekly, container);

        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped when there is no dialog, window or activity, because sizing needs all three.
        if (getDialog() == null || getDialog().getWindow() == null || getActivity() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dp2px(getActivity(), 300.0F);
        lp.height = DisplayUtils.dp2px(getActivity(), 456.0F);
        window.setAttributes(lp);
        // A zero colour is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnLookListener(OnLookListener l) {
        listener = l;
    }

    public interface OnLookListener {
        void onLook();
    }
}
