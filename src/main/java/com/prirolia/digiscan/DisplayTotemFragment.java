/*
 * Switches a totem screen between a welcome layout and a result layout and reports outcomes to the
 * host activity. setUp() must run before any display method, because they all use the views it
 * finds. displayTotemTicket sorts a ticket into a reason code, shows an accepted or refused
 * result, may call the host back with an action code, plays feedback, then schedules
 * mBackToWelcome after a delay read from preferences. Each display method first removes any
 * pending return, so only the latest result's timer runs.
 */
package com.prirolia.digiscan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.Constants;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.NotificationsManager;

/**
 * Totem display: a welcome screen, a message while a ticket is searched, then the result, which
 * goes back to the welcome screen after the delayForTotemBackToDefaultScreen setting.
 * Hosts must implement {@link OnDisplayTotemFragmentInteractionListener}.
 */
public class DisplayTotemFragment extends Fragment {

    private static final String LOG_TAG = "DisplayTotemFragment";

    private OnDisplayTotemFragmentInteractionListener mListener;
    private RelativeLayout mWelcomeLayout;
    private RelativeLayout mResultLayout;
    private ImageView mStatusImage;
    private TextView mStatus;
    private TextView mStatusDetails;
    private TextView mTicket;
    /**
     * Created with the fragment, so the return to the welcome screen runs on that thread's looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * A single instance, so removeCallbacks can cancel a return scheduled earlier.
     */
    private final Runnable mBackToWelcome = new Runnable() {
        @Override
        public void run() {
            displayTotemWelcomeMessage();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_display_totem, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host can't take the action codes.
        if (context instanceof OnDisplayTotemFragmentInteractionListener) {
            mListener = (OnDisplayTotemFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnDisplayTotemFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes a pending return so it doesn't touch the views after the fragment leaves.
        mHandler.removeCallbacks(mBackToWelcome);
        mListener = null;
    }

    /**
     * Forwards an action code to the host; after onDetach it is dropped.
     */
    public void onButtonPressed(int action) {
        if (mListener != null) {
            mListener.onDisplayTotemFragmentInteraction(action);
        }
    }

    /**
     * Looks the views up on the activity, once the fragment layout is part of it.
     */
    public void setUp() {
        // Searches the activity, so it finds nothing until the fragment's view is part of the
        // activity's hierarchy.
        mWelcomeLayout = (RelativeLayout) getActivity().findViewById(R.id.welcomeLayout);
        mResultLayout = (RelativeLayout) getActivity().findViewById(R.id.layoutResult);
        mStatusImage = (ImageView) getActivity().findViewById(R.id.statusImage);
        mStatus = (TextView) getActivity().findViewById(R.id.status);
        mStatusDetails = (TextView) getActivity().findViewById(R.id.statusDetails);
        mTicket = (TextView) getActivity().findViewById(R.id.ticket);
    }

    public void displayTotemWelcomeMessage() {
        // Also cancels a pending return, so a manual switch isn't followed by a second one.
        mHandler.removeCallbacks(mBackToWelcome);
        mResultLayout.setVisibility(View.GONE);
        mWelcomeLayout.setVisibility(View.VISIBLE);
    }

    public void displayTotemMessage(int stringResId) {
        mHandler.removeCallbacks(mBackToWelcome);
        // Grey, no image and no details; no return is scheduled, so the message stays until the
        // next display call.
        showResult(R.color.digi_dark_grey, 0, getString(stringResId), "", "");
    }

    /**
     * Mode 1 shows the ticket, 2 and 4 stamp a valid ticket (action 3, the host then calls mode 3),
     * 3 shows a ticket just stamped and 5 one just unstamped. A ticket that can't be stamped shows
     * why and sends 21 (already stamped), 22 (cancelled) or 23 (unknown).
     */
    public void displayTotemTicket(TicketDatas ticket, int mode) {
        mHandler.removeCallbacks(mBackToWelcome);

        // 0 means the ticket can be stamped; the checks run in order and the first match wins.
        // E.g. status "0" with 0 stamps left in mode 2 gives 21, while status "1" passes whatever
        // remains.
        int reason = 0;
        // Mode 4 skips every check, so the ticket is always shown valid and stamped.
        if (mode != 4) {
            if (ticket.getBilletId() == 0 && ticket.getRepId() == 0 && ticket.getMainBarcode().length() == 0)
                reason = 23;
            else if (ticket.getIsDeleted() != 0 || ticket.getStatus().equals("3"))
                reason = 22;
            else if (!((ticket.getNbRemaining() > 0 && ticket.getStatus().equals("0")) || ticket.getStatus().equals("1")
                    || mode == 3 || mode == 5))
                reason = 21;
        }
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "displayTotemTicket : " + ticket.getScannedBarcode() + " mode=" + mode + " reason=" + reason);

        if (reason == 0) {
            // 255 or more shows the not-limited text instead of a count, while e.g. 3 shows "3".
            int nbRemaining = ticket.getNbRemaining();
            showResult(R.color.valid_ticket_background, R.drawable.valid,
                    getString(mode == 5 ? R.string.unstamped : R.string.valid),
                    getString(R.string.stamps_remaining) + " " + (nbRemaining >= 255 ? getString(R.string.not_limited) : nbRemaining),
                    ticket.getScannedBarcode());
            // Returns before the sound and before a return is scheduled, so the screen stays until
            // the host calls again with mode 3.
            if (mode == 2 || mode == 4) {
                // the host stamps it and shows the result with mode 3
                onButtonPressed(3);
                return;
            }
            // Mode 1 only shows the ticket, so it is silent; modes 3 and 5 play sound 1.
            if (mode != 1)
                NotificationsManager.getInstance().playSoundAndVibrate(1);
        } else {
            // Unknown is the default; reason 21 shows not valid for status "4" and already stamped
            // otherwise.
            int message = R.string.unknown_ticket;
            if (reason == 22)
                message = R.string.cancelled;
            else if (reason == 21)
                message = ticket.getStatus().equals("4") ? R.string.notvalid : R.string.already_stamped;
            showResult(R.color.novalid_ticket_background, R.drawable.cancel, getString(message), "", ticket.getScannedBarcode());
            // In mode 1 a refusal is shown silently unless the ticket is unknown; reason 23 always
            // plays sound 2 and goes to the host.
            if (mode != 1 || reason == 23) {
                NotificationsManager.getInstance().playSoundAndVibrate(2);
                onButtonPressed(reason);
            }
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String delay = prefs.getString(Constants.PREF_TOTEM_DELAY_BACK_DEFAULT_SCREEN, Constants.PREF_TOTEM_DELAY_BACK_DEFAULT_SCREEN_DEFAULT);
        // The setting is whole seconds as text, e.g. "5" gives 5000 ms; an empty value gives 0,
        // which posts the return to run at once.
        mHandler.postDelayed(mBackToWelcome, (delay.isEmpty() ? 0 : Integer.parseInt(delay)) * 1000L);
    }

    private void showResult(int colorId, int imageId, String status, String details, String barcode) {
        mWelcomeLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        mResultLayout.setBackgroundColor(getResources().getColor(colorId));
        // imageId 0, as passed by displayTotemMessage, hides the image instead of setting one.
        if (imageId != 0) {
            mStatusImage.setImageResource(imageId);
            mStatusImage.setVisibility(View.VISIBLE);
        } else {
            mStatusImage.setVisibility(View.GONE);
        }
        mStatus.setText(status);
        mStatusDetails.setText(details);
        mTicket.setText(barcode);
    }

    /**
     * Implemented by the host activity; it receives 3 to stamp a ticket, or 21, 22 or 23 for a
     * refused one.
     */
    public interface OnDisplayTotemFragmentInteractionListener {
        void onDisplayTotemFragmentInteraction(int action);
    }
}
