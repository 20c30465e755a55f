package com.prirolia.digiscan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prirolia.digiscan.utils.LogManager;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CameraScannerFragment.OnCameraScannerFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class CameraScannerFragment extends Fragment implements ZBarScannerView.ResultHandler {

    /** LogCat TAG */
    private static final String LOG_TAG = "CameraScannerFragment";
    /** Permission Requests Codes */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_USE = 40;

    /** The listener notified of scanner actions and scanned datas */
    private OnCameraScannerFragmentInteractionListener mListener;
    /** The scanner View for Zbar */
    private ZBarScannerView mScannerView;
    /** TRUE if scanner is operating (not paused) */
    private boolean mActivated = false;
    /** TRUE if a dialog box is already shown tu user about Camera using authorization */
    private boolean cameraAuthMessageAlreadyShow = false;

    /**
     * Default Constructor
     */
    public CameraScannerFragment() { }

    /**
     * The View Creation starts here
     * @return the scanner view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the scanner view
        mScannerView = new ZBarScannerView(getActivity());
        // Add the OnTouch Listener for Flash Camera light
        mScannerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(LOG_TAG, "OnTouchEvent... " + event.toString());
                // Flash toggles only while the scanner is active and only on the press, so a
                // single tap flips it once rather than again on release.
                if (mActivated && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Simple click :  toggle Flash on/off
                    mScannerView.setFlash(!mScannerView.getFlash());
                }
                // Returning false leaves the touch unconsumed, so the view still gets its own
                // handling of it.
                return false;
            }
        });

        return mScannerView;
    }

    /**
     * Actions to do when Fragment is resumed...
     */
    public void onResume() {
        super.onResume();
        // Register itself as the scanner View handler
        mScannerView.setResultHandler(this);

        // The camera is not started here; activate(true) does that. The host only receives the
        // "onResume" action string.
        if (null != mListener) {
            mListener.onCameraScannerFragmentInteractionActions("onResume");
        }

    }

    /**
     * Actions to do upon a scanned barcode
     */
    @Override
    public void handleResult(Result rawResult) {
        // Do something with the result here
        LogManager.getInstance();
        LogManager.write(0, LOG_TAG, "Contents = " + rawResult.getContents() + ", Format = " + rawResult.getBarcodeFormat().getName());

        // Once detached, mListener is null and the scan is dropped, but the preview is still
        // resumed below.
        if (null != mListener) {
            // Get datas from barcode
            String datas = rawResult.getContents();
            // Check whether we should ignore spaces for QRCode
            if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("scanIgnoreSpaceActive", true)) {
                // compareTo is non-zero only when trim() changed the text, that is, when there
                // were leading or trailing characters up to U+0020. The preference counts as on
                // when it has never been set.
                if (datas.compareTo(datas.trim()) != 0) {
                    // Left or right spaces... we need to remove them
                    datas = datas.trim();
                    LogManager.getInstance();
                    LogManager.write(0, LOG_TAG, "spaces ignored : " + datas + " (" + datas.length() + ")");

                }
            }
            // Send datas to Listener
            mListener.onCameraScannerFragmentInteractionDatas(datas);
        }
        // Resume the preview, with this fragment as the handler of the next barcode
        mScannerView.resumeCameraPreview(this);
    }

    /**
     * Stopping the camera and clearing mActivated means a later activate(true) passes the
     * !mActivated check and starts it again.
     */
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
        mActivated = false;
    }

    /**
     * Activate or Pause the scanner
     * @param activ TRUE to Activate
     */
    public void activate(boolean activ) {
        // Deactivation runs even when already inactive, and the flash is forced off so it is not
        // left on for the next start.
        if (!activ) {
            // Pausing Camera
            mScannerView.stopCamera();
            // Hide the Camera view
            mScannerView.setVisibility(View.GONE);
            mActivated = false;
            // Turn off Flash if ever used
            mScannerView.setFlash(false);
        }
        else if (!mActivated) {
            // We need to activate
            // First, check if camera authorizations are correctly set to avoid Crashes...
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                // Camera usage access is set to Block
                // Now check if user already denied authorization (no need to insist)
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    // Already denied -> show a popup to the user to explain
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.popup_permission_request)
                            .setMessage(getString(R.string.popup_permission_use_camera))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The user's answer goes to the host activity's permission
                                    // callback with request code 40. Nothing here starts the
                                    // camera, so activate(true) must be called again after a
                                    // grant.
                                    ActivityCompat.requestPermissions(getActivity(),
                                            new String[]{Manifest.permission.CAMERA},
                                            MY_PERMISSIONS_REQUEST_CAMERA_USE);
                                }
                            })
                            .setIcon(getResources().getDrawable(R.drawable.stat_sys_warning_red))
                            .show();
                    // Set as soon as the dialog is shown, before the user has answered it.
                    cameraAuthMessageAlreadyShow = true;
                }
                else {
                    // Check if we already show the popup...
                    if (cameraAuthMessageAlreadyShow) {
                        // User already refused to allow camera or has forbidden access -> don't use camera
                        mActivated = false;
                    }
                    else {
                        // No popup have been shown... Let's request access to camera to user
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA_USE);
                    }
                }
            }
            else {
                // Access authorized!
                // Resume Camera
                mScannerView.startCamera();
                // Show the Scan view
                mScannerView.setVisibility(View.VISIBLE);
                // mActivated becomes true only on this path. On the permission paths it stays
                // false, so a later activate(true) tries again.
                mActivated = true;
            }
        }
    }

    /**
     * Getter for mActivated
     * @return TRUE if scanner is operating (not paused)
     */
    public boolean isActive() {
        return(mActivated);
    }

    /**
     * Setter for cameraAuthMessageAlreadyShow
     * @param alert TRUE if a dialog box is already shown tu user about Camera using authorization
     */
    public void setCameraAuthMessageAlreadyShow(boolean alert) {
        // Setting this back to false lets a later activate(true) request the permission again
        // instead of leaving the camera off.
        cameraAuthMessageAlreadyShow = alert;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // message naming that activity.
            mListener = (OnCameraScannerFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCameraScannerFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in onResume and handleResult skip the callbacks once
        // detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCameraScannerFragmentInteractionListener {
        /**
         * Receives lifecycle notices; this class only sends "onResume".
         */
        void onCameraScannerFragmentInteractionActions(String action);
        /**
         * Receives the scanned contents, trimmed when scanIgnoreSpaceActive is on.
         */
        void onCameraScannerFragmentInteractionDatas(String id);
    }

}
