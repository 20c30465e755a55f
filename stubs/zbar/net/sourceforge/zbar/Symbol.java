/*
 * Holds a decoded symbol's type and text as given; getDataBytes re-encodes that text as UTF-8.
 */
package net.sourceforge.zbar;

import java.nio.charset.StandardCharsets;

/** Stand-in for ZBar's native decoded symbol (see ImageScanner). */
public class Symbol {

    public static final int CODE128 = 128;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public byte[] getDataBytes() {
        return data.getBytes(StandardCharsets.UTF_8);
    }
}
