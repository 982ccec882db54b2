/*
 * Loads the URI from its starting intent into the photo view as a correctly turned bitmap, then
 * lets the user repaint the area behind it. BackgroundContainer reports a 1-based choice through
 * onBGSelect, which sets one of seven drawables. The colour button's dialog reports through
 * onColorSelected, which sets a plain colour. Whichever was chosen last stays.
 */
package app.photo.editor.backgrounderaser.editor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.photo.editor.R;

import java.io.IOException;

/**
 * The background editor: shows the photo it was started with in front of a background area, which
 * BackgroundContainer paints with one of its backgrounds and ColorPickerFragment with a colour.
 */
public class EditorActivity extends AppCompatActivity implements BackgroundContainer.onBackgroudSelect, ColorPickerFragment.onColorSelect {

    /**
     * Indexed by choice minus one: choice 3 maps to element 2, background3. A choice outside 1 to
     * 7 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] BACKGROUNDS = {R.drawable.background1, R.drawable.background2, R.drawable.background3,
            R.drawable.background4, R.drawable.background5, R.drawable.background6, R.drawable.background7};

    private View backgroundArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        backgroundArea = findViewById(R.id.background_area);

        try {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(ImageHelper.getCorrectlyOrientedImage(this, getIntent().getData()));
        } catch (IOException e) {
            e.printStackTrace();
            // Without a readable photo the editor closes; the return stops onCreate here, because
            // finish() alone does not.
            finish();
            return;
        }

        // On recreation the fragment manager restores BackgroundContainer itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.background_container, new BackgroundContainer()).commit();
        }

        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "color" tag lets the dialog fragment be found again by tag.
                new ColorPickerFragment().show(getSupportFragmentManager(), "color");
            }
        });
    }

    @Override
    public void onBGSelect(int i) {
        backgroundArea.setBackgroundResource(BACKGROUNDS[i - 1]);
    }

    @Override
    public void onColorSelected(int color) {
        backgroundArea.setBackgroundColor(color);
    }
}
