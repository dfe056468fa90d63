/*
 * Turns a list of breakdown history entries into RecyclerView rows. RecyclerView calls
 * onCreateViewHolder, which hands off to createHolder to inflate belrito_layout into a
 * BelriToHolder. It then calls onBindViewHolder, which passes through bindHolder to put the
 * entry's start date and time into that holder.
 */
package belrito;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.BreakdownHistoryBean;

import io.realm.RealmList;

public class BreakdownAdapter extends RecyclerView.Adapter {
    private RealmList<BreakdownHistoryBean> items;

    public BreakdownAdapter(RealmList<BreakdownHistoryBean> mList) {
        // The caller's list is kept by reference, so row count and contents follow that list after
        // a notifyDataSetChanged.
        items = mList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BelriToHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.belrito_layout, parent, false);
        return new BelriToHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only produces BelriToHolder
        // instances.
        bindHolder((BelriToHolder)holder, position);
    }


    public void bindHolder(BelriToHolder holder, int position) {
        BreakdownHistoryBean breakdownHistoryBean = items.get(position);
        holder.startDate.setText(breakdownHistoryBean.getStartdate());
        holder.startTime.setText(breakdownHistoryBean.getStarttime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
