/*
 * Wraps the ELOPeripheralManager system service, fetched from the Context under the name "elo", in
 * one class whose methods each forward to one of that service's API groups: BCR, CD, CFD, printer,
 * ttyUSB, USB hub, GPIO, idle, PoE, brightness and system properties. Where a method wraps its
 * call in a try block, a RemoteException is caught and replaced by a fixed fallback such as -1,
 * false, null or an empty string, so callers must check those values instead of catching. The
 * constructor builds three inner helpers (UsbPort, EthernetLinkMode, ExtLed) once, all around the
 * same service object, and getters hand them out. Hardware events reach the caller's
 * EloPeripheralEventListener through the private PeripheralListener, which is registered in
 * OnResume and unregistered in OnPause. GPIO pin names and which GPIO methods act depend on
 * isAAIO(), which reads Build.MODEL.
 */
package com.jalmetro.library;

import android.content.Context;
import android.elo.peripheral.ELOPeripheralEventListener;
import android.elo.peripheral.ELOPeripheralManager;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

public class EloPeripheralManager {

    /**
     * Middle-layer version string; getVersion logs and returns it, and the constructor calls
     * getVersion so each new instance logs it once.
     */
    private static final String VERSION = "1.1.25";

    /**
     * GPIOs
     */
    public static final String GPIO_INPUT_1 = "extio1";
    public static final String GPIO_INPUT_2 = "extio2";
    /**
     * The no-argument pullGpioHigh/pullGpioLow drive this pin when isAAIO() is false; its first
     * five characters also form GPIO_PREFIX, which onGPIO_StateChange requires on incoming pin
     * names.
     */
    public static final String GPIO_OUT = "extio3";
    // AAIO models use different GPIO names
    private static final String GPIO_INPUT_1_AAIO = "gpio81";
    private static final String GPIO_INPUT_2_AAIO = "gpio82";
    /**
     * The no-argument pull methods drive this pin when isAAIO() is true; its first four characters
     * form GPIO_PREFIX_AAIO.
     */
    private static final String GPIO_OUT_AAIO = "gpio80";


    /**
     * Every method here goes through this service object, set once in the constructor by a cast of
     * getSystemService("elo"); if that returns null, the first call through it throws
     * NullPointerException.
     */
    private ELOPeripheralManager mEloManager = null;
    private UsbPort mUsbPortCtl = null;
    private EthernetLinkMode mEthernetLinkModeCtl = null;
    private ExtLed mExtLedCtl = null;


    /**
     * Service-facing adapter; OnResume registers it and OnPause unregisters it, and it decides
     * which callbacks reach eventLister.
     */
    private ELOPeripheralEventListener mListener;
    /**
     * Caller's listener from the constructor; PeripheralListener calls onEvent(state, data) for
     * BCR changes and onEvent(pinNumber, state) for GPIO changes.
     */
    private EloPeripheralEventListener eventLister;

    // Bcr
    public static final int BCR_TYPE_UNKNOWN_OR_NONE = 0;
    /**
     * Values getBcrType may return; 0, BCR_TYPE_UNKNOWN_OR_NONE, is also what it returns when the
     * remote call fails.
     */
    public static final int BCR_TYPE_1D = 1;
    public static final int BCR_TYPE_2D = 2;


    /**
     * Flags for the dataBitsAndMore argument of openPrinter and ttyUSB_open. Size, parity and stop
     * bits sit in separate bits, so one of each can be ORed: SERIAL_FLAG_CS8 | SERIAL_FLAG_P_EVEN
     * | SERIAL_FLAG_STOP_2 is 0x30 | 0x100 | 0x40 = 0x170. The zero members CS5, P_NONE and STOP_1
     * are what a group gives when left out.
     */
    public static final int SERIAL_FLAG_CS5 = 0x00000000;
    public static final int SERIAL_FLAG_CS6 = 0x00000010;
    public static final int SERIAL_FLAG_CS7 = 0x00000020;
    public static final int SERIAL_FLAG_CS8 = 0x00000030;
    public static final int SERIAL_FLAG_P_NONE = 0x00000000;
    public static final int SERIAL_FLAG_P_ODD = 0x00000300;
    public static final int SERIAL_FLAG_P_EVEN = 0x00000100;
    /**
     * P_MARK and P_SPACE are P_ODD and P_EVEN with bit 0x40000000 added, so that bit alone tells
     * mark or space apart from odd or even.
     */
    public static final int SERIAL_FLAG_P_MARK = 0x40000300;
    public static final int SERIAL_FLAG_P_SPACE = 0x40000100;
    public static final int SERIAL_FLAG_STOP_1 = 0x00000000;
    public static final int SERIAL_FLAG_STOP_2 = 0x00000040;


