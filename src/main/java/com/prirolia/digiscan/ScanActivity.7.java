package com.prirolia.digiscan;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.SynoLor.PMSyncService.BluetoothChatService;
import com.prirolia.digiscan.database.DatabaseTicketsManager;
import com.prirolia.digiscan.database.Ticket;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.stimcom.sdk.common.StimCom;
import com.stimcom.sdk.common.model.Signal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanActivity extends AppCompatActivity implements
		NavigationFragment.NavigationCallbacks,
		DetailsFragment.OnDetailsFragmentInteractionListener,
		DisplayFragment.OnDisplayFragmentInteractionListener,
		SearchFragment.OnSearchFragmentInteractionListener,
		CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
		BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
		SynchroServiceListener,
		TagReaderCallback.AccountCallback,
		PushNotificationListener
{

	private TicketDatas mCurrentTicket;
	
	private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothChatService mChatService = null;

	private String agent = "";
	private StimCom stimCom;
	private boolean mStimcomActive;
	private Handler handler;
	private Runnable runStopStimCom;

	private String mLastScanDatas;
    private long mLastScanDateTime;

	private ManualCounterFragment mManualCounterFragment;
	private DisplayFragment mDisplayFragment;
	private CameraScannerFragment mCameraFragment;
	private boolean isDefaultMessage;
	private StampsCountersFragment mStampsCountersFragment;

	private int mActionsDone;
	private int mCounterManual;
	private int mCounterScannedValue;
	private int mCounterTotalValue;
	private int mScanStep;
	
	private SharedPreferences mPrefsSession;

    /**
     * Static, so shared by every ScanActivity instance; ProgressAutoConnectThread clears
     * AutoConnect when the connection fails.
     */
    static public String StrMACAdress;
	static public boolean AutoConnect;

	/**
	 * Connects to StrMACAdress once, then reports through message 600 to the given handler.
	 */
	private class ProgressAutoConnectThread extends Thread {
		Handler mProgAutoConnHandler;
		
		ProgressAutoConnectThread(Handler h) {
			mProgAutoConnHandler = h;
		}
		
		@Override
		public synchronized void run() {
			Log.d("ScanActivity","FirstConnect") ;
			// Get the device MAC address
			String address = StrMACAdress;
            // Get the BluetoothDevice object
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
			// Short wait before connecting
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
			// Attempt to connect to the device
            mChatService.connect(device);
			// Polls every 2 s but gives up at i == 3, so there are at most four checks (about 9 s
			// with the first wait) and the bound of 6 is never reached.
			for (int i=0;i<6;i++) {
				Log.d("ScanActivity","AutoConnect") ;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {}
				// 3: connected
				if (mChatService.getState() == 3) {
					mProgAutoConnHandler.sendEmptyMessage(600);
					break;
				} else if (i > 2) {
					AutoConnect = false;
					mProgAutoConnHandler.sendEmptyMessage(600);
					break;
				}
			}
		}
	}
	
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Position 1 is the manual counter and any other position the stamp counters. Each
			// call also stores the new fragment in its field.
			switch (pos) {
			case 1:
				mManualCounterFragment = ManualCounterFragment.newInstance(mCounterManual);
				return mManualCounterFragment;
			default:
				mStampsCountersFragment = StampsCountersFragment.newInstance(mCounterScannedValue, mCounterTotalValue);
				return mStampsCountersFragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

    class LocalStampTask extends AsyncTask<String, Integer, Integer> {
			private String stampType = "8";

            private int updateCounter = 0;

			private TicketDatas mTicket = null;
			
			/**
			 * The task works on its own TicketDatas filled by setTicket and only hands it over to
			 * mCurrentTicket in onPostExecute.
			 */
			public LocalStampTask(TicketDatas ticket) {
				mTicket = new TicketDatas();
				mTicket.setTicket(ticket);
			}
			
			@Override
			protected Integer doInBackground(String... params) {

				boolean isStampOffline = false;
				boolean isStampOnline = false;
				DatabaseTicketsManager dbm = DatabaseTicketsManager.getInstance();
				Integer idFromTicket = mTicket.get_Id();

				// Codes used: 8 stamp, 16 unstamp, 20 cashless, 21 pairing. With no parameter the
				// task stamps.
				stampType = "8";
				// status is never changed, so isStamping is written as 0 and the task always
				// returns 0.
				Integer status = 0;
				if (params.length > 0) {
					stampType = params[0];
				}

				// useDate is taken once so the stamp row, the ticket update and the tag history
				// share the same timestamp.
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				String useDate = dateTimeFormat.format(new Date());
				
				String newBarcode = mTicket.getMainBarcode();

			    int repId;
                int nbRemaining;
                // All three branches take repId and nbRemaining from the ticket in the same way;
                // they only set the flags that choose which tables are touched below.
                if (mTicket.get_Id() != 0) {
                    // Ticket online
                    repId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                } else if (mTicket.getBilletId() != 0) {
                    // Ticket online, known by its billetId only: the tickets table is not updated
                    repId = mTicket.getRepId();
                    nbRemaining = mTicket.getNbRemaining();
                    isStampOnline = true;
				} else {
					// Ticket offline
					repId = mTicket.getRepId();
					nbRemaining = mTicket.getNbRemaining();
					isStampOffline = true;
				}

                ContentValues v = new ContentValues();
                v.put("barcode", newBarcode);
                v.put("repID",repId);
                v.put("stampDate",useDate);
                v.put("isStamping",status);
                v.put("stampAction", stampType);
                // stampDetails carries the read tag serial only for cashless and pairing rows;
                // other actions store an empty string.
                if (stampType.equals("20")) {
                    v.put("stampDetails", mTicket.getReadTagCashlessSerial());
                } else if (stampType.equals("21")) {
                    v.put("stampDetails", mTicket.getReadTagSerial());
                } else {
                    v.put("stampDetails", "");
                }
                // A failed insert is only logged; the counter and table updates below still run.
                if (getContentResolver().insert(Ticket.Tickets.STAMP_CONTENT_URI, v) == null) {
                    if (stampType.equals("16")) { // Unstamp
                        LogManager.getInstance().record("BarcodeUnstampedError", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert unstamp " + newBarcode + " KO ");
                    } else { // Stamp
                        LogManager.getInstance().record("BarcodeStampedError", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert stamp " + newBarcode + " KO ");
                    }
                } else {
                    if (stampType.equals("16")) { // Unstamp
                        LogManager.getInstance().record("BarcodeUntamped", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert unstamp " + newBarcode + " OK ");
                    } else if (stampType == "8") { // Stamp
                        LogManager.getInstance().record("BarcodeStamped", newBarcode);
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert stamp " + newBarcode + " OK ");
                    } else if (stampType == "21") { // Pairing
                        LogManager.getInstance().record("BarcodePaired", newBarcode + ":" + mTicket.getReadTagSerial());
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert Pair " + newBarcode + " OK ");
                    } else if (stampType == "20") { // Cashless
                        LogManager.getInstance().record("BarcodeCashlessEncoded", newBarcode + ":" + mTicket.getReadTagCashlessSerial());
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert Cashless " + newBarcode + " OK ");
                    }
                }

                if (!isStampOffline) {

                    // 255 is left untouched by both stamp and unstamp. A stamp on 1 gives 0 and
                    // counts one more ticket as scanned; a stamp on 0 changes nothing.
                    if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                        if (--nbRemaining == 0)
                            updateCounter++; // last entry used: one more ticket counted as scanned
                    }
                    // An unstamp on 0 gives 1 and takes the ticket back out of the scanned count.
                    if (nbRemaining < 255 && stampType.equals("16")) {
                        if (++nbRemaining == 1)
                            updateCounter--;  // last entry given back: one ticket less counted as scanned
                    }

                    mTicket.setNbRemaining(nbRemaining);

                    // Stamp remaining
                    ContentValues v1 = new ContentValues();
                    v1.put("nbRemaining", nbRemaining);
                    v1.put("stampDate", useDate);
                    // Tag
                    if (stampType.equals("21")) {
                        v1.put("isPaired", 1);
                        mTicket.setIsPaired(1);
                        ContentValues valuesPairedSerial = new ContentValues();
                        valuesPairedSerial.put("mainBarcode", mTicket.getMainBarcode());
                        valuesPairedSerial.put("scanBarcode", mTicket.getReadTagSerial());
                        if (getContentResolver().insert(Ticket.Tickets.BARCODES_CONTENT_URI, valuesPairedSerial) == null) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert paired barcode " + newBarcode + " KO ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert paired barcode " + newBarcode + " OK ");
                        }
                    }
                    // Cashless
                    else if (stampType.equals("20")) {
                        // Cashless tagged
                        v1.put("isCashlessTagged", 1);
                        mTicket.setIsCashlessEncoded(1);
                        v1.put("cashlessSerial", mTicket.getReadTagCashlessSerial());
                        mTicket.setCashlessSerial(mTicket.getReadTagCashlessSerial());
                    }
                    // Tickets known only by billetId skip this update. The stamp row, pairing
                    // barcode and history are still written for them.
                    if (!isStampOnline) {
                        if (getContentResolver().update(Ticket.Tickets.TICKET_CONTENT_URI, v1, "barcode=?", new String[]{String.valueOf(newBarcode)}) > 0) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask update ticket " + newBarcode + " OK ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask update ticket " + newBarcode + " KO ");
                        }
                    }

                } else {
                    // Offline ticket: the remaining entries are kept in the offline table
                    boolean bOfflineExist = false;
                    SQLiteDatabase db = dbm.getReadableDatabase();
                    String requete = "select barcode, nbRemaining from offline where barcode=?";
                    // An existing offline row wins over the ticket's own count, so repeated
                    // offline scans keep decrementing the stored value.
                    Cursor offlineCursor = db.rawQuery(requete, new String[]{newBarcode});
                    if (offlineCursor.moveToFirst()) {
                        nbRemaining = offlineCursor.getInt(offlineCursor.getColumnIndex("nbRemaining"));
                        offlineCursor.close();
                        bOfflineExist = true;
                    } else if (mCurrentTicket.getIsOfflinePMP() == 0) {
                        // First offline scan: start from the rep's number of entries
                        nbRemaining = 1;
                        DatabaseTicketsManager dbmReps = DatabaseTicketsManager.getInstance();
                        SQLiteDatabase dbReps = dbmReps.getReadableDatabase();
                        String requeteReps = "select repNbComp, repName from reps where repID=?";
                        Cursor repsCursor = dbReps.rawQuery(requeteReps, new String[]{String.valueOf(repId)});
                        if (repsCursor.moveToFirst()) {
                            nbRemaining = repsCursor.getInt(repsCursor.getColumnIndex("repNbComp"));
                        }
                        repsCursor.close();
                    }

                    // Same rule as the online branch, but offline scans never change
                    // updateCounter, so the scanned counter does not move for them.
                    if (nbRemaining > 0 && nbRemaining != 255 && stampType.equals("8")) {
                        --nbRemaining;
                    }
                    if (nbRemaining < 255 && stampType.equals("16")) {
                        ++nbRemaining;
                    }
                    mTicket.setNbRemaining(nbRemaining);

                    // Stamp remaining
                    ContentValues v1 = new ContentValues();
                    v1.put("nbRemaining", nbRemaining);
                    v1.put("barcode", newBarcode);
                    if (bOfflineExist) {
                        if (getContentResolver().update(Ticket.Tickets.OFFLINE_CONTENT_URI, v1, "barcode=?", new String[]{String.valueOf(newBarcode)}) > 0) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask update offline " + newBarcode + " OK ");
                        }
                        else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask update offline " + newBarcode + " KO ");
                        }
                    } else {
                        if (getContentResolver().insert(Ticket.Tickets.OFFLINE_CONTENT_URI, v1) == null) {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask insert offline " + newBarcode + " KO ");
                        } else {
                            LogManager.getInstance().write(0, "ScanActivity", "LocalOfflineStampTask insert offline " + newBarcode + " OK ");
                        }
                    }
                }

				// Entry or exit saved in history
				// 16=unstamp 8=stamp
                String modifDate;
                if (stampType.equals("8") || stampType.equals("16")) {
                    // Entries and exits take a fresh timestamp, which can be a second or more
                    // later than useDate.
                    modifDate = dateTimeFormat.format(new Date());
                    ContentValues v1 = new ContentValues();
                    v1.put("barcode",newBarcode);
                    v1.put("modifAction",stampType);
                    v1.put("modifDate",modifDate);
                    v1.put("modifUser",agent);
                    if (getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, v1) == null) {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert history "+newBarcode+" KO ");
                    } else {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert history "+newBarcode+" OK ");
                    }
                }

                // Paired or cashless tagged saved in history
                if (stampType.equals("21") || stampType.equals("20")) {
                    modifDate = useDate;
                    ContentValues v1 = new ContentValues();
                    v1.put("barcode",newBarcode);
                    v1.put("modifAction",stampType);
                    v1.put("modifDate",modifDate);
                    v1.put("modifUser",agent);
                    if (stampType.equals("21")) {
                        v1.put("modifDetails", mTicket.getReadTagSerial());
                    } else {
                        v1.put("modifDetails", mTicket.getReadTagCashlessSerial());
                    }
                    if (getContentResolver().insert(Ticket.Tickets.HISTORY_CONTENT_URI, v1) == null) {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert tagged history "+newBarcode+" KO ");
                    } else {
                        LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask insert tagged history "+newBarcode+" OK ");
                    }
                }

                LogManager.getInstance().write(0, "ScanActivity", "LocalStampTask finished for barcode " + newBarcode);

			return status;
		}
		
		@Override
		protected void onPostExecute(Integer Result) {

			// For an offline PMP ticket neither the counters nor mCurrentTicket change; only the
			// steps below run.
			if (mCurrentTicket.getIsOfflinePMP() == 0) {
				// Only a ticket with status "0" moves the scanned counter, by updateCounter (+1,
				// -1 or 0), and is reloaded from its scanned barcode.
				if (mCurrentTicket.getStatus().equals("0")) { // valid ticket
					updateCounters(mCounterScannedValue + updateCounter, mCounterTotalValue);
					mTicket.findTicketByBarcode(mTicket.getScannedBarcode(), mPrefsSession.getBoolean("pairedBarcodeDetected", false));
				}
				// The cashless total from the previous current ticket is carried over before
				// mTicket replaces it.
				mTicket.setCashlessTotalAmountString(mCurrentTicket.getCashlessTotalAmountString());
				mCurrentTicket = mTicket;
			}

			if (stampType.equals("8")) {
				// Each completed stamp adds 16. With mActionsDone at 0 before the stamp,
				// displayTicket below gets 16 + 3 = 19.
				mActionsDone += 16;
				// Requires the manual counter page to have been created by MyPagerAdapter, since
				// that is where mManualCounterFragment is set.
				mManualCounterFragment.incrementCounters(1);
                // Only stamps record the last scanned barcode and time.
                mLastScanDatas = mCurrentTicket.getScannedBarcode();
                mLastScanDateTime = System.currentTimeMillis();
			}

			// The COMPOK signal is emitted after every completed task, whatever its type, and
			// runStopStimCom ends it after 30 s.
			if (mStimcomActive) {
				Signal signal = new Signal();
				signal.code = "COMPOK";
				stimCom.startEmission(signal);
				handler.postDelayed(runStopStimCom, 30000); // stop the emission after 30s
			}

			// Only stamp and unstamp refresh the display and restart the scan steps from 0;
			// pairing and cashless results update nothing here.
			switch(stampType) {
			case "8": // Stamp
				mDisplayFragment.displayTicket(mTicket, mActionsDone + 3, mCameraFragment.isActive());
				isDefaultMessage = false;
				displayTicketToPM3(3);
				mScanStep = 0;
				manageActionsOnScan();
				break;
			case "16": // Unstamp
				mDisplayFragment.displayTicket(mTicket, 5, mCameraFragment.isActive());
				isDefaultMessage = false;
				displayTicketToPM3(27);
				mScanStep = 0;
				manageActionsOnScan();
				break;
			default:
				break;
			}
		}
	}
}
