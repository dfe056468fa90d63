/*
 * Binds a list of monitoring points to the rows of a RecyclerView, and each row shows a point's
 * parameter, range, id and a unit label chosen from its numeric unit code. The adapter keeps the
 * list it is given rather than a copy, so its count and rows follow any change to that list once
 * notifyDataSetChanged is called. The token and activity are not used here and are only passed on
 * to each MonitoringPointViewHolder it creates, for the row's comment dialog and upload.
 */
package monitoring;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.MonitoringpointBean;

import io.realm.RealmList;

public class MonitoringPointAdapter extends RecyclerView.Adapter<MonitoringPointViewHolder> {

    private RealmList<MonitoringpointBean> monitoringPoints;
    private String token;
    private Activity activity;

    public MonitoringPointAdapter(RealmList<MonitoringpointBean> monitoringPoints, String token, Activity activity)
    {
        this.monitoringPoints = monitoringPoints;
        this.token=token;
        this.activity=activity;
    }

    @Override
    public int getItemCount()
    {
        // The list must not be null; an empty list simply shows no rows.
        return this.monitoringPoints.size();
    }

    @Override
    public MonitoringPointViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        // This inflater is kept by the holder for building the comment dialog later; the row
        // itself is inflated with attachToRoot false because the RecyclerView attaches rows
        // itself.
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitoringpoint_layout, parent, false);
        return new MonitoringPointViewHolder(v,inflater,token,activity);
    }

    @Override
    public void onBindViewHolder(MonitoringPointViewHolder holder, int position)
    {
        // Position is an index into the list as it stands at bind time, from 0 to getItemCount()
        // minus one.
        MonitoringpointBean monitoringPoint=monitoringPoints.get(position);

        holder.parameterText.setText(monitoringPoint.getParameter());
        holder.rangeText.setText(monitoringPoint.getMp_range());
        holder.idText.setText(String.valueOf(monitoringPoint.getId()));
        // The unit of measure code is mapped to its display name
        switch (String.valueOf(monitoringPoint.getUom())){
            case "1":
                holder.uomText.setText("Miles");
                break;
            case "2":
                holder.uomText.setText("Farenheit");
                break;
            case "3":
                holder.uomText.setText("Ampere");
                break;
            case "4":
                holder.uomText.setText("Decible");
                break;
            case "5":
                holder.uomText.setText("Celsius");
                break;
            case "6":
                holder.uomText.setText("Watt");
                break;
            case "7":
                holder.uomText.setText("Hertz");
                break;
            case "8":

                holder.uomText.setText("Pascal");
                break;
            case "9":
                holder.uomText.setText("Kilowatt");
                break;
            case "10":

                holder.uomText.setText("Calorie");
                break;
            case "11":

                holder.uomText.setText("Kilohertz");
                break;
            case "12":

                holder.uomText.setText("Kilometer");
                break;
            case "13":

                holder.uomText.setText("Centigrade");
                break;
            case "14":

                holder.uomText.setText("Volt");
                break;
            case "15":

                holder.uomText.setText("KV");
                break;
            case "16":

                holder.uomText.setText("m Amps");
                break;
            case "17":

                holder.uomText.setText("Raping Sequence");
                break;
            case "18":

                holder.uomText.setText("Degree");
                break;
            case "19":

                holder.uomText.setText("Hours");
                break;
            // Any code without a case clears the label, so a recycled row never keeps the unit of
            // the point it showed before.
            default:
                holder.uomText.setText("");
        }
        holder.rangeText.setText(monitoringPoint.getMp_range());
    }
}
