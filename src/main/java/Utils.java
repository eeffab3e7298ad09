import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

public abstract class Utils {
    public static final int     MAGENTA = rgb(255, 0, 255);
    public static final int               BLACK = rgb(0, 0, 0);
    public static final int               WHITE = rgb(255, 255, 255);
    public static final int           LIGHT_GRAY = rgb(190, 190, 190);
    public static final int            DARK_GRAY = rgb(64, 64, 64);
    public static final int            fillColor = BLACK;
    public static final int          borderColor = WHITE;
    public static final int            blendFrom = LIGHT_GRAY;
    public static final int              blendTo = LIGHT_GRAY;
    public static final int         defaultColor = WHITE;
    /**
     * rng is null after class setup and must be assigned before randomBelow or randomRange are
     * called.
     */
    public static Random               rng;

    static {
        Utils.rng = null;
    }

    public static int rgb(final int red, final int green, final int blue) {
        // Alpha is always forced opaque. Channels are expected in 0-255: 255, 0, 255 gives
        // 0xFFFF00FF.
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }

    public static int blendScaled(final int n, final int n2, final int n3) {
        // The weight is out of 1024: 0 gives the first color, 1024 the second, and 512 the
        // midpoint.
        return blend(n, n2, n3, 1024);
    }

    public static int blend(final int n, final int n2, final int n3, final int n4) {
        // Per-channel linear mix where n3/n4 is the weight of n2. The input alpha is dropped, and
        // n4 must not be zero.
        return rgb(((n >> 16 & 0xFF) * (n4 - n3) + (n2 >> 16 & 0xFF) * n3) / n4, ((n >> 8 & 0xFF) * (n4 - n3) + (n2 >> 8 & 0xFF) * n3) / n4, ((n & 0xFF) * (n4 - n3) + (n2 & 0xFF) * n3) / n4);
    }

    public static int countBytes(final String s) {
        // Counts by reading one byte at a time until an IOException, normally end of stream.
        int n = 0;
        DataInputStream dataInputStream;
        boolean b = false;
        dataInputStream = new DataInputStream(openResource(s));
        while (!b) {
            try {
                dataInputStream.readByte();
                ++n;
            }
            catch (IOException ex2) {
                b = true;
            }
        }
        try {
            dataInputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return n;
    }

    /**
     * Opens a resource, prefixing the path with '/' if needed.
     * 
     * @param filename 
     * @return InputStream
     */
    public static InputStream openResource(String filename) {
        // An empty name throws from charAt(0).
        if (filename.charAt(0) != '/') {
            filename = new StringBuffer("/").append(filename).toString();
        }
        // getResourceAsStream returns null for a missing resource.
        return BaseEngine.currentGame.getClass().getResourceAsStream(filename);
    }

    public static Image loadImage(String s) {
        Image i = null;
        
        if (s.charAt(0) != '/') {
            s = new StringBuffer("/").append(s).toString();
        }
        try {
            i = Image.createImage(s);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A load failure is printed and then turned into a RuntimeException.
        if (i == null)
            throw new RuntimeException("LoadImage error");
        return i;
    }

    /**
     * Loads an image, optionally mirrored horizontally.
     * 
     * @param s
     * @param b 
     * @return Image
     */
    public static Image loadImageMirrored(String s, boolean b) {
        Image i = null;
        
        if (s.charAt(0) != '/') {
            s = new StringBuffer("/").append(s).toString();
        }
        try {
            i = Image.createImage(s);
            if (b) {
                // TRANS_MIRROR flips the image horizontally. The unmirrored image is dropped
                // before gc so only the copy stays referenced.
                Image mirrored = Image.createImage(i, 0, 0, i.getWidth(), i.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
                i = null;
                System.gc();
                i = mirrored;
            } 
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (i == null)
            throw new RuntimeException("LoadImage error");
        return i;
    }

    public static String readText(String s) {
        // The resource is read twice: once to size the array and once to fill it. new String
        // decodes with the platform default encoding.
        final byte[] array = new byte[countBytes(new StringBuffer("/").append(s).toString())];
        InputStream inputStream;
        inputStream = openResource(new StringBuffer("/").append(s).toString());
        try {
            new DataInputStream(inputStream).readFully(array);
            inputStream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException("ReadText error");
        }
        return new String(array);
    }

    public static int relativeX(final int n) {
        // n is in thousandths of the screen: 500 on a 240-pixel screen gives 120.
        return BaseEngine.screenWidth * n / 1000;
    }

    public static int relativeY(final int n) {
        return BaseEngine.screenHeight * n / 1000;
    }

    public static int randomBelow(final int n) {
        // n must be positive.
        return Math.abs(rng.nextInt()) % n;
    }

    public static int randomRange(final int n, final int n2) {
        // Both bounds are inclusive: randomRange(0, 3) yields 0 to 3.
        return n + randomBelow(n2 - n + 1);
    }
}
