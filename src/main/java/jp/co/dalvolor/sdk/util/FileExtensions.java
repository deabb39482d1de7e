/*
 * Takes a lowercased, dot-prefixed extension from a path and looks past one ".psmaenc" suffix to
 * the extension before it. It also holds a fixed list of extensions in the same form, so results
 * can be compared with it directly.
 */
package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;

public class FileExtensions {
    /**
     * Filled once by the static block. Entries are lowercase with a leading dot, the same form
     * getExtension returns.
     */
    public final static ArrayList<String> supportedExtensions;
    /**
     * Example: "/Docs/Report.PDF.psmaenc" is lowercased, cut to "report.pdf.psmaenc" and split
     * into [report, pdf, psmaenc]; the last part is ".psmaenc", so the part before it gives
     * ".pdf". A null path gives null.
     */
    public static String getExtension(String path){
    	String extension = null;
    	
        if(path != null){
            path = path.toLowerCase();
            // Only the file name counts, and a name without a dot has no extension.
            path = path.substring(path.lastIndexOf('/') + 1);
            if (path.indexOf('.') < 0) {
                return null;
            }
            String[] tmpPath = null;
            
            // split drops trailing empty strings, so "file." gives ["file"] and the result is
            // ".file". A name such as ".psmaenc" gives ["", "psmaenc"], so the result is ".".
            tmpPath = path.split("\\.");
    	
            int i;
           
            extension = FileExtensions.ensureLeadingDot(tmpPath[tmpPath.length - 1]); 
           
            if(".psmaenc".equals(extension)){
                // With only one part, i is -1 and ".psmaenc" itself is returned.
                i = tmpPath.length - 2;
                
                if(i >= 0){
                    extension = FileExtensions.ensureLeadingDot(tmpPath[i]);
                }
            }
        }
        return extension; 
    }
    
    /**
     * Parts produced by split never contain a dot, so here the dot is always added.
     */
    private static String ensureLeadingDot(String src){
        if(src.indexOf(".") != 0){
            src = "." + src;
        }
        return src;
    }
    static
    {
        supportedExtensions = new ArrayList<String>();
        FileExtensions.supportedExtensions.add(".jpeg");
        FileExtensions.supportedExtensions.add(".jpg");
        FileExtensions.supportedExtensions.add(".gif");
        FileExtensions.supportedExtensions.add(".bmp");
        FileExtensions.supportedExtensions.add(".png");
        FileExtensions.supportedExtensions.add(".pdf");
        FileExtensions.supportedExtensions.add(".tiff");
        FileExtensions.supportedExtensions.add(".tif");
        FileExtensions.supportedExtensions.add(".xps");
        FileExtensions.supportedExtensions.add(".xlsx");
        FileExtensions.supportedExtensions.add(".docx");
        FileExtensions.supportedExtensions.add(".pptx");
    }
}
