/*
 * Lists the spare parts of the asset the host activity provides, and opens SparepartsActivity with
 * a tapped part's fields. onAttach must run first, keeping the host as the AssetDetailProvider
 * that onCreateView reads. onCreateView loads the stored token and user id and logs the asset
 * detail. It then copies the asset's spare parts into a list that both the SparepartsAdapter and
 * the touch handler index by position. Pull-to-refresh re-binds rows from that copy and stops the
 * spinner after three seconds.
 */
package torvalor;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.LoginActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.SparepartsActivity;
import com.lab.hduser.VARFMSAndroid.models.SparepartsBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class SparepartsListFragment extends Fragment {
    private static final String TAG = SparepartsIdFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private SparepartsAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    SharedPreferences prefs;
    String token;
    String userId;
    AssetDetailProvider dataProvider;
    /**
     * This instance's own list; each onCreateView replaces it with a fresh copy.
     */
    private RealmList<SparepartsBean> sparepartsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_spareparts_list, container, false);
        // When the key is absent, token stays null rather than taking the "null" default string.
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (prefs.contains("Token"))
            token = prefs.getString("Token", "null");
        // prefs now switches to the userIdKey file; the Token file is no longer referenced through
        // it.
        prefs = getActivity().getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        if (prefs.contains("userIdKey"))
            userId = prefs.getString("userIdKey", "null");

        // The asset detail is written to the debug log through its string form; getAssetDetail()
        // is called again below.
        Log.d(TAG, "=== onCreateView: " + dataProvider.getAssetDetail());

        // A fresh list filled from the provider now; changes the provider makes later appear only
        // after the view is recreated.
        sparepartsList = new RealmList<>();
        sparepartsList.addAll(dataProvider.getAssetDetail().getSpareparts());

        recyclerView = v.findViewById(R.id.recycler_view1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter and the click handler both read sparepartsList, which keeps row positions
        // and tapped entries aligned.
        adapter = new SparepartsAdapter(sparepartsList);
        recyclerView.setAdapter(adapter);

        // recycleview OnClickListener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View view, int position) {
                SparepartsBean sparepartsBean = sparepartsList.get(position);
                Intent intent = new Intent(getContext(), SparepartsActivity.class); // Navigate to another activity
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // Each value is stored as a string under a fixed key that SparepartsActivity has
                // to read back.
                bundle.putString("id", String.valueOf(sparepartsBean.getId()));
                bundle.putString("make",sparepartsBean.getMake());
                bundle.putString("model_no",sparepartsBean.getModel_no());
                bundle.putString("type", sparepartsBean.getType());
                bundle.putString("min_qty", String.valueOf(sparepartsBean.getMin_stock_level_qty()));
                // The actual quantity becomes text through concatenation and the minimum through
                // String.valueOf; both reach the bundle as strings.
                bundle.putString("actual_qty", ""+sparepartsBean.getActual_stock_level_qty());
                bundle.putString("storage",sparepartsBean.getStorage_location());
                bundle.putString("remarks",sparepartsBean.getRemarks());
                // Required: putExtras copies the bundle's contents at call time, and the earlier
                // call ran before any value was added.
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void hideFeedback(View view, int position) {

            }
        }));

        // **** SwipeRefresh Design
        swipeRefresh = v.findViewById(R.id.Swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  // Re-binds rows from the current copy; the provider
                                                  // is not read again.
                                                  adapter.notifyDataSetChanged();
                                                  // This Handler is tied to the main thread running
                                                  // onRefresh, so the spinner turns off there after a
                                                  // fixed 3000 ms.
                                                  new Handler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          swipeRefresh.setRefreshing(false);

                                                      }
                                                  }, 3000);
                                              }
                                          }
        );

        return v;
    } // onCreateView



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs before onCreateView; without AssetDetailProvider on the host this throws
        // IllegalStateException before dataProvider is ever read.
        if (context instanceof AssetDetailProvider)
            dataProvider = (AssetDetailProvider) context;
        else
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
    }
}
