/*
 * Lists the breakdown history of the asset the host activity provides, and opens
 * ViewBreakdownActivity with the tapped entry's fields. onAttach must run first, keeping the host
 * as the AssetDetailProvider that onCreateView reads. onCreateView loads the stored token and user
 * id and copies the history into a list that both the adapter and the touch handler index by
 * position. It also sets pull-to-refresh to re-bind rows from that copy.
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

public class BreakdownListFragment extends Fragment {
    private static final String TAG = BreakdownIdFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private BreakdownAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    SharedPreferences prefs;
    String token;
    String userId;
    AssetDetailProvider dataProvider;
    /**
     * This instance's own list; it is rebuilt on every onCreateView.
     */
    private RealmList<BreakdownHistoryBean> breakdownList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_monitoring_list, container, false);
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // token stays null when the key is missing, not the string "null".
        if (prefs.contains("Token"))
            token = prefs.getString("Token", "null");
        // prefs is reused for a second file, so from here on it refers to userIdKey rather than
        // Token.
        prefs = getActivity().getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        // The same rule as for token applies: userId stays null when the key is absent.
        if (prefs.contains("userIdKey"))
            userId = prefs.getString("userIdKey", "null");

        // Filled from the provider once per view creation; later changes to the provider's history
        // are not seen until onCreateView runs again.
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
                // Indexes the same list the adapter shows, so the position maps to the tapped
                // row's entry.
                BreakdownHistoryBean breakdownHistoryBean = breakdownList.get(position);
                Intent intent = new Intent(getContext(), ViewBreakdownActivity.class); // Navigate to another activity
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                // All values are stored as strings under fixed keys that ViewBreakdownActivity has
                // to read back.
                bundle.putString("id", String.valueOf(breakdownHistoryBean.getId()));
                bundle.putString("startdate", breakdownHistoryBean.getStartdate());
                bundle.putString("starttime", breakdownHistoryBean.getStarttime());
                bundle.putString("actiontaken", breakdownHistoryBean.getActiontaken());
                bundle.putString("sparesconsumption", breakdownHistoryBean.getSpares_consumption_details());
                bundle.putString("attendedby", breakdownHistoryBean.getAttendedBy());
                bundle.putString("enddate", breakdownHistoryBean.getEnddate());
                bundle.putString("endtime", breakdownHistoryBean.getEndtime());
                bundle.putString("remarks", breakdownHistoryBean.getRemarks());
                // Required: putExtras copies the bundle's current contents, and the first call
                // copied it while it was empty.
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
                                                  // Redraws from the existing copy only; the provider
                                                  // is not queried again.
                                                  adapter.notifyDataSetChanged();
                                                  // The Handler belongs to the main thread that calls
                                                  // onRefresh, so the spinner is cleared there after a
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

        // Runs before onCreateView; a host that is not an AssetDetailProvider fails here with
        // IllegalStateException, before any view is built.
        if (context instanceof AssetDetailProvider)
            dataProvider = (AssetDetailProvider) context;
        else
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
    }
}
