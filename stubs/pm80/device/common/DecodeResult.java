// Stand-in for the Point Mobile PM80 SDK's DecodeResult: the last decode, as text or "READ_FAIL".
package device.common;

public class DecodeResult {

    private String mText;

    public DecodeResult recycle() {
        mText = null;
        return this;
    }

    /** Filled by ScanManager.aDecodeGetResult. */
    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return (mText == null) ? "READ_FAIL" : mText;
    }
}
