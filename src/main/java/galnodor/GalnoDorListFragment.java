/*
 * Shows the host asset's solution entries in a RecyclerView and opens GalnoDorActivity with the
 * tapped entry's fields. onAttach, which the fragment lifecycle runs before onCreateView, stores
 * the host as the AssetDetailProvider that onCreateView reads. onCreateView reads a stored token
 * and user id, copies the entries into this fragment's list, and shares that list with the
 * adapter, the touch callback and the refresh handler. Unlike GalnoDorFragment it reads no id
 * extra from the host intent, so it needs no extras there.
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

/**
 * Shows the solution-bank entries of the host's asset and opens GalnoDorActivity with the
 * tapped entry.
 */
public class GalnoDorListFragment extends Fragment {
    private static final String TAG = GalnoDorFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * This instance's own list, replaced on each onCreateView.
     */
    private RealmList<GalnodorBean> galnoDorList;
    private GalnoDorAdapter adapter;
    /**
     * Each stays null when its key is absent, since both are assigned only inside a contains
     * check.
     */
    String token, userId;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    AssetDetailProvider dataProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_galnodor_list, container, false);
        // Get token from share preference
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (prefs.contains("Token")) {
            token = prefs.getString("Token", "null");
        }

        // Get UserId from share preference
        prefs = getActivity().getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        if (prefs.contains("userIdKey")) {
            userId = prefs.getString("userIdKey", "null");
        }

        galnoDorList = new RealmList<>();
        // A new list filled from the provider; later additions or removals in the asset detail do
        // not show until the view is created again.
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
                // Position indexes the same list the adapter shows, so row and entry match.
                GalnodorBean galnodor = galnoDorList.get(position);

                // The switch matches on text: only "1" is replaced by a label, and any other
                // value, say 2, is sent as "2".
                String solution_type = String.valueOf(galnodor.getSolution_type());
                switch (solution_type) {
                    case "1":
                        solution_type = "To check the wire fault";
                }

                Intent i = new Intent(getContext(), GalnoDorActivity.class);
                Bundle bundle = new Bundle();
                // putExtras copies the bundle's entries at call time, so this copies nothing; the
                // second call, after the puts, carries the fields.
                i.putExtras(bundle);
                bundle.putString("id", "" + galnodor.getId());
                bundle.putString("solution", galnodor.getSolution());
                bundle.putString("type", "" + solution_type);
                bundle.putString("root_cause", galnodor.getRoot_cause());
                bundle.putString("tags", galnodor.getTags());
                // An empty-string concatenation gives the asset info as text, with a null value
                // becoming "null".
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
                // Refresh rebinds the rows from this fragment's list without asking the provider
                // again, and the spinner is cleared 3000 ms later on the thread that ran
                // onRefresh.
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
        if (context instanceof AssetDetailProvider) {
            // A host without AssetDetailProvider fails here with IllegalStateException, before
            // onCreateView could use a null provider.
            dataProvider = (AssetDetailProvider) context;
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }
}
