package com.lab.hduser.VARFMSAndroid;

/**
 * A self-diagnosis entry as the self diagnosis tab hands it on.
 */
public class CyraLorActivity extends RecordActivity {

    /**
     * Keys and labels pair by index, so both arrays must keep the same length and order.
     */
    public CyraLorActivity() {
        super(new String[]{"id", "self_diagnosis_type", "tags", "question", "status", "assetinfo"},
                new int[]{R.string.label_id, R.string.label_self_diagnosis_type, R.string.label_tags,
                        R.string.label_question, R.string.label_status, R.string.label_asset});
    }
}
