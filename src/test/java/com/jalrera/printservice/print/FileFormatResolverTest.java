/*
 * Checks that FileFormatResolver.getFileExtension names a file's format from its leading bytes and
 * returns null for content it does not recognise. It also checks that a ZIP holding Word's
 * document entries is named docx. Each header is written to its own temporary file, so the
 * resolver reads real bytes from disk.
 */
package com.jalrera.printservice.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileFormatResolverTest {

    @Test
    public void formatComesFromTheFirstBytesOrTheZipEntries() throws Exception {
        assertEquals("jpeg", format(0xFF, 0xD8, 0xFF, 0xE0));
        assertEquals("bmp", format('B', 'M', 0x36, 0));
        assertEquals("png", format(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A));
        assertEquals("gif", format('G', 'I', 'F', '8', '9', 'a'));
        assertEquals("tif", format('I', 'I', 42, 0));
        assertEquals("tif", format('M', 'M', 0, 42));
        assertEquals("pdf", format('%', 'P', 'D', 'F', '-', '1'));
        assertNull(format('t', 'e', 'x', 't', ' ', 'f', 'i', 'l'));
        // UTF-16 text: its byte-order mark holds every bit of the JPEG signature, and more
        assertNull(format(0xFF, 0xFE, 't', 0, 'e', 0, 'x', 0));

        // Both entries are empty, so the expected docx result can only come from the entry names,
        // not their contents.
        File docx = File.createTempFile("document", null);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            zip.putNextEntry(new ZipEntry("[Content_Types].xml"));
            zip.putNextEntry(new ZipEntry("word/document.xml"));
        }
        assertEquals("docx", FileFormatResolver.getFileExtension(docx.getPath()));
    }

    private static String format(int... header) throws Exception {
        byte[] bytes = new byte[header.length];
        for (int i = 0; i < header.length; i++) {
            // The cast keeps the low 8 bits, so a value such as 0xFF is written as the single byte
            // -1.
            bytes[i] = (byte) header[i];
        }
        File file = File.createTempFile("print", null);
        Files.write(file.toPath(), bytes);
        return FileFormatResolver.getFileExtension(file.getPath());
    }
}
