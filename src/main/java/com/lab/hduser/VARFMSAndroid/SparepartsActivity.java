package com.lab.hduser.VARFMSAndroid;

/**
 * A spare part as the spare parts tab hands it on.
 */
public class SparepartsActivity extends RecordActivity {

    /**
     * Eight keys and eight labels pair by index; add or remove both together.
     */
    public SparepartsActivity() {
        super(new String[]{"id", "make", "model_no", "type", "min_qty", "actual_qty", "storage", "remarks"},
                new int[]{R.string.label_id, R.string.label_make, R.string.label_model_no, R.string.label_type,
                        R.string.label_min_qty, R.string.label_actual_qty, R.string.label_storage,
                        R.string.label_remarks});
    }
}
