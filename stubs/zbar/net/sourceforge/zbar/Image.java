package net.sourceforge.zbar;

/** Stand-in for ZBar's native image (see ImageScanner): a camera frame of the given size and format. */
public class Image {

    final int width;
    final int height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int w, int h) {
    }
}
