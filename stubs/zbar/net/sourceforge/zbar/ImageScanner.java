package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ZBar's native image scanner (libzbarjni / libiconv, Android builds that can't load on
 * the JVM): under Robolectric the camera and its decoder are a device. show(code) puts a CODE-128
 * barcode in front of the camera; the next camera frame scanned decodes it, if that symbology is enabled.
 */
public class ImageScanner {

    private static volatile String shown;

    private final Set<Integer> enabled = new HashSet<>();
    private SymbolSet results = new SymbolSet(new ArrayList<Symbol>());

    /** Puts a barcode in front of the camera, for the next frame. */
    public static void show(String code) {
        shown = code;
    }

    public void setConfig(int symbol, int config, int value) {
        if (config != Config.ENABLE)
            return;
        if (symbol == 0)
            enabled.clear();
        if (value != 0)
            enabled.add(symbol);
    }

    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<>();
        String code = shown;
        if (code != null && image.data != null && enabled.contains(Symbol.CODE128)) {
            found.add(new Symbol(Symbol.CODE128, code));
            shown = null;
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
