/*
 * Holds the settings for one print request and turns them into PJL header text. Instances come
 * only from the nested Builder, and the private constructor creates every setting object up front,
 * so each getParam getter returns a non-null, live object that callers can change in place.
 * getPjlHeaderData passes this object and a fresh PjlJobBuilder to
 * JobSettingsWriter.applyPrintParams and returns the builder's output. The static getPjlFooterData
 * adds end-of-job to a builder the caller supplies. Connection and account details come from
 * base-class state: getSocketAddress reads remote, and the user name and password fall back to
 * SdkInfo when mUserInfo gives none.
 */
package jp.co.dalvolor.sdk.print;

import java.net.InetSocketAddress;

import jp.co.dalvolor.sdk.MfpParamBase;
import jp.co.dalvolor.sdk.common.MfpSettingAutoManual;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.print.jobsettings.JobSettingsWriter;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.PjlJobBuilder;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.SdkInfo;

/**
 * 印刷指示パラメータを保持するためのクラスです。
 */
public class MfpPrintParam extends MfpParamBase
{
    /**
     * Used as the log tag by every trace call in this class, including the Builder's.
     */
    private static final String CLASSNAME = MfpPrintParam.class.getSimpleName();

    private String printJobName; //ジョブ名
    private String printFileName; // フルパスのフォルダ名+ファイル名
    private String driverJobId; // 運用支援クライアントドライバ用ジョブID

    /**
     * Each setting pairs an enable flag with a value; the Builder setters set both. Getters hand
     * out this same object, so a change made through it appears in the next getPjlHeaderData
     * result.
     */
    private MfpSettingInteger paramPrintType; // 印刷種類
    private MfpSettingInteger paramPaperDirection; // 用紙の方向（縦・横）設定
    private MfpSettingAutoManual paramZoom; // 倍率設定
    private MfpSettingInteger paramFeedTray; // 給紙トレイ設定
    private MfpSettingInteger paramPaperType; // 用紙種類設定

    private MfpSettingInteger paramCirculation; // 部数
    private MfpSettingBoolean paramSort; // ソート
    private MfpSettingBoolean paramShift; // 部単位
    private MfpSettingBoolean param180Turn; // 180°回転（裏面のみ）
    private MfpSettingBoolean paramBlankCheck; // 白紙ページ送り
    private MfpSettingBoolean paramHalfFold; // ２つ折り

    private MfpSettingInteger paramPrintKind; // 両面印刷種類
    private MfpSettingInteger paramBinding; // 綴じ代位置
    private MfpSettingInteger paramStaple; // ステープル
    private MfpSettingInteger paramPunch; // パンチ
    private MfpSettingInteger paramFold; // 折り／綴じ機能
    private MfpSettingInteger paramOutputTray; // 排紙トレイ

    private MfpSettingInteger paramFitInSide; // 中抜き
    private MfpSettingInteger paramColorChoice; // カラー／モノクロ飛び
    private MfpSettingInteger paramColorSet; // カラー／モノクロ設定

    private MfpSettingInteger paramNup; // N-up 切換
    private MfpSettingInteger paramNupOrder; // ページ並び順
    private MfpSettingBoolean paramNupBorder; // N-up 境界線

    /**
     * Holds an all-pages flag plus a start and an end page, all set together through setData.
     */
    private MfpPrintSettingPageSelect paramPageSelect; // Repage 範囲指定

    //セキュリティ印刷
    private String mSecurityPrintId;
    private String mSecurityPrintPassword;
    private String mEncryptKey;

