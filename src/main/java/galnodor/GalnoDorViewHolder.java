/*
 * Looks up a row's solution and root-cause text views once, so GalnoDorAdapter can set their text
 * on every bind without searching the row again.
 */
package galnodor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

public class GalnoDorViewHolder extends RecyclerView.ViewHolder {
    public TextView solutionText;
    public TextView rootCauseText;

    public GalnoDorViewHolder(View itemView) {
        super(itemView);
        solutionText = itemView.findViewById(R.id.txtSolution);
        rootCauseText = itemView.findViewById(R.id.txtRootcause);
    }
}
