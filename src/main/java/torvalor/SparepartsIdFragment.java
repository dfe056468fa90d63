/*
 * Lists the spare parts of the asset the host activity provides, and opens SparepartsActivity with
 * a tapped part's fields. onAttach must run first to keep the host as the AssetDetailProvider that
 * onCreateView reads. onCreateView reads the intent's id, copies the spare parts into this
 * fragment's list, and hands that list to both the SparepartsAdapter and the touch handler.
 * Pull-to-refresh re-binds rows from the copy and clears the spinner after three seconds.
 */
package torvalor;

import android.content.Context;
import android.content.Intent;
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
import com.lab.hduser.VARFMSAndroid.SparepartsActivity;
import com.lab.hduser.VARFMSAndroid.models.SparepartsBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class SparepartsIdFragment extends Fragment {
    private RecyclerView recyclerView;
    private SparepartsAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    String id;
    private static final String TAG = "d";
    /**
     * This initial list is always replaced in onCreateView; each instance has its own.
     */
    private RealmList<SparepartsBean> sparepartsList = new RealmList<>();
    AssetDetailProvider dataProvider;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_spareparts_list, container, false);
        // Throws if the host activity's intent carries no extras, since getExtras() then returns
        // null.
        id = getActivity().getIntent().getExtras().getString("id");

        sparepartsList = new RealmList<>();
        // Copies the provider's entries as of now; later additions or removals there stay hidden
        // until the view is recreated.
        sparepartsList.addAll(dataProvider.getAssetDetail().getSpareparts());
        recyclerView = v.findViewById(R.id.recycler_view1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SparepartsAdapter(sparepartsList);
        recyclerView.setAdapter(adapter);

        // recycleview OnClickListener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View view, int position) {
                // This is the same list the adapter uses, so the tapped position selects the entry
                // shown on that row.
                SparepartsBean sparepartsBean = sparepartsList.get(position);
                Intent intent = new Intent(getContext(), SparepartsActivity.class); // Navigate to another activity
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                bundle.putString("id", String.valueOf(sparepartsBean.getId()));
                bundle.putString("make",sparepartsBean.getMake());
                bundle.putString("model_no",sparepartsBean.getModel_no());
                bundle.putString("type", sparepartsBean.getType());
                // Quantities go into the bundle as text, like every other extra here, not as
                // numeric extras.
                bundle.putString("min_qty", String.valueOf(sparepartsBean.getMin_stock_level_qty()));
                bundle.putString("actual_qty", ""+sparepartsBean.getActual_stock_level_qty());
                bundle.putString("storage",sparepartsBean.getStorage_location());
                bundle.putString("remarks",sparepartsBean.getRemarks());
                // Needed: putExtras copies whatever the bundle holds at call time, and the earlier
                // call copied it while it was empty.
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
                                                  // Redraws from sparepartsList only; nothing is
                                                  // fetched again.
                                                  adapter.notifyDataSetChanged();
                                                  // Created on the main thread inside onRefresh, so
                                                  // the delayed task clears the spinner there after
                                                  // 3000 ms.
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

        // Attach precedes onCreateView, so dataProvider is set before it is read; a host without
        // AssetDetailProvider fails here with IllegalStateException.
        if (context instanceof AssetDetailProvider)
            dataProvider = (AssetDetailProvider) context;
        else
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
    }
}
