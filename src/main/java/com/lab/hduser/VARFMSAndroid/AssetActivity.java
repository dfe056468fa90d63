/*
 * Reads every stored AssetAllDetailModel once in onCreate and labels each row by its first asset.
 * A tap starts QrFragmentActivity with that record's id under the "assetModel" extra. The Realm
 * instance opened here stays open until onDestroy.
 */
package com.lab.hduser.VARFMSAndroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lab.hduser.VARFMSAndroid.models.AssetAllDetailModel;
import com.lab.hduser.VARFMSAndroid.models.AssetBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the asset records kept in the local store by asset number and name; a tapped one opens in
 * QrFragmentActivity, which finds it by the record's id.
 */
public class AssetActivity extends AppCompatActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);
        realm = Realm.getDefaultInstance();

        // The results stay live while realm is open. The click handler indexes them by list
        // position, which matches rows because both are filled in the same order.
        final List<AssetAllDetailModel> records = realm.where(AssetAllDetailModel.class).findAll();
        List<String> rows = new ArrayList<>();
        for (AssetAllDetailModel record : records) {
            // Each record needs at least one asset, because first() on an empty list throws.
            AssetBean asset = record.getAsset().first();
            rows.add(asset.getAssetnumber() + " - " + asset.getName());
        }

        ListView assetList = findViewById(R.id.asset_list);
        assetList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        assetList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, QrFragmentActivity.class);
            intent.putExtra("assetModel", records.get(position).getId());
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
