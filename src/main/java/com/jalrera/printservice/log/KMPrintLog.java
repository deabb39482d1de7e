/*
 * Static logging helpers that prefix each message with a category, the calling method's name and
 * its line number, taken from the stack trace, and write it to logcat under one TAG. logError
 * always writes; logDebug and logToFile only write when their enable flags allow, and with both
 * flags false as declared they do nothing.
 */
package com.jalrera.printservice.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class KMPrintLog {
    
    public static void logError(String category, String msg) {
        // Frame 0 of a new Throwable is this method, so index 1 is the direct caller, on Android
        // and on the JVM alike. Wrapping this call in another helper would report that helper instead.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String callerMethodName = caller.getMethodName();
        int line = caller.getLineNumber();
        String formatLog = formatMessage(category, callerMethodName, line, msg);
        Log.e(TAG, formatLog);
        
    }
    
    public static void logDebug(String category, String msg) {
        // Needs both flags set, so a debug line also requires file logging to be enabled.
        if (LOGFILE_ENABLE & LOG_ENABLE) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            String callerMethodName = caller.getMethodName();
            int line = caller.getLineNumber();
            String formatLog = formatMessage(category, callerMethodName, line, msg);
            Log.d(TAG, formatLog);
        }
    }
    
    public static void logToFile(String category, String msg) {
        if (LOGFILE_ENABLE) {
            // The path is relative; each call opens the file in append mode, writes one line with
            // the current epoch milliseconds and the message, and closes it, so lines accumulate
            // across calls.
            File file = new File(LOG_FILE_NAME);
            if(!file.exists()){
                try {
                    // A failure here is only printed; the FileWriter below then tries to create
                    // the file itself.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BufferedWriter bufferedWriter;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file,true));
                bufferedWriter.append("Time : " + System.currentTimeMillis() + "Flog : " + msg);
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * For example, ("KMPrintService", "onResult", 620, "x") gives
     * "[KMPrintService.onResult()][line:620]x".
     */
    private static String formatMessage(String category, String methodName, int line, String msg) {
        StringBuffer buf = new StringBuffer();
        buf.append("[")
        .append(category)
        .append(".")
        .append(methodName)
        .append("()][line:" + line + "]")
        .append(msg);
        return buf.toString();
    }
    
    private static final boolean LOG_ENABLE = false;
    private static boolean LOGFILE_ENABLE = false;
    private static final String TAG = "KMPrintService";
    private static final String LOG_FILE_NAME = "sdcard/KMPSlog.txt";
}
