/*
 * Shows one ticket in a frameless dialog: its prices, placements, buyer, event, remaining uses and
 * cashless amount, followed by the ticket's history rows read from the local "history" table by
 * main barcode. The caller hands over the ticket with setTicketDatas before the view is created,
 * and onCreateView passes it straight to displayDetailsTicket. onCreate reads the terminal and
 * agent identifiers from the "Session" preferences. The inner HistoryAdapter compares each history
 * row's modifUser with those identifiers to label the row as coming from this terminal or another
 * one. Attaching to an activity that does not implement the listener interface throws
 * ClassCastException.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 *  */
public class DetailsFragment extends DialogFragment {


    private static final String LOG_TAG = "DetailsFragment";

    /**
     * Holds the host activity from onAttach until onDetach, which sets it back to null.
     */
    private OnDetailsFragmentInteractionListener mListener;
    public DetailsFragment() {
        // Required empty public constructor
    }

    private ListView historyList;
    private HistoryAdapter mAdapter;
    private TextView price, place, name, barcode, buyer_phone, buyer_name,
            buy_date, canal, publisher, cashless_presale, event, remaining;
    private RelativeLayout closeLayout;
    private LinearLayout dataLayout, placeLayout, phoneLayout,
            buyerLayout, channelLayout, eventLayout, cashlessLayout;
    private TicketDatas mTicketDatas;
    private SharedPreferences mPrefsSession;
    /**
     * Filled in onCreate from the session preferences; HistoryAdapter compares both values with
     * each history row's modifUser.
     */
    String myTerminal = "";
    String myAgent = "";
    private ScrollView scrollView;


