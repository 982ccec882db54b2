/*
 * Shows a panel of seven background buttons and reports which one was tapped to the host activity.
 * onCreateView inflates the layout, looks up the seven buttons and registers this fragment as the
 * click listener for each. onClick maps the tapped button's id to a number from 1 to 7 and passes
 * it to the activity through onBackgroudSelect. The host activity must implement that interface,
 * because the cast in onClick throws ClassCastException otherwise.
 */
package app.photo.editor.backgrounderaser.editor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.photo.editor.R;

public class BackgroundContainer extends Fragment implements View.OnClickListener {
    ImageButton button,button2,button3,button4,button5,button6,button7;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cpe_background_container,null);
        button = view.findViewById(R.id.background1);
        button2 = view.findViewById(R.id.background2);
        button3 = view.findViewById(R.id.background3);
        button4 = view.findViewById(R.id.background4);
        button5 = view.findViewById(R.id.background5);
        button6 = view.findViewById(R.id.background6);
        button7 = view.findViewById(R.id.background7);

        // Every button shares this one listener, so onClick has to tell them apart by view id.
        button.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // An id outside the seven listed cases matches no branch, so no callback is made.
        switch (v.getId())
        {
            case R.id.background1:
                ((onBackgroudSelect)getActivity()).onBGSelect(1);
                break;
            case R.id.background2:
                ((onBackgroudSelect)getActivity()).onBGSelect(2);
                break;
            case R.id.background3:
                ((onBackgroudSelect)getActivity()).onBGSelect(3);
                break;
            case R.id.background4:
                ((onBackgroudSelect)getActivity()).onBGSelect(4);
                break;
            case R.id.background5:
                ((onBackgroudSelect)getActivity()).onBGSelect(5);
                break;
            case R.id.background6:
                ((onBackgroudSelect)getActivity()).onBGSelect(6);
                break;
            case R.id.background7:
                ((onBackgroudSelect)getActivity()).onBGSelect(7);
                break;
        }
    }

    /**
     * Implemented by the host activity. It receives the 1-based position of the tapped button, so
     * background3 yields 3.
     */
    public interface onBackgroudSelect
    {
        public void onBGSelect(int i);
    }
}
