package com.lab.hduser.VARFMSAndroid;

/**
 * A solution-bank entry as the solution bank tab hands it on.
 */
public class GalnoDorActivity extends RecordActivity {

    /**
     * Each key pairs with the label at the same index; keep both arrays aligned.
     */
    public GalnoDorActivity() {
        super(new String[]{"id", "solution", "type", "root_cause", "tags", "assetinfo"},
                new int[]{R.string.label_id, R.string.label_solution, R.string.label_solution_type,
                        R.string.label_root_cause, R.string.label_tags, R.string.label_asset});
    }
}
