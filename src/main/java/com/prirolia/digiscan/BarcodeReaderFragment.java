/*
 * Connects the host activity to whichever barcode scanner backends the global preferences enable
 * (CipherReaderManagerService, ScanManager, HEDCUsbCom or BarcodeDecoder) and passes each decoded
 * string to the activity through onBarcodeRead. onAttach binds the service, onCreate builds
 * ScanManager and HEDCUsbCom, and onResume opens BarcodeDecoder, while onPause and onDetach
 * release them. activateBarcodeScanner and deactivateBarcodeScanner toggle the shared mDoScan
 * flag, which the ScanManager receiver and the BarcodeDecoder callback check before forwarding a
 * reading. mActivateLazer, set through setActivateLazer, decides whether service notifications and
 * scanner setup enable or disable scanning. The activity must call setUp once its layout exists,
 * before displayMessage or showMessage.
 */
package com.prirolia.digiscan;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prirolia.digiscan.utils.LogManager;
import com.prirolia.digiscan.utils.Utils;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeFactory;
import com.rscja.deviceapi.entity.BarcodeEntity;

import device.common.DecodeResult;
import device.sdk.ScanManager;

import honeywell.hedc_usb_com.HEDCUsbCom;

public class BarcodeReaderFragment extends Fragment implements CipherReaderManagerInterface,
        HEDCUsbCom.OnConnectionStateListener, HEDCUsbCom.OnBarcodeListener,
        HEDCUsbCom.OnImageListener{

    private static final String LOG_TAG = "BarcodeReaderFragment";
    private static final int ERR_HONEYWELL_NO_ERROR = 0;
    private static final int ERR_HONEYWELL_OUTPUT_BUFFER_TOO_SMALL = 2;
    private static final int ERR_HONEYWELL_CONNECTION_LOST = 10;
    private static final int ERR_HONEYWELL_INTERNAL_ERROR = 12;
    private static final int ERR_HONEYWELL_INVALID_COMMAND = 14;

    /**
     * mPrefsGlobal is loaded in onCreate, and activation, deactivation, onResume and onPause read
     * its backend flags on each call, so they all need onCreate to have run first.
     */
    private SharedPreferences mPrefsSession, mPrefsGlobal;
    /**
     * Holds the host activity between onAttach and onDetach; onBarcodeRead drops readings while it
     * is null.
     */
    private OnBarcodeReaderFragmentInteractionListener mListener;

    // CipherReader Services
    private boolean mIsBoundCipherReaderManager;
    /**
     * Stays null until the binding completes and again after a disconnect, so every use checks it
     * for null first.
     */
    private CipherReaderManagerService mBoundCipherReaderManagerService;

    // SynoLor Scanner
    private ScanManager mSynoLorScanner = null;
    private DecodeResult mSynoLorDecodeResult = null;
    /**
     * Set only by initSynoLorScanner and cleared in onDetach. While false, activate and
     * deactivate skip the ScanManager path.
     */
    boolean isSynoLorScannerConnected;
    /**
     * Matches only the device.common.USERMSG action that the ScanManager broadcasts.
     */
    private IntentFilter synoLorFilter;

    // Honeywell Scanner
    private HEDCUsbCom mHoneywellScanner = null;
    /**
     * Updated only by OnConnectionStateEvent; it gates setup, activation and the trigger-mode
     * change in onPause.
     */
    boolean isHoneywellScannerConnected;

    //EAGLE
    BarcodeDecoder barcodeDecoder;
    /**
     * True between opening the decoder in onResume and closing it in onPause, so close is only
     * called on a decoder that was opened.
     */
    Boolean isEagleInitialized = false;

    /**
     * These three views are looked up by setUp and stay null until then, so displayMessage and
     * showMessage throw NullPointerException if called first.
     */
    private RelativeLayout mMessageLayout;
    private TextView mMessageWithImage;
    private ImageView mActivateScanImage;

    /**
     * Read by the ScanManager broadcast receiver and the BarcodeDecoder callback. Readings that
     * arrive while this is false are dropped.
     */
    private boolean mDoScan = false;
    /**
     * Read only by notifyCipherReaderService and the two init methods; changing it does not touch
     * a scanner that is already running.
     */
    private boolean mActivateLazer = true;

    /**
     * The host activity must implement this, otherwise onAttach throws.
     */
    public interface OnBarcodeReaderFragmentInteractionListener {
        void onBarcodeReaderFragmentInteraction(String barcode);
    }

    // *************************************
    // *  Service ConnectionCipherReader
    // *************************************
    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private final ServiceConnection mConnectionCipherReaderManager = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            LogManager.getInstance().write(0, LOG_TAG, "onCipherReaderServiceConnected");
            // The cast to LocalBinder works only because the service runs in this process and
            // returns that binder type.
            CipherReaderManagerService.LocalBinder binder = (CipherReaderManagerService.LocalBinder) service;
            mBoundCipherReaderManagerService = binder.getService();
            // Registers this fragment so the service reports data and readiness through
            // notifyCipherReaderService.
            mBoundCipherReaderManagerService.initListener(BarcodeReaderFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogManager.getInstance().write(0, LOG_TAG, "onCipherReaderServiceDisconnected");
            // Once cleared, activation and deactivation fall through to the other backends.
            mBoundCipherReaderManagerService = null;
        }
    };

    // *************************************
    // *  CipherReader methods
    // *************************************
    @Override
    public void notifyCipherReaderService(String action, String barcode) {
        // The two data actions forward the barcode; any other action is treated as the reader
        // becoming ready, and mActivateLazer is applied again.
        if (action.equals("com.cipherlab.barcodebaseapi.SOFTTRIGGER_DATA")
                || action.equals("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP")) {
            // send the barcodes to the associated activity
            LogManager.getInstance().write(0, LOG_TAG, "notifyCipherReaderServiceDatas : " + barcode);
            onBarcodeRead(barcode);
        } else {
            LogManager.getInstance().write(0, LOG_TAG, "notifyCipherReaderServiceConnected");
            if (mActivateLazer) {
                activateBarcodeScanner();
            } else {
                deactivateBarcodeScanner();
            }
        }
    }

    // *************************************
    // *  Activity Lifecycle
    // *************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefsSession = getActivity().getSharedPreferences("Session", Context.MODE_PRIVATE);
        mPrefsGlobal = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each backend is created only when its global flag is true; every flag defaults to false,
        // so an unconfigured device creates none.
        if (mPrefsGlobal.getBoolean("isPM80", false)) {
            // Initialize SYNOLOR Scanner
            mSynoLorScanner = new ScanManager();
            mSynoLorDecodeResult = new DecodeResult();
            LogManager.getInstance().write(0, LOG_TAG, "PM80 : Activate scanner");
            if (mSynoLorScanner != null && mSynoLorDecodeResult != null) {
                synoLorFilter = new IntentFilter();
                synoLorFilter.addAction("device.common.USERMSG");    // 바코드 데이터 수신
                // Registered before initSynoLorScanner so no broadcast is missed; onDetach
                // unregisters it when the scanner reached the connected state.
                getActivity().registerReceiver(mySynoLorDataReceiver, synoLorFilter); //BroadcastReceiver 등록
                initSynoLorScanner();
            } else {
                mSynoLorScanner = null;
                mSynoLorDecodeResult = null;
            }
        }

        if (mPrefsGlobal.getBoolean("isHoneywell", false)) {
            // Initialize HONEYWELL Scanner
            mHoneywellScanner = new HEDCUsbCom(getActivity(), this, this, this);
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : onCreate class - " + mHoneywellScanner);
        }

    }

    /**
     * Looks up the views in the activity rather than in this fragment's view, so the activity's
     * layout must already contain these ids.
     */
    public void setUp() {
        mMessageLayout = (RelativeLayout) getActivity().findViewById(R.id.messageBarcodeReaderLayout);
        mMessageWithImage = (TextView) getActivity().findViewById(R.id.msgScanWithImageBarcodeReaderLayout);
        mActivateScanImage = (ImageView) getActivity().findViewById(R.id.imgActivateScanBarcodeReaderLayout);
    }

    /**
     * Only stores the choice; it takes effect at the next service notification or scanner setup.
     */
    public void setActivateLazer(boolean activateLazer){
        this.mActivateLazer = activateLazer;
    }

    /**
     * Forwarded only when the service is bound, initialized and its reader connected; otherwise
     * this does nothing.
     */
    public void checkConfiguration() {
        if (mBoundCipherReaderManagerService != null) {
            if (mBoundCipherReaderManagerService.isInit() && mBoundCipherReaderManagerService.isReaderConnected()) {
                mBoundCipherReaderManagerService.checkConfiguration();
            }
        }
    }

    /**
     * Only the first ready backend is used, checked in this order: CipherReader service,
     * ScanManager, HEDCUsbCom, BarcodeDecoder. If none is ready, nothing happens and mDoScan keeps its previous
     * value.
     */
    public void activateBarcodeScanner() {
        // With both the service ready and ScanManager connected, only the service gets
        // setActive(true) and ScanManager is left unchanged.
        if (mBoundCipherReaderManagerService != null && mBoundCipherReaderManagerService.isInit()
                && mBoundCipherReaderManagerService.isReaderConnected()) {
            mDoScan = true;
            mBoundCipherReaderManagerService.setActive(true);
        } else if (mSynoLorScanner != null && isSynoLorScannerConnected) {
            mDoScan = true;
            mSynoLorScanner.aDecodeSetDecodeEnable(1);
        } else if (mHoneywellScanner != null && isHoneywellScannerConnected) {
            mDoScan = true;
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : activateBarcodeScanner...");
            Short ret = mHoneywellScanner.StartReadingSession();
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : ...StartReadingSession - ret = " + ret);
        } else if (mPrefsGlobal.getBoolean("isEagle", false)) {
            mDoScan = true;
        }
    }

    /**
     * Checks the backends in the same order as activation, so with unchanged state it stops the
     * same backend that activation started.
     */
    public void deactivateBarcodeScanner() {
        if (mBoundCipherReaderManagerService != null && mBoundCipherReaderManagerService.isInit()
                && mBoundCipherReaderManagerService.isReaderConnected()) {
            mDoScan = false;
            mBoundCipherReaderManagerService.setActive(false);
        } else if (mSynoLorScanner != null && isSynoLorScannerConnected) {
            mDoScan = false;
            mSynoLorScanner.aDecodeSetDecodeEnable(0);
        } else if (mHoneywellScanner != null && isHoneywellScannerConnected) {
            mDoScan = false;
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : deactivateBarcodeScanner...");
            Short ret = mHoneywellScanner.StopReadingSession();
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : ...StopReadingSession - ret = " + ret);
        } else if (mPrefsGlobal.getBoolean("isEagle", false)) {
            mDoScan = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_barcode_reader, container, false);
    }

    /**
     * Every backend delivers its readings through this method.
     */
    public void onBarcodeRead(String sBarcode) {
        if (mListener != null)
            mListener.onBarcodeReaderFragmentInteraction(sBarcode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBarcodeReaderFragmentInteractionListener) {
            mListener = (OnBarcodeReaderFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBarcodeReaderFragmentInteractionListener");
        }

        // Preferences are read again here because onAttach runs before onCreate, so mPrefsGlobal
        // is not yet set.
        Boolean isCipherlab = false;
        SharedPreferences prefsGlobal = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (prefsGlobal != null) {
            isCipherlab = prefsGlobal.getBoolean("isCipherlab", false);
        }
        // The bound flag prevents a second bind if the fragment is attached again without an
        // onDetach in between.
        if (!mIsBoundCipherReaderManager && isCipherlab) {
            // Initialize CipherReader
            LogManager.getInstance().write(0, LOG_TAG, "binding service");
            try {
                getActivity().bindService(new Intent(getActivity(), CipherReaderManagerService.class),
                        mConnectionCipherReaderManager,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                LogManager.getInstance().write(0, LOG_TAG, "Error binding service : " + e.getMessage());
            }
            // Set even when bindService threw, so onDetach still calls unbindService and logs any
            // exception it raises.
            mIsBoundCipherReaderManager = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops forwarding readings that arrive after detach.
        mListener = null;

        if (mIsBoundCipherReaderManager) {
            try {
                getActivity().unbindService(mConnectionCipherReaderManager);
            } catch (Exception e) {
                LogManager.getInstance().write(0, LOG_TAG, "Error Unbinding service : " + e.getMessage());
            }
            mIsBoundCipherReaderManager = false;
        }

        // Unregisters the receiver, deinitializes ScanManager and drops the reference, so activate
        // and deactivate skip that backend afterwards.
        if ((mSynoLorScanner != null) && (isSynoLorScannerConnected)) {
            try {
                getActivity().unregisterReceiver(mySynoLorDataReceiver);
            } catch (Exception ex) {
                Log.d(LOG_TAG, ex.toString());
            }
            mSynoLorScanner.aDecodeAPIDeinit();
            mSynoLorScanner = null;
            isSynoLorScannerConnected = false;
        }

    }

    // Add image
    public void displayMessage(String message, boolean addImage) {
        // GONE hides the image without leaving its space in the layout.
        if (addImage) {
            mActivateScanImage.setVisibility(View.VISIBLE);
        } else {
            mActivateScanImage.setVisibility(View.GONE);
        }
        mMessageWithImage.setText(message);
    }

    public void showMessage(boolean show) {
        if (show) {
            mMessageLayout.setVisibility(View.VISIBLE);
        } else {
            mMessageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogManager.getInstance().write(0, LOG_TAG, "onResume");

        // The listener is set again on each resume; on the first resume the service may not be
        // bound yet, and onServiceConnected registers it instead.
        if (mBoundCipherReaderManagerService != null) {
            mBoundCipherReaderManagerService.initListener(this);
        }

        // onPause changed the trigger mode, so an already connected HEDCUsbCom gets its menu
        // command again and its reading session restarted or stopped.
        if (mHoneywellScanner != null && isHoneywellScannerConnected) {
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : onResume...");
            initHoneywellScanner();
        }

        // Runs before the decoder is opened below; for that backend activation only raises
        // mDoScan.
        activateBarcodeScanner();

        //EAGLE

        if (mPrefsGlobal.getBoolean("isEagle", false) ) {
            // A decoder is fetched and opened on every resume and paired with close in onPause.
            barcodeDecoder = BarcodeFactory.getInstance().getBarcodeDecoder();
            barcodeDecoder.open(getActivity());
            barcodeDecoder.setDecodeCallback(new BarcodeDecoder.DecodeCallback() {
                @Override
                public void onDecodeComplete(BarcodeEntity barcodeEntity) {
                    // Only result code 1 is forwarded, while the reader is activated.
                    if (barcodeEntity.getResultCode() == 1 && mDoScan) {
                        onBarcodeRead(barcodeEntity.getBarcodeData());
                    }
                }
            });
            isEagleInitialized=true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.getInstance().write(0, LOG_TAG, "onPause");
        if (mHoneywellScanner != null && isHoneywellScannerConnected) {
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : onPause...");
            // The trigger mode is changed before deactivateBarcodeScanner stops the reading
            // session.
            Short ret = mHoneywellScanner.SetTriggerMode((byte) 0);
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : ...SetTriggerMode - ret = " + ret);
        }

        deactivateBarcodeScanner();

        // The isEagleInitialized flag keeps close from running on a decoder that onResume never
        // opened.
        if (mPrefsGlobal.getBoolean("isEagle", false) && isEagleInitialized) {
            barcodeDecoder.close();
            isEagleInitialized=false;
        }

    }

    // SYNOLOR BroadcastReceiver to display barcode datas
    private final BroadcastReceiver mySynoLorDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the filtered action is handled, and readings arriving while mDoScan is false
            // are ignored.
            if (intent.getAction().equals("device.common.USERMSG")) {
                if (mDoScan) {
                    // The same DecodeResult object is reused for each broadcast: recycle() is
                    // called on it before aDecodeGetResult, and its toString() is taken as the
                    // reading.
                    mSynoLorScanner.aDecodeGetResult(mSynoLorDecodeResult.recycle());
                    String datas = mSynoLorDecodeResult.toString();
                    // A READ_FAIL result is not forwarded.
                    if (datas != null && !datas.equals("READ_FAIL")) {
                        // send the barcodes to the associated activity
                        LogManager.getInstance().write(0, LOG_TAG, "notifyCipherReaderServiceDatas : " + datas);
                        onBarcodeRead(datas);
                    }
                }
            }
        }
    };

    // *************************************
    // * Scanner initialization Methods
    // *************************************

    private void initSynoLorScanner() {
        if (mSynoLorScanner != null) {
            LogManager.getInstance().write(0, LOG_TAG, "PM80 : Activate scanner");
            mSynoLorScanner.aDecodeAPIInit();
            try {
                // Called from onCreate, so this pause holds up that thread for 500 ms.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // ignored: the delay only gives the scanner time to initialize
            }
            // 버퍼에 저장된 값을 HID 키보드 방식으로 데이터출력(0), 또는 PC 마우스 직렬 출력(1) 출력 결정
            mSynoLorScanner.aDecodeSetResultType(0);

            // 바코드 인식시 스켄 비프음 발생 Enable(1)
            mSynoLorScanner.aDecodeSetBeepEnable(1);

            // 바코드 출력 데이터에 포스트픽스의 포함 결정 Disable(0)
            mSynoLorScanner.aDecodeSetPostfixEnable(0);
            mSynoLorScanner.aDecodeSetPrefixEnable(0);

            // 바코드 출력 데이터에 AIM ID 의 포함 결정 Disable(0)
            mSynoLorScanner.aDecodeSetResultAimIdEnable(0);
            // 바코드 출력 데이터에 SYMBOL ID 의 포함 결정 Disable(0)
            mSynoLorScanner.aDecodeSetResultSymIdEnable(0);

            // 바코드 인식시 진동 발생 Enable(1)
            mSynoLorScanner.aDecodeSetVibratorEnable(1);
            // 바코드 스켄 모드 Enable(1)
            mSynoLorScanner.aDecodeSetTriggerEnable(1);
            // 바코드 스켄 모드 1회 On/Off 방식(0), 리스팅 방식(1)
            mSynoLorScanner.aDecodeSetTriggerMode(0);
            // 바코드 출력 데이터의 마지막에 카렛지 리턴("\n") 포함
            mSynoLorScanner.aDecodeSetTerminator(1);

            LogManager.getInstance().write(0, LOG_TAG, "PM80 : Scanner activated");
            // Set before the final activateBarcodeScanner call, so that call selects ScanManager
            // unless the service is already ready.
            isSynoLorScannerConnected = true;

            // Overrides the earlier aDecodeSetTriggerEnable(1) when scanning is switched off.
            if (mActivateLazer) {
                mSynoLorScanner.aDecodeSetTriggerEnable(1);
            } else {
                mSynoLorScanner.aDecodeSetTriggerEnable(0);
            }

        }
        // Runs even when mSynoLorScanner is null, and then tries the other backends.
        activateBarcodeScanner();
    }

    private void initHoneywellScanner() {
        if (mHoneywellScanner != null && isHoneywellScannerConnected) {
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : Activate scanner");

            // The fixed menu command is sent as the bytes of this string in the platform default
            // charset.
            final String command = "TERMID130;TRGMOD3;EXPMOD4;SD";
            byte[] Header;
            byte[] outputBuf = new byte[512];
            // A one-element array serves as an out-parameter that receives the response length.
            int[] nbBytesReturned = new int[1];
            short ret;

            Header = command.getBytes();
            ret = mHoneywellScanner.SendMenuCommand(Header, Header.length, outputBuf, 512, nbBytesReturned, 1000);
            // The return code and response are logged only when the scanner returned at least one
            // byte.
            if (nbBytesReturned[0] > 0) {
                String sHexaValue = Utils.convertArrayToString(outputBuf, nbBytesReturned[0]);
                LogManager.getInstance().write(0, LOG_TAG, "Honeywell : send command " + command + " - ret = " + ret + " - datas = " + sHexaValue);
            }
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell : Scanner activated");

            if (mActivateLazer) {
                LogManager.getInstance().write(0, LOG_TAG, "Honeywell : initHoneywellScanner...");
                ret = mHoneywellScanner.StartReadingSession();
                LogManager.getInstance().write(0, LOG_TAG, "Honeywell : ...StartReadingSession - ret = " + ret);
            } else {
                LogManager.getInstance().write(0, LOG_TAG, "Honeywell : initHoneywellScanner...");
                ret = mHoneywellScanner.StopReadingSession();
                LogManager.getInstance().write(0, LOG_TAG, "Honeywell : ...StopReadingSession - ret = " + ret);
            }

        }
    }

    @Override
    public void OnConnectionStateEvent(HEDCUsbCom.ConnectionState state) {
        // Any state other than Connected marks the scanner as disconnected, so setup and
        // activation skip HEDCUsbCom.
        if (state == HEDCUsbCom.ConnectionState.Connected) {
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell - OnConnectionStateEvent : Connected");
            isHoneywellScannerConnected = true;
            // The scanner is configured as soon as it connects rather than waiting for the next
            // resume.
            initHoneywellScanner();
        } else {
            LogManager.getInstance().write(0, LOG_TAG, "Honeywell - OnConnectionStateEvent : NOT connected");
            isHoneywellScannerConnected = false;
        }
    }

    @Override
    public void OnBarcodeData(byte[] data, int length) {
        // The reading is converted and logged before the activity check, so it appears in the log
        // even when it is dropped.
        final String datas = Utils.convertArrayToString(data, length);
        LogManager.getInstance().write(0, LOG_TAG, "Honeywell - OnBarcodeData : " + datas);
        final FragmentActivity activity = getActivity();
        // After detach getActivity returns null and the reading is discarded.
        if (activity == null) {
            return;
        }
        // runOnUiThread delivers the reading to the listener on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBarcodeRead(datas);
            }
        });
    }

    @Override
    public void OnImageData(byte[] rawimage, int sizeImage) {
        // Image data is only logged and never used.
        LogManager.getInstance().write(0, LOG_TAG, "Honeywell - OnImageData");
    }

}
