/*
 * Shows one stored asset, picked by the "assetNumber" intent extra, as a header with image, name,
 * manufacturer, category and serial above a nine-tab pager. The pager's fragments read the same
 * record through getAssetDetail. onCreate runs setUp, which looks the asset up in the default
 * Realm. That Realm stays open until onDestroy, because the record handed to fragments comes from
 * it. Merlin callbacks, registered in onResume, keep the shared AppUtils.isOnline flag current. On
 * connect they also start the offline checklist upload service, but only when a checklist entry is
 * stored.
 */
package com.lab.hduser.VARFMSAndroid;

import android.content.Intent;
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
import com.lab.hduser.VARFMSAndroid.models.CheckListMapEntry;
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

public class FragmentActivity extends BaseConnectivityActivity implements AssetDetailProvider, Bindable, Connectable,
        Disconnectable {


    private TextView categoryView;
    private TextView nameView;
    private ImageView imageView;
    private TextView manufacturerView;
    private TextView serialView;
    private String assetId;
    private String imageUrl;
    private String categoryCode;
    private String assetName;
    private String manufacturer;
    private Toolbar toolbar;
    private String assetNumber;
    private Realm realm;
    private MerlinsBeard merlinsBeard;
    private SnackbarPresenter messageHelper;

    /**
     * Null until loadAssetByNumber finds a match. It holds the whole parent record that contains
     * the matched asset, and getAssetDetail hands exactly this object to the tab fragments.
     */
    private AssetAllDetailModel assetDetail;

    /**
     * Builds the snackbar presenter that onPause dismisses. setUp calls this during onCreate, so
     * it is in place before onResume registers any callback.
     */
    private void initConnectivity() {
        merlinsBeard = new MerlinsBeard.Builder().build(this);
        messageHelper = new SnackbarPresenter(getResources(), merlinsBeard);
    }

    /**
     * Order matters. Views must be bound before the toolbar and text are set. Realm must be open
     * before the lookup. The lookup must fill the fields before bindAssetDetails reads them. Tabs
     * come last, so fragments asking getAssetDetail see the loaded record. With no stored record the
     * screen says so and closes.
     */
    private void setUp() {
        bindViews();
        setupToolbar();
        initConnectivity();
        // Opening the Realm ahead of any early finish means onDestroy's closeRealm has an instance
        // to close even when the asset is not found.
        initRealm();
        loadAssetByNumber();
        if (assetDetail == null) {
            Toast.makeText(this, "Asset Info not available", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps bindAssetDetails from switching on a categoryCode that was
            // never set.
            return;
        }
        bindAssetDetails();
        setupTabs();
    }

    /**
     * Reads the fields set by loadAssetByNumber, which found a matching asset.
     */
    private void bindAssetDetails() {

        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized form on disk, so
        // reopening the same asset can load the header from cache.
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        nameView.setText(assetName);

        // The literal text "null" is treated like a missing value, so both a Java null and the
        // string "null" show "None |".
        if (manufacturer != null && !manufacturer.equalsIgnoreCase("null")) {
            manufacturerView.setText(manufacturer + "|");


        } else {

            manufacturerView.setText("None |");
        }
        // categoryCode holds the category number as text; 3 gives "3" and shows "Plumbing|".
        // Category 0 was stored as "", so it falls to default and shows "NONE", as does any number
        // above 16.
        switch (categoryCode) {
            case "1":
                categoryView.setText("Electrical|");
                break;
            case "2":
                categoryView.setText("HVAC|");
                break;
            case "3":
                categoryView.setText("Plumbing|");
                break;
            case "4":
                categoryView.setText("Carpentry|");
                break;
            case "5":
                categoryView.setText("Civil|");
                break;
            case "6":
                categoryView.setText("STP|");
                break;
            case "7":
                categoryView.setText("WTP|");
                break;
            case "8":
                categoryView.setText("Swimming Pool|");
                break;
            case "9":
                categoryView.setText("Lift|");
                break;
            case "10":
                categoryView.setText("OWC|");
                break;
            case "11":
                categoryView.setText("Other Utilities|");
                break;
            case "12":
                categoryView.setText("Soft Services|");
                break;
            case "13":
                categoryView.setText("Security|");
                break;
            case "14":
                categoryView.setText("Admin|");
                break;
            case "15":
                categoryView.setText("Procurement|");
                break;
            case "16":
                categoryView.setText("Others|");
                break;
            default:
                categoryView.setText("NONE");
        }

        serialView.setText(assetNumber);
    }

    private void loadAssetByNumber() {
        // Without the extra, assetNumber stays null. equalsIgnoreCase(null) returns false, so
        // nothing matches and setUp closes the screen.
        if (getIntent().hasExtra("assetNumber")) {
            assetNumber = getIntent().getStringExtra("assetNumber");
        }

        List<AssetAllDetailModel> list = queryAssets();
        boolean found = false;
        // Scans every stored record and each asset inside it. The first asset whose number
        // matches, ignoring case, wins: the inner break stops the asset scan, and found stops the
        // record scan.
        for (AssetAllDetailModel detailModel : list) {


            Log.d("FragmentActivity", "onActivityResult: == " + detailModel);
            for (AssetBean model : detailModel.getAsset()) {
                if (model.getAssetnumber().equalsIgnoreCase(assetNumber)) {
                    found = true;
                    assetId = "" + model.getId();
                    imageUrl = "https://assets.example" + model.getProduct_image();
                    assetName = model.getName();
                    manufacturer = model.getManufacturer();
                    // Example: category 5 becomes "5", while 0 becomes "" so the category switch
                    // shows "NONE".
                    categoryCode = model.getCategory() == 0 ? "" : "" + model.getCategory();
                    break;
                }
            }

            if (found) {
                // The parent record is stored, not the matched AssetBean. Fragments therefore see
                // every asset in that record.
                assetDetail = detailModel;
                break;
            }
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbarSample);
        imageView = findViewById(R.id.htab_header);
        nameView = findViewById(R.id.name);
        manufacturerView = findViewById(R.id.manu);
        serialView = findViewById(R.id.serial);
        categoryView = findViewById(R.id.cat);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The nine tabs here must stay in the same order as the pages ReportPagerAdapter builds, since
     * the adapter gets only the tab count and positions link the two.
     */
    private void setupTabs() {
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
        // Scrollable mode lets all nine labels keep their width instead of being squeezed into the
        // screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = findViewById(R.id.view_pager);
        final ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // A limit of 10 pages on each side exceeds the eight other pages, so once built, every one
        // of the nine fragments stays alive while swiping.
        viewPager.setOffscreenPageLimit(10);
        // Swipes move the selected tab, and the listener below moves the pager on tab taps, so
        // both stay on the same position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("FragmentActivity", "===onTabSelected: " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Merlin reports the current state on bind. An unavailable network is handled exactly like a
     * disconnect, while an available one changes nothing until onConnect runs.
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


    /**
     * The toolbar's up arrow acts as back; returning true marks the navigation as handled.
     */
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

    /**
     * Returns every stored record unfiltered; loadAssetByNumber does the matching in Java. Realm
     * results stay usable only while this Realm is open.
     */
    List<AssetAllDetailModel> queryAssets() {
        return realm.where(AssetAllDetailModel.class)
                .findAll();
    }

    /**
     * True when at least one CheckListMapEntry is stored. onConnect uses it to skip the upload
     * service when there is nothing to send.
     */
    public boolean hasChecklistEntries() {
        return realm.where(CheckListMapEntry.class).findFirst() != null;
    }


    @Override
    public AssetAllDetailModel getAssetDetail() {
        return assetDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assetfragment);
        setUp();
    }

    /**
     * Closing the Realm ends access to assetDetail and the query results, so fragments must not
     * read getAssetDetail after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRealm();
        messageHelper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        messageHelper.dismiss();
    }

    /**
     * These are the three callback kinds that the Merlin from createConnectivity is built to
     * deliver.
     */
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
     * The upload service starts only when stored checklist entries exist; the online flag is set
     * either way.
     */
    @Override
    public void onConnect() {
        if (hasChecklistEntries()) {
            startService(new Intent(this, PublishCheckListOfflineDataService.class));
        }
        AppUtils.isOnline = true;
    }

    @Override
    public void onDisconnect() {
        AppUtils.isOnline = false;
    }
}
