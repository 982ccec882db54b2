package app.photo.editor.backgrounderaser.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.editor.R;

import java.util.ArrayList;

public class UsersAdapter extends ArrayAdapter<User> {
    /**
     * Public and starts at 3; getView does not read it.
     */
    public int selected = 3;


    public UsersAdapter(Context context, ArrayList<User> users) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, users);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        User user = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflated with attachToRoot false, because the adapter view attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user, parent, false);
        }

        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvName);
        ImageView imageView = convertView.findViewById(R.id.icon);
        // Populate the data into the template view using the data object
        tvName.setTextColor(Color.argb(180, 255, 255, 255));
        tvName.setTextSize(11);
        tvName.setText(user.name);
       imageView.setBackgroundColor(Color.argb(70, 21, 89, 208));
        imageView.setImageDrawable(user.image);
        // Return the completed view to render on screen
        return convertView;
    }
}
