/*
 * Runs one NFC tap-to-pay screen whose launching intent chooses read, debit or credit and an
 * amount in hundredths. onCreate builds the waiting screen and onResume turns on NFC reader mode
 * with a TagReaderCallback that calls onTagReceived back. For each tag, onTagReceived reads its
 * data through MifareUltralightTagManager, looks up the matching ticket in TicketDatas and checks
 * that the tag still belongs to it. It then reads the stored balance and, for debit or credit,
 * writes the new balance back. The outcome is left in mError, mOldValueCash, mNewValueCash and
 * mCurrentTicket, which displayError or displayResult then render, while a bound PingService
 * reports connection status through notifyPushNotification.
 */
package com.prirolia.digiscan;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prirolia.digiscan.database.TicketDatas;
import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.MifareUltralightTagManager;
import com.prirolia.digiscan.utils.NotificationsManager;
import com.prirolia.digiscan.utils.TagReaderCallback;
import com.prirolia.digiscan.utils.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/** 
 * This class manage the cashless Reader. There is two reader mode, a read mode, and a write mode.
 * Pass the mode in the Intent who call this class, and optionnaly, the number of credit to add / subtract
 *
 */
public class CashlessReaderActivity extends AppCompatActivity implements
		TagReaderCallback.AccountCallback,PushNotificationListener {

	// Constant for error
	public static final int NO_ERROR = 0;
	/**
	 * Values stored in mError and turned into a message by displayError; each tap starts by
	 * resetting mError to NO_ERROR.
	 */
	public static final int ERROR_READ = 1;
	public static final int ERROR_WRITE = 2;
	public static final int ERROR_TAG_UNKNOWN = 3;
	public static final int ERROR_TAG_NOT_VALID = 4;

	// Constant for intent extra
	public static final String EXTRA_ACTION = "ACTION";
	/**
	 * EXTRA_VALUE carries the amount in hundredths and is shown divided by 100 with two decimals,
	 * so 250 displays as 2.50 € in a locale that uses a point.
	 */
	public static final String EXTRA_VALUE = "VALUE";
	/**
	 * Switch defaults treat any value other than ACTION_DEBIT or ACTION_CREDIT as a read, while
	 * the back button tests only ACTION_READ.
	 */
	public static final int ACTION_READ = 0;
	public static final int ACTION_DEBIT = 1;
	public static final int ACTION_CREDIT = 2;

	private static final String LOG_TAG = "CashlessReaderActivity";

	/**
	 * Polls only NFC-A tags and skips the platform NDEF check, so the raw tag reaches the
	 * callback.
	 */
	private static int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A
			| NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;
	/**
	 * Its bytes are passed as the key to every read and write made through the tag manager.
	 */
	private String authenticateKey = "";

	/**
	 * Created in onCreate with this activity as its AccountCallback and registered by
	 * enableNfcReaderMode.
	 */
	private TagReaderCallback mCardReader;
	private int mAction;
	private int mError;
	private int mValue;
	/**
	 * Balance in hundredths read from the tag before the change; mNewValueCash holds the balance
	 * computed and written for debit or credit.
	 */
	private int mOldValueCash;
	private int mNewValueCash;
	/**
	 * Set up in onCreate to always print exactly two fraction digits and at least one integer
	 * digit, so 5 hundredths prints as 0.05.
	 */
	private NumberFormat mDecimalFormat;
	/**
	 * Plays the loading GIF while waiting for a card and is hidden once a result is shown.
	 */
	WebView mGifWebView;

	// UI elements
	private ImageView mImgWaitingCard;
	private LinearLayout mLayoutMessage;
	private RelativeLayout mLayoutInfoClient;
	private LinearLayout mLayoutBefore;
	private LinearLayout mLayoutAfter;
	private TextView mTvMessage;
	private TextView mTvMessageValue;
	private TextView mTvBefore;
	private TextView mTvBeforeValue;
	private TextView mTvAfter;
	private TextView mTvAfterValue;
	private TextView mTvName;
	private TextView mTvBarcode;
	private TextView mTvPrice;
	private TextView mTvPlace;
	private TextView mTvPhone;
	private TextView mTvSale;
	private TextView mTvPub;

	private ImageView mWarningComm;
	private Button mBtnBack;

	private NotificationsManager notifsManager;

	private PingService mBoundService;
	/**
	 * Guards the bind so onStop unbinds only a connection that onStart actually opened.
	 */
	private boolean mIsBound;

	/**
	 * Reused across taps: onTagReceived stores the new serial, then the ticket lookup refills the
	 * other fields.
	 */
	private TicketDatas mCurrentTicket = new TicketDatas();

	private Handler handler = new Handler();

	/**
	 * Wraps enableNfcReaderMode so it can be posted to handler.
	 */
	private Runnable runEnableNfcReaderMode = new Runnable() {
		@Override
		public void run() {
			enableNfcReaderMode();
		}
	};

	@Override
	public void onStart() {
		// Binding here and unbinding in onStop ties the service connection to the visible
		// lifetime; BIND_AUTO_CREATE creates the service if needed.
		if (!mIsBound) {
			bindService(new Intent(this, PingService.class),
					mConnection, Context.BIND_AUTO_CREATE);
			mIsBound = true;
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
		super.onStop();
	}

	/**
	 * Called by PingService. A non-empty Msg opens a dialog with only an OK button; Msg must not
	 * be null because length() is called on it.
	 */
	public void notifyPushNotification(Integer nbNotifs, String Msg) {
		if (Msg.length() > 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					CashlessReaderActivity.this);
			alertDialog.setTitle(getResources().getString(
					R.string.popup_alert));
			alertDialog.setMessage(Msg);

			alertDialog.setPositiveButton(getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int which) {
						}
					});
			alertDialog.show();
		}

		// A negative count marks the link as lost: the warning icon is shown and isConnected is
		// stored as false; zero or more clears both.
		if (nbNotifs < 0) {
			if (mWarningComm != null)
				mWarningComm.setVisibility(View.VISIBLE);
			// commit() writes the preference synchronously before returning.
			getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", false).commit();
		} else {
			if (mWarningComm != null) {
				mWarningComm.setVisibility(View.GONE);
			}
			getSharedPreferences("Session", Context.MODE_PRIVATE).edit().putBoolean("isConnected", true).commit();
		}
	}

	/**
	 * On connection the service instance is cached and given this activity through init.
	 */
	private final ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The service runs in our own process, so its IBinder can be
			// cast to the local binder to reach the service directly.
			mBoundService = ((PingService.LocalBinder) service).getService();
			mBoundService.init(CashlessReaderActivity.this);
		}

		public void onServiceDisconnected(ComponentName className) {
			// Android calls this only when the service is lost unexpectedly, not after
			// unbindService.
			mBoundService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashless_reader);

		notifsManager = NotificationsManager.getInstance();

		mLayoutMessage = (LinearLayout) findViewById(R.id.layoutMessage);
		mLayoutBefore = (LinearLayout) findViewById(R.id.layoutBefore);
		mLayoutAfter = (LinearLayout) findViewById(R.id.layoutAfter);
		mLayoutInfoClient = (RelativeLayout) findViewById(R.id.layoutInfoClient);

		mImgWaitingCard = (ImageView) findViewById(R.id.imgWaitingCard);
		mTvMessage = (TextView) findViewById(R.id.tvMessage);
		mTvMessageValue = (TextView) findViewById(R.id.tvMessageValue);
		mTvBefore = (TextView) findViewById(R.id.tvBefore);
		mTvBeforeValue = (TextView) findViewById(R.id.tvBeforeValue);
		mTvAfter = (TextView) findViewById(R.id.tvAfter);
		mTvAfterValue = (TextView) findViewById(R.id.tvAfterValue);
		mTvName = (TextView) findViewById(R.id.tvName);
		mTvBarcode = (TextView) findViewById(R.id.tvBarcode);
		mTvPrice = (TextView) findViewById(R.id.tvPrice);
		mTvPlace = (TextView) findViewById(R.id.tvPlace);
		mTvPhone = (TextView) findViewById(R.id.tvPhone);
		mTvSale = (TextView) findViewById(R.id.tvSale);
		mTvPub = (TextView) findViewById(R.id.tvPub);

		mBtnBack = (Button) findViewById(R.id.btnBack);
		mGifWebView = (WebView) findViewById(R.id.gifWebView);
		mGifWebView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

		// Wraps the GIF asset in a small page so the WebView can animate it; %s is replaced by the
		// asset URL.
		String HTML_FORMAT = "<html><body style=\"text-align: center; background-color: #000000; vertical-align: middle;\"><img src = \"%s\" /></body></html>";
		String html = String.format(HTML_FORMAT, "file:///android_asset/tumblr_loading_500.gif");

		mGifWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

		// Disable Scroll and Touchmove
		mGifWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes only drag moves, so the page cannot be scrolled while
				// other touch events pass through.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});

		ViewTreeObserver viewTreeObserver = mGifWebView.getViewTreeObserver();
		// Waits for the first pre-draw in which the WebView has been measured, then sets zoom and
		// scroll once.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				int nWebHeight = 0;
				int nWebWidth = 0;

				nWebHeight = mGifWebView.getMeasuredHeight();
				nWebWidth = mGifWebView.getMeasuredWidth();

				if (nWebHeight != 0) {
					// Removing the listener makes this setup run once; with a width of 600 the
					// horizontal scroll becomes (1000 - 600) / 2 = 200.
					mGifWebView.getViewTreeObserver().removeOnPreDrawListener(this);
					mGifWebView.setInitialScale(200);
					mGifWebView.setScrollX((1000 - nWebWidth) / 2);
					mGifWebView.setScrollY((1000 - nWebHeight) / 2);
				}
				// Returning false cancels the current draw pass, including passes made before the
				// view has a height.
				return false;
			}
		});

		// Starts in the waiting state: GIF and message shown, client and balance panels hidden.
		mImgWaitingCard.setVisibility(View.VISIBLE);
		mGifWebView.setVisibility(View.VISIBLE);
		mLayoutMessage.setVisibility(View.VISIBLE);
		mBtnBack.setVisibility(View.VISIBLE);

		mLayoutInfoClient.setVisibility(View.GONE);
		mLayoutBefore.setVisibility(View.GONE);
		mLayoutAfter.setVisibility(View.GONE);

		// getExtras() must not return null here; a missing key yields 0, which means read mode
		// with a value of 0.
		mAction = getIntent().getExtras().getInt(EXTRA_ACTION);
		mValue = getIntent().getExtras().getInt(EXTRA_VALUE);
		mDecimalFormat = DecimalFormat.getInstance();
		mDecimalFormat.setMaximumFractionDigits(2);
		mDecimalFormat.setMinimumFractionDigits(2);
		mDecimalFormat.setMinimumIntegerDigits(1);

		// default comes first but still covers ACTION_READ and any unknown action.
		switch (mAction) {
			default:
				mTvMessage.setText(getResources().getString(
						R.string.waiting_card_to_read_message));
				mTvMessageValue.setVisibility(View.INVISIBLE);
				mLayoutMessage.setBackgroundColor(getResources().getColor(
						R.color.layout_read));
				mBtnBack.setText(getResources().getString(R.string.back));
				break;

			case ACTION_DEBIT:
				mTvMessage.setText(getResources().getString(
						R.string.waiting_card_to_debit_message));
				mTvMessageValue.setText("- "
						+ mDecimalFormat.format((float) mValue / 100) + " €");
				mLayoutMessage.setBackgroundColor(getResources().getColor(
						R.color.layout_debit));
				break;

			case ACTION_CREDIT:
				mTvMessage.setText(getResources().getString(
						R.string.waiting_card_to_credit_message));
				mTvMessageValue.setText("+ "
						+ mDecimalFormat.format((float) mValue / 100) + " €");
				mLayoutMessage.setBackgroundColor(getResources().getColor(
						R.color.layout_credit));
				break;
		}
		if (mAction == ACTION_DEBIT || mAction == ACTION_CREDIT)
			mBtnBack.setText(getResources().getString(R.string.cancel));
		// In read mode, back returns to the previous screen; otherwise it opens CashlessActivity
		// with CLEAR_TOP, which removes the activities above it, and finishes this one.
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mAction == ACTION_READ)
					CashlessReaderActivity.this.onBackPressed();
				else {
					Intent i = new Intent(CashlessReaderActivity.this,
							CashlessActivity.class);
					// Clear Activities in the Stack
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			}
		});

		mCardReader = new TagReaderCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops tag delivery while the activity is not in the foreground; onResume turns it back
		// on.
		disableNfcReaderMode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reader mode stays off once a debit or credit result is displayed
		if (mLayoutBefore.getVisibility() != View.VISIBLE)
			enableNfcReaderMode();
	}

	// Hides the client lines that hold only their label: each is the label, a space, then the value
	private void hideEmptyInfos() {
		// The name line is first name, a space, then last name, so trimming catches the case where
		// both are empty.
		if (mTvName.getText().toString().trim().length() == 0) mTvName.setVisibility(View.GONE);
		// Example: with a label of 8 characters, the text is label + " " + value, so a length of 9
		// or less means the value is empty. mTvPub is never hidden.
		if (mTvBarcode.getText().length() <= getResources().getString(R.string.barcode).length() + 1) mTvBarcode.setVisibility(View.GONE);
		if (mTvPrice.getText().length() <= getResources().getString(R.string.price).length() + 1) mTvPrice.setVisibility(View.GONE);
		if (mTvPlace.getText().length() <= getResources().getString(R.string.place).length() + 1) mTvPlace.setVisibility(View.GONE);
		if (mTvPhone.getText().length() <= getResources().getString(R.string.phone).length() + 1) mTvPhone.setVisibility(View.GONE);
		if (mTvSale.getText().length() <= getResources().getString(R.string.bought).length() + 1) mTvSale.setVisibility(View.GONE);
	}

	// Displays the error matching mError
	private void displayError() {
		switch (mError) {
			case ERROR_READ:
				mTvMessage.setText(getResources().getString(
						R.string.tag_read_error));
				break;

			case ERROR_WRITE:
				mTvMessage.setText(getResources().getString(
						R.string.tag_write_error));
				break;

			case ERROR_TAG_UNKNOWN:
				mTvMessage.setText(getResources().getString(
						R.string.tag_unknown_error));
				break;

			case ERROR_TAG_NOT_VALID:
				mTvMessage.setText(getResources().getString(
						R.string.tag_not_valid));
				break;

			default:
				mTvMessage.setText(getResources()
						.getString(R.string.unknown_error));
				break;
		}
		// Returns to the waiting layout without disabling reader mode, so the next tap is
		// processed again.
		mImgWaitingCard.setVisibility(View.VISIBLE);
		mGifWebView.setVisibility(View.VISIBLE);
		mLayoutMessage.setVisibility(View.VISIBLE);
		mBtnBack.setVisibility(View.VISIBLE);

		mTvMessageValue.setVisibility(View.INVISIBLE);
		mLayoutInfoClient.setVisibility(View.GONE);
		mLayoutBefore.setVisibility(View.GONE);
		mLayoutAfter.setVisibility(View.GONE);

		mLayoutMessage.setBackgroundColor(getResources().getColor(
				R.color.layout_error));
		mBtnBack.setText(getResources().getString(R.string.back));

		// A tag that is not valid still matched a ticket, so its client details replace the GIF.
		if (mError == ERROR_TAG_NOT_VALID) {
			mLayoutInfoClient.setVisibility(View.VISIBLE);
			mImgWaitingCard.setVisibility(View.GONE);
			mGifWebView.setVisibility(View.GONE);

			mTvName.setText(mCurrentTicket.getFirstName()+ " "+ mCurrentTicket.getName());
			mTvBarcode.setText(getResources().getString(R.string.barcode)+ " "+ mCurrentTicket.getMainBarcode());
			mTvPrice.setText(getResources().getString(R.string.price)+ " " + mCurrentTicket.getPriceList());
			mTvPlace.setText(getResources().getString(R.string.place)+ " "+ mCurrentTicket.getPlacementList());
			mTvPhone.setText(getResources().getString(R.string.phone)+ " " + mCurrentTicket.getBuyerPhone());
			mTvSale.setText(getResources().getString(R.string.bought)+ " " + mCurrentTicket.getBuyDate());
			mTvPub.setText(getResources().getString(R.string.publisher)+ " "+ mCurrentTicket.getPub());

			hideEmptyInfos();
		}

		// Flashes the message panel from flash_background to the error colour: 300 ms with three
		// repeats gives four runs, ending on the error colour.
		Integer colorFrom = getResources().getColor(R.color.flash_background);
		Integer colorTo = getResources().getColor(R.color.layout_error);
		ValueAnimator colorAnimation = ValueAnimator.ofObject(
				new ArgbEvaluator(), colorFrom, colorTo);

		colorAnimation
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						mLayoutMessage.setBackgroundColor((Integer) animator
								.getAnimatedValue());
					}

				});
		colorAnimation.setDuration(300);
		colorAnimation.setRepeatCount(3);
		colorAnimation.setInterpolator(new DecelerateInterpolator());
		colorAnimation.start();

		// Uses argument 2, where displayResult uses 1.
		notifsManager.playSoundAndVibrate(2);
	}

	/**
	 * Shows the ticket, then builds the message and balance panels for the current action from
	 * mOldValueCash, mNewValueCash and mValue.
	 */
	private void displayResult() {
		mLayoutAfter.setVisibility(View.VISIBLE);
		mLayoutBefore.setVisibility(View.VISIBLE);
		mLayoutInfoClient.setVisibility(View.VISIBLE);

		mImgWaitingCard.setVisibility(View.GONE);
		mGifWebView.setVisibility(View.GONE);
		mLayoutMessage.setVisibility(View.VISIBLE);
		mTvMessageValue.setVisibility(View.VISIBLE);
		mBtnBack.setVisibility(View.VISIBLE);

		// Makes visible again the lines that hideEmptyInfos hid after an earlier tap.
		mTvName.setVisibility(View.VISIBLE);
		mTvBarcode.setVisibility(View.VISIBLE);
		mTvPrice.setVisibility(View.VISIBLE);
		mTvPlace.setVisibility(View.VISIBLE);
		mTvPhone.setVisibility(View.VISIBLE);
		mTvSale.setVisibility(View.VISIBLE);

		mBtnBack.setText(getResources().getString(R.string.back));
		mTvName.setText(mCurrentTicket.getFirstName()+ " "+ mCurrentTicket.getName());
		mTvBarcode.setText(getResources().getString(R.string.barcode)+ " "+ mCurrentTicket.getMainBarcode());
		mTvPrice.setText(getResources().getString(R.string.price)+ " " + mCurrentTicket.getPriceList());
		mTvPlace.setText(getResources().getString(R.string.place)+ " "+ mCurrentTicket.getPlacementList());
		mTvPhone.setText(getResources().getString(R.string.phone)+ " " + mCurrentTicket.getBuyerPhone());
		mTvSale.setText(getResources().getString(R.string.bought)+ " " + mCurrentTicket.getBuyDate());
		mTvPub.setText(getResources().getString(R.string.publisher)+ " "+ mCurrentTicket.getPub());

		hideEmptyInfos();

		switch (mAction) {
			case ACTION_DEBIT:
				// Repeats the test from onTagReceived; when it fails, nothing was written to the
				// tag.
				if (mValue <= mOldValueCash) {
					mTvMessage.setText(getResources().getString(R.string.debit_ok));
					mTvMessageValue.setText("- "
							+ mDecimalFormat.format((float) mValue / 100) + " €");

					mTvBefore.setText(getResources().getString(R.string.credit_before));
					mTvBeforeValue.setText(mDecimalFormat.format((float) mOldValueCash / 100) + " €");

					mTvAfter.setText(getResources().getString(R.string.credit_after));
					mTvAfterValue.setText(mDecimalFormat.format((float) mNewValueCash / 100) + " €");
					mLayoutMessage.setBackgroundColor(getResources().getColor(R.color.layout_valid));

				} else {
					mTvMessage.setText(getResources().getString(R.string.debit_ko));
					mTvMessageValue.setText("- " + mDecimalFormat.format((float) mValue / 100) + " €");

					mTvBefore.setText(getResources().getString(R.string.debit_ko_before));
					mTvBeforeValue.setText(mDecimalFormat.format((float) mOldValueCash / 100) + " €");

					mTvAfter.setText(getResources().getString(R.string.debit_ko_after));
					// Shows the shortfall: for a debit of 500 against a balance of 320, it prints
					// 1.80 €.
					mTvAfterValue.setText(mDecimalFormat.format((float) (mValue - mOldValueCash) / 100) + " €");
					mLayoutMessage.setBackgroundColor(getResources().getColor(R.color.layout_error));
				}
				// Stops reading after a debit result; onResume sees the visible before panel and
				// keeps reader mode off.
				disableNfcReaderMode();
				break;

			case ACTION_CREDIT:
				mTvMessage.setText(getResources().getString(R.string.credit_ok));
				mTvMessageValue.setText("+ " + mDecimalFormat.format((float) mValue / 100) + " €");

				mTvBefore.setText(getResources().getString(R.string.credit_before));
				mTvBeforeValue.setText(mDecimalFormat.format((float) mOldValueCash / 100) + " €");

				mTvAfter.setText(getResources().getString(R.string.credit_after));
				mTvAfterValue.setText(mDecimalFormat.format((float) mNewValueCash / 100) + " €");
				mLayoutMessage.setBackgroundColor(getResources().getColor(R.color.layout_valid));
				disableNfcReaderMode();
				break;

			// Read mode shows only the balance in the message line and leaves reader mode on, so
			// more cards can be tapped.
			default:
				mTvMessage.setText(getResources().getString(R.string.credit_after));
				mTvMessageValue.setText(mDecimalFormat.format((float) mOldValueCash / 100) + " €");

				mLayoutAfter.setVisibility(View.GONE);
				mLayoutBefore.setVisibility(View.GONE);
				mLayoutMessage.setBackgroundColor(getResources().getColor(R.color.layout_read));
				break;
		}

		notifsManager.playSoundAndVibrate(1);
	}

	/**
	 * Shows and logs a long toast when the device has no NFC adapter or it is switched off;
	 * otherwise registers mCardReader with READER_FLAGS and no extras.
	 */
	private void enableNfcReaderMode() {
		LogManager.getInstance().write(0, LOG_TAG, "Enabling NFC reader mode");
		NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
		if (nfc != null) {
			if (!nfc.isEnabled()) {
				new Toast(CashlessReaderActivity.this);
				Toast.makeText(CashlessReaderActivity.this,getResources().getString(R.string.NFC_inactive), Toast.LENGTH_LONG).show();
				LogManager.getInstance().write(0, LOG_TAG,getResources().getString(R.string.NFC_inactive));
			} else {
				nfc.enableReaderMode(this, mCardReader, READER_FLAGS, null);
				LogManager.getInstance().write(0, LOG_TAG,"NFC reader mode enable");
			}
		} else {
			new Toast(CashlessReaderActivity.this);
			Toast.makeText(CashlessReaderActivity.this,getResources().getString(R.string.NFC_unavailable), Toast.LENGTH_LONG).show();
			LogManager.getInstance().write(0, LOG_TAG,getResources().getString(R.string.NFC_unavailable));
		}
	}

	/**
	 * Does nothing when the device has no NFC adapter.
	 */
	private void disableNfcReaderMode() {
		LogManager.getInstance().write(0, LOG_TAG,"Disabling NFC reader mode");
		NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
		if (nfc != null) {
			nfc.disableReaderMode(this);
			LogManager.getInstance().write(0, LOG_TAG,"NFC reader mode disable");
		}
	}

	public void onTagReceived(Tag tag) {
		// The tag UID as hex is logged and stored on the ticket before the focus check, so it is
		// recorded even for ignored taps.
		LogManager.getInstance().write(0, LOG_TAG,"onTagReceived : "+ Utils.ByteArrayToHexString(tag.getId(), tag.getId().length));
		mCurrentTicket.setReadTagSerial(Utils.ByteArrayToHexString(tag.getId(), tag.getId().length));
		// Ignore taps while the activity does not have window focus
		if (hasWindowFocus()) {
			// All tag work and UI updates run on the main thread through runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					mError = NO_ERROR;
					// MifareUltralight.get returns null for other tag types, which are then
					// ignored with no message.
					MifareUltralight mifare = MifareUltralight.get(tag);
					if (mifare != null) {
						MifareUltralightTagManager manager = new MifareUltralightTagManager();

						// This first read gives the data used to find the ticket; null means the
						// read failed.
						byte[] datas = manager.readPriroliaDatas(tag, authenticateKey.getBytes());
						if (datas == null) {
							mError = ERROR_READ;
							displayError();
						} else {
								mCurrentTicket.findTicketByTagUidPrirolia(datas);//Find an existing related ticket, a ticket must be already read this tag
							// An id of 0 means no stored ticket matched the tag data, which is
							// reported as an unknown tag.
							if (mCurrentTicket.get_Id() != 0){ //This tag had already work in the app
								// For support type 2, the serial just read must be contained in
								// the ticket's support serial string; otherwise the tag is
								// reported as not valid.
								if ( mCurrentTicket.getSupportType() == 2 && !mCurrentTicket.getSupportSerial().contains(mCurrentTicket.getReadTagSerial())){//tag not valid, tag reused by another ticket
									mError = ERROR_TAG_NOT_VALID;
									displayError();
								}
								else {
										switch (mAction) {
											case ACTION_DEBIT:
												// A second read fetches the balance block; on
												// failure, break leaves the switch before anything
												// is parsed.
												datas = manager.readPriroliaCashlessDatas(tag, authenticateKey.getBytes());
												if (datas == null) {
													mError = ERROR_READ;
													displayError();
													break;
												}
												mOldValueCash = Utils.getPriroliaCashlessFromDatas(datas);
												// Example: a balance of 1000 and an mValue of 250
												// write 750; an mValue of 1200 writes nothing, and
												// displayResult shows the refusal.
												if (mValue <= mOldValueCash) {
													// Do the debit only if user has enough credits
													mNewValueCash = mOldValueCash - mValue;
													// Encodes the new balance into the same buffer that
													// was read, so the write sends back the rest of the
													// block unchanged.
													Utils.setDatasFromPriroliaCashless(datas, mNewValueCash);
													datas = manager.writePriroliaCashlessDatas(tag, authenticateKey.getBytes(), datas);
													if (datas == null) {
														mError = ERROR_WRITE;
														displayError();
													} else
														displayResult();
												} else {
													displayResult();
												}
												break;

											case ACTION_CREDIT:
												datas = manager.readPriroliaCashlessDatas(tag, authenticateKey.getBytes());
												if (datas == null) {
													mError = ERROR_READ;
													displayError();
													break;
												}
												mOldValueCash = Utils.getPriroliaCashlessFromDatas(datas);
												// Credit writes without any balance test; the
												// written value is the read value plus mValue.
												mNewValueCash = mOldValueCash + mValue;
												Utils.setDatasFromPriroliaCashless(datas, mNewValueCash);
												datas = manager.writePriroliaCashlessDatas(tag, authenticateKey.getBytes(), datas);
												if (datas == null) {
													mError = ERROR_WRITE;
													displayError();
												} else
													displayResult();
												break;

											default:
												// A read only parses and displays the balance and
												// never writes to the tag.
												datas = manager.readPriroliaCashlessDatas(tag, authenticateKey.getBytes());
												if (datas == null) {
													mError = ERROR_READ;
													displayError();
												} else {
													mOldValueCash = Utils.getPriroliaCashlessFromDatas(datas);
													displayResult();
												}
												break;
										}
								}
							}else {//This tag had never work in the app
								mError = ERROR_TAG_UNKNOWN;
								displayError();
							}
						}
					}
				}
			});
		}
	}
}
