/*
 * Holds the name text and file-type icon views of one documents_layout row, looked up once so
 * DocumentsAdapter can rebind them without searching again.
 */
package app.documents;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lab.hduser.VARFMSAndroid.R;

public class DocumentViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView iconImage;

    public DocumentViewHolder(View v) {
        super(v);
        nameText = v.findViewById(R.id.txtDocumentName);
        iconImage=v.findViewById(R.id.documentImage);
    }
}
