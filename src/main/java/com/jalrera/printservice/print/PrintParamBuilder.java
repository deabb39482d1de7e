/*
 * Converts an Android PrintJobInfo into an MfpPrintParam by reading copies, color mode and, from
 * Android M onward, duplex mode, and passing each to the builder with its enable flag set to true.
 * A null job info yields null.
 */
package com.jalrera.printservice.print;

import android.content.Context;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintJobInfo;

import com.jalrera.printservice.log.KMPrintLog;

import jp.co.dalvolor.sdk.print.MfpPrintParam;

/**
 * This class builds print parameters using Print Job information.
 */
public class PrintParamBuilder {
   
    /**
     * Copies above 9999 are capped, e.g. 12000 becomes 9999; no lower bound is applied. Without
     * attributes the defaults are color and one-sided.
     */
    public MfpPrintParam buildPrintParam(Context context, PrintJobInfo printInfo) {
		MfpPrintParam printParam = null;
    	if (printInfo != null) {
    	    // number of copies
    		int copies = printInfo.getCopies();
    		if (copies > 9999) {
    			copies = 9999;
    		}
    		
    		// color mode and print duplex
	        int colorMode = PrintAttributes.COLOR_MODE_COLOR;
	        // getDuplexMode exists only from Android M, so older devices always keep one-sided
	        // printing.
	        int duplex = PrintAttributes.DUPLEX_MODE_NONE;
			PrintAttributes attr = printInfo.getAttributes();
			if (attr != null) {
				colorMode = attr.getColorMode();
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					duplex = attr.getDuplexMode();
		        }
			}

			MfpPrintParam.Builder builder = new MfpPrintParam.Builder();
			// circulation
			builder.setCirculation(true, copies);
			// color: 2 = gray scale, 1 = color
			if (colorMode == PrintAttributes.COLOR_MODE_MONOCHROME) {
				builder.setColorChoice(true, 2);
				KMPrintLog
						.logToFile("PrintParamBuilder", "Color mode gray scale: " + colorMode);
			} else {
				builder.setColorChoice(true, 1);
				KMPrintLog.logToFile("PrintParamBuilder", "Color mode color: " + colorMode);
			}
			// duplex: print kind 1 = one side, 2 = two sides
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (duplex == PrintAttributes.DUPLEX_MODE_NONE) {
					builder.setPrintKind(true, 1);
				} else {
					// For portrait media, short-edge duplex gets binding 1 and long-edge gets 3;
					// for landscape or unknown media the values swap, so landscape short-edge gets
					// 3.
					PrintAttributes.MediaSize mediaSize = attr.getMediaSize();
					builder.setPrintKind(true, 2);
					// binding values swap for portrait media
					int sideBinding = 1;
					int tumbleBinding = 3;
					if (mediaSize != null && mediaSize.isPortrait()) {
						sideBinding = 3;
						tumbleBinding = 1;
					}
					if (duplex == PrintAttributes.DUPLEX_MODE_SHORT_EDGE) {
						builder.setBinding(true, tumbleBinding);
					} else {
						builder.setBinding(true, sideBinding);
					}
				}
	        }
	        printParam = builder.build();
    	} else {
    		KMPrintLog.logError("PrintParamBuilder", "printInfo is null at build");
    	}
        return printParam;
    }
}
