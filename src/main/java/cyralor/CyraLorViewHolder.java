/*
 * Looks up a row's question and status text views once, so CyraLorAdapter can set their text on
 * each bind without searching the row again.
 */
package cyralor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

public class CyraLorViewHolder extends RecyclerView.ViewHolder {
    public TextView questionText;
    public TextView statusText;

    public CyraLorViewHolder(View itemView) {
        super(itemView);
        questionText = itemView.findViewById(R.id.txtQuestion);
        statusText = itemView.findViewById(R.id.txtStatus);
    }
}
