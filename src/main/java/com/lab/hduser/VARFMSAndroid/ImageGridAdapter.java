package com.lab.hduser.VARFMSAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cells of the home grid, an icon over its label, matched by index. getItem hands back the label
 * String itself, since the grid's click handler compares it by reference.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> labels;
    private final ArrayList<Integer> icons;

    /**
     * Labels and icons are matched by index. The count comes from labels, so icons must be at
     * least as long.
     */
    public ImageGridAdapter(Context context, ArrayList<String> labels, ArrayList<Integer> icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when the lists change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // A recycled cell is reused when the grid offers one; a new cell is inflated only
        // otherwise.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.grid_image)).setImageResource(icons.get(position));
        ((TextView) cell.findViewById(R.id.grid_text)).setText(labels.get(position));
        return cell;
    }
}
