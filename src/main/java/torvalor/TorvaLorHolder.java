/*
 * Looks up the make and model number TextViews once per row view, so SparepartsAdapter can bind
 * rows without searching the view tree again.
 */
package torvalor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

public class TorvaLorHolder extends RecyclerView.ViewHolder {
    public TextView make;
    public TextView modelNo;

    public TorvaLorHolder(View itemView) {
        super(itemView);
        make = itemView.findViewById(R.id.txtMake);
        modelNo = itemView.findViewById(R.id.txtModelNo);
    }
}