    /**
     * 内部呼び出し用のprivateコンストラクタです。
     */
    private MfpPrintParam()
    {

        // Every setting is created here, before the Builder can touch it, so the Builder setters
        // and all getParam getters work on existing objects. The three security strings are not
        // set here and start as null.
        MfpLog.logTrace(CLASSNAME);
        paramPrintType = new MfpSettingInteger();
        paramPaperDirection = new MfpSettingInteger();
        paramZoom = new MfpSettingAutoManual();
        paramFeedTray = new MfpSettingInteger();
        paramPaperType = new MfpSettingInteger();
        paramCirculation = new MfpSettingInteger();
        paramSort = new MfpSettingBoolean();
        paramShift = new MfpSettingBoolean();
        param180Turn = new MfpSettingBoolean();
        paramBlankCheck = new MfpSettingBoolean();
        paramPrintKind = new MfpSettingInteger();
        paramBinding = new MfpSettingInteger();
        paramStaple = new MfpSettingInteger();
        paramHalfFold = new MfpSettingBoolean();
        paramPunch = new MfpSettingInteger();
        paramFold = new MfpSettingInteger();
        paramOutputTray = new MfpSettingInteger();
        paramFitInSide = new MfpSettingInteger();
        paramColorChoice = new MfpSettingInteger();
        paramColorSet = new MfpSettingInteger();
        paramNup = new MfpSettingInteger();
        paramNupOrder = new MfpSettingInteger();
        paramNupBorder = new MfpSettingBoolean();
        paramPageSelect = new MfpPrintSettingPageSelect();
        MfpLog.logDebugTrace(CLASSNAME);
    }

    public InetSocketAddress getSocketAddress()
    {

        MfpLog.logTrace(CLASSNAME);
        // Stays null when no remote address is held, and callers get null back.
        InetSocketAddress socketAddress = null;
        if (remote != null)
        {
            // Asks the remote address for its raw-port endpoint, the socket PrintProtocolBase
            // writes the job to.
            socketAddress = remote.getSocketAddress(RemoteAddress.KIND_RAW_PORT, true);
        }
        MfpLog.logDebugTrace(CLASSNAME);
        return socketAddress;
    }

    public String getUserName()
    {

        MfpLog.logTrace(CLASSNAME);
        String userName = null;
        if (mUserInfo != null)
        {
            userName = mUserInfo.getUserName();
        }
        // A null name and an empty name are treated the same: either one falls through to the SDK
        // default.
        if (userName == null || userName.length() == 0)
        {
            SdkInfo sdkInfo = new SdkInfo();
            // isAvailable() is called before the getter is read, and its return value is ignored.
            sdkInfo.isAvailable();
            userName = sdkInfo.getAccessLevel();
        }
        MfpLog.logDebugTrace(CLASSNAME);
        return userName;
    }

    public String getUserPassword()
    {

        MfpLog.logTrace(CLASSNAME);
        String userPassword = null;
        // The name is lowercased before the compare, so "PUBLIC", "Public" and "public" all take
        // this branch and get a fixed password, whatever mUserInfo holds. This calls getUserName,
        // so the same SdkInfo fallback applies to the name first.
        if (getUserName().toLowerCase().equals("public"))
        {
            //public
            userPassword = "Public";
        }
        else
        {
            if (mUserInfo != null)
            {
                userPassword = mUserInfo.getUserPassword();
            }
            // Unlike getUserName, only null falls back to the SDK default here; an empty password
            // from mUserInfo is returned as is.
            if (userPassword == null)
            {
                SdkInfo sdkInfo = new SdkInfo();
                sdkInfo.isAvailable();
                userPassword = sdkInfo.getDefaultValue();
            }
        }
        MfpLog.logDebugTrace(CLASSNAME);
        return userPassword;

    }

