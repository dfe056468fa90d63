/*
 * Turns a list of spare part entries into RecyclerView rows. onCreateViewHolder hands off to
 * createHolder, which inflates spareparts_layout into a TorvaLorHolder. onBindViewHolder passes
 * through bindHolder, which writes the entry's make and model number into that holder.
 */
package torvalor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.SparepartsBean;

import io.realm.RealmList;

public class SparepartsAdapter extends RecyclerView.Adapter {
    private RealmList<SparepartsBean> items;

    public SparepartsAdapter(RealmList<SparepartsBean> mList) {
        // Kept by reference, not copied: getItemCount and bindHolder read whatever the caller's
        // list holds at that moment.
        items = mList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public TorvaLorHolder createHolder(ViewGroup parent, int viewType) {
        // The parent only supplies layout params; RecyclerView attaches the row.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spareparts_layout, parent, false);
        return new TorvaLorHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder only ever creates TorvaLorHolder
        // instances.
        bindHolder((TorvaLorHolder)holder, position);
    }

    public void bindHolder(TorvaLorHolder holder, int position) {
        SparepartsBean sparepartsBean = items.get(position);
        holder.make.setText(sparepartsBean.getMake());
        holder.modelNo.setText(sparepartsBean.getModel_no());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
}
