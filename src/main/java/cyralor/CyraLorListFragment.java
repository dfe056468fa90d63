package cyralor;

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
import com.lab.hduser.VARFMSAndroid.CyraLorActivity;
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.models.CyralorBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

/**
 * Shows the self-diagnosis entries of the asset supplied by the host activity and opens
 * CyraLorActivity with the tapped entry's fields.
 */
public class CyraLorListFragment extends Fragment {
    private static final String TAG = CyraLorFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * This instance's own list; each onCreateView replaces it, and the click handler reads the
     * list its adapter shows.
     */
    private RealmList<CyralorBean> cyraLorList;
    private CyraLorAdapter adapter;
    String token, userId;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    // Interface to communicate with the Activity.
    AssetDetailProvider dataProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_cyralor_list, container, false);

        // Get token from share preference
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // The key is checked first, so token stays null when nothing is stored; the "null" default
        // is never returned here.
        if (prefs.contains("Token")) {
            token = prefs.getString("Token", "null");
        }

        // Get UserId from share preference
        prefs = getActivity().getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        if (prefs.contains("userIdKey")) {
            userId = prefs.getString("userIdKey", "null");
        }

        // A fresh list holds a copy of the references, so later changes to the asset's own list do
        // not reach the adapter until the view is rebuilt.
        cyraLorList = new RealmList<>();
        // Needs onAttach to have run first; dataProvider is only set there.
        cyraLorList.addAll(dataProvider.getAssetDetail().getCyralor());

        // Get RecyclerView object from XML
        recyclerView = layout.findViewById(R.id.recycler_view1);

        // Set layout for the RecyclerView, in this case it's linear layout
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);

        // Default animations for item changes
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Create an instance of the adapter
        adapter = new CyraLorAdapter(cyraLorList);

        // Bind adapter to the recycler view object
        recyclerView.setAdapter(adapter);

        // Add a click listener to recycler view items
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View view, int position) {
                // The position comes from the touch listener and indexes the same list the adapter
                // draws from, so both must stay in step.
                CyralorBean cyralor = cyraLorList.get(position);

                String self_diagnosis_type = String.valueOf(cyralor.getSelf_diagnosis_type());
                // Only type 1 has a readable label; any other value is passed on as its number in
                // text form.
                switch (self_diagnosis_type) {
                    case "1":
                        self_diagnosis_type = "To check the wire fault";
                }

                Intent i = new Intent(getContext(), CyraLorActivity.class);
                Bundle bundle = new Bundle();
                // Intent.putExtras copies the bundle at the time of the call, so this empty bundle
                // adds nothing; the call after the puts carries the values.
                i.putExtras(bundle);
                bundle.putString("id", String.valueOf(cyralor.getId()));
                bundle.putString("self_diagnosis_type", "" + self_diagnosis_type);
                bundle.putString("tags", cyralor.getTags());
                bundle.putString("question", cyralor.getQuestion());
                bundle.putString("status", cyralor.getStatus());
                // Concatenation turns a null asset info into the text "null" rather than a missing
                // extra.
                bundle.putString("assetinfo", "" + cyralor.getAssetInfo());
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
                // Only redraws the current list; no new data is fetched, so a refresh shows the
                // same entries.
                adapter.notifyDataSetChanged();
                // The spinner is cleared after a fixed 3000 ms whether or not anything changed.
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
        // Throws at attach time so a host without the provider fails at once instead of in
        // onCreateView.
        if (context instanceof AssetDetailProvider) {
            dataProvider = (AssetDetailProvider) context;
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }

}
