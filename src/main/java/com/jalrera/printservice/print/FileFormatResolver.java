package com.jalrera.printservice.print;

import com.jalrera.printservice.log.KMPrintLog;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Detects the format from the file's content, not its name. getFileType, by contrast, looks only
 * at the path suffix.
 */
public class FileFormatResolver {

	/**
	 * Return file extension. Return null if can not get file extension, but
	 * possibly file extension is null. Extension of these files are defined.<br>
	 * Image file:jpeg, bmp, gif, png, tif, <br>
	 * Document file:pdf, xlsx, docx, pptx, xps. <br>
	 * If file extension was not able to get, return null.
	 * 
	 * @param filePath path of the file to inspect
	 * @return file extension without a leading dot, or null
	 */
	public static  String getFileExtension(String filePath) {
		// Stays null for a null path, an unreadable file, or content that matches no known
		// signature.
		String fileExtension = null;
		if (filePath != null) {
			byte[] fileHeader = new byte[8];
			long fileType;
			FileInputStream fin = null;
			ZipInputStream zin = null;
			try {
				fin = new FileInputStream(filePath);
				// If fewer than 8 bytes are read, the rest of the header stays zero; the count
				// returned is not checked.
				fin.read(fileHeader);
				// No 0xff mask is needed here because shifting by 56 pushes the sign-extended bits
				// out, leaving only this byte.
				fileType = ((long) fileHeader[0]) << 56;
				fileType += ((long) (fileHeader[1] & 0xff)) << 48;
				fileType += ((long) (fileHeader[2] & 0xff)) << 40;
				fileType += ((long) (fileHeader[3] & 0xff)) << 32;
				fileType += ((long) (fileHeader[4] & 0xff)) << 24;
				fileType += ((long) (fileHeader[5] & 0xff)) << 16;
				fileType += ((long) (fileHeader[6] & 0xff)) << 8;
				fileType += (long) (fileHeader[7] & 0xff);
				// A test passes when the header starts with the signature's bytes.
				// Tests run in this order and the first pass wins.
				if (((fileType) & 0xFFFF000000000000L) == 0xFFD8000000000000L) {
					fileExtension = "jpeg";

				} else if (((fileType) & 0xFFFF000000000000L) == 0x424D000000000000L) {
					fileExtension = "bmp";

				} else if ((fileType) == 0x89504e470d0a1a0aL) {
					fileExtension = "png";

				} else if (((fileType) & 0xFFFFFF0000000000L) == 0x4749460000000000L) {
					fileExtension = "gif";

				} else if (((fileType) & 0xFFFFFFFF00000000L) == 0x49492A0000000000L //
						|| ((fileType) & 0xFFFFFFFF00000000L) == 0x4D4D002A00000000L) {
					fileExtension = "tif";

				} else if (((fileType) & 0xFFFFFFFF00000000L) == 0x2550444600000000L) {
					fileExtension = "pdf";

				} else {
					// 8byte not matched.
					// Check other format
					zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
					ZipEntry entry;
					// Ends with null when the archive has no marker entry or the file is not a zip
					// at all.
					while ((entry = zin.getNextEntry()) != null) {
						String name = entry.getName();
						zin.closeEntry();
						if (name.equals("xl/workbook.xml")) {
							fileExtension = "xlsx";
							break;
						} else if (name.equals("word/document.xml")) {
							fileExtension = "docx";
							break;
						} else if (name.equals("ppt/presentation.xml")) {
							fileExtension = "pptx";
							break;
						} else if (name.equals("FixedDocSeq.fdseq")) {
							fileExtension = "xps";
							break;
						}
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				// Close a file stream
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
				if (zin != null) {
					try {
						zin.close();
					} catch (IOException e) {
						e.printStackTrace();

					}
				}
			}
		} else {
			KMPrintLog.logError(FileFormatResolver.class.getSimpleName(), "filePath id null at getFileExtension");
		}
		return fileExtension;

	}
	
	/**
	 * Return file type. Return 1 image file format(.jpeg, .bmp, .gif, .png, .tif). <br>
	 * Return 2 document file format (.pdf, .xlsx, .docx, .pptx, .xps). <br>
	 * Return 0 when unknown format.
	 * 
	 * @param filePath path of the file
	 * @return file type
	 */
	public static int getFileType(String filePath) {
		int format = 0;
		// The suffix test is exact and case-sensitive, so "photo.JPEG" or "photo.jpg" give 0.
		if (filePath == null) {
			KMPrintLog.logError(FileFormatResolver.class.getSimpleName(), "filePath is null at getFileType");
		} else if (filePath.endsWith(".jpeg") //
				|| filePath.endsWith(".bmp") //
				|| filePath.endsWith(".gif")//
				|| filePath.endsWith(".png")//
				|| filePath.endsWith(".tif")) {
			// assume image file
			format = 1;
		} else if (filePath.endsWith(".pdf") //
				|| filePath.endsWith(".xlsx")//
				|| filePath.endsWith(".docx")//
				|| filePath.endsWith(".pptx")//
				|| filePath.endsWith(".xps")) {
			// assume document file
			format = 2;
		} else {
			KMPrintLog.logDebug(FileFormatResolver.class.getSimpleName(), "unknown file type at getFileType");
		}

		return format;

	}	
}
