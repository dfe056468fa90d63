/*
 * Handles sign-in. attemptLogin checks both fields in turn, puts them into a JSON body, records
 * the username, and passes the body to login. login shows a progress dialog and sends one POST
 * through a per-screen Volley queue. Success saves the token and login flag, then moves to admin
 * home. Merlin callbacks keep the shared AppUtils.isOnline flag current, and the login button
 * reads it, showing a snackbar instead of sending when offline. onDestroy closes the Realm opened
 * in setUpViews and stops the queue.
 */
package com.lab.hduser.VARFMSAndroid;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lab.hduser.VARFMSAndroid.ui.BaseConnectivityActivity;
import com.lab.hduser.VARFMSAndroid.ui.SnackbarPresenter;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import io.realm.Realm;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. Posts the username and password as JSON to the token endpoint and stores the
 * returned token on success. With a stored login, setUpViews goes straight on to admin home.
 */
public class LoginActivity extends BaseConnectivityActivity implements Bindable, Connectable, Disconnectable {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.editTextUsername)
    EditText editTextUsername;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.buttonLogin)
    Button buttonLogin;
    @BindView(R.id.tvbrand)
    TextView tvbrand;
    @BindView(R.id.containerLogin)
    ConstraintLayout containerLogin;

    private Realm realm;
    private SnackbarPresenter messageHelper;

    private MerlinsBeard merlinsBeard;
    private RequestQueue loginQueue;

    /**
     * Also receives the username in attemptLogin, before the request goes out.
     */
    private LoginPrefs tokenStore = new LoginPrefs();

    /**
     * The token and the logged-in flag are written together, only after the server has answered
     * with a token.
     */
    private void saveToken(String token) {
        tokenStore.setToken(token);
        tokenStore.setLoginStatus(true);
    }

    /**
     * The progress dialog is dismissed on both the success path and the error path; the error path
     * also shows a network error toast.
     */
    private void login(JSONObject jsonObject) {
        AppUtils.showProgress(this, getResources().getString(R.string.Kindly_Wait));
        AppUtils.logUrl(TAG, "https://assets.example/api-token-auth/");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://assets.example/api-token-auth/",
                jsonObject,
                response -> {
                    try {
                        Log.d(TAG, "Login response received");

                        // A response without a "token" key throws here. The catch only prints the
                        // trace, so nothing is saved, the screen does not move on, and the
                        // progress dialog stays up.
                        String token = response.getString("token");
                        saveToken(token);
                        clearFields();
                        Toast.makeText(
                                this,
                                getResources().getString(R.string.Logged_in_successfully),
                                Toast.LENGTH_LONG
                        ).show();
                        AppUtils.dismissProgress();

                        AppUtils.navigateToAdminHome(LoginActivity.this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    AppUtils.dismissProgress();
                    Log.d(TAG, "onErrorResponse: == " + error);
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.network_error),
                            Toast.LENGTH_LONG
                    ).show();

                });
        // One Volley queue per screen, using an HurlStack with TlsSocketFactory; it stops with the
        // screen. If building that factory fails, the request is never sent and the progress dialog
        // is not dismissed.
        try {
            if (loginQueue == null) {
                loginQueue = Volley.newRequestQueue(this, new HurlStack(null, new TlsSocketFactory()));
            }
            loginQueue.add(request);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause and onDisconnect both use messageHelper. Building it here, during onCreate, puts it
     * in place before onResume registers the callbacks that can reach onDisconnect.
     */
    private void connectivityInit() {
        merlinsBeard = new MerlinsBeard.Builder().build(this);
        messageHelper = new SnackbarPresenter(getResources(), merlinsBeard);
    }

    /**
     * Runs after ButterKnife.bind, because the click listener is set on the bound buttonLogin.
     */
    private void setUpViews() {
        initRealm();
        AppUtils.navigateToAdminHome(LoginActivity.this);
        connectivityInit();

        buttonLogin.setOnClickListener(view -> {
            // Reads the static flag that onConnect, onDisconnect and onBind keep up to date, so a
            // tap while offline sends nothing.
            if (AppUtils.isOnline)
                attemptLogin();
            else
                messageHelper.showSnackbar(R.string.plz_turn_on_internet, containerLogin);
        });
    }

    /**
     * requestWindowFeature must run before setContentView, which is why onCreate calls this first.
     */
    private void setFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Only the first empty field is flagged. With both empty, just the username gets the error and
     * focus, and no request is sent until both have text.
     */
    private void attemptLogin() {

        String username = editTextUsername.getText().toString();
        String password = editTextPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            editTextUsername.setError("Please enter your username");
            editTextUsername.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            editTextPassword.setError("Please enter the password");
            editTextPassword.requestFocus();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", editTextUsername.getText().toString());
                jsonObject.put("password", editTextPassword.getText().toString());
                // The username is stored before the request is sent, so it stays in LoginPrefs
                // even when the login fails.
                tokenStore.setUsername(editTextUsername.getText().toString());

            } catch (Exception ignored) {
            }
            login(jsonObject);
        }

    }

    /**
     * An unavailable network on bind goes through onDisconnect, which also shows the
     * turn-on-internet snackbar.
     */
    @Override
    public void onBind(NetworkStatus connectivityState) {

        if (connectivityState.isAvailable()) {
            // we are connected to the internet
        } else {
            onDisconnect();
            // we've lost our connection
        }

    }


    public void initRealm() {
        realm = Realm.getDefaultInstance();
    }

    public void closeRealm() {
        realm.close();
    }

    /**
     * Called only after the token has been saved, so a failed attempt leaves the typed values in
     * place for a retry.
     */
    public void clearFields() {
        editTextUsername.setText("");
        editTextPassword.setText("");
    }

    /**
     * Order: fullscreen before the layout is set, ButterKnife.bind after it so the views exist,
     * and setUpViews last because it uses the bound button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setUpViews();
    }

    /**
     * stop shuts down the Volley queue's dispatcher threads, so no request from this screen runs
     * after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRealm();
        messageHelper = null;
        if (loginQueue != null) {
            loginQueue.stop();
        }
    }

    /**
     * Hides any visible snackbar when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        messageHelper.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        addConnectedCallback(this);
        addDisconnectedCallback(this);
        addConnectivityCallback(this);
    }

    @Override
    protected Merlin createConnectivity() {
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }

    @Override
    public void onConnect() {
        AppUtils.isOnline = true;
    }

    /**
     * Besides clearing the flag, this shows the snackbar in containerLogin. It therefore needs
     * both connectivityInit and the view binding to have run.
     */
    @Override
    public void onDisconnect() {
        AppUtils.isOnline = false;
        messageHelper.showSnackbar(R.string.plz_turn_on_internet, containerLogin);
    }

    /**
     * What a list does when one of its rows is tapped (showFeedback) or long-pressed (hideFeedback),
     * given the row and its adapter position. This file does not implement it.
     */
    public interface FeedbackCallback {

        void showFeedback(View view, int position);

        void hideFeedback(View view, int position);
    }
}
