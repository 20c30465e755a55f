package com.jalmetro.library;

/**
 * Receives the barcode reader and GPIO events that EloPeripheralManager forwards.
 */
public interface EloPeripheralEventListener {

    /** Barcode reader event: 1 connected, 2 disconnected, 4 data (the barcode in data). */
    void onEvent(int state, String data);

    /** GPIO event of pin 1, 2 or 10. */
    void onEvent(int pinNumber, int state);
}
