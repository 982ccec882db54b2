/*
 * Checks that UsersAdapter fills a row with the user's name and drawable, and that it hands back a
 * row it is given instead of making a new one.
 */
package app.photo.editor.backgrounderaser.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UsersAdapterTest {
    @Test
    public void showsTheUsersNameAndImageAndReusesTheGivenRow() {
        Context context = RuntimeEnvironment.getApplication();
        ColorDrawable image = new ColorDrawable(0xFF00FF00);
        ArrayList<User> users = new ArrayList<User>();
        users.add(new User("Ann", image));
        UsersAdapter adapter = new UsersAdapter(context, users);
        FrameLayout parent = new FrameLayout(context);

        // A null convertView makes the adapter build a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // assertSame demands the very drawable given to User, not an equal one.
        assertSame(image, ((ImageView) row.findViewById(R.id.icon)).getDrawable());
        // Passing the row back as convertView must return that same view.
        assertSame(row, adapter.getView(0, row, parent));
    }
}
