/*
 * Print result holding a numeric code; setResultCode writes the code field inherited from
 * PrintRequestFactory, as PrintFileWriter does with 0, -2 or -6.
 */
package jp.co.dalvolor.sdk.print.file;

import jp.co.dalvolor.sdk.print.PrintRequestFactory;
import jp.co.dalvolor.sdk.util.MfpLog;

public class PrintResult extends PrintRequestFactory {

    private static final String tag = PrintResult.class.getSimpleName();

    public void setResultCode(int resultCode) {
        MfpLog.logTrace(tag);
        this.code = resultCode;
        MfpLog.logDebugTrace(tag);
    }
}