    public static final String BCR_ID_1D = "alextonymark000000";
    public static final String BCR_ID_2D = "Honeywell Imaging & Mobility";


    private static final String TAG = "Elo";
    private static final String TAG_TITLE = "[Peripheral Manager] ";

    /**
     * Does not register for events; no callback reaches listener until OnResume is called. The
     * three helpers share the same service reference as this object.
     */
    public EloPeripheralManager(Context context, EloPeripheralEventListener listener) {
        mEloManager = (ELOPeripheralManager) context.getSystemService("elo");
        mListener = new PeripheralListener();
        eventLister = listener;
        mUsbPortCtl = new UsbPort(mEloManager);
        mEthernetLinkModeCtl = new EthernetLinkMode(mEloManager);
        mExtLedCtl = new ExtLed(mEloManager);
        Log.d(TAG, TAG_TITLE + "Constructor");
        getVersion();
    }

    /**
     * Unregisters mListener so nothing is forwarded while paused; the same mListener object stays
     * in the field, so OnResume can register it again later.
     */
    public void OnPause() {
        mEloManager.unregisterListener(mListener);
    }

    public void OnResume() {
        mEloManager.registerListener(mListener);
    }


    public String getVersion() {
        Log.d(TAG, TAG_TITLE + "SDK API's middle layer version: " + VERSION);
        return VERSION;
    }

