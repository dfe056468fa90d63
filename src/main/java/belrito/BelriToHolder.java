package belrito;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

/**
 * Holds the start date and start time views from belrito_layout, looked up once per row
 * view.
 */
public class BelriToHolder extends RecyclerView.ViewHolder {
    public TextView startDate;
    public TextView startTime;

    public BelriToHolder(View itemView) {
        super(itemView);
        startDate = itemView.findViewById(R.id.txtStartDate);
        startTime = itemView.findViewById(R.id.txtStartTime);
    }
}
