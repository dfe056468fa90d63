/*
 * Picker dialogs fill the date and time fields in fixed text formats, and the other fields are
 * typed by hand. onCreateView binds the views, reads the login token and the shown asset's id
 * once, and wires the listeners. The submit button calls submitBreakdownHistory, whose request
 * reads the field values through getParams and sends them with the token in an Authorization
 * header. A response clears all eight fields through clearForm, and an error leaves them as
 * entered.
 */
package app.asset;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lab.hduser.VARFMSAndroid.App;
import com.lab.hduser.VARFMSAndroid.AssetActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for recording a breakdown on an asset, sent as a form-parameter POST with the JWT kept by
 * LoginPrefs.
 */
public class BreakdownHistoryFragment extends Fragment {

    /**
     * Built from AssetActivity's class name, so this fragment's log lines appear under the
     * activity's tag.
     */
    private static final String TAG = AssetActivity.class.getSimpleName();

    Button submitButton;
    EditText startDate,startTime,actionTaken,sparesConsumption,endDate,endTime,attendees,remarks;
    String token,assetInfo;
    SharedPreferences prefs;
    /**
     * Static accessor used by the error listener to log under the shared tag.
     */
    static String getLogTag(){
        return TAG;
    }

    /**
     * Queues a single POST and clears the form only on a response. On error the entries stay, so
     * the user can resubmit, and a toast says it failed.
     */
    private void submitBreakdownHistory() {

        final ProgressDialog loading = new ProgressDialog(getContext());
        loading.setMessage("Loading...");
        // The app's one queue is used, and the answer is shown through the application, which
        // outlives this screen.
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        final Context context = getContext().getApplicationContext();


        JSONObject jsonBody=new JSONObject();


        System.out.println("req:"+jsonBody);
        Log.d("TAGreq",""+jsonBody);
        Log.d("TAGre",""+assetInfo);

        String url = String.format("https://fms-portal.example/assets/create-breakdown-history-api/");



        // StringRequest hands the raw response text to the listener; the overrides below supply
        // the body and headers Volley asks for when it sends.
        StringRequest breakdownRequest = new StringRequest(
                Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response ) {
                Log.d("TAGres   ",response);

                // The form is cleared and success is shown before the body is parsed, so a reply
                // that is not JSON still counts as a success. The parse failure is only printed.
                clearForm();
                Toast.makeText(context, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                try {

                    new JSONObject(response);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d(getLogTag(), "TAGerr "+error.getMessage());
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();

            }
        }){

            // Read by Volley when it builds the body, so it sends the field values as they are at
            // send time, not at click time.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // assetInfo and token are fields captured in onCreateView, so they stay fixed for
                // this view even if the login changes later.
                params.put("AssetInfo",assetInfo);
                params.put("startdate", startDate.getText().toString());
                params.put("starttime", startTime.getText().toString());
                params.put("actiontaken", actionTaken.getText().toString());
                params.put("spares_consumption_details", sparesConsumption.getText().toString());
                params.put("enddate", endDate.getText().toString());
                params.put("endtime", endTime.getText().toString());
                params.put("remarks", remarks.getText().toString());
                params.put("attendedBy", attendees.getText().toString());


                System.out.println("res"+params);
                return params;
            }


            @Override
            public Map<String, String> getHeaders() {

                Map<String, String>  headers = new HashMap<>();
                // The body is encoded from getParams as form parameters, and labelled so.
                headers.put("Content-Type",
                        getBodyContentType());
                // The server expects the "JWT " scheme prefix before the token read at view
                // creation.
                headers.put("Authorization",
                        "JWT "+token);

                return headers;
            }
        };

        // Volley runs the request off the main thread and delivers both callbacks back on it. Each
        // click queues a separate request.
        requestQueue.add(breakdownRequest);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.activity_qr_breakdown_history, container, false);

        submitButton=view.findViewById(R.id.buttonSubmit);

        startDate=view.findViewById(R.id.historyStartdate);
        startTime=view.findViewById(R.id.historyStarttime);
        actionTaken=view.findViewById(R.id.historyAction);
        sparesConsumption=view.findViewById(R.id.historySpares);
        attendees=view.findViewById(R.id.historyAttend);
        endDate=view.findViewById(R.id.historyEnddate);
        endTime=view.findViewById(R.id.historyEndtime);
        remarks=view.findViewById(R.id.historyRemarks);


        // Read once per created view; a new login takes effect only when the view is built again.
        token = new LoginPrefs().getToken();
        // The shown asset's id, which the server expects as AssetInfo.
        assetInfo = String.valueOf(((AssetDetailProvider) getActivity()).getAssetDetail().getAsset().first().getId());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prints that follow run right after the request is queued, before any reply,
                // so they log the entries as sent.
                submitBreakdownHistory();
                System.out.print("date "+endDate.getText().toString());
                System.out.print("date1 "+endTime.getText().toString());

            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on the current date, which is taken fresh on every click.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, hence the +1. Values are not padded, so
                        // monthOfYear 2 and dayOfMonth 5 end the text in "-3-5".
                        startDate.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.setTitle("Select Date");

                datePickerDialog.show();
            }
        });

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker tp, int sHour,
                                                  int sMinute) {
                                // The picker returns hours 0 to 23. Hours 12 and up are PM, and
                                // the hour is then folded onto 1 to 12: 0:05 gives "12:05 AM",
                                // 12:30 gives "12:30 PM" and 13:07 gives "01:07 PM".
                                String am="AM";
                                    if (sHour>=12)
                                        am="PM";

                                    // convert to 12-hour clock
                                    sHour=sHour==12 || sHour==0?12: sHour%12;

                                startTime.setText(String.format("%02d:%02d %s",
                                sHour,sMinute,am));


                            }
                        }, mHour, mMinute, false);

                timePickerDialog.setTitle("Select Time");

                timePickerDialog.show();
            }
        });


        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same format as the start date: year, 1-based month and day with
                                // no zero padding.
                                endDate.setText(""+year+"-"+(monthOfYear + 1)+"-"+dayOfMonth);

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.setTitle("Select Date");

                datePickerDialog.show();
            }
        });


        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                int mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker tp, int sHour,
                                                  int sMinute) {

                                // Same conversion as the start time, so both fields share the
                                // "hh:mm AM" form with zero-padded hour and minute.
                                String am="AM";
                                if (sHour>=12)
                                    am="PM";

                                // convert to 12-hour clock
                                sHour=sHour==12 || sHour==0?12: sHour%12;

                                endTime.setText(String.format("%02d:%02d %s",
                                        sHour,sMinute,am));

                            }
                        }, mHour, mMinute, false);

                timePickerDialog.setTitle("Select Time");

                timePickerDialog.show();
            }
        });



        return view;
    }


    /**
     * Called from the response listener. Setting null empties each of the eight fields, so the
     * next submit starts blank.
     */
    public void clearForm(){
        startDate.setText(null);
        startTime.setText(null);
        actionTaken.setText(null);
        sparesConsumption.setText(null);
        attendees.setText(null);
        endDate.setText(null);
        endTime.setText(null);
        remarks.setText(null);


    }
}