    /**
     *  BCR
     */
    public void activeBcr() {
        try {
            mEloManager.mBCR_APIs.activeBCR();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void disactiveBcr() {
        try {
            mEloManager.mBCR_APIs.disactiveBCR();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    /**
     * Returns false both when the BCR is off and when the remote call throws.
     */
    public boolean isBcrOn() {
        boolean isOn = false;
        try {
            isOn = mEloManager.mBCR_APIs.isBCROn();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (isOn);
    }

    public int getBcrType() {
        int bcrType = 0;
        try {
            bcrType = mEloManager.mBCR_APIs.getBCRType();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (bcrType);
    }

    /**
     * CD
     */
    public void openCd() {
        try {
            mEloManager.mCD_APIs.openCD();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }


    public boolean isCdOpen() {
        // The fallback here is true, so a failed query reports the CD as open rather than closed.
        boolean isOpen = true;
        try {
            isOpen = mEloManager.mCD_APIs.isCDOpen();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (isOpen);
    }


    /**
     * Only triggers the remote query and returns nothing; unlike isCdOpen, no result passes back
     * through this method.
     */
    public void isCdOpenAsync() {
        try {
            mEloManager.mCD_APIs.isCDOpenAsync();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }


    public void setCdStPulseWidth() {
        try {
            mEloManager.mCD_APIs.setCDStPulseWidth();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public int getCdCaliClosed() {
        // Returns -1 when the remote call throws; getCdCaliOpened uses the same fallback.
        int cdCaliClosed = -1;
        try {
            cdCaliClosed = mEloManager.mCD_APIs.getCDCaliClosed();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (cdCaliClosed);
    }

    public int getCdCaliOpened() {
        int cdCaliOpened = -1;
        try {
            cdCaliOpened = mEloManager.mCD_APIs.getCDCaliOpened();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (cdCaliOpened);
    }

    /**
     * CFD
     */
    public void setCfdBaudrate(int value) {
        try {
            mEloManager.mCFD_APIs.setCFDBaudrate(value);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void setCfdBacklight(boolean isOn) {
        try {
            mEloManager.mCFD_APIs.setCFDBacklight(isOn);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void setCfdAllPixels(boolean isOn) {
        try {
            mEloManager.mCFD_APIs.setCFDAllPixels(isOn);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void setCfdOneCharPixels(boolean isOn) {
        try {
            mEloManager.mCFD_APIs.setCFDOneCharPixels(isOn);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void clearCfdDisplay() {
        try {
            mEloManager.mCFD_APIs.clearCFDDisplay();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    /**
     * lineno and sentence go to the service unchanged; no range or length check is made here.
     */
    public void setCfdText(int lineno, String sentence) {
        try {
            mEloManager.mCFD_APIs.setCFDText(lineno, sentence);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void setCfdShiftDisplay(int direction) {
        try {
            mEloManager.mCFD_APIs.setCFDShiftDisplay(direction);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void showCfdFWVersion() {
        try {
            mEloManager.mCFD_APIs.showCFDFWVersion();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    /**
     *  Printer
     */

    public int openPrinter(String defaultDevice, int baudrate, int dataBitsAndMore) {
        // Returns the service's descriptor, or -1 when the remote call throws. closePrinter,
        // readPrinter and writePrinter return at once on -1 without a remote call, so a failed
        // open can be passed on unchecked.
        int fd = -1;
        try {
            fd = mEloManager.mPrinter_APIs.openPrinter(defaultDevice, baudrate, dataBitsAndMore);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (fd);
    }

    public void closePrinter(int fd) {
        if (fd == -1) {
            return;
        }
        try {
            mEloManager.mPrinter_APIs.closePrinter(fd);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public int readPrinter(int fd, byte[] buf) {
        // A -1 fd returns -1 with no remote call; -1 is also the result if the call throws, so the
        // two cases look the same to the caller.
        int iRead = -1;
        if (fd == -1) {
            return (iRead);
        }
        try {
            iRead = mEloManager.mPrinter_APIs.readPrinter(fd, buf);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (iRead);
    }

    /**
     * byteCount is forwarded with buf as given; nothing here compares it with buf.length.
     */
    public void writePrinter(int fd, byte[] buf, int byteCount) {
        if (fd == -1) {
            return;
        }
        try {
            mEloManager.mPrinter_APIs.writePrinter(fd, buf, byteCount);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    /**
     *  ttyUSB
     */
    public String[] ttyUSB_getDevicesList() {
        // Stays null if the remote call throws, so callers must check before iterating.
        String[] devices = null;
        try {
            devices = mEloManager.mTTYUSB_APIs.ttyUSB_getDevicesList();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (devices);
    }

    /**
     * Same contract as openPrinter: -1 on failure, and ttyUSB_close, ttyUSB_read and ttyUSB_write
     * skip a -1 fd.
     */
    public int ttyUSB_open(String deviceName, int baudrate, int dataBitsAndMore) {
        int fd = -1;
        try {
            fd = mEloManager.mTTYUSB_APIs.ttyUSB_open(deviceName, baudrate, dataBitsAndMore);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (fd);
    }


    public void ttyUSB_close(int fd) {
        if (fd == -1) {
            return;
        }
        try {
            mEloManager.mTTYUSB_APIs.ttyUSB_close(fd);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public int ttyUSB_read(int fd, byte[] buf) {
        int iRead = -1;
        if (fd == -1) {
            return (iRead);
        }
        try {
            iRead = mEloManager.mTTYUSB_APIs.ttyUSB_read(fd, buf);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (iRead);
    }


    public void ttyUSB_write(int fd, byte[] buf, int byteCount) {
        if (fd == -1) {
            return;
        }
        try {
            mEloManager.mTTYUSB_APIs.ttyUSB_write(fd, buf, byteCount);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }


    public void usbHub_monitorError(boolean isOn, Message msg) {
        boolean isMonitorOn = isOn;
        // Logs msg, then hands it and the flag to the service.
        Log.d(TAG, "usbHub_monitorError, onError: " + msg);
        try {
            mEloManager.mUSBHub_APIs.usbHub_monitorError(isMonitorOn, msg);
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }

    public void usbHub_reset() {
        try {
            mEloManager.mUSBHub_APIs.usbHub_reset();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
    }


    /**
     * Picks the output pin by model: GPIO_OUT_AAIO when isAAIO() is true, otherwise GPIO_OUT. A
     * RemoteException is caught with no log, and the debug line after the call is then skipped, so
     * that log line is the only sign the pull went through.
     */
    public void pullGpioHigh() {
        if (isAAIO()) {
            try {
                mEloManager.mGPIO_APIs.pullHighGPIO(GPIO_OUT_AAIO);
                Log.d(TAG, TAG_TITLE + "Pull High AAIO");
            } catch (RemoteException ex) {
            }
        } else {
            try {
                mEloManager.mGPIO_APIs.pullHighGPIO(GPIO_OUT);
                Log.d(TAG, TAG_TITLE + "Pull High");
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Mirror of pullGpioHigh() using pullLowGPIO, with the same pin choice and the same unlogged
     * catch.
     */
    public void pullGpioLow() {
        if (isAAIO()) {
            try {
                mEloManager.mGPIO_APIs.pullLowGPIO(GPIO_OUT_AAIO);
                Log.d(TAG, TAG_TITLE + "Pull Low AAIO");
            } catch (RemoteException ex) {
            }
        } else {
            try {
                mEloManager.mGPIO_APIs.pullLowGPIO(GPIO_OUT);
                Log.d(TAG, TAG_TITLE + "Pull Low");
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Takes any pin name but does nothing at all when isAAIO() is true, so on those models only
     * the no-argument overload drives a pin.
     */
    public void pullGpioHigh(String iface) {
        if (!isAAIO()) {
            try {
                mEloManager.mGPIO_APIs.pullHighGPIO(iface);
                Log.d(TAG, TAG_TITLE + "Pull High");
            } catch (RemoteException ex) {
            }
        }
    }

    public void pullGpioLow(String iface) {
        if (!isAAIO()) {
            try {
                mEloManager.mGPIO_APIs.pullLowGPIO(iface);
                Log.d(TAG, TAG_TITLE + "Pull Low");
            } catch (RemoteException ex) {
            }
        }
    }


    /**
     * Same isAAIO() guard as the named pull methods: on AAIO models the call is skipped with no
     * log.
     */
    public void pullGpioOff(String iface) {
        if (!isAAIO()) {
            try {
                mEloManager.mGPIO_APIs.pullOffGPIO(iface);
                Log.d(TAG, TAG_TITLE + "Pull Off");
            } catch (RemoteException ex) {
            }
        }
    }


    /**
     * Not gated on the model; returns null, with no log, if the remote call throws.
     */
    public String[] getGpioInterafces() {
        String[] enabledList = null;
        try {
            enabledList = mEloManager.mGPIO_APIs.getGPIOInterafces();
        } catch (RemoteException ex) {
        }
        return (enabledList);
    }

    /**
     * On AAIO models returns -1 without a remote call after logging an error; -1 is also returned,
     * with no log, if the call throws.
     */
    public int getGpio(String iface) {
        int ret = -1;
        if (isAAIO()) {
            Log.e(TAG, TAG_TITLE + "No such API on models other than i2/i3 series");
            return (ret);
        }

        try {
            ret = mEloManager.mGPIO_APIs.getGPIO(iface);
            Log.d(TAG, TAG_TITLE + "getGpio(" + iface + "): " + ret);
        } catch (RemoteException ex) {

        }
        return (ret);
    }


    public String getGpioDirection(String iface) {
        // The empty string is the result both on AAIO models and when the remote call throws.
        String ret = "";
        if (!isAAIO()) {
            try {
                ret = mEloManager.mGPIO_APIs.getGPIODirection(iface);
                Log.d(TAG, TAG_TITLE + "getGpioDirection(" + iface + "): " + ret);
            } catch (RemoteException ex) {

            }
        }
        return (ret);
    }


    /**
     * Unlike the BCR and CD wrappers, the idle-mode calls sit outside any try block, so any
     * exception they throw reaches the caller.
     */
    public boolean activeIdleMode() {
        return (mEloManager.mIDLE_APIs.activeIdleMode());
    }

    public boolean disactiveIdleMode() {
        return (mEloManager.mIDLE_APIs.disactiveIdleMode());
    }


    public void setFakeLocation(double latitude, double longitude) {
        mEloManager.setFakeLocation(latitude, longitude);
    }

    public void enableInputEvents() {
        mEloManager.enableInputEvents();
    }

    public void disableInputEvents() {
        mEloManager.disableInputEvents();
    }


    /**
     * Maps the vendor string to 1 or 2 for the two names compared and to 0 for any other; equals
     * is case-sensitive, so a name differing only in case gives 0.
     */
    public int getTouchType() {
        String strVendor = mEloManager.getTouchVendor();
        int iType = 0;
        if (strVendor.equals("sis")) {
            iType = 1;
        } else if (strVendor.equals("atmel")) {
            iType = 2;
        }
        return (iType);
    }

    public boolean isUartOn() {
        // false both when UART is off and when the remote call throws.
        boolean isOn = false;
        try {
            isOn = mEloManager.isUARTOn();
        } catch (RemoteException ex) {
            Log.e(TAG, "RemoteException, ex: " + ex);
        }
        return (isOn);
    }


    public void switchUart(boolean bOn) {
        mEloManager.switchUART(bOn);
    }

    /**
     * Returns the single UsbPort made in the constructor; every call gets the same object.
     */
    public UsbPort getUsbPortCtl() {
        return (mUsbPortCtl);
    }

    public boolean isPoeOn() {
        return (mEloManager.mPoE_APIs.isPoeOn());
    }

    public EthernetLinkMode geEthernetLinkModeCtl() {
        return (mEthernetLinkModeCtl);
    }

    public ExtLed getExtLedCtl() {
        return (mExtLedCtl);
    }

    /**
     * Thin delegate to the service's mUsbPort_APIs, holding the service reference passed by the
     * outer constructor; no method checks port numbers or modes before forwarding.
     */
    public class UsbPort {

        private ELOPeripheralManager mManager;

        /**
         * Ports are numbered from USER_USB_PORT1 (1) up to MAX_USB_PORT (6), not from 0.
         */
        public static final int MAX_USB_PORT = 6;
        public static final int USER_USB_PORT1 = 1;
        public static final int USER_USB_PORT2 = 2;
        public static final int USER_USB_PORT3 = 3;
        public static final int USER_USB_PORT4 = 4;
        public static final int USER_USB_PORT5 = 5;
        public static final int USER_USB_PORT6 = 6;

        /**
         * Boost modes run from USB_BOOST_MODE_NONE (0) to MAX_USB_BOOST_MODE, which equals
         * USB_BOOST_MODE_HIGH (3).
         */
        public static final int MAX_USB_BOOST_MODE = 3;
        public static final int USB_BOOST_MODE_NONE = 0;
        public static final int USB_BOOST_MODE_LOW = 1;
        public static final int USB_BOOST_MODE_MEDIUM = 2;
        public static final int USB_BOOST_MODE_HIGH = 3;


        public UsbPort(ELOPeripheralManager manager) {
            mManager = manager;
        }


        /**
         *
         * @param portNum: start from 1 to MAX_USB_PORT
         * @param bEnable: to enable or disable
         * @param msg: sent on completion
         */
        public void enableUsbPort(int portNum, boolean bEnable, Message msg) {
            mManager.mUsbPort_APIs.enableUsbPort(portNum, bEnable, msg);
        }

        public void enableAllUsbPorts(boolean bEnable,
                Message msg) {
            mManager.mUsbPort_APIs.enableAllUsbPorts(bEnable, msg);
        }

        /**
         * Both arrays go to the service unchanged; nothing here checks that their lengths match.
         */
        public void enableDisableUsbPortList(int[] portNumList,
                boolean[] enablingList,
                Message msg) {
            mManager.mUsbPort_APIs.enableDisableUsbPortList(portNumList, enablingList, msg);
        }

        public boolean isUsbPortEnabled(int portNum) {
            return (mManager.mUsbPort_APIs.isUsbPortEnabled(portNum));
        }

        public boolean[] getUsbPortStatus() {
            return (mManager.mUsbPort_APIs.getUsbPortStatus());
        }

        /**
         *
         * @param mode: one of the USB_BOOST_MODE_ constants
         * @param msg: sent on completion
         */
        public void setUsbBoostMode(int mode, Message msg) {
            mManager.mUsbPort_APIs.setUsbBoostMode(mode, msg);
        }

        /**
         *
         * @return one of the USB_BOOST_MODE_ constants
         */
        public int getUsbBoostMode() {
            return (mManager.mUsbPort_APIs.getUsbBoostMode());
        }

    }


    /**
     * Delegate to mEthLinkMode_APIs for setting and reading the Ethernet link mode. Valid modes
     * run from ETH_LINK_MODE_AUTO (0) to ETH_LINK_MODE_MAX (5), and ETH_LINK_MODE_UNKNOWN is -1,
     * outside that range.
     */
    public class EthernetLinkMode {
        public static final int ETH_LINK_MODE_AUTO = 0;
        public static final int ETH_LINK_MODE_10M_HALF = 1;
        public static final int ETH_LINK_MODE_10M_FULL = 2;
        public static final int ETH_LINK_MODE_100M_HALF = 3;
        public static final int ETH_LINK_MODE_100M_FULL = 4;
        public static final int ETH_LINK_MODE_1000M_FULL = 5;

        /**
         * Alias for the highest mode value, 5, so the valid range is ETH_LINK_MODE_AUTO to
         * ETH_LINK_MODE_MAX.
         */
        public static final int ETH_LINK_MODE_MAX = ETH_LINK_MODE_1000M_FULL;
        public static final int ETH_LINK_MODE_UNKNOWN = -1;
        private ELOPeripheralManager mManager;

        public static final int ETH_SPEED_10 = 10;
        public static final int ETH_SPEED_100 = 100;
        public static final int ETH_SPEED_1000 = 1000;
        public static final int ETH_SPEED_UNKNOWN = -1;
        public static final String ETH_DUPLEX_HALF = "half";
        public static final String ETH_DUPLEX_FULL = "full";
        public static final String ETH_DUPLEX_UNKNOWN = "unknown";


        public EthernetLinkMode(ELOPeripheralManager manager) {
            mManager = manager;
        }


        /**
         * linkMode is forwarded without a range check, together with msg.
         */
        public void setLinkMode(int linkMode, Message msg) {
            mManager.mEthLinkMode_APIs.setLinkMode(linkMode, msg);
        }

        public int getLinkMode() {
            return (mManager.mEthLinkMode_APIs.getLinkMode());
        }


        public int getLinkSpeed() {
            return (mManager.mEthLinkMode_APIs.getLinkSpeed());
        }

        public String getLinkDuplex() {
            return (mManager.mEthLinkMode_APIs.getLinkDuplex());
        }

        public boolean isEthAvailable() {
            return (mManager.mEthLinkMode_APIs.isEthAvailable());
        }

    }


    /**
     * Delegate to mExtLed_APIs. Port masks put the GPIO port in bit 0 and USB port n in bit n, so
     * MASK_USB_PORTn equals 1 << n: MASK_USB_PORT1 | MASK_USB_PORT3 is 0x02 | 0x08 = 0x0A, and all
     * seven ports together give 0x7F.
     */
    public class ExtLed {
        public static final int MASK_PORT_GPIO = 0x01;
        public static final int MASK_USB_PORT1 = 0x02;
        public static final int MASK_USB_PORT2 = 0x04;
        public static final int MASK_USB_PORT3 = 0x08;
        public static final int MASK_USB_PORT4 = 0x10;
        public static final int MASK_USB_PORT5 = 0x20;
        public static final int MASK_USB_PORT6 = 0x40;
        public static final int PORT_STATUS_OFF = 0;
        public static final int PORT_STATUS_ON = 1;
        public static final int EXT_LED_COLOR_RED = 1;
        public static final int EXT_LED_COLOR_GREEN = 2;
        private ELOPeripheralManager mEloManager;

        /**
         * These EXT_LED_MODE_ values are what setPowerMode takes as mode, yet both are marked
         * deprecated while that method is not.
         */
        @Deprecated
        public static final int EXT_LED_MODE_LANDSCAPE = 1;
        @Deprecated
        public static final int EXT_LED_MODE_PORTRAIT = 2;


        public ExtLed(ELOPeripheralManager manager) {
            mEloManager = manager;
        }


        public void enableSlk(boolean enable) {
            mEloManager.mExtLed_APIs.enableSlk(enable);
        }

        public boolean isEnabled() {
            return (mEloManager.mExtLed_APIs.isEnabled());
        }

        /**
         * portMask uses the same bit layout as in setColor; both values are forwarded unchecked.
         */
        public void setPower(int portMask, int newStatus, Message msg) {
            mEloManager.mExtLed_APIs.setPower(portMask, newStatus, msg);
        }

        /**
         *
         * @param on: power on or off
         * @param mode: one of the EXT_LED_MODE_ constants
         * @param msg: sent on completion
         */
        public void setPowerMode(boolean on, int mode, Message msg) {
            mEloManager.mExtLed_APIs.setPowerMode(on, mode, msg);
        }

        /**
         *
         * @param portMask: combination of the MASK_ constants
         * @param color: one of the EXT_LED_COLOR_ constants
         */
        public void setColor(int portMask, int color) {
            mEloManager.mExtLed_APIs.setColor(portMask, color);
        }
    }


    /**
     * Receives the service's callbacks and decides which reach eventLister; as an inner class it
     * reads the enclosing instance's eventLister and isAAIO().
     */
    private class PeripheralListener extends ELOPeripheralEventListener {

        @Override
        public void onBCR_StateChange(int state, String data) {
            // States 1, 2 and 4 are forwarded with their data; 8 is only logged, and any other
            // value is logged as an error and dropped.
            switch (state) {
            case 1:
                eventLister.onEvent(state, data);
                Log.w(TAG, TAG_TITLE + "BCR_STATE_DEVICE_CONNECTION");
                break;
            case 2:
                eventLister.onEvent(state, data);
                Log.w(TAG, TAG_TITLE + "BCR_STATE_DEVICE_DISCONNECTION");
                break;
            case 4:
                Log.w(TAG, TAG_TITLE + "BCR_STATE_DATA_RECEIVIED; data: " + data);
                eventLister.onEvent(state, data);
                break;

            case 8:
                Log.w(TAG, TAG_TITLE + "BCR_STATE_PIN_AUTO_DISABLE");
                break;

            default:
                Log.e(TAG, TAG_TITLE + "Error; state: " + state + ", data: " + data);
                break;

            }
        }

        @Override
        public void onGPIO_StateChange(int state, String data) {
            Log.w(TAG, TAG_TITLE + "onGPIO_StateChange: data: " + data + " state: " + state);
            // The prefix required follows the model: GPIO_PREFIX when isAAIO() is false,
            // GPIO_PREFIX_AAIO when true; a name with the other prefix is logged and dropped.
            if (!isAAIO()) {
                if (!data.startsWith(GPIO_PREFIX)) {
                    Log.e(TAG, TAG_TITLE + "GPIO iface prefix unknown, should be: " + GPIO_PREFIX);
                    return;
                }
            } else {
                if (!data.startsWith(GPIO_PREFIX_AAIO)) {
                    Log.e(TAG, TAG_TITLE + "GPIO iface prefix unknown, should be: " + GPIO_PREFIX_AAIO);
                    return;
                }
            }
            // The pin number is everything from index 5 on, for either prefix: "extio1" gives 1,
            // "extio10" gives 10, and "gpio81" gives 1 as well, since index 5 is past the "8".
            int pinNumber = Integer.parseInt(data.substring(5)); // extioX, gpio8X
            // Only pins 1, 2 and 10 reach eventLister, through the onEvent(int, int) overload;
            // others, such as 3 from "extio3" or 0 from "gpio80", are dropped with no log.
            switch (pinNumber) {
            case 1:
            case 2:
            case 10:
                eventLister.onEvent(pinNumber, state);
                break;
            default:
                break;
            }

        }

    }

    /**
     * Taken from the output pin names: "extio3".substring(0, 5) is "extio" and
     * "gpio80".substring(0, 4) is "gpio". As static fields they are set at class initialisation,
     * before any callback uses them, though declared after the listener.
     */
    private static final String GPIO_PREFIX = GPIO_OUT.substring(0, 5);
    private static final String GPIO_PREFIX_AAIO = GPIO_OUT_AAIO.substring(0, 4);
    /**
     * Android system property names read and written by getHeapGrowthLimit, getHeapSize and their
     * setters.
     */
    private static final String PROP_HEAP_GROWTH_LIMIT = "dalvik.vm.heapgrowthlimit";
    private static final String PROP_HEAP_SIZE = "dalvik.vm.heapsize";
    /**
     * Model name prefixes isAAIO() checks; a model starting with either counts as not AAIO.
     */
    private static final String MODEL_I2_PREFIX = "Elo-i2-";
    private static final String MODEL_I3_PREFIX = "Elo-i3-";

    /**
     * @param enable
     */
    public void enableBrightnessTimer(boolean enable) {
        mEloManager.enableBrightnessTimer(enable);
    }

    public void setBrightness(int level) {
        mEloManager.setBrightness(level);
    }

    /**
     * Hours, minutes and level are forwarded unchanged; no range check is made here.
     */
    public void setBrightnessTimer(int start_hr, int start_min, int end_hr, int end_min, int level) {
        mEloManager.setBrightnessTimer(start_hr, start_min, end_hr, end_min, level);
    }

    public void disableScreenTimeout(boolean disable) {
        mEloManager.disableScreenTimeout(disable);
    }

    public void enableExtTouch(boolean enable) {
        mEloManager.enableExtTouch(enable);
    }

    public void pullTriggerPinHigh() {
        mEloManager.pullHighTriggerPin();
    }

    public void pullTriggerPinLow() {
        mEloManager.pullLowTriggerPin();
    }

    public String getHeapGrowthLimit() {
        return (mEloManager.getSysProperty(PROP_HEAP_GROWTH_LIMIT));
    }

    public String getHeapSize() {
        return (mEloManager.getSysProperty(PROP_HEAP_SIZE));
    }

    /**
     * value is passed as a string to the service's setSysProperty without validation; setHeapSize
     * does the same for PROP_HEAP_SIZE.
     */
    public void setHeapGrowthLimit(String value) {
        mEloManager.setSysProperty(PROP_HEAP_GROWTH_LIMIT, value);
    }

    public void setHeapSize(String value) {
        mEloManager.setSysProperty(PROP_HEAP_SIZE, value);
    }

    public static final String ACTION_POE_CHANGED = "android.intent.action.POE_STATE";

    /**
     * Worked out from Build.MODEL on every call, not cached. A null model, or any model not
     * starting with MODEL_I2_PREFIX or MODEL_I3_PREFIX, counts as AAIO, so unknown models use the
     * AAIO pin names and the named-pin GPIO methods do nothing on them.
     */
    private boolean isAAIO() {
        String model = Build.MODEL;
        if (model == null) {
            return (true);
        }
        if (model.startsWith(MODEL_I2_PREFIX) ||
            model.startsWith(MODEL_I3_PREFIX)) {
            return (false);
        }

        return (true);
    }
}
