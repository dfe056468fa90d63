/*
 * Shows the monitoring points of the asset supplied by the host activity in a scrolling list with
 * pull-to-refresh, like MonitoringListFragment but without reading anything from the activity's
 * intent. onAttach checks the host and keeps it as an AssetDetailProvider before onCreateView
 * runs. onCreateView reads a token and a user id from two shared preference files into fields,
 * fills a list from the provider's asset and hands it to a MonitoringPointAdapter.
 */
package monitoring;

import android.content.Context;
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

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.MonitoringpointBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;
import com.lab.hduser.VARFMSAndroid.util.LoginPrefs;

import io.realm.RealmList;

public class UserMonitoringListFragment extends Fragment
{

    SharedPreferences prefs;
    private LoginPrefs sessionHelper;
    private RecyclerView recyclerView;
    private MonitoringPointAdapter adapter;
    private static RealmList<MonitoringpointBean> monitoringPoints;
    private static final String TAG = "d";
    String token, userId;
    SwipeRefreshLayout swipeRefresh;
    AssetDetailProvider dataProvider;

    public UserMonitoringListFragment()
    {
        sessionHelper=new LoginPrefs();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_monitoring_list, container, false);

        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        if (prefs.contains("Token")) {
            token = prefs.getString("Token","null");
        }
        // The prefs field is reassigned here, so after onCreateView it refers to the "userIdKey"
        // file, not the "Token" one.
        prefs = getActivity().getSharedPreferences("userIdKey", Context.MODE_PRIVATE);
        if (prefs.contains("userIdKey")) {
            userId = prefs.getString("userIdKey","null");
            //Get user id
        }
        monitoringPoints = new RealmList<MonitoringpointBean>();
        monitoringPoints.addAll(dataProvider.getAssetDetail().getMonitoringpoint());

        recyclerView= v.findViewById(R.id.recycler_view1);

        LinearLayoutManager mviewManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mviewManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter's token comes from LoginPrefs, not from the token field read above.
        adapter = new MonitoringPointAdapter(monitoringPoints, sessionHelper.getToken(), getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefresh = v.findViewById(R.id.Swipe);
        // Refreshing rebinds rows from the same list, which is not reloaded, and hides the spinner
        // after a fixed 3000 ms.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                adapter.notifyDataSetChanged();
                // Load complete
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        return v;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AssetDetailProvider fails here at attach time, before
        // onCreateView would use dataProvider.
        if (!(context instanceof AssetDetailProvider)) {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
        dataProvider = (AssetDetailProvider) context;
    }
}
