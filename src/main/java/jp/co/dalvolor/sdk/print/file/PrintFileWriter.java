/*
 * Streams a print file's raw bytes into the print connection's output stream and reports the
 * outcome as a PrintResult code.
 */
package jp.co.dalvolor.sdk.print.file;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.print.PrintProtocolBase;
import jp.co.dalvolor.sdk.util.MfpLog;

public class PrintFileWriter extends PrintProtocolBase {

    private static final String tag = PrintFileWriter.class.getSimpleName();

    @Override
    protected PrintResult writeBody(LogBase client, final OutputStream out) throws IOException {
        int code = 0;
        MfpLog.logTrace(tag);
        PrintResult result = new PrintResult();

        try {
            // The client must be a PrintParamAdapter; any other type throws ClassCastException,
            // which the generic catch turns into code -6.
            PrintParamAdapter printParamAdapter = (PrintParamAdapter) client;

            BufferedInputStream in = new BufferedInputStream(new FileInputStream(printParamAdapter.getPrintFileName()));
            try {
                // Each read asks for up to 1024*1024*2 = 2,097,152 bytes, so a 5 MiB file takes at
                // least three reads. Only len bytes are written each time, since a read can return
                // fewer.
                final int READSIZE = 1024*1024*2;
                final int BUFFERSIZE = READSIZE;

                byte[] buf = new byte[BUFFERSIZE];
                int len;
                while ((len = in.read(buf, 0, READSIZE)) != -1) {
                    out.write(buf, 0, len);
                    System.err.println("while " + len);
                }
            } finally {
                in.close();
            }

        } catch (FileNotFoundException e) {
            // A file that cannot be opened gives -2; any other exception, including read or write
            // failures or a null file name, gives -6.
            code = -2;
            e.printStackTrace();
        } catch (Exception e) {
            code = -6;
            e.printStackTrace();
        } finally {
            // Set in finally, so the result carries 0, -2 or -6; the output stream itself is not
            // closed here.
            result.setResultCode(code);
        }    //--- finally

        MfpLog.logDebugTrace(tag);
        return result;
    }    //--- writeBody()
}
