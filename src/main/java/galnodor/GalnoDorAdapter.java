/*
 * Feeds a RealmList of GalnodorBean entries to a RecyclerView: the row count is the list's size,
 * each row is inflated from galnodor_layout into a GalnoDorViewHolder, and binding writes the
 * entry's solution and root cause into that holder. The adapter keeps the caller's list object, so
 * edits show only after a notify call.
 */
package galnodor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.GalnodorBean;

import io.realm.RealmList;

public class GalnoDorAdapter extends RecyclerView.Adapter<GalnoDorViewHolder> {

    private RealmList<GalnodorBean> galnoDorList;

    public GalnoDorAdapter(RealmList<GalnodorBean> galnoDorList) {
        this.galnoDorList = galnoDorList;
    }

    @Override
    public int getItemCount() {
        return this.galnoDorList.size();
    }

    @Override
    public GalnoDorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.galnodor_layout, viewGroup, false);

        return new GalnoDorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalnoDorViewHolder viewHolder, int i) {
        GalnodorBean galnoDor = galnoDorList.get(i);
        viewHolder.solutionText.setText(galnoDor.getSolution());
        viewHolder.rootCauseText.setText(galnoDor.getRoot_cause());
    }

}
