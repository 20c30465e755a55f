/*
 * Lists tickets from the local tickets table that match a search text, or shows a message instead
 * of the list. changeFilter stores the text with single quotes removed and starts a ListingTask.
 * Its background step reads the filter toggles and the paired-barcode flag, counts matches and
 * chooses between a message and a list, using mMessageToDisplay, mDisplayResult and mCount to pass
 * that choice to onPostExecute. On the UI thread, onPostExecute either runs the row query and
 * builds a TicketAdapter through createAdapter, or shows the message and drops the adapter. Row
 * clicks and the check-online button reach the host activity through
 * OnSearchFragmentInteractionListener, which the activity must implement.
 */
package com.prirolia.digiscan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.utils.LogManager;

import java.util.ArrayList;

/**
 * The {@link ListFragment} subclass that handle the search mode,
 * listing the matching tickets in a ListView.
 * Use the {@link SearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchFragment extends ListFragment {
    private static final String LOG_TAG = "SearchFragment";
    /**
     * Count above which no list is shown. For example, 101 matches with an empty filter give a
     * blank message, and 101 matches with a non-empty filter give the multiple_barcode message.
     */
    private static final int MAX_DISPLAY = 100;

    // the fragment initialization parameter
    private static final String ARG_SEARCH = "search";

    /**
     * Adapter now set on the list. createAdapter closes its cursor when replacing it, and
     * onPostExecute clears it when the list is hidden.
     */
    private TicketAdapter mAdapter;
    private OnSearchFragmentInteractionListener mListener;
    /**
     * Most recent task started by changeFilter.
     */
    AsyncTask<Void, Integer, Integer> mListingTask;
    /**
     * Row cursor opened in onPostExecute and handed to createAdapter, which wraps it in a
     * TicketAdapter.
     */
    private Cursor mCursor;
    private TextView mMessage;
    private RelativeLayout mBtnCheckOnline;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute.
     */
    String mMessageToDisplay="";
    /**
     * Reset to false at the start of each background run. It is set to true only when the match
     * count is from 1 to MAX_DISPLAY.
     */
    boolean mDisplayResult=false;
    private boolean isHidden=false;
    /**
     * Filter text with single quotes removed. It also serves as the barcode sent to the listener
     * by the check-online button.
     */
    private String mFilterSearch;
    /**
     * Match count from the last run. It is 0 when nothing matched, which is the only case where
     * the check-online button may be shown.
     */
    private int mCount=0;

    //************************************************************

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param search search text.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(String search) {
        // Stores the search text in the arguments bundle under ARG_SEARCH, so the fragment manager
        // can recreate the fragment through the empty constructor.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    //************************************************************
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SearchFragment() {
    }

    //************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    //************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    //************************************************************
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the host activity lacks the callback, and the error
            // is rethrown with a message naming that activity.
            mListener = (OnSearchFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchFragmentInteractionListener");
        }

    }

    //************************************************************
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that row clicks and the check-online button, which both test for null, do
        // nothing after detach.
        mListener = null;

    }

    //************************************************************
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // get listview item's values
        // Callback to parent activity
        if (null != mListener) {
            // The column must match the one createAdapter binds. With pairedBarcodeDetected set,
            // rows come from the barcodes join and the scanned value is in scanBarcode.
            String columnBarcode="barcode";
            Cursor c = (Cursor) l.getItemAtPosition(position);
            SharedPreferences prefsSession = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
            if((prefsSession!=null)&&prefsSession.getBoolean("pairedBarcodeDetected", false))
                columnBarcode="scanBarcode";
            // The id is the row's _id supplied by the cursor adapter, and the barcode is read from
            // the cursor positioned at the clicked row.
            mListener.onSearchFragmentInteraction(id,c.getString(c.getColumnIndex(columnBarcode)));
        }
    }


    //************************************************************
    public void changeFilter(String filter)
    {
        // remove all ' that are not safe
        mFilterSearch = filter.replaceAll("'","");
        // Each call starts a new task, so several runs may overlap when the filter changes
        // quickly.
        mListingTask= new ListingTask().execute();
    }

    //************************************************************

    private void createAdapter() {
        // Same column choice as in onListItemClick. The joined query in onPostExecute selects
        // scanBarcode only when the paired flag is set.
        String columnBarcode="barcode";
        SharedPreferences prefsSession = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
        if((prefsSession!=null)&&prefsSession.getBoolean("pairedBarcodeDetected", false))
            columnBarcode="scanBarcode";
        SimpleCursorAdapter adapter = null;
        try {

            LogManager.getInstance().write(0, LOG_TAG, "createAdapter...");
            // Binds five cursor columns, in order, to the five row views: names, barcode, place
            // count and the badge text.
            adapter = new TicketAdapter(
                    getActivity(),
                    R.layout.ticket_row,
                    mCursor,
                    new String[]{"carrierName", "carrierFirstName", columnBarcode,"nbPlace","nbRemaining"},
                    new int[]{R.id.adapterName, R.id.adapterFirstName, R.id.adapterBarcode,R.id.nbplace,R.id.adapterPastille}
            );
            // The old cursor is closed only after the new adapter is installed, so the list is
            // never left holding a closed cursor.
            Cursor oldCursor = (mAdapter != null) ? mAdapter.getCursor() : null;
            mAdapter = (TicketAdapter)adapter;
            setListAdapter(adapter);
            if (oldCursor != null)
                oldCursor.close();
        } catch (SecurityException e) {
            // On any failure the error is logged at level 2, and mAdapter and the list adapter
            // keep their previous values.
            LogManager.getInstance().write(2, LOG_TAG, "createAdapter error="+e.toString());
        } catch (IllegalArgumentException e) {
            LogManager.getInstance().write(2, LOG_TAG, "createAdapter error="+e.toString());
        } catch (Exception e) {
            LogManager.getInstance().write(2, LOG_TAG, "createAdapter error="+e.toString());
        }

    }


    //************************************************************

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnSearchFragmentInteractionListener {
        /**
         * id is a ticket row id from a list click, or 0 from the check-online button. In the
         * button case, barcode is the filter text.
         */
        public void onSearchFragmentInteraction(Long id,String barcode);
    }


    //************************************************************
    public class TicketAdapter extends SimpleCursorAdapter {
        private final Context context;
        /**
         * Column positions are looked up once from the cursor given to the constructor, so that
         * cursor must be non-null and every later row must use the same column layout.
         */
        private final int columnIndex1;
        private final int columnIndex2;

        public TicketAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
            super(context, layout, c, from, to);
            this.context = context;
            columnIndex1 = c.getColumnIndex("nbRemaining");
            columnIndex2 = c.getColumnIndex("isDeleted");
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The super call binds the mapped text and leaves getCursor() positioned at this row,
            // so the reads below refer to the same ticket.
            View v = super.getView(position, convertView, parent);
            Cursor c = getCursor();

            // A grey badge marks a deleted ticket or no remaining places, and a green badge marks
            // the rest. For example, nbRemaining 2 with isDeleted 0 gives green, and nbRemaining 0
            // gives grey.
            int nb_remaining = c.getInt(columnIndex1);
            boolean is_deleted = (c.getInt(columnIndex2)==1);
            TextView nbRemaining = (TextView) v.findViewById(R.id.adapterPastille);
            if(is_deleted){
                nbRemaining.setBackground( getResources().getDrawable(R.drawable.pastille_grey));
            }else if (nb_remaining<=0){
                nbRemaining.setBackground( getResources().getDrawable(R.drawable.pastille_grey));
            }else{
                nbRemaining.setBackground( getResources().getDrawable(R.drawable.pastille_green));
            }

            RelativeLayout adapterLayout = (RelativeLayout) v.findViewById(R.id.adapterLayout);
            // Set on every call because recycled row views from convertView keep earlier
            // backgrounds.
            adapterLayout.setBackgroundColor(0xFFFFFFFF);

            return v;
        }
    }

    //************************************************************
    class ListingTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * All four toggles default to true until doInBackground reads them from the default
         * preferences.
         */
        boolean filterName=true;
        boolean filterBarcode=true;
        boolean filterValid=true;
        boolean filterUnvalid=true;
        boolean withPairedBarcodes=false;
        SharedPreferences prefs;
        SharedPreferences prefsSession;
        /**
         * Built once when the task is constructed, wrapping the text for a substring LIKE match.
         * For example, "dup" becomes "%dup%".
         */
        String filter = "%"+mFilterSearch+"%";
        ArrayList<String> filters=new ArrayList<>();
        /**
         * The field initializers and the constructor run on the creating thread and need an
         * attached fragment, because getActivity() and getContext() are called here.
         */
        Context appContext = getActivity().getApplicationContext();
        public ListingTask()
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefsSession = getContext().getSharedPreferences("Session", Context.MODE_PRIVATE );
        }

        @Override
        protected Integer doInBackground(Void... params) {
            LogManager.getInstance().write(0, LOG_TAG, "task input="+mFilterSearch);

            // A missing preference key leaves its toggle true.
            if(prefs!=null) {
                filterName = prefs.getBoolean("searchFilterName", true);
                filterBarcode = prefs.getBoolean("searchFilterBarcode", true);
                filterValid = prefs.getBoolean("searchFilterValid", true);
                filterUnvalid = prefs.getBoolean("searchFilterUnvalid", true);
            }

            if(prefsSession!=null) {
                withPairedBarcodes = prefsSession.getBoolean("pairedBarcodeDetected", false);
            }

            mDisplayResult =false;
            DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
            // The WHERE clause here must match the one rebuilt in onPostExecute, or the count
            // would not describe the rows listed. For example, with both name and barcode filters
            // on, no pairing, and valid and unvalid both on, the query is "select count(*) from
            // tickets where (carrierName LIKE ? OR carrierFirstName LIKE ? OR barcode LIKE ?) AND
            // (nbRemaining>=0) order by carrierName ASC", with three arguments.
            String query="select count(*) from tickets";
            if(withPairedBarcodes)
                query+=" inner join barcodes on barcode=mainBarcode";
            query+=" where (";
            filters.clear();
            // The name filter adds two placeholders and the barcode filter adds one, so filters
            // always holds as many arguments as the query has '?' marks.
            if(filterName){
                query+="carrierName LIKE ? OR carrierFirstName LIKE ?";
                filters.add(filter);
                filters.add(filter);
            }
            if(filterName && filterBarcode)
                query+=" OR ";
            if(filterBarcode) {
                if(withPairedBarcodes)
                    query+="scanBarcode LIKE ?";
                else
                    query+="barcode LIKE ?";
                filters.add(filter);
            }
            query+=") AND (";
            // With both toggles on, the query keeps nbRemaining>=0. With valid only it keeps >0,
            // and with unvalid only it keeps =0.
            if (filterValid && filterUnvalid) {
                query+="nbRemaining>=0";
            }else if (filterValid) {
                query+="nbRemaining>0";
            }else if (filterUnvalid){
                query+="nbRemaining=0";
            }
            query+=") order by carrierName ASC";

            LogManager.getInstance().write(0, LOG_TAG, "query="+query);
            // Copied into an array because rawQuery takes its selection arguments as String[].
            String[] filtersString=new String[filters.size()];
            for(int i=0;i<filtersString.length;i++)
                filtersString[i]=filters.get(i);
            Cursor cursor = dbManager.getReadableDatabase().rawQuery(query, filtersString);

            // Branches in order: over 100 with empty text gives a blank message; over 100 with
            // text gives multiple_barcode; 0 gives nofound_barcode; anything else lists results.
            // For example, a count of 150 for "ab" shows multiple_barcode, and a count of 40 shows
            // the list.
            if (cursor.getCount()>0 && cursor.moveToFirst() && cursor.getInt(0)>MAX_DISPLAY && mFilterSearch.length() == 0) {
                mMessageToDisplay="";
                mCount = cursor.getInt(0);
            }else if (cursor.getCount()>0 && cursor.moveToFirst() && cursor.getInt(0)>MAX_DISPLAY && mFilterSearch.length() >0) {
                mMessageToDisplay=appContext.getResources().getString(R.string.multiple_barcode);
                mCount = cursor.getInt(0);
            }else if (cursor.getCount()>0 && cursor.moveToFirst() && cursor.getInt(0)==0 && mFilterSearch.length() >0) {
                mMessageToDisplay = appContext.getResources().getString(R.string.nofound_barcode);
                mCount = 0;
            }else if (cursor.getCount()==0||cursor.getInt(0)==0){
                mMessageToDisplay = appContext.getResources().getString(R.string.nofound_barcode);
                mCount = 0;
            }else{
                mDisplayResult=true;
                mCount = cursor.getInt(0);
            }
            cursor.close();

            return 0;
        }

        protected void onPostExecute(Integer result) {
            // Runs on the UI thread and does nothing when the fragment's view no longer exists.
            if (getView() == null)
                return;
            // The message view, button and click handler are looked up and reset on every run.
            mMessage = (TextView) getView().findViewById(R.id.msgSearch);
            mBtnCheckOnline = (RelativeLayout) getView().findViewById(R.id.btn_check);
            mBtnCheckOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Call back activity with ticket id
                    if (mListener != null) {
                        // Sends id 0 with the filter text, so the activity can tell this case from
                        // a row click.
                        mListener.onSearchFragmentInteraction(0L,mFilterSearch);
                    }
                }
            });
            if (mMessage != null) {
                // The text is set before the visibility choice. In the result case the view is
                // then hidden.
                mMessage.setText(mMessageToDisplay);
                if(mDisplayResult) {
                    mMessage.setVisibility(View.GONE);
                    mBtnCheckOnline.setVisibility(View.GONE);
                    DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
                    // Selects tickets._id because the cursor adapter requires an _id column. The
                    // scanBarcode column is added only in the joined form, matching the column
                    // createAdapter binds.
                    String query="select tickets._id, barcode, isUsable, isDeleted, buyerName, buyerFirstName, carrierName, carrierFirstName, nbRemaining, nbPlace, isDeleted";
                    if(withPairedBarcodes)
                        query+=", scanBarcode from tickets inner join barcodes on barcode=mainBarcode";
                    else
                        query+=" from tickets";

                    query+=" where (";
                    filters.clear();
                    if(filterName){
                        query+="carrierName LIKE ? OR carrierFirstName LIKE ?";
                        filters.add(filter);
                        filters.add(filter);
                    }
                    if(filterName && filterBarcode)
                        query+=" OR ";
                    if(filterBarcode) {
                        if(withPairedBarcodes)
                            query+="scanBarcode LIKE ?";
                        else
                            query+="barcode LIKE ?";
                        filters.add(filter);
                    }
                    query+=") AND (";
                    if (filterValid && filterUnvalid) {
                        query+="nbRemaining>=0";
                    }else if (filterValid) {
                        query+="nbRemaining>0";
                    }else if (filterUnvalid){
                        query+="nbRemaining=0";
                    }
                    query+=") order by carrierName ASC";
                    String[] filtersString=new String[filters.size()];
                    for(int i=0;i<filtersString.length;i++)
                        filtersString[i]=filters.get(i);
                    // Replaces mCursor. createAdapter then closes the cursor held by the previous
                    // adapter.
                    mCursor = dbManager.getReadableDatabase().rawQuery(query, filtersString);
                    createAdapter();
                } else {
                    mMessage.setVisibility(View.VISIBLE);
                    // The button can appear only when nothing matched and scanCheckOnlineActive is
                    // true. Over-limit counts always hide it.
                    if (mCount == 0)
                    {
                        if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("scanCheckOnlineActive", false))
                            mBtnCheckOnline.setVisibility(View.VISIBLE);
                        else
                            mBtnCheckOnline.setVisibility(View.GONE);
                    }
                    else
                        mBtnCheckOnline.setVisibility(View.GONE);
                    setListAdapter(null);
                    if (mAdapter != null) {
                        // changeCursor closes the old cursor, and nulling mAdapter keeps the next
                        // createAdapter from closing it a second time.
                        mAdapter.changeCursor(null);
                        mAdapter = null;
                    }
                }
            }

        }
    }
}
