/*
 * Shows a stored asset chosen by id from the "assetModel" extra. It uses the same header views and
 * nine tabs as FragmentActivity, but its pager is fed by MainPagerAdapter, and it serves the
 * record to fragments through getAssetDetail. onCreate sets up the toolbar, snackbar helper, two
 * preference values, Realm, views and tabs, then does the lookup and bindAssetData. Connectivity
 * callbacks update AppUtils.isOnline. Each onConnect starts the offline checklist upload service
 * without checking for stored entries.
 */
package com.lab.hduser.VARFMSAndroid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.AssetBean;
import com.lab.hduser.VARFMSAndroid.services.PublishCheckListOfflineDataService;
import com.lab.hduser.VARFMSAndroid.ui.BaseConnectivityActivity;
import com.lab.hduser.VARFMSAndroid.ui.SnackbarPresenter;
import com.lab.hduser.VARFMSAndroid.util.AppUtils;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import io.realm.Realm;

import java.util.List;

public class QrFragmentActivity extends BaseConnectivityActivity implements AssetDetailProvider, Bindable, Connectable,
        Disconnectable {

    private static final String TAG = QrFragmentActivity.class.getSimpleName();
    Toolbar toolbar;
    String assetNumber;
    String manufacturer;
    String assetName;
    String productImage;
    String categoryCode;
    String productImagePath;
    ImageView headerImage;
    TextView nameView;
    TextView manufacturerView;
    TextView categoryView;
    TextView serialView;
    SharedPreferences prefs;
    String token, userId;
    String imageUrl;
    private Realm realm;


    /**
     * Null until onCreate finds a record whose id matches the extra; getAssetDetail returns this
     * to the tab fragments.
     */
    private AssetAllDetailModel assetDetail;
    private SnackbarPresenter messageHelper;
    private MerlinsBeard merlinsBeard;

    private void initConnectivity() {
        merlinsBeard = new MerlinsBeard.Builder().build(this);
        messageHelper = new SnackbarPresenter(getResources(), merlinsBeard);
    }

    @Override
    public void onBind(NetworkStatus connectivityState) {

        if (connectivityState.isAvailable()) {
            // we are connected to the internet
        } else {
            onDisconnect();
            // we've lost our connection
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void initRealm() {
        realm = Realm.getDefaultInstance();
    }

    public void closeRealm() {
        realm.close();
    }

    List<AssetAllDetailModel> queryAssets() {
        return realm.where(AssetAllDetailModel.class)
                .findAll();
    }

    /**
     * Takes only the first asset of the record. It needs assetDetail to be non-null, which
     * onCreate checks just before calling it.
     */
    public void bindAssetData() {

        AssetBean assetBean = assetDetail.getAsset().first();

        assetNumber = assetBean.getAssetnumber();
        manufacturer = assetBean.getManufacturer();
        assetName = assetBean.getName();
        productImage = assetBean.getProduct_image();
        // String.valueOf turns 0 into "0", which no case matches. Example: 4 gives "4" and shows
        // "HVAC|". Codes outside 1 to 5 leave the category text as the layout set it.
        categoryCode = String.valueOf(assetBean.getCategory());

        switch (categoryCode) {
            case "1":
                categoryView.setText("Electrical|");
                break;
            case "2":
                categoryView.setText("Computers|");
                break;
            case "3":
                categoryView.setText("Carpenter|");
                break;
            case "4":
                categoryView.setText("HVAC|");
                break;
            case "5":
                categoryView.setText("Plumber|");
                break;

        }
        nameView.setText(assetName);
        manufacturerView.setText(manufacturer + "|");
        serialView.setText(assetNumber);


        productImagePath = assetBean.getProduct_image();
        imageUrl = "https://assets.example" + productImagePath;

        Log.d(TAG, "setData: == " + imageUrl);
        headerImage = findViewById(R.id.htab_header);
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(headerImage);


    }

    @Override
    public AssetAllDetailModel getAssetDetail() {
        return assetDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assetfragment);
        Log.d(TAG, "========= onCreate: QeFragmentActivity");
        toolbar = findViewById(R.id.toolbarSample);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initConnectivity();

        // Each value sits in its own preference file named after its key. Because contains is
        // checked first, the "null" default is never returned.
        prefs = getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (prefs.contains("Token")) {
            token = prefs.getString("Token", "null");

        }

        // prefs is reassigned, so after onCreate the field refers to the "userIdKey" file.
        prefs = getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        if (prefs.contains("userIdKey")) {
            userId = prefs.getString("userIdKey", "null");

        }

        // Opened before the lookup and before any early finish, so onDestroy's closeRealm has an
        // instance to close.
        initRealm();
        headerImage = findViewById(R.id.htab_header);
        nameView = findViewById(R.id.name);
        manufacturerView = findViewById(R.id.manu);


        categoryView = findViewById(R.id.cat);

        serialView = findViewById(R.id.serial);


            final TabLayout tabLayout = findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText("General"));

        tabLayout.addTab(tabLayout.newTab().setText("Spareparts"));
        tabLayout.addTab(tabLayout.newTab().setText("Documents"));
        tabLayout.addTab(tabLayout.newTab().setText("Monitoring Point"));
        tabLayout.addTab(tabLayout.newTab().setText("Self Diagnosis"));
        tabLayout.addTab(tabLayout.newTab().setText("Solution Bank"));
        tabLayout.addTab(tabLayout.newTab().setText("Checklist"));
        tabLayout.addTab(tabLayout.newTab().setText("Add Breakdown History"));
        tabLayout.addTab(tabLayout.newTab().setText("View Breakdown History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


        final ViewPager viewPager = findViewById(R.id.view_pager);
        // Gets the tab count, nine. No offscreen limit is set, so the ViewPager's default of one
        // page on each side applies.
        final MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);


        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Case-insensitive id match, and the first match wins. Without the extra or a match,
        // assetDetail stays null and the screen says so and closes.
        if (getIntent().hasExtra("assetModel")) {
            String assetId = getIntent().getStringExtra("assetModel");

            // Loads every stored record; the id match below is done in Java.
            List<AssetAllDetailModel> list = queryAssets();
            for (AssetAllDetailModel model : list) {
                if (assetId.equalsIgnoreCase(model.getId())) {
                    Log.d(TAG, "onActivityResult: == " + model);
                    assetDetail = model;
                    break;
                }
            }


        }


        if (assetDetail == null) {
            Toast.makeText(this, "Asset Info not available", Toast.LENGTH_SHORT).show();
            finish();
            // Returning stops bindAssetData from reading the asset list of a null record.
            return;
        }
        // bind QRdata to views
        bindAssetData();

        Log.d(TAG, "========= onCreate: qrGeneralFragmentData == " + assetDetail);

    }


    /**
     * Closing the Realm ends access to assetDetail, so fragments must not read it after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRealm();
    }

    /**
     * Dismisses any snackbar shown by the helper built in initConnectivity.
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

    /**
     * The upload service is started on each connect, whether or not checklist data is waiting.
     */
    @Override
    public void onConnect() {
        startService(new Intent(this, PublishCheckListOfflineDataService.class));
        AppUtils.isOnline = true;
    }

    @Override
    public void onDisconnect() {
        AppUtils.isOnline = false;
    }
}
