/*
 * Runs the admin home screen, where a two-item grid and a navigation drawer lead to QR scanning or
 * the asset list. A scanned code is looked up on the server when online, or in the local Realm
 * cache when offline. Merlin connectivity callbacks drive the state. On connect, pending
 * checklists are handed to a publishing service and, unless the connect follows a scan, the full
 * offline asset set is downloaded into Realm. The shared AppUtils.isOnline flag carries that state
 * to onActivityResult. A server lookup of an asset that is not among the stored offline ids
 * records its number in the session, and onStart later deletes the records saved under it.
 */
package com.lab.hduser.VARFMSAndroid;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.AssetBean;
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
import com.lab.hduser.VARFMSAndroid.models.OfflineAssetDataIds;
import com.lab.hduser.VARFMSAndroid.services.PublishCheckListOfflineDataService;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;
import com.lab.hduser.VARFMSAndroid.ui.BaseConnectivityActivity;
import com.lab.hduser.VARFMSAndroid.ui.SnackbarPresenter;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the drawer's item listener and as the Merlin connect, disconnect and bind callback,
 * registered in onResume.
 */
public class AdminHomeActivity extends BaseConnectivityActivity
        implements NavigationView.OnNavigationItemSelectedListener, Connectable, Disconnectable, Bindable {

    /**
     * Source of the token, the username and the pending-delete asset number that fetchAssetDetail
     * writes and removeSyncedAsset reads.
     */
    private LoginPrefs session = new LoginPrefs();
    @BindView(R.id.gridView1) GridView gridView1;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    private ImageGridAdapter gridAdapter;
    /**
     * gridLabels and gridIcons are parallel: the label at index i is drawn with the icon at index
     * i.
     */
    private ArrayList<String> gridLabels;
    private ArrayList<Integer> gridIcons;
    /**
     * Opened in initialize and closed in onDestroy; every save, query and delete helper below uses
     * it, so they only work between those two calls.
     */
    private Realm realm;
    private GridView gridView;
    private ProgressBar progressBar;
    /**
     * Set either from a server response or from a cache match in onActivityResult.
     */
    private AssetAllDetailModel selectedAsset;
    private IntentIntegrator scanner;
    private String token;
    private String username;
    private String requestUrl;
    private MerlinsBeard merlinsBeard;
    private SnackbarPresenter networkHelper;
    /**
     * Rebuilt from Realm on each successful asset lookup, so it reflects the offline ids stored at
     * that moment.
     */
    private List<String> offlineAssetNumbers = new ArrayList<>();

    // set when returning from a scan so the next connect callback skips the offline sync
    private boolean scanReturned = false;


    /**
     * <p>Sets up the views and binds the views to the activity with Butterknife</p>
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_home);

        // Must follow setContentView, because the generated binding looks the views up in the
        // inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);

        initialize();

    }

    /**
     * <p>Initializes the views</p>
     */
    private void initialize() {
        // The toolbar becomes the action bar before initDrawer attaches the drawer toggle to it.
        setupToolbar();

        // Creates networkHelper, which onPause and the offline branch of onActivityResult use.
        initConnectivity();

        // initialize session information
        token = session.getToken();
        // Read before initDrawer, which writes the username into the drawer header.
        username = session.getUsername();

        // initialize the realm database
        initRealm();

        initDrawer();

        initGrid();

        initScanner();
    }

    /**
     * <p>Sets up toolbar</p>
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setStatusBarColor only exists from Lollipop on, so older devices keep the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.rgb(84, 200, 228));
        }
    }

    /**
     * <p>Initializes the scanner</p>
     */
    private void initScanner() {
        scanner = new IntentIntegrator(this);
        scanner.setPrompt("Place a qrcode inside the viewfinder rectangle to scan it");
    }

    /**
     * <p>Initial offline sync of all assets and related information</p>
     * @param token user's auth token
     */
    private void fetchOfflineAssets(String token) {

        // Both the success and the error listener dismiss this dialog.
        AppUtils.showProgress(this, getResources().getString(R.string.Kindly_Wait));

        String offlineAssetsUrl = "https://assets-api.example/assets/get-offline-assets/";

        Log.d("AdminHomeActivity", "callWebServiceGetOfflineAssets:  == " + offlineAssetsUrl);

        // With no method given, this JsonArrayRequest is a GET.
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(offlineAssetsUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.d("AdminHomeActivity", "== " + response.toString());

                        // Each element is parsed on its own, so a JSONException skips only that
                        // element and the loop goes on.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                // Parsing json object response

                                Gson gson = new Gson();
                                AssetAllDetailModel asset = gson.fromJson(obj.toString(), AssetAllDetailModel.class);

                                OfflineAssetDataIds offlineAssetDataIds = new OfflineAssetDataIds();

                                // Each bean overwrites the same id and number, so the last bean
                                // wins: beans "A1" then "A2" leave both the asset id and the
                                // stored offline number as "A2".
                                for (AssetBean assetBean : asset.getAsset()) {

                                    String assetNumber = assetBean.getAssetnumber();
                                    asset.setId(assetNumber);
                                    offlineAssetDataIds.setAssetNumber(assetNumber);

                                }

                                // Two separate transactions, so a failure in the second leaves the
                                // asset saved without its offline-id record.
                                saveAsset(asset);
                                saveOfflineAssetIds(offlineAssetDataIds);



                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
                        }
                        // Reached only after every element has been processed.
                        AppUtils.dismissProgress();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissProgress();
                Log.d("AdminHomeActivity", "LoginActivity offline data onErrorResponse == " + error );
                Log.d("AdminHomeActivity", "LoginActivity offline data == " + error.getMessage());

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // This token is the method parameter, which onConnect passes fresh from the
                // session.
                headers.put("Authorization", "JWT " + token );
                return headers;
            }

        };

        // The tag lets onDestroy cancel this request with cancelAll(this).
        jsArrayRequest.setTag(this);
        App.getInstance().getRequestQueue().add(jsArrayRequest);
    }

    /**
     * <p>Retrieves the information for a particular asset being scanned</p>
     * @param asset currently only asset number is user as the needed credential to get the full information
     */
    private void fetchAssetDetail(final String asset) {

        AppUtils.showProgress(this, getResources().getString(R.string.Kindly_Wait));

        // The asset number goes into the query string URL-encoded, so it stays one value.
        requestUrl = String.format("https://assets-api.example/assets/all-detail-list-by-assetnumber/?assetnumber=%1$s", Uri.encode(asset));
        AppUtils.logUrl("AdminHomeActivity", requestUrl);
        StringRequest assetRequest = new StringRequest(StringRequest.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AdminHomeActivity", "=== CallWebserviceQrGeneralFragmentData response - " +  response);
                // Only a body of exactly "[]" counts as no result; any other body is parsed as one
                // asset object.
                if (response.equalsIgnoreCase("[]")){
                    Toast.makeText(AdminHomeActivity.this, "Asset Info not available", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgress();
                } else {
                    Gson gson = new Gson();

                    selectedAsset = gson.fromJson(response.toString(), AssetAllDetailModel.class);
                    Log.d("AdminHomeActivity", "onResponse: ");
                    // The id is the scanned string as given, not the encoded form used in the URL.
                    selectedAsset.setId(asset);

                    offlineAssetNumbers.clear();

                    List<OfflineAssetDataIds> assetIds = getOfflineAssetIds();
                    for (OfflineAssetDataIds offlineAssetId : assetIds) {

                        String assetId = offlineAssetId.getAssetNumber();

                        offlineAssetNumbers.add(assetId);
                    }

                    // A number that came from the offline sync clears the pending-delete marker;
                    // any other is stored so removeSyncedAsset deletes it on the next onStart. For
                    // example, scanning "X9" when the offline ids are only "A2" stores "X9".
                    if (offlineAssetNumbers.contains(asset)) {
                        session.setAssetNumber("");
                    } else {
                        session.setAssetNumber(asset);
                    }

                    // The asset is saved before the detail screen opens.
                    saveAsset(selectedAsset);
                    AppUtils.dismissProgress();
                    AppUtils.openAssetDetail(AdminHomeActivity.this, asset);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissProgress();
                Toast.makeText(AdminHomeActivity.this, getResources().getString(R.string.Network_Error),Toast.LENGTH_SHORT).show();
                Log.d("AdminHomeActivity", "CallWebserviceQrGeneralFragmentData onErrorResponse == " + error );
                Log.d("AdminHomeActivity", "CallWebserviceQrGeneralFragmentData" + error.getMessage());
            }
        }){

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "JWT " + token );

                return headers;
            }
        };

        // Tagged so onDestroy can cancel it.
        assetRequest.setTag(this);
        App.getInstance().getRequestQueue().add(assetRequest);
    }

    /**
     * <p>Saves and asset to the realm database</p>
     * @param asset asset model object to be saved
     */
    public void saveAsset(final AssetAllDetailModel asset) {
        // executeTransaction runs synchronously on this thread and commits, or cancels the
        // transaction if the block throws.
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(asset);
            }
        });
    }

    /**
     * <p> Saves an offlime asset asset model object</p>
     */
    public void saveOfflineAssetIds(final OfflineAssetDataIds offlineAssetDataIds) {
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(offlineAssetDataIds);
            }
        });
    }

    /**
     * <p>Initializes observer for Merlin library. Used to track connectivity changes.</p>
     */
    private void initConnectivity() {
        merlinsBeard = new MerlinsBeard.Builder().build(this);
        // The presenter shares this MerlinsBeard and shows the connectivity snackbars.
        networkHelper = new SnackbarPresenter(getResources(), merlinsBeard);
    }

    /**
     * <p>Gets the list of assets from realm db</p>
     * @return list
     */
    List<AssetAllDetailModel> getStoredAssets() {
        // Returns live results, which are empty rather than null when nothing is stored.
        return realm.where(AssetAllDetailModel.class).findAll();
    }

    List<OfflineAssetDataIds> getOfflineAssetIds() {
        return realm.where(OfflineAssetDataIds.class).findAll();
    }



    /**
     * <p>Initializes nav drawer and its listener</p>
     */
    private void initDrawer() {
        // The toggle links the drawer to the toolbar's home button, and syncState makes the
        // indicator match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.header)).setText(username);
    }

    @Override
    public void onBind(NetworkStatus status) {
        // Only an unavailable status is acted on at bind time; an available one waits for
        // onConnect.
        if (!status.isAvailable()) {
            onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        // Any pending checklist entry starts the publishing service on each reconnect.
        if (hasPendingCheckLists()) {
            startService(new Intent(this, PublishCheckListOfflineDataService.class));
        }
        // A reconnect right after a scan consumes the flag and skips the full download; any other
        // connect reloads the offline set.
        if (scanReturned) {
            scanReturned = false;
        } else {
            fetchOfflineAssets(session.getToken());
        }
        // onActivityResult reads the online flag to decide between a network lookup and the local
        // cache.
        AppUtils.isOnline = true;
    }

    @Override
    public void onDisconnect() {
        // Clearing the flag here means that a scan made while offline does not stop the next
        // reconnect from running the full download.
        AppUtils.isOnline = false;
        scanReturned = false;
    }

    /**
     * <p>Removes synced asset if a qr code scanned by user is an asset that was synced offline</p>
     */
    private void removeSyncedAsset() {
        // An empty number means no lookup-only asset is waiting to be removed.
        if (!session.getAssetNumber().isEmpty()) {
            // Deletes by both the Asset primary key and the AssetAllDetailModel id, because the
            // same number can key either table.
            deleteAssetByNumber(session.getAssetNumber());
            deleteAssetById(session.getAssetNumber());
            session.setAssetNumber("");
        }
    }

    public void deleteAssetById(final String assetid) {
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // Removes every AssetAllDetailModel whose id equals the number; no match deletes
                // nothing.
                RealmResults<AssetAllDetailModel> result = realm.where(AssetAllDetailModel.class).equalTo("id", assetid).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The drawer's camera item starts the same portrait scanner as the grid's "QR Scan" tile.
        if (id == R.id.nav_camera) {

            scanner.setCaptureActivity(CaptureActivityPortrait.class);
            scanner.initiateScan();


        } else if (id == R.id.nav_gallery) {

            AppUtils.openAssetScreen(this);
        } else if (id == R.id.nav_logout) {
            // Logout clears the preferences, then wipes every Realm table, then goes to the login
            // screen.
            session.clearPrefs();
            clearRealm();
            AppUtils.navigateToLogin(AdminHomeActivity.this);
        } else if (id == R.id.nav_about) {
            showAboutDialog();
        }

        // Runs for every item, including unmatched ones, and returning true marks the item as
        // handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    public void deleteAssetByNumber(final String assetNumber) {
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // Matches on Asset's primary key, so at most one row is removed.
                RealmResults<Asset> result = realm.where(Asset.class).equalTo("assetNumber", assetNumber).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    public void initRealm() {
        // Uses the default configuration that App.onCreate sets.
        realm = Realm.getDefaultInstance();
    }

    public void closeRealm() {
        realm.close();
    }

    public void clearRealm() {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // deleteAll removes the objects of every model class in this Realm, not just
                // assets.
                realm.deleteAll();
            }
        });
    }

    public void initGridData(){
        gridLabels = new ArrayList<String>();
        gridLabels.add("QR Scan");
        gridLabels.add("Assets");

        gridIcons = new ArrayList<Integer>();
        gridIcons.add(R.drawable.varfm);
        gridIcons.add(R.drawable.ic_icons8_settings1);
    }

    /**
     * The adapter takes the two parallel lists built by initGridData.
     */
    private void initGrid() {
        initGridData();

        gridAdapter = new ImageGridAdapter(this, gridLabels, gridIcons);
        gridView = findViewById(R.id.gridView1);
        progressBar = findViewById(R.id.progressBar);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
                // The tile's label picks the action: "Assets" opens AssetActivity and "QR Scan"
                // starts the portrait scanner.
                String label = gridView.getItemAtPosition(position).toString();

                if (label == "Assets") {
                    Intent intent = new Intent(getApplicationContext(), AssetActivity.class);
                    startActivity(intent);
                }
                if (label == "QR Scan") {
                    scanner.setCaptureActivity(CaptureActivityPortrait.class);
                    scanner.initiateScan();
                }
            }
        });
    }

    public boolean hasPendingCheckLists() {
        // findFirst returns null on an empty table, so any single stored entry counts as pending
        // work.
        CheckListMapEntry pendingEntry = realm.where(CheckListMapEntry.class).findFirst();

        return pendingEntry != null;
    }

    public void showAboutDialog(){

        AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
        aboutDialogFragment.show(getSupportFragmentManager(), "about dialog");
    }

    /**
     * Enables exactly the three callback types this activity implements, which onResume then
     * registers.
     */
    @Override protected Merlin createConnectivity() {
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.admin_home, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null when the request code is not the scanner's, and that case goes to super
        // below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // Set before the null check, so any activity result, not only a scan, suppresses the next
        // reconnect's download.
        scanReturned = true;

        if (result != null) {
            String contents = result.getContents();
            // Contents are null when the user cancels the scan.
            if (contents != null) {
                List<AssetAllDetailModel> assets = getStoredAssets();
                boolean found = false;
                for (AssetAllDetailModel storedAsset : assets) {

                    String scanId = storedAsset.getId();

                    // Matching ignores case; a stored asset with a null id matches nothing.
                    if (contents.equalsIgnoreCase(scanId)) {
                        found = true;
                        selectedAsset = storedAsset;
                        break;
                    }
                }
                // When online, the network is always used, even if the code was found in the
                // cache; the cache match only matters when offline.
                if (AppUtils.isOnline) {
                    fetchAssetDetail(contents);
                } else {
                    if (found) {
                        AppUtils.openAssetDetail(AdminHomeActivity.this, selectedAsset.getId());
                    } else {
                        // Offline with no cached match leaves the user only the prompt to turn the
                        // internet on.
                        networkHelper.showSnackbar(R.string.plz_turn_on_internet, drawer);
                    }
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still under way are cancelled, so no answer reaches the Realm closed below, and
        // the progress dialog they would have dismissed goes with this screen.
        App.getInstance().getRequestQueue().cancelAll(this);
        // Closing the Realm must come after the requests are cancelled, since their listeners
        // write to it.
        AppUtils.dismissProgress();
        closeRealm();
        networkHelper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any connectivity snackbar while the screen is not in the foreground.
        networkHelper.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume, so connectivity callbacks are active while the screen is in
        // front.
        addDisconnectedCallback(this);
        addConnectivityCallback(this);
        addConnectedCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("AdminHomeActivity", "onStart: === delete model");
        // Runs each time the screen becomes visible again, for example on returning from the asset
        // detail screen, so the last lookup-only asset is removed then.
        removeSyncedAsset();
    }
}
