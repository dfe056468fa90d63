/*
 * Binds each DocumentsBean to a row showing its name and an icon chosen from the file name in its
 * attached path. The adapter keeps the caller's list reference, so its count and rows follow that
 * list whenever the caller notifies it.
 */
package app.documents;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lab.hduser.VARFMSAndroid.R;
import com.lab.hduser.VARFMSAndroid.models.DocumentsBean;

import io.realm.RealmList;

public class DocumentsAdapter extends RecyclerView.Adapter<DocumentViewHolder> {
    private RealmList<DocumentsBean> documents;
    private Context context;


    public DocumentsAdapter(RealmList<DocumentsBean> documents,Context context) {
        this.documents=documents;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.documents_layout, parent, false);
        return new DocumentViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        DocumentsBean docs=documents.get(position);
        holder.nameText.setText(docs.getDocument_name());
        String BaseUrl="https://files.example";
        String url=BaseUrl+docs.getDocument_attached();
        // the file name is the sixth path segment of the full document URL
        String[] parts =url.split("/");
        String fileName=parts[5];
        // The checks use contains, not endsWith, and run in this order, so report.docx gets the
        // doc icon and a name holding both .pdf and .zip gets the pdf one.
        if(fileName.contains(".pdf")){
            holder.iconImage.setImageResource(R.drawable.pdf);
        }else if(fileName.contains(".doc")){
            holder.iconImage.setImageResource(R.drawable.doc);
        }else if(fileName.contains(".xls")){
            holder.iconImage.setImageResource(R.drawable.xls);
        }else if(fileName.contains(".zip")){
            holder.iconImage.setImageResource(R.drawable.zip);
        }else{
            holder.iconImage.setImageResource(R.drawable.unknown);
        }



    }
}
