/*
 * Checks Util.convertJpeg under Robolectric on a blank 12 by 8 BMP, a blank 12 by 8 GIF and a file
 * that is not a picture. Each real picture must give a JPEG beside it with the same size and a
 * density in dots per inch, and must still read as its own format afterwards. The broken file must
 * give null and leave no JPEG behind.
 */
package com.jalrera.pagescopemobile.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native converters behind a picture job, as Util.convertJpeg calls them. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void bmpAndGifBecomeJpegWithDpiAndABrokenPictureLeavesNothing() throws Exception {
        // an upper-case extension is replaced too, and the picture itself is kept
        for (String extension : new String[] {".bmp", ".GIF"}) {
            // ".GIF" gives "gif", a format name ImageIO can write.
            String format = extension.substring(1).toLowerCase();
            File picture = File.createTempFile("picture", extension);
            ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), format, picture);
            String jpeg = Util.convertJpeg(picture.getPath());
            // The expected path swaps the extension in place: /tmp/picture1.bmp gives
            // /tmp/picture1.jpeg.
            assertEquals(picture.getPath().replace(extension, ".jpeg"), jpeg);
            // The source still reads in its own format, so the conversion did not overwrite it.
            assertEquals(format, ImageIO.getImageReaders(ImageIO.createImageInputStream(picture)).next()
                    .getFormatName().toLowerCase());
            BufferedImage image = ImageIO.read(new File(jpeg));
            assertEquals(12, image.getWidth());
            assertEquals(8, image.getHeight());
            // JFIF density in dots per inch, not zero
            byte[] header = Arrays.copyOfRange(Files.readAllBytes(new File(jpeg).toPath()), 13, 18);
            // The JFIF header holds the density unit at byte 13, where 1 means dots per inch, then
            // the X density at bytes 14 and 15 and the Y density at bytes 16 and 17.
            assertEquals(format, 1, header[0]);
            // Only the X density is checked to be non-zero.
            assertFalse(format, header[1] == 0 && header[2] == 0);
        }

        // A .png name on ASCII text, which no image reader can decode.
        File broken = File.createTempFile("broken", ".png");
        Files.write(broken.toPath(), "not a picture".getBytes(StandardCharsets.US_ASCII));
        assertNull(Util.convertJpeg(broken.getPath()));
        assertFalse(new File(broken.getPath().replace(".png", ".jpeg")).exists());
    }
}
