// Stand-in for the Elo device firmware's peripheral event listener (android.elo.peripheral), for
// compiling and running off the device: ELOPeripheralManager calls it for barcode reader and GPIO events.
package android.elo.peripheral;

public class ELOPeripheralEventListener {

    public void onBCR_StateChange(int state, String data) {
    }

    public void onGPIO_StateChange(int state, String data) {
    }
}
