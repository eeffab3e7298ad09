import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Cell table for an animation strip. Each frame has cellsPerFrame slices with source x,
 * destination x and width, and the frame height equals the image height.
 */
public final class SpriteAnimationData extends BaseEngine {

    public Image sheet;
    public int frameHeight;
    public int cellsPerFrame;
    public int frameCount;
    public int[] srcX;
    public int[] dstX;
    public int[] widths;

    public SpriteAnimationData(String imagePath, String dataPath, boolean flipH) {
        // The image is already mirrored when flipH is true, so the table is recalculated below.
        this(Utils.loadImageMirrored(imagePath, flipH), dataPath, flipH);
    }

    private SpriteAnimationData(Image image, String dataPath, boolean flipH) {
        this.sheet = image;
        this.frameHeight = image.getHeight();

        // Errors are printed, not rethrown, so the arrays may stay null or only partly filled.
        try {
            // Carica i dati dell'animazione dalla risorsa
            InputStream in = Utils.openResource(dataPath);
            // Layout: two 4-byte little-endian ints (cells per frame, frame count), then three
            // ints per cell. For 2 cells x 3 frames that is 8 + 6 * 12 = 80 bytes.
            byte[] buffer = new byte[4];

            // Numero di celle per frame
            in.read(buffer, 0, 4);
            this.cellsPerFrame = readInt(buffer);

            // Numero di frame nell'animazione
            in.read(buffer, 0, 4);
            this.frameCount = readInt(buffer);

            int totalCells = this.frameCount * this.cellsPerFrame;
            this.dstX = new int[totalCells];
            this.widths = new int[totalCells];
            this.srcX = new int[totalCells];

            // Legge per ogni frame e cella: sorgente X, dest X e larghezza
            for (int frame = 0; frame < this.frameCount; frame++) {
                for (int cell = 0; cell < this.cellsPerFrame; cell++) {
                    // Frame-major index: with 3 cells per frame, frame 2 cell 1 is 7.
                    int idx = this.cellsPerFrame * frame + cell;
                    in.read(buffer, 0, 4);
                    this.srcX[idx] = readInt(buffer);
                    in.read(buffer, 0, 4);
                    this.dstX[idx] = readInt(buffer);
                    in.read(buffer, 0, 4);
                    this.widths[idx] = readInt(buffer);
                }
            }

            // Se richiesto il flip orizzontale, ricalcola posizioni e larghezze per l'immagine specchiata
            if (flipH) {
                int imageWidth = image.getWidth();

                // Scambia ogni cella con la sua opposta (ogni coppia viene scambiata due volte)
                for (int i = 0; i < totalCells; i++) {
                    int j = totalCells - i - 1;
                    int tmp = this.widths[j];
                    this.widths[j] = this.widths[i];
                    this.widths[i] = tmp;
                    tmp = this.dstX[j];
                    this.dstX[j] = this.dstX[i];
                    this.dstX[i] = tmp;
                }

                // Ricalcola srcX per il flip
                for (int i = 0; i < totalCells; i++) {
                    // The mirrored sheet is walked from its right edge. A 100-wide image with
                    // widths 30 and 20 gives srcX 70 and then 50. dstX d with width w becomes 66 -
                    // d - w: 10 and 20 give 36.
                    imageWidth -= this.widths[i];
                    this.srcX[i] = imageWidth;
                    this.dstX[i] = 66 - this.dstX[i] - this.widths[i];
                }

                // Debug: stampa i risultati del flip
                for (int i = 0; i < totalCells; i++) {
                    System.out.println(
                        new StringBuffer("srcx = ")
                            .append(this.srcX[i])
                            .append("  dstx = ")
                            .append(this.dstX[i])
                            .append("  width = ")
                            .append(this.widths[i])
                            .toString()
                    );
                }
            }

            in.close();
        } catch (Exception e) {
            System.out.println("PalmsoftAnimationData ERROR!");
        }
    }

    // Converte 4 byte in un intero (little-endian)
    private static int readInt(byte[] bytes) {
        // Little-endian: bytes 01 02 00 00 give 513.
        return (bytes[3] & 0xFF) << 24
             | (bytes[2] & 0xFF) << 16
             | (bytes[1] & 0xFF) << 8
             | (bytes[0] & 0xFF);
    }
}
