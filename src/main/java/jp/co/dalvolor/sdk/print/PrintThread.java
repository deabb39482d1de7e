/*
 * Runs one print request on its own thread and reports the outcome through a callback. run() acts
 * only while status is 0. It then sets status to 1, calls PrintExecutor.print with the stored
 * context and settings, passes the result code to the listener if one was given, and sets status
 * to 2. A second call to run() therefore does nothing.
 */
package jp.co.dalvolor.sdk.print;

import android.content.Context;

import jp.co.dalvolor.sdk.ResultCallback;
import jp.co.dalvolor.sdk.print.file.PrintExecutor;
import jp.co.dalvolor.sdk.print.file.PrintResult;
import jp.co.dalvolor.sdk.util.MfpLog;

/**
 * 
 * 印刷要求用のスレッドクラスです。
 *
 */
public class PrintThread extends Thread
{

    private static final String TAG = PrintThread.class.getSimpleName();

    private ResultCallback listener = null;
    private Context context = null;
    private MfpPrintParam printParam = null;

    // 印刷状態 0:印刷開始前 1:印刷開始 2:印刷完了 3:印刷中止
    private int status = 0;

    public PrintThread(Context context, MfpPrintParam printParam, ResultCallback listener)
    {
        this.context = context;
        this.printParam = printParam;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        MfpLog.logTrace(TAG);
        // This thread was created without a Runnable, so Thread.run() has no target and does
        // nothing here.
        super.run();

        // Status 3 only logs and skips printing; statuses 1 and 2 fall through both branches and
        // do nothing.
        if (status == 3)
        {
            MfpLog.logInfo(TAG, "Print request:cancel");
            // キャンセル要求
        }
        else if (status == 0)
        {
            status = 1;
            MfpLog.logInfo(TAG, "Print request:start");
            PrintResult result = PrintExecutor.print(context, printParam);
            if (listener != null)
            {
                // Without a listener, the result is dropped.
                listener.onResult(result.getCode());
            }
            status = 2;
        }
        MfpLog.logDebugTrace(TAG);
    }

}