    public String getPrintJobName()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return printJobName;
    }

    public String getPrintFileName()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return printFileName;
    }

    public String getDriverJobId()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return driverJobId;
    }

    public String getPjlHeaderData()
    {

        MfpLog.logTrace(CLASSNAME);
        // A new builder is used on each call, so repeated calls rebuild the header from the
        // current setting values.
        PjlJobBuilder builder = new PjlJobBuilder();
        // The writer reads the settings through this object's getters and receives the builder to
        // fill.
        JobSettingsWriter.applyPrintParams(this, builder);
        String returnValue = builder.build();
        MfpLog.logDebugTrace(CLASSNAME);
        return returnValue;
    }

    /**
     * Unlike getPjlHeaderData, this works on the caller's builder. End-of-job is appended to
     * whatever that builder already holds, and build() is then called on the whole builder.
     */
    public static String getPjlFooterData(PjlJobBuilder builder)
    {

        MfpLog.logTrace(CLASSNAME);
        builder.appendEndOfJob();
        String returnValue = builder.build();
        MfpLog.logDebugTrace(CLASSNAME);
        return returnValue;
    }

    public void setPrintJobName(String value)
    {

        MfpLog.logTrace(CLASSNAME);
        // Stored as given, with no check, so null and empty names are accepted.
        printJobName = value;
        MfpLog.logDebugTrace(CLASSNAME);
    }

    public void setPrintFileName(String value)
    {

        MfpLog.logTrace(CLASSNAME);
        printFileName = value;
        MfpLog.logDebugTrace(CLASSNAME);
    }

    public void setDriverJobId(String value)
    {

        MfpLog.logTrace(CLASSNAME);
        driverJobId = value;
        MfpLog.logDebugTrace(CLASSNAME);
    }

    // パラメータ用Getter

    /**
     * @return the paramPrintType
     */
    public MfpSettingInteger getParamPrintType()
    {

        // Each getter returns the stored object itself, not a copy, so a caller can read or change
        // the setting in place.
        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPrintType;
    }

    /**
     * @return the paramPaperDirection
     */
    public MfpSettingInteger getParamPaperDirection()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPaperDirection;
    }

    /**
     * @return the paramZoom
     */
    public MfpSettingAutoManual getParamZoom()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramZoom;
    }

    /**
     * @return the paramFeedTray
     */
    public MfpSettingInteger getParamFeedTray()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramFeedTray;
    }

    /**
     * @return the paramPaperType
     */
    public MfpSettingInteger getParamPaperType()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPaperType;
    }

    /**
     * @return the paramCirculation
     */
    public MfpSettingInteger getParamCirculation()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramCirculation;
    }

    /**
     * @return the paramSort
     */
    public MfpSettingBoolean getParamSort()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramSort;
    }

    /**
     * @return the paramShift
     */
    public MfpSettingBoolean getParamShift()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramShift;
    }

    /**
     * @return the param180Turn
     */
    public MfpSettingBoolean getParam180Turn()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return param180Turn;
    }

    /**
     * @return the paramBlankCheck
     */
    public MfpSettingBoolean getParamBlankCheck()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramBlankCheck;
    }

    /**
     * @return the paramPrintKind
     */
    public MfpSettingInteger getParamPrintKind()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPrintKind;
    }

    /**
     * @return the paramBinding
     */
    public MfpSettingInteger getParamBinding()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramBinding;
    }

    /**
     * @return the paramStaple
     */
    public MfpSettingInteger getParamStaple()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramStaple;
    }

    /**
     * @return the paramHalfFold
     */
    public MfpSettingBoolean getParamHalfFold()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramHalfFold;
    }

    /**
     * @return the paramPunch
     */
    public MfpSettingInteger getParamPunch()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPunch;
    }

    /**
     * @return the paramFold
     */
    public MfpSettingInteger getParamFold()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramFold;
    }

    /**
     * @return the paramOutputTray
     */
    public MfpSettingInteger getParamOutputTray()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramOutputTray;
    }

    /**
     * @return the paramFitInSide
     */
    public MfpSettingInteger getParamFitInSide()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramFitInSide;
    }

    /**
     * @return the paramColorChoice
     */
    public MfpSettingInteger getParamColorChoice()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramColorChoice;
    }

    /**
     * @return the paramColorSet
     */
    public MfpSettingInteger getParamColorSet()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramColorSet;
    }

    /**
     * @return the paramNup
     */
    public MfpSettingInteger getParamNup()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramNup;
    }

    /**
     * @return the paramNupOrder
     */
    public MfpSettingInteger getParamNupOrder()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramNupOrder;
    }

    /**
     * @return the paramNupBorder
     */
    public MfpSettingBoolean getParamNupBorder()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramNupBorder;
    }

    /**
     * @return the paramPageSelect
     */
    public MfpPrintSettingPageSelect getParamPageSelect()
    {

        MfpLog.logTrace(CLASSNAME);
        MfpLog.logDebugTrace(CLASSNAME);
        return paramPageSelect;
    }

    /**
     * @return the mSecurityPrintId
     */
    public String getParamSecurityPrintId()
    {
        // Plain field read with no trace logging, unlike the getters above. The same holds for the
        // next two getters.
        return mSecurityPrintId;
    }

    /**
     * @return the mSecurityPrintPassword
     */
    public String getParamSecurityPrintPassword()
    {
        return mSecurityPrintPassword;
    }

    /**
     * 印刷時暗号化キーを取得します。
     * 
     * @return 暗号化キーが設定されている場合は暗号化キー。設定されていない場合は<code>null</code>
     */
    public String getEncryptKey()
    {
        return mEncryptKey;
    }

    /**
     * Builder class that creates MfpPrintParam.
     */
    public static class Builder
    {
        /**
         * The one instance this Builder fills; it is created once, in the constructor, and is
         * never replaced.
         */
        private MfpPrintParam param;
        
        /**
         * Default constructer
         */
        public Builder()
        {
            // The private constructor is reachable here because Builder is nested in
            // MfpPrintParam.
            param = new MfpPrintParam();
        }
    
        /**
         * Create MfpPrintParam
         * 
         * @return MfpPrintParam
         */
        public MfpPrintParam build()
        {
            // Returns the same instance on every call, so setters called after build() still
            // change an object already handed out.
            return param;
        }

        
        /**
         * Set circulation to MfpPrintParam param.
         * 
         * @param isEnable flag to check circulation is set or not.
         * @param value set circulation.
         * @return Builder class
         */
        public Builder setCirculation(boolean isEnable, int value)
        {
            if(param == null) {
                MfpLog.logError("hoge", "mMfpPrintParam == null");
            }
            else if(param.paramCirculation == null) {
                MfpLog.logError("hoge", "mMfpPrintParam.paramCirculation == null");
            }
            // Writes the outer class's private field directly. The flag and the value are set
            // separately, so a disabled setting still keeps the value passed in.
            param.paramCirculation.setIsEnable(isEnable);
            param.paramCirculation.setValue(value);
            return this;
        }
        
        /**
         * Set printKind to MfpPrintParam param.
         * 
         * @param isEnable flag to check printKind is set or not.
         * @param value set printKind.
         * @return Builder class
         */
        public Builder setPrintKind(boolean isEnable, int value)
        {
            // Same pattern as setCirculation: enable flag first, then value, then this for
            // chaining.
            param.paramPrintKind.setIsEnable(isEnable);
            param.paramPrintKind.setValue(value);
            return this;
        }
        
        /**
         * Set binding to MfpPrintParam param.
         * 
         * @param isEnable flag to check binding is set or not.
         * @param value set binding.
         * @return Builder class
         */
        public Builder setBinding(boolean isEnable, int value)
        {
            param.paramBinding.setIsEnable(isEnable);
            param.paramBinding.setValue(value);
            return this;
        }
        
        /**
         * Set colorChoice to MfpPrintParam param.
         * 
         * @param isEnable flag to check colorChoice is set or not.
         * @param value set colorChoice.
         * @return Builder class
         */
        public Builder setColorChoice(boolean isEnable, int value)
        {
            param.paramColorChoice.setIsEnable(isEnable);
            param.paramColorChoice.setValue(value);
            return this;
        }
    }
}
