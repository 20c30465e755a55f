/*
 * Builds a settings screen from an XML resource where six list preferences each pick one of three
 * levels, "0", "1" or "2", shown as inactive, active or password, and one plain preference sets or
 * changes a security code. All values live in the default SharedPreferences. onCreate reads the
 * stored values, writes each summary from the current value, and installs change listeners that
 * rewrite the summary when the user picks another level. Clicking the code preference opens
 * verifySecurityCodeToChangeCode when a code is already stored, otherwise changeSecurityCode
 * directly. changeSecurityCode then chains two input dialogs that must match before the Utils.md5
 * result is saved, and it keeps the securityCode field in step with the stored value.
 */
package com.prirolia.digiscan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prirolia.digiscan.utils.Utils;

public class AuthorizationFragment extends PreferenceFragment {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = AuthorizationFragment.class.getSimpleName();

	/**
	 * Default shared preferences of the host activity; it holds the security code and every level
	 * value read or written on this screen.
	 */
	private SharedPreferences mPrefs;

	/**
	 * Both entries of the define/confirm flow live in fields, not locals, because the anonymous
	 * dialog listeners run at different times and can only capture effectively final locals, yet
	 * they must set these values.
	 */
	private String newCode1 = "";
	private String newCode2 = "";
	/**
	 * In-memory copy of the stored code value, "" when none is set; the click listener tests its
	 * length to choose between verifying first or defining directly, so it must be updated
	 * whenever the stored value changes.
	 */
	private String securityCode = "";
	
	private Preference authSecurityCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys looked up below must exist in this resource, or findPreference returns null and
		// the casts and setSummary calls fail.
		addPreferencesFromResource(R.xml.authorization);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		securityCode = mPrefs.getString("auth_security_code", "");
		
		authSecurityCode = (Preference) findPreference("auth_security_code");
		
		// The title reflects whether a code is stored: non-empty gives the change title, empty
		// gives the define title; changeSecurityCode reapplies the same rule after saving.
		if (securityCode.length() > 0)
			authSecurityCode.setTitle(getResources().getString(R.string.change_security_code));
		else
			authSecurityCode.setTitle(getResources().getString(R.string.define_security_code));

		authSecurityCode.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// An existing code must be verified before it can be changed
				if (securityCode.length() > 0)
					verifySecurityCodeToChangeCode();
				else
					changeSecurityCode();
				
