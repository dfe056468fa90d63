/*
 * Shows the monitoring points of the asset supplied by the host activity in a scrolling list with
 * pull-to-refresh. onAttach checks that the host implements AssetDetailProvider and keeps it.
 * onCreateView, which the fragment lifecycle runs after onAttach, fills a list with the asset's
 * monitoring points and hands it to a MonitoringPointAdapter, along with a token from LoginPrefs
 * and the activity. It also reads an id from the activity's intent and a token from shared
 * preferences into fields.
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

public class MonitoringListFragment extends Fragment
{

    SharedPreferences prefs;
    private LoginPrefs sessionHelper;
    private RecyclerView recyclerView;
    private MonitoringPointAdapter adapter;
    private static RealmList<MonitoringpointBean> monitoringPoints;
    private static final String TAG = "c";
    String token, monitoringId;
    SwipeRefreshLayout swipeRefresh;
    AssetDetailProvider dataProvider;

    public MonitoringListFragment()
    {
        sessionHelper=new LoginPrefs();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_monitoring_list, container, false);
        // The host activity's intent must carry extras, since the "id" string is read from them
        // directly.
        Bundle extras = getActivity().getIntent().getExtras();
        monitoringId=extras.getString("id");
        prefs = getActivity().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // The token field is set only when the key exists, so the "null" default is never returned
        // here and the field otherwise stays null.
        if (prefs.contains("Token")) {
            token = prefs.getString("Token","null");
        }
        // A new list is built each time the view is created and filled with the provider's points
        // as they are at that moment.
        monitoringPoints = new RealmList<MonitoringpointBean>();
        monitoringPoints.addAll(dataProvider.getAssetDetail().getMonitoringpoint());

        recyclerView= v.findViewById(R.id.recycler_view1);

        LinearLayoutManager mviewManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mviewManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MonitoringPointAdapter(monitoringPoints, sessionHelper.getToken(),getActivity());
        recyclerView.setAdapter(adapter);
        swipeRefresh = v.findViewById(R.id.Swipe);
        // Refreshing only rebinds rows from the same list, which is not reloaded, and the spinner
        // is hidden after a fixed 3000 ms delay rather than when any work completes.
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
        // Checking here means a host that does not implement AssetDetailProvider fails at attach
        // time, instead of onCreateView later calling a null provider.
        if (!(context instanceof AssetDetailProvider)) {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }
        dataProvider = (AssetDetailProvider) context;
    }
}
