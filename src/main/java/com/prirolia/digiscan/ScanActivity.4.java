package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.ImageDownloader;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;
import com.brilavik.PMSync.DeviceListActivity;
import java.util.HashMap;

/**
 * Main scanning screen. It routes barcodes from the camera and from search results to a
 * FindTicketTask, and reflects sync service state in the action bar warning icon and the counters.
 */
public class ScanActivity extends AppCompatActivity
		implements NavigationFragment.NavigationCallbacks,
		DetailsFragment.OnDetailsFragmentInteractionListener,
		DisplayFragment.OnDisplayFragmentInteractionListener,
		SearchFragment.OnSearchFragmentInteractionListener,
		CameraScannerFragment.OnCameraScannerFragmentInteractionListener,
		BarcodeReaderFragment.OnBarcodeReaderFragmentInteractionListener,
		SynchroServiceListener,
		TagReaderCallback.AccountCallback,
		PushNotificationListener {

	private NavigationFragment mNavigationFragment;
	private SearchFragment mSearchFragment;
	private CameraScannerFragment mCameraFragment;
	private ManualCounterFragment mManualCounterFragment;
	private DisplayFragment mDisplayFragment;
	private StampsCountersFragment mStampsCountersFragment;
	private CharSequence mTitle;
	private DrawerLayout mDrawer;
	private ImageView mWarningComm;
	private SharedPreferences mPrefsGlobal;
	private SharedPreferences mPrefsSession;
	private MenuItem mSearchAction;
	private MenuItem mSearchFilterNameAction;
	private MenuItem mSearchFilterBarcodeAction;
	private MenuItem mSearchFilterValidAction;
	private MenuItem mSearchFilterUnvalidAction;
	private boolean isSearchOpened = false;
	private EditText editSearch;
	private boolean isDefaultMessage = false;
	private ImageView mEventImage;
	private TextView mEventTitle;
	private TextView mRepInfos;
	private int mCounterScannedValue;
	private int mCounterTotalValue;
	private int mScanStep;
	private TicketDatas mCurrentTicket;

	/**
	 * updateType 0 refreshes the counters from the service and marks the session connected, 1 only
	 * hides the warning, and 2 shows it and marks the session disconnected. The icon is left alone
	 * while search is open because the action bar then holds the search bar, not the title view.
	 */
	@Override
	public void notifyServiceUpdate(SynchroService mBoundService, int updateType, String errorMsg) {

		if (updateType == 1) {
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.GONE);
		}
		else if (updateType == 0) {
			updateCounters(mBoundService.mNbPersons, mBoundService.mNbTotalPersons);
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.GONE);
			// The stored flag lets restoreActionBar show the right icon state when the title view
			// is rebuilt.
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", true).commit();
		}
		else if (updateType == 2) {
			if (mWarningComm !=null && !isSearchOpened)
				mWarningComm.setVisibility(View.VISIBLE);
			getSharedPreferences("Session", 0).edit().putBoolean("isConnected", false).commit();
		}
	}

	/**
	 * Stamps add to the current scanned count and leave the total unchanged, e.g. 10 scanned plus
	 * 3 stamps gives 13.
	 */
	@Override
	public void notifyStampsUpdate(SynchroService mBoundService, int nbStamps) {
		updateCounters(mCounterScannedValue + nbStamps, mCounterTotalValue);
	}

	/**
	 * A null or empty event leaves the header as it is. "id", "nbperson" and "dates" must be
	 * present as strings, and "id" and "nbperson" must parse as integers, or this throws.
	 */
	public void displayEvent(HashMap<String, Object> event) {
		ImageDownloader imageDownloader = new ImageDownloader(getApplicationContext());

		if (event != null && !event.isEmpty()) {
			mEventTitle.setText((String) event.get("title"));
			// An event id of 0 shows "dates" unparsed. Any other id shows the parsed date and the
			// town joined by " - ".
			if ((Integer.parseInt((String) event.get("id"))) == 0)
				mRepInfos.setText((String) event.get("dates"));
			else
				mRepInfos.setText(Utils.parseDate((String) event.get("dates"))+" - "+(String) event.get("town"));
			// " - " alone means both the date and the town were empty, so the line is hidden.
			if ((mRepInfos.getText().length() == 0) || (mRepInfos.getText().toString().equals(" - ")))
				mRepInfos.setVisibility(View.GONE);
			else
				mRepInfos.setVisibility(View.VISIBLE);

			// A new event restarts the scanned count at 0 against the event's person total.
			updateCounters(0, Integer.parseInt((String) event.get("nbperson")));

			// The drawable currently shown becomes the fallback image if the downloader has none
			// yet.
			if (imageDownloader.getDefault_img() == null)
				imageDownloader.setDefault_img(mEventImage.getDrawable());

			Log.d("DEBUG", "img="+(String)event.get("image"));

			imageDownloader.download((String)event.get("image"), mEventImage);
		}
	}

	/**
	 * These values are the base that notifyStampsUpdate adds to.
	 */
	public void updateCounters(int scanned, int total) {
		mCounterScannedValue = scanned;
		mCounterTotalValue = total;

		if (mManualCounterFragment != null)
			mStampsCountersFragment.updateCounters(scanned, total);
	}

	@Override
	public void onDetailsFragmentInteraction(Uri uri){

	}

	@Override
	public void onNavigationActionSelected(int action) {

		// Any navigation action turns kiosk mode off first, so the kiosk back-press block stops
		// applying.
		SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (prefsGlobal != null) {
			if (prefsGlobal.getString("kiosque_mode", "0").equals("1")) {
				SharedPreferences.Editor e = prefsGlobal.edit();
				e.putString("kiosque_mode", "0");
				e.commit();
			}
		}

		switch (action) {
			// Opens the device list with request code 1.
			case 2: {
				Intent serverIntent = new Intent(this, DeviceListActivity.class);
				startActivityForResult(serverIntent, 1);
				break;
			}

			// Reset asks for confirmation. On confirm it opens the login screen and finishes every
			// activity in this task.
			case 6: {
				AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
				alertDialog.setTitle(getResources().getText(R.string.popup_attention));
				alertDialog.setMessage(getResources().getText(R.string.confirm_reset));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(ScanActivity.this, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ScanActivity.this.startActivity(intent);
						finishAffinity();
					}
				});

				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
				alertDialog.show();
				break;
			}

			// Other actions go through Utils.launchNavAction, and this screen is finished.
			default:
				Utils.launchNavAction(action, this);
				finish();
		}
	}

	/**
	 * Replaces whatever custom view the action bar holds, so mWarningComm is looked up again each
	 * time.
	 */
	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setCustomView(R.layout.window_title);
		TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.window_title);
		title.setText(mTitle);

		ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.menu);
		imageView.setVisibility(View.GONE);

		mWarningComm = (ImageView) actionBar.getCustomView().findViewById(R.id.window_warning);
		if (mWarningComm != null) {
			// The warning shows only when "isConnected" is explicitly false. A missing flag or
			// missing session prefs means no warning.
			if ((mPrefsSession!=null) && (!mPrefsSession.getBoolean("isConnected", true)))
				mWarningComm.setVisibility(View.VISIBLE);
			else
				mWarningComm.setVisibility(View.GONE);
			mWarningComm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog alertDialog = new AlertDialog.Builder(ScanActivity.this).create();
					alertDialog.setTitle(getResources().getText(R.string.popup_attention));
					alertDialog.setMessage(getResources().getText(R.string.connecting_error));
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					alertDialog.setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red));
					alertDialog.show();
				}
			});
		}
	}

	/**
	 * All four filters default to checked and are shown only while search is open. mPrefsGlobal
	 * must be set before the menu is prepared.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		mSearchAction = menu.findItem(R.id.action_search);
		if (mSearchAction != null) {
			if (isSearchOpened)
				mSearchAction.setIcon(getResources().getDrawable(R.drawable.close));
			else
				mSearchAction.setIcon(getResources().getDrawable(R.drawable.search));
		}
		mSearchFilterNameAction = menu.findItem(R.id.action_filter_name);
		mSearchFilterBarcodeAction = menu.findItem(R.id.action_filter_barcode);
		mSearchFilterValidAction = menu.findItem(R.id.action_filter_valid);
		mSearchFilterUnvalidAction = menu.findItem(R.id.action_filter_unvalid);

		if (mSearchFilterNameAction != null) {
			mSearchFilterNameAction.setChecked(mPrefsGlobal.getBoolean("searchFilterName", true));
			mSearchFilterNameAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterBarcodeAction != null) {
			mSearchFilterBarcodeAction.setChecked(mPrefsGlobal.getBoolean("searchFilterBarcode", true));
			mSearchFilterBarcodeAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterValidAction != null) {
			mSearchFilterValidAction.setChecked(mPrefsGlobal.getBoolean("searchFilterValid", true));
			mSearchFilterValidAction.setVisible(isSearchOpened);
		}
		if (mSearchFilterUnvalidAction != null) {
			mSearchFilterUnvalidAction.setChecked(mPrefsGlobal.getBoolean("searchFilterUnvalid", true));
			mSearchFilterUnvalidAction.setVisible(isSearchOpened);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.scan, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		if (id == R.id.action_search) {
			handleMenuSearch();
			return true;
		}
		if (id == R.id.action_filter_name) {
			handleMenuSearchFilterName();
			return true;
		}
		if (id == R.id.action_filter_barcode) {
			handleMenuSearchFilterBarcode();
			return true;
		}
		if (id == R.id.action_filter_valid) {
			handleMenuSearchFilterValid();
			return true;
		}
		if (id == R.id.action_filter_unvalid) {
			handleMenuSearchFilterUnvalid();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Back runs through these steps in order: close the drawer, close search, return to the
	 * default message. Only then does kiosk mode block leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if ((mDrawer != null) && (mDrawer.isDrawerOpen(findViewById(R.id.navigation_drawer)))) {
			mDrawer.closeDrawer(findViewById(R.id.navigation_drawer));
		}
		else if (isSearchOpened) {
			handleMenuSearch();
		}
		else if (!isDefaultMessage) {
			displayDefaultMessage();
		}
		else if ((mPrefsGlobal != null) && (mPrefsGlobal.getString("kiosque_mode", "0").equals("1"))) {
			Toast.makeText(this, getResources().getString(R.string.kiosk_active_information), Toast.LENGTH_LONG).show();
		}
		else
			super.onBackPressed();
	}

	private void lockDetailsDrawer(boolean lock) {
	}

	/**
	 * Toggles search. Closing puts the title bar back before hiding the keyboard. Opening inflates
	 * a fresh search bar, so its listeners are attached anew each time.
	 */
	protected void handleMenuSearch(){
		ActionBar action = getSupportActionBar(); //get the actionbar

		if(isSearchOpened){ //test if the search is open

			restoreActionBar();
			//hides the keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

			mSearchAction.setIcon(getResources().getDrawable(R.drawable.search));
			displayDefaultMessage();
			isSearchOpened = false; //change boolean state

			if (mSearchFilterNameAction != null)
				mSearchFilterNameAction.setVisible(false);
			if (mSearchFilterBarcodeAction != null)
				mSearchFilterBarcodeAction.setVisible(false);
			if (mSearchFilterValidAction != null)
				mSearchFilterValidAction.setVisible(false);
			if (mSearchFilterUnvalidAction != null)
				mSearchFilterUnvalidAction.setVisible(false);
		} else { //open the search entry

			action.setDisplayShowCustomEnabled(true); //enable it to display a custom view in the action bar.
			action.setCustomView(R.layout.search_bar);//add the custom view
			action.setDisplayShowTitleEnabled(false); //hide the title

			if (mSearchFilterNameAction != null)
				mSearchFilterNameAction.setVisible(true);
			if (mSearchFilterBarcodeAction != null)
				mSearchFilterBarcodeAction.setVisible(true);
			if (mSearchFilterValidAction != null)
				mSearchFilterValidAction.setVisible(true);
			if (mSearchFilterUnvalidAction != null)
				mSearchFilterUnvalidAction.setVisible(true);

			editSearch = (EditText)action.getCustomView().findViewById(R.id.editSearch); //the text editor

			editSearch.setHintTextColor(getResources().getColor(R.color.hint_search_bar));

			// Clears any previous filter so the list starts unfiltered.
			mSearchFragment.changeFilter("");

			//filters the search list as the user types
			editSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					mSearchFragment.changeFilter(s.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});


			editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						doSearch();
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
						return true;
					}
					return false;
				}
			});

			editSearch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					InputMethodManager imm;

					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Restarting input on each touch makes the keyboard reconnect to the new
					// field.
					imm.restartInput(editSearch);
					return false;
				}
			});

			editSearch.requestFocus();

			//open the keyboard focused in the edtSearch
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(editSearch, InputMethodManager.SHOW_IMPLICIT);
			//add the close icon
			mSearchAction.setIcon(getResources().getDrawable(R.drawable.close));
			selectFragment(1);

			// Set last, so the search-open state only changes after the bar and fragment are in
			// place.
			isSearchOpened = true;
		}
	}

	/**
	 * Name and barcode filters can never both be off. Turning one off while the other is already
	 * off rechecks the other, and both values are committed together. These items are visible only
	 * while search is open, so editSearch is already bound.
	 */
	protected void handleMenuSearchFilterName(){
		if (mSearchFilterNameAction != null) {
			mSearchFilterNameAction.setChecked(!mSearchFilterNameAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterName", mSearchFilterNameAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterBarcodeAction.isChecked()) && (!mSearchFilterNameAction.isChecked())) {
				e.putBoolean("searchFilterBarcode", true);
				mSearchFilterBarcodeAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	protected void handleMenuSearchFilterBarcode(){
		if (mSearchFilterBarcodeAction != null) {
			mSearchFilterBarcodeAction.setChecked(!mSearchFilterBarcodeAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterBarcode", mSearchFilterBarcodeAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterBarcodeAction.isChecked()) && (!mSearchFilterNameAction.isChecked())) {
				e.putBoolean("searchFilterName", true);
				mSearchFilterNameAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	/**
	 * Same rule for valid and unvalid: at least one always stays checked.
	 */
	protected void handleMenuSearchFilterValid(){
		if (mSearchFilterValidAction != null) {
			mSearchFilterValidAction.setChecked(!mSearchFilterValidAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterValid", mSearchFilterValidAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterValidAction.isChecked()) && (!mSearchFilterUnvalidAction.isChecked())) {
				e.putBoolean("searchFilterUnvalid", true);
				mSearchFilterUnvalidAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	protected void handleMenuSearchFilterUnvalid(){
		if (mSearchFilterUnvalidAction != null) {
			mSearchFilterUnvalidAction.setChecked(!mSearchFilterUnvalidAction.isChecked());
			SharedPreferences.Editor e = mPrefsGlobal.edit();
			e.putBoolean ("searchFilterUnvalid", mSearchFilterUnvalidAction.isChecked());

			//on force le checked si les deux sont a false
			if ((!mSearchFilterValidAction.isChecked()) && (!mSearchFilterUnvalidAction.isChecked())) {
				e.putBoolean("searchFilterValid", true);
				mSearchFilterValidAction.setChecked(true);
			}
			e.commit();
			mSearchFragment.changeFilter(editSearch.getText().toString());
		}
	}

	private void doSearch(){
	}

	/**
	 * Closes search so the result screen shows. An id of 0 runs the lookup with "1", the same as a
	 * camera scan; any other id uses "2".
	 */
	@Override
	public void onSearchFragmentInteraction(Long id, String barcode) {
		LogManager.getInstance().write(0, "ScanActivity", "onSearchFragmentInteraction : id="+id+", barcode="+barcode);

		handleMenuSearch();
		mCurrentTicket.initDefault();
		mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
		if (id != 0L)
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "2");
		else
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
	}


	@Override
	public void onCameraScannerFragmentInteractionDatas (String barcode) {
		// Barcodes that checkIgnoreScan flags are only logged and start no lookup.
		if (checkIgnoreScan(barcode)) {
			LogManager.getInstance().write(0, "ScanActivity", "data ignored (already done) : " + barcode + " (" + barcode.length() + ")");
		} else {
			LogManager.getInstance().write(0, "ScanActivity", "OnCameraScannerFragmentInteractionListener : barcode=" + barcode);

			LogManager.getInstance().record("CameraRead", barcode);
			if (isSearchOpened)
				handleMenuSearch();
			// Step 4 is reset to 0 and its actions run before the new barcode is looked up.
			if (mScanStep == 4) {
				mScanStep = 0;
				manageActionsOnScan();
			}
			// Only step 0 clears the current ticket. Other steps keep mCurrentTicket as it is.
			if (mScanStep == 0) {
				mCurrentTicket.initDefault();
			}
			mDisplayFragment.displayMessage(getResources().getString(R.string.searching_barcode), mCameraFragment.isActive(), false);
			new FindTicketTask(barcode).executeOnExecutor(FindTicketTask.THREAD_POOL_EXECUTOR, "1");
		}
	}

	@Override
	public void onCameraScannerFragmentInteractionActions(String action) {}
}
