/*
 * Lists the documents of the host activity's asset detail with DocumentsAdapter. On a row's
 * showFeedback callback, it enqueues that document's download with the system DownloadManager
 * straight away, with no confirmation step. onAttach must run before onCreateView, because it
 * stores the activity as the AssetDetailProvider that the list is copied from. It reads a token
 * and a user id from two preference files, and it asks for no storage permission itself.
 */
package app.documents;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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

import com.lab.hduser.VARFMSAndroid.AssetActivity;
import com.lab.hduser.VARFMSAndroid.LoginActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.models.DocumentsBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class SimpleDocumentListFragment extends Fragment {
    private RecyclerView recyclerView;
    private DocumentsAdapter adapter;
    private RealmList<DocumentsBean> documents;
    String token;
    String userId;
    SharedPreferences preferences;
    SwipeRefreshLayout swipeRefresh;
    AssetDetailProvider dataProvider;
    DownloadManager downloadManager;
    private static final String TAG = AssetActivity.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_document_list, container, false);
        preferences = getActivity().getSharedPreferences(
                "Token", Context.MODE_PRIVATE);
        if (preferences.contains("Token")) {
            token = preferences.getString("Token", "null");
        }
        // The preferences field is reused, so after this lookup it refers to the userIdKey file,
        // not the Token file; userId stays null, not "null", when its key is absent.
        preferences = getActivity().getSharedPreferences(
                "userIdKey", Context.MODE_PRIVATE);
        if (preferences.contains("userIdKey")) {
            userId = preferences.getString("userIdKey", "null");
        }
        // A fresh list is filled from the provider each time the view is created, and the adapter
        // and the touch handler share this snapshot.
        documents = new RealmList<>();
        documents.addAll(dataProvider.getAssetDetail().getDocuments());
        recyclerView = v.findViewById(R.id.recycler_view1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DocumentsAdapter(documents, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {

            @Override
            public void showFeedback(View v, int position) {
                // position indexes the same list the adapter draws; the URL is the fixed base
                // followed directly by the attached path.
                DocumentsBean selectedDocument = documents.get(position);
                System.out.print("doculist" + documents.get(position));
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri documentUri = Uri.parse("https://files.example" + selectedDocument.getDocument_attached());
                DownloadManager.Request request = new DownloadManager.Request(documentUri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Each callback enqueues a new download, so touching the same row twice queues the
                // file twice.
                downloadManager.enqueue(request);
            }

            @Override
            public void hideFeedback(View v, int position) {

            }


        }));
        swipeRefresh = v.findViewById(R.id.Swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only redraws from the existing list and hides the spinner after 3000 ms;
                // the documents are not reloaded.
                adapter.notifyDataSetChanged();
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

        // Throwing here keeps dataProvider from being null when onCreateView later reads it.
        if (!(context instanceof AssetDetailProvider)) {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }

        dataProvider = (AssetDetailProvider) context;

    }

}
