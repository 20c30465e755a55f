package com.prirolia.digiscan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Display the counters of the event (number of stamps / number of tickets)
 */
public class StampsCountersFragment extends Fragment {

    // New instance parameters
    private static final String ARG_NB_STAMPS = "nbStamps";
    private static final String ARG_NB_TOTAL = "nbTotal";

    // Members
    private int mNbStamps;
    private int mNbTotal;

    private LinearLayout mCountersLayout;
    private ProgressBar mCounterProgressBar;
    private TextView mCounterScanned;
    private TextView mCounterTotal;
    private TextView mCounterRemaining;

    /**
     * Initialize a new instance of the Fragment.
     * @param nbStamps Number of stamps for the event
     * @param nbTotal Number of tickets for the event
     * @return The new instance
     */
    public static StampsCountersFragment newInstance(int nbStamps, int nbTotal) {
        StampsCountersFragment fragment = new StampsCountersFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NB_STAMPS, nbStamps);
        args.putInt(ARG_NB_TOTAL, nbTotal);
        fragment.setArguments(args);
        return fragment;
    }

    public StampsCountersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both counts stay 0.
        if (getArguments() != null) {
            mNbStamps = getArguments().getInt(ARG_NB_STAMPS);
            mNbTotal = getArguments().getInt(ARG_NB_TOTAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_stamps_counters, container, false);

        // Retrieve layout elements
        mCountersLayout = (LinearLayout) v.findViewById(R.id.countersLayout);
        mCounterProgressBar = (ProgressBar) v.findViewById(R.id.counterProgressBar);
        mCounterProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress));
        mCounterScanned = (TextView) v.findViewById(R.id.countScanned);
        mCounterTotal = (TextView) v.findViewById(R.id.countTotal);
        mCounterRemaining = (TextView) v.findViewById(R.id.countRemaining);

        // Starts from the counts given to newInstance. With total 0, the progress bar is left at its default.
        updateCounters(mNbStamps, mNbTotal);
        return v;
    }

    /**
     * Update counters
     * @param scanned Current stamps number
     * @param total Total number for the event
     */
    public void updateCounters(int scanned, int total) {
        // Needs onCreateView to have run first, because the TextViews are used without a null
        // check.
        mNbStamps = scanned;
        mNbTotal = total;

        mCounterScanned.setText(String.valueOf(scanned));
        mCounterTotal.setText(String.valueOf(total));
        // Goes negative when scanned exceeds total.
        mCounterRemaining.setText(String.valueOf(total - scanned));
        // Skipping total 0 avoids a division by zero; the bar then keeps its previous value.
        if(total > 0) {
            // Gives a whole percentage rounded down: 37 of 150 gives 3700/150 = 24. scanned*100 is
            // int arithmetic, so scanned must stay under about 21 million.
            mCounterProgressBar.setProgress(scanned*100/total);
        }
    }
}