    /**
     * Builds a fresh fragment with an empty arguments bundle; the ticket still has to be supplied
     * through setTicketDatas.
     */
    public DetailsFragment newInstance() {
        DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Call this before the view is created, because onCreateView passes this value to
     * displayDetailsTicket, which dereferences it without a null check.
     */
    public void setTicketDatas(TicketDatas ticket) {
        mTicketDatas = ticket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Applies a frameless style with the Holo light dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_Dialog);

        // getActivity is non-null here because onCreate runs after onAttach.
        mPrefsSession = getActivity().getSharedPreferences("Session", Activity.MODE_PRIVATE);
        if (mPrefsSession!=null) {
            // A missing key falls back to "AN000000" for the terminal and to an empty string for
            // the agent.
            myTerminal = mPrefsSession.getString("se", "AN000000");
            myAgent = mPrefsSession.getString("agent","");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
        // setUp has to run first, because it is what assigns closeLayout, which gets the click
        // listener on the next line.
        setUp(rootView);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
               dismiss();

            }
        });

        displayDetailsTicket(mTicketDatas);
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for a host activity that does not implement the interface, and the
        // rethrown exception names that activity.
        try {
            mListener = (OnDetailsFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Looks up every view used by displayDetailsTicket, so it must run on the inflated root before
     * any display call.
     */
    public void setUp(View v) {
        historyList = (ListView) v.findViewById(R.id.historyList);
        price = (TextView) v.findViewById(R.id.price);
        place = (TextView) v.findViewById(R.id.place);
        name = (TextView) v.findViewById(R.id.user_name);
        barcode = (TextView) v.findViewById(R.id.details_barcode);
        buyer_phone = (TextView) v.findViewById(R.id.phone);
        buyer_name = (TextView) v.findViewById(R.id.buyer_name);
        buy_date = (TextView) v.findViewById(R.id.buy_date);
        canal = (TextView) v.findViewById(R.id.canal);
        publisher = (TextView) v.findViewById(R.id.pub);

        dataLayout = (LinearLayout) v.findViewById(R.id.data_layout);

        placeLayout = (LinearLayout) v.findViewById(R.id.place_layout);
        phoneLayout = (LinearLayout) v.findViewById(R.id.phone_layout);
        buyerLayout = (LinearLayout) v.findViewById(R.id.buyer_layout);
        channelLayout = (LinearLayout) v.findViewById(R.id.channel_layout);

        eventLayout = (LinearLayout) v.findViewById(R.id.event_layout);
        event = (TextView) v.findViewById(R.id.details_event);

        remaining = (TextView) v.findViewById(R.id.remaining);


        cashlessLayout = (LinearLayout) v.findViewById(R.id.cashless_layout);
        cashless_presale = (TextView) v.findViewById(R.id.cashless);


        scrollView = (ScrollView) v.findViewById(R.id.scroll_layout);

        closeLayout = (RelativeLayout) v.findViewById(R.id.btn_close);
    }

    public void displayDetailsTicket(TicketDatas ticket) {

        String tmpPrice = "";
        // Each entry goes on its own line, numbered only when there are several: ["10", "12"]
        // gives "1 - 10\n2 - 12", ["10"] gives "10", and an empty list leaves the text empty.
        for (int i = 0; i < ticket.getPriceList().size(); i++) {
            if (i != 0) {
                tmpPrice += "\n";
            }
            if (ticket.getPriceList().size() > 1) {
                tmpPrice += String.valueOf(i + 1) + " - ";
            }
            tmpPrice += ticket.getPriceList().get(i);

        }

        price.setText(tmpPrice);

        String tmpPlace = "";
        for (int i = 0; i < ticket.getPlacementList().size(); i++) {
            if (i != 0) {
                tmpPlace += "\n";
            }
            if (ticket.getPlacementList().size() > 1) {
                tmpPlace += String.valueOf(i + 1) + " - ";
            }
            tmpPlace += ticket.getPlacementList().get(i);

        }

        place.setText(tmpPlace);

        // The placement row is hidden when the joined text is empty or only whitespace, and the
        // same trim test drives the phone and buyer rows below.
        if (place.getText().toString().trim().equals("")) {
            placeLayout.setVisibility(View.GONE);
        }else {
            placeLayout.setVisibility(View.VISIBLE);
        }

        buyer_phone.setText(ticket.getBuyerPhone());
        if (buyer_phone.getText().toString().trim().equals("")) {
            phoneLayout.setVisibility(View.GONE);
        }else {
            phoneLayout.setVisibility(View.VISIBLE);
        }


        canal.setText(ticket.getChannel());
        publisher.setText(ticket.getPub());

        // With a null buyer name the TextView keeps its layout text, and the visibility test below
        // runs on that text instead.
        if (ticket.getBuyerName() != null){
            buyer_name.setText(ticket.getBuyerName() + " " + ticket.getBuyerFirstName());
        }

        if (buyer_name.getText().toString().trim().equals("")) {
            buyerLayout.setVisibility(View.GONE);
        }else {
            buyerLayout.setVisibility(View.VISIBLE);
        }


        buy_date.setText(ticket.getBuyDate());

        name.setText(ticket.getName() + " " + ticket.getFirstName());
        barcode.setText(ticket.getMainBarcode());

        event.setText(ticket.getRepName() + "\n" + Utils.parseDate(ticket.getRepStart()));
        int nbRemaining = ticket.getNbRemaining();
        // Any count of 255 or more shows the "not limited" string; otherwise 3 shows as "3 "
        // followed by the "remaining" string.
        remaining.setText(nbRemaining >= 255 ? getResources().getString(R.string.not_limited) : String.valueOf(nbRemaining) + " " + getResources().getString(R.string.remaining));

        if (ticket.getCashlessAmountCents() > 0) {
            // Cents are divided by 100.0, so 1250 shows as "12.5 €" and 500 as "5.0 €"; the row is
            // shown only for amounts above zero.
            cashless_presale.setText(String.valueOf(ticket.getCashlessAmountCents() / 100.0) + " €");
            cashlessLayout.setVisibility(View.VISIBLE);
        }
        else cashlessLayout.setVisibility(View.GONE);

        DatabaseTicketsManager dbm = DatabaseTicketsManager.getInstance();

        // Fetches this barcode's history, newest first; the _id column is selected because
        // SimpleCursorAdapter needs it.
        Cursor c = dbm.getReadableDatabase().rawQuery(
                "select _id, barcode, modifAction, modifDate, modifUser, modifDetails from history where barcode=? order by modifDate desc",
                new String[]{ticket.getMainBarcode()});
        if (c != null && c.getCount() > 0) {
            // The first non-empty result creates the adapter. Later calls swap in the new cursor
            // through changeCursor, which also closes the old one.
            if (mAdapter == null)
                createAdapter(c);
            else mAdapter.changeCursor(c);

            // Sets the list height to 60dp per row so every history entry fits inside the outer
            // ScrollView. For example, density 2.0 with 3 rows gives 360 pixels.
            float scale = getResources().getDisplayMetrics().density;
            historyList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (60 * scale * c.getCount())));
        } else {
            // An empty result is closed here, and clearing the adapter's cursor also closes the
            // one it held, so the list shows nothing.
            if (c != null)
                c.close();
            if (mAdapter != null)
                mAdapter.changeCursor(null);
        }

        // Returns the outer scroll view to the top after the content has changed.
        scrollView.scrollTo(0, 0);

    }


    /**
     * Créée l'adapter et l'associe à la ListView
     *
     * @param c : le curseur vers l'historique
     */
    private void createAdapter(Cursor c) {
        if (c == null)
            return;
        // Only modifUser is mapped directly, and getView overwrites that text. If either caught
        // exception occurs, mAdapter stays null and the next display call tries again.
        try {
            mAdapter = new HistoryAdapter(getActivity(), R.layout.history_row, c, new String[]{"modifUser"},
                    new int[]{R.id.adapterUser});

            historyList.setAdapter(mAdapter);
        } catch (SecurityException se) {
            LogManager.getInstance().write(Log.VERBOSE, LOG_TAG, "createAdapter : " + se.toString());
        } catch (IllegalArgumentException iae) {
            LogManager.getInstance().write(Log.VERBOSE, LOG_TAG, "createAdapter : " + iae.toString());
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnDetailsFragmentInteractionListener {
        public void onDetailsFragmentInteraction(Uri uri);
    }

    /**
     * Adapter utilisé pour afficher l'historique sous forme d'une ListView.
     */
    public class HistoryAdapter extends SimpleCursorAdapter {
        private Cursor cursor;
        private final Context context;

        public HistoryAdapter(Context c, int layout, Cursor cur, String[] from, int[] to) {
            super(c, layout, cur, from, to);

            context = c;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            // The parent call moves the cursor to this position and binds modifUser, so getCursor
            // below reads this row's columns.
            View v = super.getView(position, convertview, parent);
            Cursor c = getCursor();

            String element = getActivity().getResources().getString(R.string.by)+ " ";
            TextView tv = (TextView) v.findViewById(R.id.adapterUser);
            // A row counts as this terminal's when modifUser equals either the session terminal id
            // or the session agent id.
            if (myTerminal.equals(c.getString(c.getColumnIndex("modifUser"))) || myAgent.equals(c.getString(c.getColumnIndex("modifUser")))){
                element = element + getActivity().getResources().getString(R.string.my_terminal);
            }
            else {
                element = element + getActivity().getResources().getString(R.string.other_terminal);
            }

            // on ajoute le n° SE
            element = element + " (" + c.getString(c.getColumnIndex("modifUser")) +")";
            tv.setText(element);


            element = c.getString(c.getColumnIndex("modifDate"));
            tv = (TextView) v.findViewById(R.id.adapterWhen);
            // modifDate is turned into an approximate elapsed-time text; if that fails, the stack
            // trace is printed and the text is left as it was.
            try {
                tv.setText(Utils.getApproximationSince(element, context));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Détails de la modification
            element = c.getString(c.getColumnIndex("modifDetails"));
            TextView tvDetail = (TextView) v.findViewById(R.id.adapterDetail);
            tvDetail.setText(element);


            element = c.getString(c.getColumnIndex("modifAction"));
            ImageView iv = (ImageView) v.findViewById(R.id.adapterIcon);
            Log.d(LOG_TAG,"Type=" + element);

            // Action codes pick the icon: 1, 3 or 8, 20, 21, and every other value. The detail
            // text is shown only for 20 and 21. Visibility is set in every branch because list
            // rows are reused.
            if ("1".equals(element))// annulation
            {
                iv.setImageResource(R.drawable.annulation);
                tvDetail.setVisibility(View.GONE);
            }
            else if ("3".equals(element) || "8".equals(element)) // compostage
            {
                iv.setImageResource(R.drawable.compostage);
                tvDetail.setVisibility(View.GONE);
            }
            else if ("20".equals(element))// cashless
            {
                iv.setImageResource(R.drawable.ic_credit_card_black_48dp);
                tvDetail.setVisibility(View.VISIBLE);
            }
            else if ("21".equals(element))// placement
            {
                iv.setImageResource(R.drawable.ic_compare_arrows_black_48dp);
                tvDetail.setVisibility(View.VISIBLE);
            }

            else // sinon on affiche décompostage par défaut
            {
                iv.setImageResource(R.drawable.decompostage);
                tvDetail.setVisibility(View.GONE);
            }
            return v;
        }

    }

}
