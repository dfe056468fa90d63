package com.lab.hduser.VARFMSAndroid;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the record that a list screen hands on as string extras, a labelled line for each key.
 */
abstract class RecordActivity extends AppCompatActivity {

    private final String[] keys;
    private final int[] labels;

    RecordActivity(String[] keys, int[] labels) {
        this.keys = keys;
        this.labels = labels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        StringBuilder details = new StringBuilder();
        // labels must be at least as long as keys. A missing extra prints as "null", and the final
        // trim drops the trailing newline.
        for (int i = 0; i < keys.length; i++) {
            details.append(getString(labels[i])).append(": ")
                    .append(getIntent().getStringExtra(keys[i])).append('\n');
        }
        ((TextView) findViewById(R.id.details)).setText(details.toString().trim());
    }
}
