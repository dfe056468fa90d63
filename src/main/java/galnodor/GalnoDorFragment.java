/*
 * Builds a scrolling list of the host asset's solution entries and opens GalnoDorActivity with the
 * tapped entry's fields. onAttach stores the host as the AssetDetailProvider before onCreateView
 * reads from it, as the fragment lifecycle orders these calls. onCreateView copies the entries
 * into this fragment's list and hands it to a GalnoDorAdapter; the touch callback and the
 * swipe-refresh handler both work on that same list, so a tapped position matches the row shown.
 */
package galnodor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.LoginActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.GalnoDorActivity;
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.models.GalnodorBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class GalnoDorFragment extends Fragment {
    private static final String TAG = "d";
    private RecyclerView recyclerView;
    /**
     * This instance's own list, replaced on each onCreateView.
     */
    private RealmList<GalnodorBean> galnoDorList;
    private GalnoDorAdapter adapter;
    String token, id;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    AssetDetailProvider dataProvider;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_galnodor_list, container, false);

        // Requires extras on the host activity's intent; getExtras returns null when there are
        // none, and this chain then throws a NullPointerException.
        id = getActivity().getIntent().getExtras().getString("id");

        // Get token from share preference
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (prefs.contains("Token")) {
            // token stays null when no "Token" key is stored, because the assignment only runs
            // inside this check.
            token = prefs.getString("Token", "null");
        }

        galnoDorList = new RealmList<>();
        // A separate list filled from the provider, so entries later added to or removed from the
        // asset detail only appear after the view is created again.
        galnoDorList.addAll(dataProvider.getAssetDetail().getGalnodor());

        // Get RecyclerView object from XML
        recyclerView = layout.findViewById(R.id.recycler_view1);

        // Set layout for the RecyclerView, in this case it's linear layout
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);

        // Default animations for item changes
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Create an instance of the adapter
        adapter = new GalnoDorAdapter(galnoDorList);

        // Bind adapter to the recycler view object
        recyclerView.setAdapter(adapter);

        // Add a click listener to recycler view items
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View view, int position) {
                GalnodorBean galnodor = galnoDorList.get(position);

                // The type is turned into text for the switch; "1" becomes a label and any other
                // value, for example 3, passes through as "3".
                String solution_type = String.valueOf(galnodor.getSolution_type());
                switch (solution_type) {
                    case "1":
                        solution_type = "To check the wire fault";
                }

                Intent i = new Intent(getContext(), GalnoDorActivity.class);
                Bundle bundle = new Bundle();
                // putExtras copies the bundle's current entries, so this call copies an empty
                // bundle; the second call, after the puts, carries the fields.
                i.putExtras(bundle);
                bundle.putString("id", "" + galnodor.getId());
                bundle.putString("solution", galnodor.getSolution());
                bundle.putString("type", "" + solution_type);
                bundle.putString("root_cause", galnodor.getRoot_cause());
                bundle.putString("tags", galnodor.getTags());
                // Concatenation turns the asset info into text, and a null value becomes "null".
                bundle.putString("assetinfo", ""+ galnodor.getAssetInfo());
                i.putExtras(bundle);
                startActivity(i);

            }

            @Override
            public void hideFeedback(View view, int position) {
            }
        }));

        // Swipe Refresh Layout
        swipeRefreshLayout = layout.findViewById(R.id.Swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only rebinds rows from this fragment's list without asking the provider again;
                // the spinner is stopped 3000 ms later on the thread that ran onRefresh.
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects a host without AssetDetailProvider at attach time, before onCreateView would use
        // a null provider.
        if (context instanceof AssetDetailProvider) {
            dataProvider = (AssetDetailProvider) context;
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }

}
