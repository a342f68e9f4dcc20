/*
 * Shows the weekly-report dialog in a bare FragmentActivity, with a season argument and a listener
 * that sets a flag. It then compares the dialog's start and end dates with last week's Monday and
 * Sunday, which the test computes itself from the same string-resource pattern. It also checks
 * that the season view is hidden, and that the look button fires the listener and removes the
 * dialog.
 */
package com.rennotix.autochesstools.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.record.RecordWeeklyDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The weekly-report dialog of the record tab: it names last week, Monday to Sunday, and its
 * button hands over to the tab (which then loads the report) and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordWeeklyDialogTest {

    @Test
    public void dialogShowsLastWeekAndTheButtonOpensTheReport() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordWeeklyDialogFragment dialog = new RecordWeeklyDialogFragment();
        Bundle args = new Bundle();
        args.putString(RecordWeeklyDialogFragment.SEASON_KEY, "Season 3");
        dialog.setArguments(args);
        // An array, so the lambda can set it; it stays false unless the listener runs.
        boolean[] looked = {false};
        dialog.setOnLookListener(() -> looked[0] = true);
        dialog.show(host.getSupportFragmentManager(), "weekly");
        // show only schedules the fragment transaction; idling the main looper runs it, so getView
        // is no longer null.
        shadowOf(Looper.getMainLooper()).idle();

        // Last week's Monday and the Sunday six days later, in the dialog's own pattern.
        Calendar monday = Calendar.getInstance();
        // Steps back one day at a time until it reaches Monday (today counts if it is already
        // Monday), then goes back seven more days. On a Wednesday, for example, it goes back two
        // days to this Monday, then to the Monday before.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DATE, -1);
        }
        monday.add(Calendar.DATE, -7);
        // A clone, so that moving sunday leaves monday where it is.
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DATE, 6);
        // The default locale is used so that localized day or month names match whatever the
        // dialog formats.
        SimpleDateFormat format = new SimpleDateFormat(host.getString(R.string.hh_record_weekly_date), Locale.getDefault());

        View view = dialog.getView();
        assertEquals(format.format(monday.getTime()), ((TextView) view.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals(format.format(sunday.getTime()), ((TextView) view.findViewById(R.id.tv_end_time)).getText().toString());
        // the season travels with the dialog but is not shown
        assertEquals(View.GONE, view.findViewById(R.id.tv_seasonname).getVisibility());

        view.findViewById(R.id.iv_look).performClick();
        // The dismissal is posted, so the looper has to run before isAdded can report false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(looked[0]);
        assertFalse(dialog.isAdded());
    }
}
