package jp.co.dalvolor.sdk.protocol.base;

import jp.co.dalvolor.sdk.LogBase;
import jp.co.dalvolor.sdk.MfpInfo;

/**
 * MfpInfoを返却するクラスのベースです
 */
public abstract class MfpInfoProvider extends LogBase {
    
    /**
     * MFP情報を返却して下さい。
     * 
     * @return MfpInfo
     */
    public abstract MfpInfo getMfpInfo();
}
