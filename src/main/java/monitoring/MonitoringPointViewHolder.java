/*
 * Holds the text views of one monitoring-point row and wires its floating button to a remarks
 * dialog. A click copies the row's current parameter, unit, range and id into a new dialog.
 * Submitting a non-empty remark posts it with Volley to a fixed endpoint as a form field named by
 * the point's id, with a JWT header built from the token given at construction. The dialog is kept
 * in the commentDialog field, which each click reassigns, and the close button and both request
 * callbacks dismiss whatever that field holds when they run.
 */
package monitoring;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lab.hduser.VARFMSAndroid.App;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MonitoringPointViewHolder extends RecyclerView.ViewHolder {
    public TextView parameterText,uomText,rangeText,idText;
    public AlertDialog commentDialog;

    public MonitoringPointViewHolder(View view, final LayoutInflater inflater,final String token, final Activity activity)
    {
        super(view);
        // These fields are public because the adapter writes each bound point's values straight
        // into them.
        parameterText=view.findViewById(R.id.txtParameter);
        uomText=view.findViewById(R.id.txtUom);
        rangeText=view.findViewById(R.id.txtRange);
        idText=view.findViewById(R.id.txtId);
        FloatingActionButton showCommentDialog = view.findViewById(R.id.showMonitorCommentDialog);
        showCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("Onclick", parameterText.getText().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // The view is inflated without a parent since the dialog supplies its own window.
                View dialogView = inflater.inflate(R.layout.monitoring_point_comment_dialog, null);
                builder.setView(dialogView);
                commentDialog = builder.create();

                final TextView parameter = dialogView.findViewById(R.id.paramOne);
                final TextView uom = dialogView.findViewById(R.id.paramTwo);
                final TextView range = dialogView.findViewById(R.id.paramThree);
                final AppCompatImageView close = dialogView.findViewById(R.id.imgClose);
                final TextView id = dialogView.findViewById(R.id.paramId);
                final EditText remarks = dialogView.findViewById(R.id.remarksText);
                final Button submitRemarks = dialogView.findViewById(R.id.submitRemarks);


                // Values come from the row's views at click time, so the dialog shows whichever
                // point was last bound to this recycled holder.
                parameter.setText(parameterText.getText().toString());
                uom.setText(uomText.getText().toString());
                range.setText(rangeText.getText().toString());
                id.setText(idText.getText().toString());
                // Back presses and outside taps cannot close the dialog; only the close icon, a
                // successful response or an error does.
                commentDialog.setCancelable(false);
                commentDialog.show();

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentDialog.dismiss();
                    }
                });

                submitRemarks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Only an empty string is refused with a toast; a remark made of spaces is
                        // not empty and is sent.
                        if(!remarks.getText().toString().isEmpty()){
                            submitRemarks(id.getText().toString(), remarks.getText().toString(),view);
                        }
                        else{
                            Toast.makeText(view.getContext(),R.string.emptyRemarksMsg,Toast.LENGTH_SHORT).show();
                        }
                    }

                    private void submitRemarks(final String id, final String remarks, final View v) {
                        // String.format with no arguments returns the address unchanged.
                        final String urlAdd = String.format("https://api.example/assets/create-mp-history-api/");
                        AppUtils.logUrl(VolleyLog.TAG, urlAdd);
                        // The app's one request queue is shared by every submit.
                        RequestQueue queue = App.getInstance().getRequestQueue();
                        // Volley runs the request off the main thread and delivers both callbacks
                        // on it, so they may touch views and show toasts.
                        StringRequest remarksRequest = new StringRequest(Request.Method.POST, urlAdd, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(v.getContext(),R.string.remarksSubmittedMsg,Toast.LENGTH_SHORT).show();
                                commentDialog.dismiss();
                                Log.d(VolleyLog.TAG, "== " + response.toString());
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                        // On failure the dialog is closed as well, so the typed
                                        // remark is gone and must be entered again.
                                        Log.d(VolleyLog.TAG, "== " + error.getMessage());
                                        Toast.makeText(v.getContext(),error.getMessage(),Toast.LENGTH_SHORT).show();
                                        commentDialog.dismiss();
                                    }
                                }) {
                            @Override protected Map<String, String> getParams() {
                                /** Passing data to server */
                                Map<String, String> postMap = new HashMap<>();
                                // The point's id is used as the parameter name and the remark as
                                // its value, so the body carries one form field.
                                postMap.put(id, remarks);
                                System.out.println("res" + postMap);
                                return postMap;
                            }

                            @Override public Map<String, String> getHeaders() {
                                HashMap<String, String> header = new HashMap<String, String>();
                                // The body is built from getParams as form parameters, and labelled so.
                                header.put("Content-Type", getBodyContentType());
                                header.put("Authorization", "JWT "+token);
                                return header;
                            }
                        };
                        // Adding to the queue starts the request asynchronously; this method
                        // returns at once and the dialog stays open until a callback fires.
                        queue.add(remarksRequest);
                    }
                });
            }
        });
    }
}
