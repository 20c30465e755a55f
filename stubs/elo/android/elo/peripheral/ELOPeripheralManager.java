// Stand-in for the Elo device firmware's peripheral manager (getSystemService("elo") on an Elo
// device), for compiling and running off the device. Each settings call keeps what it sets, so the
// getters report it back; no printer, serial device, cash drawer or display is attached.
package android.elo.peripheral;

import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ELOPeripheralManager {

    public final BCR mBCR_APIs = new BCR();
    public final CD mCD_APIs = new CD();
    public final CFD mCFD_APIs = new CFD();
    public final Printer mPrinter_APIs = new Printer();
    public final TTYUSB mTTYUSB_APIs = new TTYUSB();
    public final USBHub mUSBHub_APIs = new USBHub();
    public final GPIO mGPIO_APIs = new GPIO();
    public final IDLE mIDLE_APIs = new IDLE();
    public final PoE mPoE_APIs = new PoE();
    public final UsbPort mUsbPort_APIs = new UsbPort();
    public final EthLinkMode mEthLinkMode_APIs = new EthLinkMode();
    public final ExtLed mExtLed_APIs = new ExtLed();

    private final List<ELOPeripheralEventListener> listeners = new ArrayList<ELOPeripheralEventListener>();
    private final Map<String, String> sysProperties = new HashMap<String, String>();
    private boolean uartOn;

    public void registerListener(ELOPeripheralEventListener l) { listeners.add(l); }
    public void unregisterListener(ELOPeripheralEventListener l) { listeners.remove(l); }
    public void setFakeLocation(double latitude, double longitude) { }
    public void enableInputEvents() { }
    public void disableInputEvents() { }
    public String getTouchVendor() { return ""; }
    public boolean isUARTOn() throws RemoteException { return uartOn; }
    public void switchUART(boolean on) { uartOn = on; }
    public void enableBrightnessTimer(boolean enable) { }
    public void setBrightness(int level) { }
    public void setBrightnessTimer(int startHr, int startMin, int endHr, int endMin, int level) { }
    public void disableScreenTimeout(boolean disable) { }
    public void enableExtTouch(boolean enable) { }
    public void pullHighTriggerPin() { }
    public void pullLowTriggerPin() { }
    public String getSysProperty(String key) { return sysProperties.get(key); }
    public void setSysProperty(String key, String value) { sysProperties.put(key, value); }

    public static class BCR {
        private boolean on;
        public void activeBCR() throws RemoteException { on = true; }
        public void disactiveBCR() throws RemoteException { on = false; }
        public boolean isBCROn() throws RemoteException { return on; }
        public int getBCRType() throws RemoteException { return 0; }
    }

    public static class CD {
        private boolean open;
        public void openCD() throws RemoteException { open = true; }
        public boolean isCDOpen() throws RemoteException { return open; }
        public void isCDOpenAsync() throws RemoteException { }
        public void setCDStPulseWidth() throws RemoteException { }
        public int getCDCaliClosed() throws RemoteException { return 0; }
        public int getCDCaliOpened() throws RemoteException { return 0; }
    }

    public static class CFD {
        public void setCFDBaudrate(int value) throws RemoteException { }
        public void setCFDBacklight(boolean on) throws RemoteException { }
        public void setCFDAllPixels(boolean on) throws RemoteException { }
        public void setCFDOneCharPixels(boolean on) throws RemoteException { }
        public void clearCFDDisplay() throws RemoteException { }
        public void setCFDText(int line, String text) throws RemoteException { }
        public void setCFDShiftDisplay(int direction) throws RemoteException { }
        public void showCFDFWVersion() throws RemoteException { }
    }

    public static class Printer {
        public int openPrinter(String device, int baudrate, int flags) throws RemoteException { return -1; }
        public void closePrinter(int fd) throws RemoteException { }
        public int readPrinter(int fd, byte[] buf) throws RemoteException { return 0; }
        public void writePrinter(int fd, byte[] buf, int count) throws RemoteException { }
    }

    public static class TTYUSB {
        public String[] ttyUSB_getDevicesList() throws RemoteException { return new String[0]; }
        public int ttyUSB_open(String device, int baudrate, int flags) throws RemoteException { return -1; }
        public void ttyUSB_close(int fd) throws RemoteException { }
        public int ttyUSB_read(int fd, byte[] buf) throws RemoteException { return 0; }
        public void ttyUSB_write(int fd, byte[] buf, int count) throws RemoteException { }
    }

    public static class USBHub {
        public void usbHub_monitorError(boolean on, Message msg) throws RemoteException { }
        public void usbHub_reset() throws RemoteException { }
    }

    public static class GPIO {
        private final Map<String, Integer> levels = new HashMap<String, Integer>();
        public void pullHighGPIO(String iface) throws RemoteException { levels.put(iface, 1); }
        public void pullLowGPIO(String iface) throws RemoteException { levels.put(iface, 0); }
        public void pullOffGPIO(String iface) throws RemoteException { levels.remove(iface); }
        public String[] getGPIOInterafces() throws RemoteException { return levels.keySet().toArray(new String[0]); }
        public int getGPIO(String iface) throws RemoteException { Integer l = levels.get(iface); return (l == null) ? -1 : l; }
        public String getGPIODirection(String iface) throws RemoteException { return levels.containsKey(iface) ? "out" : "in"; }
    }

    public static class IDLE {
        public boolean activeIdleMode() { return true; }
        public boolean disactiveIdleMode() { return true; }
    }

    public static class PoE {
        public boolean isPoeOn() { return false; }
    }

    public static class UsbPort {
        private final boolean[] enabled = {true, true, true, true, true, true};
        private int boostMode;
        public void enableUsbPort(int port, boolean enable, Message msg) { enabled[port - 1] = enable; }
        public void enableAllUsbPorts(boolean enable, Message msg) { java.util.Arrays.fill(enabled, enable); }
        public void enableDisableUsbPortList(int[] ports, boolean[] enables, Message msg) {
            for (int i = 0; i < ports.length; i++) enabled[ports[i] - 1] = enables[i];
        }
        public boolean isUsbPortEnabled(int port) { return enabled[port - 1]; }
        public boolean[] getUsbPortStatus() { return enabled.clone(); }
        public void setUsbBoostMode(int mode, Message msg) { boostMode = mode; }
        public int getUsbBoostMode() { return boostMode; }
    }

    public static class EthLinkMode {
        private int linkMode;
        public void setLinkMode(int mode, Message msg) { linkMode = mode; }
        public int getLinkMode() { return linkMode; }
        public int getLinkSpeed() { return -1; }
        public String getLinkDuplex() { return "unknown"; }
        public boolean isEthAvailable() { return false; }
    }

    /** The external LEDs: power holds one on/off bit per port of the mask, color the last colour set. */
    public static class ExtLed {
        public boolean slk;
        public int power, color;
        public boolean powerModeOn;
        public int powerMode;
        public void enableSlk(boolean enable) { slk = enable; }
        public boolean isEnabled() { return slk; }
        public void setPower(int portMask, int status, Message msg) { power = (power & ~portMask) | (status & portMask); }
        public void setPowerMode(boolean on, int mode, Message msg) { powerModeOn = on; powerMode = mode; }
        public void setColor(int portMask, int color) { this.color = color; }
    }
}
