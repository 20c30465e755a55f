/*
 * Shows a manual tally and keeps it in the default shared preferences under "counterManualValue",
 * so the value survives re-creation of the fragment. onCreate loads the stored value and
 * onCreateView displays it. Every change goes through updateCounters, which stores the new value
 * and then displays it. incrementCounters adds to the current value, and the Reset button sets it
 * to zero after a confirmation dialog. The Reset button is enabled only between onResume and
 * onPause.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirolia.digiscan.utils.LogManager;

/**
 * Manual counter fragment
 *
 */
public class ManualCounterFragment extends Fragment {


    /**
     * In-memory copy of the tally; loaded in onCreate and written back on every change through
     * updateCounters.
     */
    private int mCounter = 0;
    private TextView mCounterTv;
    private Button mBtnReset;

    private static final String LOG_TAG = "ManualCounterFragment";

    /**
     * Returns a fresh fragment; the value it displays is read from preferences in onCreate.
     */
    public static ManualCounterFragment newInstance(int counter) {
        ManualCounterFragment fragment = new ManualCounterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get default manual counter
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (pref != null) {
            // A missing key starts the tally at 0.
            mCounter = pref.getInt("counterManualValue", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_manual_counter, container, false);

        mCounterTv = (TextView) v.findViewById(R.id.countManual);
        mBtnReset = (Button) v.findViewById(R.id.btn_reset);
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show a dialog to confirm
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(getResources().getText(R.string.popup_attention));
                alertDialog.setMessage(getResources().getText(R.string.confirm_reset_counter));

                // Confirming resets to zero through updateCounters, which also saves the zero;
                // cancelling leaves the count as it is.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //logging
                        LogManager.getInstance();
                        LogManager.write(0, LOG_TAG, "Action confirmed");

                        updateCounters(0);
                    }
                });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancelling
                    }
                });

                alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
                alertDialog.show();

            }
        });

        // Displays the loaded value, and also saves it again.
        updateCounters(mCounter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset is usable only while the fragment is resumed; onPause disables it again.
        mBtnReset.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBtnReset.setEnabled(false);
    }

    /**
     * Update manual counter
     */
    public void incrementCounters(int nb) {
        // Adds to the current value, for example 5 plus 3 stores and shows 8; a negative nb lowers
        // the count.
        updateCounters(mCounter + nb);
    }

    /**
     * Update counters
     */
    public void updateCounters(int counter) {
        // Must run after onCreateView, because it writes to mCounterTv, which is assigned there.
        mCounter = counter;

        // Save new manual counter
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (pref != null) {
            SharedPreferences.Editor e = pref.edit();
            e.putInt("counterManualValue", mCounter);
            // commit saves the value synchronously before the text view is updated.
            e.commit();
        }

        mCounterTv.setText(String.valueOf(mCounter));
    }

}
