/*
 * Prints a file synchronously through the shared print request handling. print builds a task from
 * a PrintParamAdapter over the caller's parameters, a PrintFileWriter bound to the application
 * context and no callback. It runs execute and then returns the handler's result as a PrintResult,
 * so it relies on execute having finished the job before getResult is read.
 */
package jp.co.dalvolor.sdk.print.file;

import android.content.Context;

import jp.co.dalvolor.sdk.ResultCallback;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.PrintRequestHandler;
import jp.co.dalvolor.sdk.print.PrintThread;
import jp.co.dalvolor.sdk.util.MfpLog;

public final class PrintExecutor extends PrintRequestHandler {

    private static final String tag = PrintExecutor.class.getSimpleName();
    private static PrintThread printer = null;

   public static PrintResult print(Context appContext, MfpPrintParam param) {
       MfpLog.logTrace(tag);
       PrintExecutor printer = PrintExecutor.createTask(appContext, param, null);
       printer.execute();
       MfpLog.logDebugTrace(tag);
       // The cast expects the stored result to be a PrintResult, the type
       // PrintFileWriter.writeBody returns.
       return (PrintResult) printer.getResult();
   }

   private static PrintExecutor createTask(Context context, MfpPrintParam param, ResultCallback event) {
       MfpLog.logTrace(tag);
       PrintFileWriter printFileWriter = new PrintFileWriter();
       printFileWriter.setContext(context);
       PrintParamAdapter adapter = new PrintParamAdapter(param);
       PrintExecutor task = new PrintExecutor(adapter, printFileWriter, event);
       MfpLog.logDebugTrace(tag);
       return task;
   }

   private PrintExecutor(PrintParamAdapter adapter, PrintFileWriter printFileWriter, ResultCallback event) {
       super(adapter, printFileWriter, event);
       MfpLog.logTrace(tag);
       MfpLog.logDebugTrace(tag);
   }


}
