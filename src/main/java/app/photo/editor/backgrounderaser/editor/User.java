/*
 * Holds a display name and a drawable, and the constructor leaves hometown null.
 */
package app.photo.editor.backgrounderaser.editor;

import android.graphics.drawable.Drawable;

public class User {
    public String name;
    public String hometown;
    public Drawable image;

    public User(String name, Drawable image) {
        this.name = name;
        this.image = image;
    }
}
