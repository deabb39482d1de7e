package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.protocol.base.MfpInfoProvider;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.PjlJobBuilder;

/**
 * PJL header and footer writer base class.
 */
public abstract class PrintJobData extends MfpInfoProvider
{
    /** class name used into debug log */
    private static final String TAG = PrintJobData.class.getSimpleName();

    /**
     * Writes PJL header and returns it as a string
     *
     * @return header data
     */
    public final String getHeaderData()
    {
        MfpLog.logTrace(TAG);
        // Final, with a new builder per call: subclasses supply only the header content through
        // writeHeader.
        PjlJobBuilder builder = new PjlJobBuilder();
        writeHeader(builder);
        MfpLog.logDebugTrace(TAG);

        return builder.build();
    }

    /**
     * Writes PJL footer and returns it as a string
     *
     * @return footer data
     */
    public final String getFooterData()
    {
        MfpLog.logTrace(TAG);
        // The footer is always just the end-of-job, and subclasses cannot change it, since this
        // method is final.
        PjlJobBuilder builder = new PjlJobBuilder().appendEndOfJob();
        MfpLog.logDebugTrace(TAG);
        return builder.build();
    }

    /**
     * Writes PJL header into builder
     *
     * @param builder target builder
     */
    protected abstract void writeHeader(PjlJobBuilder builder);

}
