/*
 * Gives RecordActivity nine extra keys and nine labels paired by index, so each line reads label:
 * value, and a missing extra prints as null.
 */
package com.lab.hduser.VARFMSAndroid;

/**
 * A breakdown history entry as the breakdown list hands it on.
 */
public class ViewBreakdownActivity extends RecordActivity {

    public ViewBreakdownActivity() {
        // Keep both arrays the same length and order, because RecordActivity loops over the keys
        // and reads the label at the same index.
        super(new String[]{"id", "startdate", "starttime", "actiontaken", "sparesconsumption", "attendedby",
                        "enddate", "endtime", "remarks"},
                new int[]{R.string.label_id, R.string.label_start_date, R.string.label_start_time,
                        R.string.label_action_taken, R.string.label_spares_consumption, R.string.label_attended_by,
                        R.string.label_end_date, R.string.label_end_time, R.string.label_remarks});
    }
}
