/*
 * Builds a scrolling list of the host asset's self-diagnosis entries and opens CyraLorActivity
 * with the tapped entry's fields. onAttach stores the host as the AssetDetailProvider, and the
 * fragment lifecycle calls it before onCreateView reads from it. onCreateView copies the entries
 * into this fragment's list, gives that list to a CyraLorAdapter, and wires a touch callback and a
 * swipe-refresh handler that both read the same list.
 */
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

public class CyraLorFragment extends Fragment {
    private static final String TAG = "d";
    private RecyclerView recyclerView;
    /**
     * This instance's own list; each onCreateView replaces it.
     */
    private RealmList<CyralorBean> cyraLorList;
    private CyraLorAdapter adapter;
    String token, id;
    SharedPreferences prefs;
    SwipeRefreshLayout swipeRefreshLayout;
    // Interface to communicate with the Activity.
    AssetDetailProvider dataProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_cyralor_list, container, false);

        // Requires the host activity's intent to carry extras: getExtras returns null when it has
        // none, and this chain then throws a NullPointerException.
        id = getActivity().getIntent().getExtras().getString("id");

        // Get token from share preference
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // token stays null when the key is absent, since it is only assigned inside this check.
        if (prefs.contains("Token")) {
            token = prefs.getString("Token", "null");
        }

        cyraLorList = new RealmList<>();
        // The new list is filled from the provider, so entries later added to or removed from the
        // asset detail do not appear until the view is created again.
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
                // Position must match the adapter's list, which is this same list.
                CyralorBean cyralor = cyraLorList.get(position);

                // String.valueOf gives the switch text to match; only "1" is replaced by a label,
                // and any other value, say 2, is passed on as "2".
                String self_diagnosis_type = String.valueOf(cyralor.getSelf_diagnosis_type());
                switch (self_diagnosis_type) {
                    case "1":
                        self_diagnosis_type = "To check the wire fault";
                }

                Intent i = new Intent(getContext(), CyraLorActivity.class);
                Bundle bundle = new Bundle();
                // putExtras copies the bundle's entries at the moment of the call, so this call
                // adds nothing; the second call, after the puts, is the one that carries the
                // fields.
                i.putExtras(bundle);
                bundle.putString("id", String.valueOf(cyralor.getId()));
                bundle.putString("self_diagnosis_type", "" + self_diagnosis_type);
                bundle.putString("tags", cyralor.getTags());
                bundle.putString("question", cyralor.getQuestion());
                bundle.putString("status", cyralor.getStatus());
                // Concatenating with an empty string turns the asset info into text; a null value
                // becomes "null".
                bundle.putString("assetinfo", ""+ cyralor.getAssetInfo());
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
                // Refresh does not reload from the provider; it only rebinds the rows from this
                // fragment's list, and the spinner is cleared 3000 ms later on the thread that ran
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
        // A host that does not implement AssetDetailProvider is rejected at attach time, before
        // onCreateView could use a null provider.
        if (context instanceof AssetDetailProvider) {
            dataProvider = (AssetDetailProvider) context;
        } else {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
    }

}
