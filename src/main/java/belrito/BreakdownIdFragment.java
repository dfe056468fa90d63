/*
 * Lists the breakdown history of the asset the host activity provides, and opens
 * ViewBreakdownActivity with a tapped entry's fields. onAttach runs first and keeps the host as
 * the AssetDetailProvider that onCreateView reads. onCreateView copies the history into this
 * fragment's own list, which both the BreakdownAdapter and the touch handler index by row
 * position. Pull-to-refresh re-binds rows from that copy and clears the spinner three seconds
 * later.
 */
package belrito;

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
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.ViewBreakdownActivity;
import com.lab.hduser.VARFMSAndroid.models.BreakdownHistoryBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class BreakdownIdFragment extends Fragment {
    private static final String TAG = "c";
    private RecyclerView recyclerView;
    private BreakdownAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    SharedPreferences prefs;
    String token;
    String id;
    AssetDetailProvider dataProvider;
    /**
     * This instance's own list; each onCreateView reassigns it.
     */
    private RealmList<BreakdownHistoryBean> breakdownList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_view_breakdownhistory_list, container, false);
        // Precondition: the host activity's intent carries an extras bundle; otherwise getExtras()
        // returns null and this line throws.
        id = getActivity().getIntent().getExtras().getString("id");
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // Without the key, token keeps its null field value instead of the "null" default.
        if (prefs.contains("Token"))
            token = prefs.getString("Token", "null");

        // A new list filled with the provider's entries as they are now; entries the provider adds
        // or removes afterwards show up only when the view is created again.
        breakdownList = new RealmList<>();
        breakdownList.addAll(dataProvider.getAssetDetail().getBreakdownHistory());
        recyclerView = v.findViewById(R.id.recycler_view1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BreakdownAdapter(breakdownList);
        recyclerView.setAdapter(adapter);

        // recycleview OnClickListener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View view, int position) {
                // The position comes from the same list the adapter renders, so it names the entry
                // on the tapped row.
                BreakdownHistoryBean breakdownHistoryBean = breakdownList.get(position);
                Intent intent = new Intent(getContext(), ViewBreakdownActivity.class); // Navigate to another activity
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // Every extra is stored as a string, so the id goes through String.valueOf;
                // ViewBreakdownActivity has to read these same keys.
                bundle.putString("id", String.valueOf(breakdownHistoryBean.getId()));
                bundle.putString("startdate",breakdownHistoryBean.getStartdate());
                bundle.putString("starttime", breakdownHistoryBean.getStarttime());
                bundle.putString("actiontaken", breakdownHistoryBean.getActiontaken());
                bundle.putString("sparesconsumption", breakdownHistoryBean.getSpares_consumption_details());
                bundle.putString("attendedby", breakdownHistoryBean.getAttendedBy());
                bundle.putString("enddate", breakdownHistoryBean.getEnddate());
                bundle.putString("endtime", breakdownHistoryBean.getEndtime());
                bundle.putString("remarks",breakdownHistoryBean.getRemarks());
                // This is the call that delivers the values: putExtras copies the bundle's
                // contents at call time, and the earlier call ran while the bundle was empty.
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void hideFeedback(View view, int position) {

            }
        }));

        // **** SwipeRefresh Design ****
        swipeRefresh = v.findViewById(R.id.Swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  // Re-binds rows from the copied list; nothing is
                                                  // read again from the provider.
                                                  adapter.notifyDataSetChanged();
                                                  // This Handler is created during onRefresh on the
                                                  // main thread, so the task runs there and turns the
                                                  // spinner off after 3000 ms whatever the data.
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

        // Attach comes before onCreateView, so dataProvider is set before use; a host lacking
        // AssetDetailProvider fails here with IllegalStateException.
        if (context instanceof AssetDetailProvider)
            dataProvider = (AssetDetailProvider) context;
        else
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
    }
}
