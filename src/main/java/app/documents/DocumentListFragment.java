/*
 * Shows the documents of the host activity's asset detail in a list, and downloads one through the
 * system DownloadManager once the user answers Yes in a dialog. onAttach must run first, because
 * it stores the activity as the AssetDetailProvider that onCreateView copies the documents from.
 * onCreateView copies them into this fragment's own list, which DocumentsAdapter then draws. It
 * also asks for write-storage permission under request code 1000, and onRequestPermissionsResult
 * reports the answer with a toast. Each download URL is a fixed base plus the document's attached
 * path, built the same way the adapter builds it.
 */
package app.documents;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lab.hduser.VARFMSAndroid.AssetActivity;
import com.lab.hduser.VARFMSAndroid.LoginActivity;
import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.RecyclerTouchListener;
import com.lab.hduser.VARFMSAndroid.models.DocumentsBean;
import com.lab.hduser.VARFMSAndroid.util.AssetDetailProvider;

import io.realm.RealmList;

public class DocumentListFragment extends Fragment {
    private RecyclerView recyclerView;
    private DocumentsAdapter adapter;
    /**
     * This instance's own list, replaced by each of its onCreateView calls.
     */
    private RealmList<DocumentsBean> documents;
    String token;
    String id;
    SharedPreferences preferences;
    SwipeRefreshLayout swipeRefresh;
    DownloadManager downloadManager;
    AssetDetailProvider dataProvider;
    private static final String TAG = AssetActivity.class.getSimpleName();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_document_list, container, false);
        // Throws a NullPointerException if the launching intent carries no extras bundle.
        id = getActivity().getIntent().getExtras().getString("id");
        preferences = getActivity().getSharedPreferences(
                "Token", Context.MODE_PRIVATE);
        // The contains check means token stays null, not the string "null", when no token was
        // saved.
        if (preferences.contains("Token")) {
            token = preferences.getString("Token", "null");
        }
        // The fragment lifecycle runs onAttach before onCreateView, so dataProvider is already set
        // here; the adapter and the click handler both index this one list.
        documents=new RealmList<>();
        documents.addAll(dataProvider.getAssetDetail().getDocuments());
        // The request is made only when the permission is missing, and the answer comes back in
        // onRequestPermissionsResult under the same code, 1000.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1000);
        }
        recyclerView = v.findViewById(R.id.recycler_view1);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this same list object, so changes to documents appear after a notify
        // call.
        adapter = new DocumentsAdapter(documents,getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new LoginActivity.FeedbackCallback() {
            @Override
            public void showFeedback(View v, int position) {
                // position is used directly as an index into documents, the list the adapter draws
                // its rows from.
                DocumentsBean selectedDocument=documents.get(position);
                System.out.print("doculist" + documents.get(position));
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                String base_url="https://files.example";
                String url=base_url+selectedDocument.getDocument_attached();
                int lastindex=url.lastIndexOf('/');
                String document= url.substring(lastindex+1);
                builder.setMessage("Do you want to download the document "+document);
                builder.setIcon(R.drawable.varfms_logo);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The DownloadManager is fetched again on each Yes click and kept in the
                        // field.
                        downloadManager =(DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // Reads the list again at click time rather than reusing selectedDocument, so
                        // it follows whatever this fragment's list holds then.
                        Uri documentUri = Uri.parse("https://files.example" + documents.get(position).getDocument_attached());
                        DownloadManager.Request request = new DownloadManager.Request(documentUri);
                        // The system shows a notification while the file downloads and keeps it
                        // after completion.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        downloadManager.enqueue(request);
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();

            }

            @Override
            public void hideFeedback(View v,int position) {

            }


        }));
        swipeRefresh=v.findViewById(R.id.Swipe);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only rebinds rows from the current documents list and fetches nothing
                // new; the spinner is stopped after a fixed 3000 ms on the handler's thread.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1000) {

            // An empty grantResults array is treated the same as a denial.
            if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getActivity(), "Permisssion granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Permisssion denied", Toast.LENGTH_SHORT).show();
            }

        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing here keeps onCreateView from running with a null dataProvider.
        if (!(context instanceof AssetDetailProvider)) {
            throw new IllegalStateException("Activity must implement FragmentDataprovider");
        }

        dataProvider = (AssetDetailProvider) context;

    }
}
