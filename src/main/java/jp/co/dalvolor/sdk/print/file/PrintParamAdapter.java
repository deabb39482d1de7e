/*
 * Adapts an MfpPrintParam to the PrintJobData form used by the print pipeline. It exposes the
 * target MFP and the file name PrintFileWriter opens, and it writes the job's PJL header settings
 * through JobSettingsWriter.
 */
package jp.co.dalvolor.sdk.print.file;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.PrintJobData;
import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.PjlJobBuilder;

public class PrintParamAdapter extends PrintJobData {
    private static final String tag = PrintParamAdapter.class.getSimpleName();
    private final MfpPrintParam param;

    /**
     * コンストラクタ
     */
    public PrintParamAdapter(MfpPrintParam mfpParam) {
        MfpLog.logTrace(tag);
        param = mfpParam;
        MfpLog.logDebugTrace(tag);
    }

    @Override
    public MfpInfo getMfpInfo() {
        return param.mfpInfo;
    }

    /**
     * プリントファイル名取得
     * @return ファイル名
     */
    public String getPrintFileName() {
        MfpLog.logTrace(tag);
        // With a null parameter object the name is null, and PrintFileWriter then ends with code
        // -6.
        if (param != null) {
            MfpLog.logDebugTrace(tag);
            return param.getPrintFileName();
        } else {
            MfpLog.logDebugTrace(tag);
            return null;
        }    //--- else
    }    //--- getPrintFileName()

    @Override
    public final void writeHeader(PjlJobBuilder inbuilder) {
        MfpLog.logTrace(tag);
        // The header comes from applying the stored print parameters to the caller's PJL builder;
        // being final, it cannot be overridden.
        JobSettingsWriter.applyPrintParams(param, inbuilder);
    }    //--- writeHeader()

}
