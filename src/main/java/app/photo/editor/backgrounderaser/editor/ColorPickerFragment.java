/*
 * Dialog that lets the user pick a color on a wheel linked to opacity and saturation bars, then
 * hands that color to the host activity. The change listeners copy the latest color and opacity
 * into static fields. The select button sends mColor through onColorSelect and then dismisses the
 * dialog. Because the fields are static, every instance shares them, and each new onCreateView
 * seeds them again from the widgets.
 */
package app.photo.editor.backgrounderaser.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.photo.editor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorPickerFragment extends DialogFragment {
    private InterstitialAd mInterstitialAd;
    /**
     * Last color reported by the picker, either the seed value or a value from onColorChanged.
     */
    static int mColor;
    static int mOpacity;
    ColorPicker picker;
    SVBar svBar;
    OpacityBar opacityBar;
    SaturationBar saturationBar;
    ValueBar valueBar;
    ImageButton selectButton;

    /**
     * Starts loading an ad request that includes a test-device entry. It dereferences
     * mInterstitialAd, so it can only run after onCreateView has created that object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.color_fragment,container);
        mInterstitialAd = new InterstitialAd(view.getContext());

        getDialog().setTitle("Select Background Color");

        picker = view.findViewById(R.id.picker);
        opacityBar = view.findViewById(R.id.opacitybar);
        saturationBar = view.findViewById(R.id.saturationbar);

        // Linking the bars to the picker lets their settings act on the picker's color.
        picker.addOpacityBar(opacityBar);
        picker.addSaturationBar(saturationBar);

       // Seeding from the widgets means that pressing select before touching anything still sends
       // the color currently shown.
       mColor = picker.getColor();
        mOpacity = opacityBar.getOpacity();
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                mColor = color;
            }
        });

       opacityBar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
           @Override
           public void onOpacityChanged(int opacity) {
               mOpacity = opacity;
           }
       });

        selectButton = view.findViewById(R.id.colorselected);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((onColorSelect)getActivity()).onColorSelected(mColor);
                getDialog().dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public interface onColorSelect
    {
        public void onColorSelected(int color);
    }
}
