/*
 * Sends one print job over a raw socket to the device named by the request's MfpInfo. process
 * casts the request to PrintJobData and gets a connection from the ConnectionManager singleton,
 * opening one if none exists yet. It then writes the PJL header, lets the subclass's writeBody
 * stream the document, and writes the PJL footer. The connection is released in a finally block.
 * Failures are reported as negative result codes, not thrown.
 */
package jp.co.dalvolor.sdk.print;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.ResultCode;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.print.file.PrintResult;
import jp.co.dalvolor.sdk.protocol.base.ProtocolBaseTask;
import jp.co.dalvolor.sdk.util.MfpLog;

public abstract class PrintProtocolBase extends ProtocolBaseTask
{

    private static final String TAG = PrintProtocolBase.class.getSimpleName();

    @Override
    protected ResultCode process(LogBase target)
    {
        MfpLog.logTrace(TAG);
        // The request must be a PrintJobData; any other LogBase type throws ClassCastException
        // here.
        PrintJobData printJobData = (PrintJobData) target;
        PrintResult result = new PrintResult();
        MfpInfo info = printJobData.getMfpInfo();

        if (info == null)
        {
            // -1: no device info on the request, so no connection is attempted.
            setErrorCode(result, -1);
        }
        else
        {
            ConnectionManager.RawConnection conn = findConnection(info);
            if (conn != null && conn.socket.isConnected())
            {
                Socket sock = conn.socket;
                try
                {
                    OutputStream outputStream = sock.getOutputStream();
                    // Order matters: header, then body, then footer, all on one stream; header and
                    // footer are encoded as UTF-8.
                    outputStream.write(printJobData.getHeaderData().getBytes("UTF-8"));
                    // The subclass's result replaces the empty one. If writeBody throws, the error
                    // code is set on the original empty result instead.
                    result = writeBody(target, outputStream);
                    outputStream.write(printJobData.getFooterData().getBytes("UTF-8"));
                    // Closing a socket's output stream also closes the socket itself.
                    outputStream.close();
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    // -2 is reported for FileNotFoundException. This catch must come before the
                    // IOException catch, because FileNotFoundException is a subclass of it.
                    setErrorCode(result, -2);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // -4 covers any other I/O failure, including one while writing the footer
                    // after writeBody has returned.
                    setErrorCode(result, -4);
                }
                finally
                {
                    // Runs on success and on failure, so the manager's entry for this address is
                    // always handed back once a connected socket was found.
                    releaseConnection(info, conn);
                }
            }
            else
            {
                // -3: no connection could be found or opened, or its socket is not connected.
                setErrorCode(result, -3);
            }
            MfpLog.logDebugTrace(TAG);
        }
        return result;
    }

    private ConnectionManager.RawConnection findConnection(MfpInfo mfpInfo)
    {
        ConnectionManager.RawConnection conn = null;
        ConnectionManager connMgr;
        connMgr = ConnectionManager.getInstance();
        if (connMgr != null)
        {
            // ソケット接続情報を取得する
            conn = connMgr.getRawConnection(mfpInfo.ipAddr);
            // A connection is opened only when none exists for this address. The second lookup
            // picks up the one connectRaw registered. The result is null when the manager is
            // missing or connectRaw returns false.
            if (conn == null && connMgr.connectRaw(mfpInfo))
            {
                // ソケットが存在しない場合、ソケット接続を行う
                conn = connMgr.getRawConnection(mfpInfo.ipAddr);
            }
        }
        return conn;
    }

    private void releaseConnection(MfpInfo mfpInfo, ConnectionManager.RawConnection conn)
    {
        ConnectionManager connMgr = ConnectionManager.getInstance();
        // Skips the close when there is no manager, no connection or no socket, so it can be
        // called with a null conn.
        if (connMgr != null && (conn != null && conn.socket != null))
        {
            connMgr.closeRawConnection(mfpInfo.ipAddr, conn);
        }
    }

    /**
     * エラーコードを設定する
     * 
     * @param result 設定先の結果
     * @param errorCode エラーコード
     */
    private void setErrorCode(PrintResult result, int errorCode)
    {
        result.setResultCode(errorCode);
    }

    /**
     * 印刷データ本体を出力する
     * 
     * @param target 印刷要求
     * @param outStream 出力先ストリーム
     * @return 印刷結果
     * @throws IOException 出力に失敗した場合
     */
    abstract protected PrintResult writeBody(LogBase target, OutputStream outStream)
                    throws IOException;
}
