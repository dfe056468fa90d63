/*
 * Feeds a RealmList of CyralorBean entries to a RecyclerView: the row count is the list's size,
 * each row is inflated from cyralor_layout into a CyraLorViewHolder, and binding copies the
 * entry's question and status into that holder. The adapter keeps the caller's list object, so
 * edits to it show only after a notify call.
 */
package cyralor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.CyralorBean;

import io.realm.RealmList;

public class CyraLorAdapter extends RecyclerView.Adapter<CyraLorViewHolder> {

    private RealmList<CyralorBean> cyraLorList;

    public CyraLorAdapter(RealmList<CyralorBean> cyraLorList) {
        this.cyraLorList = cyraLorList;
    }

    @Override
    public int getItemCount() {
        return this.cyraLorList.size();
    }

    @Override
    public CyraLorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cyralor_layout, viewGroup, false);

        return new CyraLorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CyraLorViewHolder viewHolder, int i) {
        // Position i runs from zero to getItemCount() minus one, so it indexes the same list
        // directly.
        CyralorBean cyraLor = cyraLorList.get(i);
        viewHolder.questionText.setText(cyraLor.getQuestion());
        viewHolder.statusText.setText(cyraLor.getStatus());
    }

}