				// Returning false reports the click as unhandled; the dialogs are already opened
				// by the calls above.
				return false;
			}
		});

		ListPreference authUnstamp = (ListPreference) findPreference("auth_unstamp_use");

		// Override default summary display
		String currentValueUnstamp = mPrefs.getString("auth_unstamp_use", "0");
		switch (currentValueUnstamp) {
		case "0":
			authUnstamp.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.unstamping_message));
			break;
		case "1":
			authUnstamp.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.unstamping_message));
			break;
		case "2":
			authUnstamp.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.unstamping_message));
			break;
		}

		authUnstamp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				// newValue is the entry value the user just picked; the same three-way mapping as
				// above is applied so the hand-set summary follows the selection, and values other
				// than "0".."2" leave it unchanged.
				switch (newValue.toString()) {
				case "0":
					authUnstamp.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.unstamping_message));
					break;
				case "1":
					authUnstamp.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.unstamping_message));
					break;
				case "2":
					authUnstamp.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.unstamping_message));
					break;
				default:
					break;
				}
				// Returning true accepts the change, so the ListPreference persists newValue under
				// its key.
				return true;
			}
		});

		ListPreference authChangeEvent = (ListPreference) findPreference("auth_change_event");

		// Override default summary display
		String currentValueChangeEvent = mPrefs.getString("auth_change_event", "1");
		switch (currentValueChangeEvent) {
		case "0":
			authChangeEvent.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.change_event_message));
			break;
		case "1":
			authChangeEvent.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.change_event_message));
			break;
		case "2":
			authChangeEvent.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.change_event_message));
			break;
		}

		authChangeEvent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				switch (newValue.toString()) {
				case "0":
					authChangeEvent.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.change_event_message));
					break;
				case "1":
					authChangeEvent.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.change_event_message));
					break;
				case "2":
					authChangeEvent.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.change_event_message));
					break;
				default:
					break;
				}
				return true;
			}
		});

		ListPreference authSettings = (ListPreference) findPreference("auth_settings_access");

		// Override default summary display
		String currentValueSettings = mPrefs.getString("auth_settings_access", "2");
		switch (currentValueSettings) {
		case "0":
			authSettings.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.settings_access_message));
			break;
		case "1":
			authSettings.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.settings_access_message));
			break;
		case "2":
			authSettings.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.settings_access_message));
			break;
		}

		authSettings.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				switch (newValue.toString()) {
				case "0":
					authSettings.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.settings_access_message));
					break;
				case "1":
					authSettings.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.settings_access_message));
					break;
				case "2":
					authSettings.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.settings_access_message));
					break;
				default:
					break;
				}
				return true;
			}
		});

		ListPreference authAuthorization = (ListPreference) findPreference("auth_authorization_access");

		// Override default summary display
		String currentValueAuthorization = mPrefs.getString("auth_authorization_access", "2");
		switch (currentValueAuthorization) {
		case "0":
			authAuthorization.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.authorization_access_message));
			break;
		case "1":
			authAuthorization.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.authorization_access_message));
			break;
		case "2":
			authAuthorization.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.authorization_access_message));
			break;
		}

		authAuthorization.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				switch (newValue.toString()) {
				case "0":
					authAuthorization.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.authorization_access_message));
					break;
				case "1":
					authAuthorization.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.authorization_access_message));
					break;
				case "2":
					authAuthorization.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.authorization_access_message));
					break;
				default:
					break;
				}
				return true;
			}
		});
		
		ListPreference authDisconnection = (ListPreference) findPreference("auth_disconnect_use");

		// Override default summary display
		String currentValueDisconnection = mPrefs.getString("auth_disconnect_use", "2");
		switch (currentValueDisconnection) {
		case "0":
			authDisconnection.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.disconnect_use_message));
			break;
		case "1":
			authDisconnection.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.disconnect_use_message));
			break;
		case "2":
			authDisconnection.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.disconnect_use_message));
			break;
		}

		authDisconnection.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				switch (newValue.toString()) {
				case "0":
					authDisconnection.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.disconnect_use_message));
					break;
				case "1":
					authDisconnection.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.disconnect_use_message));
					break;
				case "2":
					authDisconnection.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.disconnect_use_message));
					break;
				default:
					break;
				}
				return true;
			}
		});

		// Looked up before any removal so the reference is set even when the option is hidden
		// below; the summary and listener are still attached to this object either way.
		ListPreference authCashless = (ListPreference) findPreference("auth_cashless_access");

		// Display the cashless option only if Prirolia cashless is active
		if (!mPrefs.getBoolean("cashlessPriroliaActive", false)) {
			PreferenceCategory mCategory = (PreferenceCategory) findPreference("auth_category");
			mCategory.removePreference(authCashless);
		}

		// Override default summary display
		String currentValueCashless = mPrefs.getString("auth_cashless_access", "0");
		switch (currentValueCashless) {
		case "0":
			authCashless.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.cashless_access_message));
			break;
		case "1":
			authCashless.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.cashless_access_message));
			break;
		case "2":
			authCashless.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.cashless_access_message));
			break;
		}

		authCashless.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				switch (newValue.toString()) {
				case "0":
					authCashless.setSummary(getResources().getString(R.string.authorization_inactive) + " - " + getResources().getString(R.string.cashless_access_message));
					break;
				case "1":
					authCashless.setSummary(getResources().getString(R.string.authorization_active) + " - " + getResources().getString(R.string.cashless_access_message));
					break;
				case "2":
					authCashless.setSummary(getResources().getString(R.string.authorization_password) + " - " + getResources().getString(R.string.cashless_access_message));
					break;
				default:
					break;
				}
				return true;
			}
		});


	}

	/**
	 * Method to alert the user and offer him to change the security code
	 */
	private void changeSecurityCode() {
		
		// Two-step define/confirm flow; the first dialog only captures the entry, and the second
		// dialog is built inside its OK handler so confirmation opens only after the first value
		// is accepted.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(R.string.define_new_security_code);

		LayoutInflater factory = LayoutInflater.from(getActivity());
		// The same layout is used for every code input in this class; its root view must be an
		// EditText, since the inflated view is cast directly. It is inflated with no parent
		// because the dialog takes it as its whole content view.
		final EditText edit1 = (EditText) factory.inflate(R.layout.alert_dialog_url, null);

		alertDialog.setView(edit1);

		alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Get the security code
				newCode1 = edit1.getText().toString();
				
				// This builder shadows the outer one; it belongs to the confirm dialog only.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setTitle(R.string.confirm_new_security_code);
				
				LayoutInflater factory = LayoutInflater.from(getActivity());
				final EditText edit2 = (EditText) factory.inflate(R.layout.alert_dialog_url, null);

				alertDialog.setView(edit2);

				alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard may have been forced open with SHOW_FORCED in
						// changeSecurityCode, so each exit path hides it explicitly; otherwise it
						// can stay up after the dialog closes.
						mgr.hideSoftInputFromWindow(edit2.getWindowToken(), 0);
						
						// Get the security code
						newCode2 = edit2.getText().toString();
						
						// Example: "1234" then "1234" saves the Utils.md5 result of "1234"; "1234"
						// then "1243" shows the mismatch error and leaves the stored code and
						// securityCode unchanged; two empty entries match and clear the code.
						if (newCode1.equals(newCode2)) {
							// Show relevant preference title
							if (newCode2.length() > 0)
								authSecurityCode.setTitle(getResources().getString(R.string.change_security_code));
							else
								authSecurityCode.setTitle(getResources().getString(R.string.define_security_code));
							
							// An empty entry is saved as "", not passed to Utils.md5, so the
							// length checks in onCreate and in the click listener still read it as
							// no code set.
							String newHash = newCode2.length() > 0 ? Utils.md5(newCode2) : "";
							SharedPreferences.Editor e = mPrefs.edit();
							e.putString("auth_security_code", newHash);
							// commit writes synchronously, so the new value is stored before
							// securityCode is updated and before any later read of the preference.
							e.commit();

							// Keeps the click listener's branch choice in line with what was just
							// saved; without this, a newly defined code would not require
							// verification until the fragment is recreated.
							securityCode = newHash;
						} else {
							// On mismatch nothing is saved; the user must click the preference
							// again to restart from the first entry.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
							alertDialog.setTitle(getResources().getString(R.string.error));
							alertDialog.setMessage(getResources().getString(R.string.error_new_security_code));
							alertDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// DO NOTHING							
								}
							});
							alertDialog.show();
						}		
					}
				});
				alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(edit2.getWindowToken(), 0);
					}
				});
				alertDialog.show();
				// Focus goes to the new field so typing lands in the confirm input right away.
				edit2.requestFocus();
			}			
		});
		
		alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(edit1.getWindowToken(), 0);
			}
		});
	
		alertDialog.show();
		edit1.requestFocus();

		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips keyboard visibility, so it is only called when no text input is
		// active; calling it while the keyboard is already shown would hide it.
		if (!mgr.isAcceptingText())
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		
	}
	
	/**
	 * Asks for the current code and only opens changeSecurityCode if Utils.verifySecurityCode
	 * accepts the typed text; a wrong entry ends the flow with an error dialog, and the user must
	 * click the preference again to retry.
	 */
	private void verifySecurityCodeToChangeCode() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setTitle(R.string.verify_security_code);

		LayoutInflater factory = LayoutInflater.from(getActivity());
		final EditText edit = (EditText) factory.inflate(R.layout.alert_dialog_url, null);

		alertDialog.setView(edit);

		alertDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// The raw typed text is passed as is; comparing it against the stored value is
				// left to Utils.verifySecurityCode, which also receives the activity.
				String code = edit.getText().toString();
				
				if (Utils.verifySecurityCode(code, getActivity())) {
					// The keyboard is not hidden on this path because changeSecurityCode
					// immediately opens another input dialog that needs it.
					changeSecurityCode();		
				} else {
					InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					
					AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
					errorDialog.setTitle(getResources().getString(R.string.error));
					errorDialog.setMessage(getResources().getString(R.string.error_security_code));
					errorDialog.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// DO NOTHING							
						}
					});
					errorDialog.show();
				}
			}
		});
		alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
		});
	
		alertDialog.show();
		edit.requestFocus();

		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Unlike changeSecurityCode, this call is not guarded by isAcceptingText, so it always
		// toggles the keyboard after the verify dialog opens.
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);	
	}
}
