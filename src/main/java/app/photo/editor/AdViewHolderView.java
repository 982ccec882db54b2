/*
 * Holds the views of one promoted-app grid cell, looked up by id once when the holder is created
 * so binding can set them without searching again.
 */
package app.photo.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdViewHolderView extends RecyclerView.ViewHolder {
    public TextView appname;
    public ImageView appicon;
    public RelativeLayout rel_cardList;
    public LinearLayout ll_adl;

    public AdViewHolderView(View view) {
        super(view);
        appicon = view.findViewById(R.id.appicon);
        appname = view.findViewById(R.id.appname);
        rel_cardList = view.findViewById(R.id.rel_cardList);
        ll_adl = view.findViewById(R.id.ll_adl);
    }
}
