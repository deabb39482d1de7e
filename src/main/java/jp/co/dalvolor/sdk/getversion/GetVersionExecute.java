/*
 * Collects a device's product, protocol-version and port details into an MfpInfo, either on the
 * caller's thread or on a worker thread that reports through the listener. runGetVersion copies
 * the input and login fields, then takes one of three paths: a model without OAP support gets only
 * a default raw port; if the ability query fails or reports security off, default raw and TCP
 * ports are set and the TCP version is probed; otherwise OAP data is applied, an auth key is
 * fetched for the raw port and TCP port queries, and the TCP version is probed last.
 */
package jp.co.dalvolor.sdk.getversion;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.ProtocolVersion;
import jp.co.dalvolor.sdk.common.DeviceInfo;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.common.VersionStatus;
import jp.co.dalvolor.sdk.protocol.openapi.authkey2.AuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.protocol.openapi.authkey.CustomAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc;
import jp.co.dalvolor.sdk.protocol.openapi.getoapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.openapi.getrawportinfo.GetRawPortInfoFunc;
import jp.co.dalvolor.sdk.protocol.openapi.tcpinfo.GetTcpInfoFunc;
import jp.co.dalvolor.sdk.protocol.slp.port.SlpPortQuery;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.version.TcpVersionFunc;
import jp.co.dalvolor.sdk.util.AesDeviceCipher;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;

public class GetVersionExecute {

	private final Context context;
	/**
	 * Read only by ExecuteThread when its work finishes; if it is still null then, the
	 * asynchronous result is dropped.
	 */
	private GetVersionFunc.Callback listener;

	/**
	 * 実行クラスのコンストラクタ
	 * @param context
	 */
	GetVersionExecute(final Context context) {
		// Needed to decrypt the passwords in applyLoginInfo and for the customized-setting and
		// operator-info calls made while fetching an auth key.
		this.context = context;
	}

	/**
	 * 非同期呼び出しの結果を受け取るリスナーを設定する
	 * @param listener
	 */
	void setListener(final GetVersionFunc.Callback listener) {
		this.listener = listener;
	}

	/**
	 * バージョン情報取得を実行する
	 * @param sync true=同期呼び出し、false=非同期呼び出し
	 * @param param 入力パラメータ
	 * @param mfpInfo 出力パラメータ
	 * @return int 戻り値
	 */
	public int getVersion(final boolean sync, final GetVersionParam param, final MfpInfo mfpInfo) {

		int ret = 0;

		// The synchronous call returns runGetVersion's code and fills the caller's mfpInfo; the
		// asynchronous call returns 0 at once and leaves that mfpInfo untouched, because the
		// worker fills its own MfpInfo and hands it to the listener.
		if (sync == true) {
			ret = runGetVersion(param, mfpInfo);

		} else {
			ExecuteThread eThread = new ExecuteThread(param);
			eThread.start();
		}

		return ret;
	}

	/**
	 * ConnectionEntry 作成
	 */
	private ConnectionEntry createConnectionEntry(final String authKey) {
		// The entry carries only the auth key; the raw port and TCP info queries receive it.
		ConnectionEntry ret = new ConnectionEntry();
		ret.authKey = authKey;
		return ret;
	}

	/**
	 * バージョン情報取得の実際の処理を行う
	 * @param param 入力パラメータ
	 * @param mfpInfo 出力パラメータ
	 * @return int 戻り値
	 */
	private int runGetVersion(final GetVersionParam param, final MfpInfo mfpInfo) {

		MfpLog.logDebug("GetVersionExecute", "execute");

		// Returns before any field is written, so on -1 the MfpInfo stays exactly as the caller
		// passed it.
		if (param.productId == null) {
			return -1;
		}

		mfpInfo.productId = param.productId;
		// The profile is derived from the caller's product id; applyProductInfo may later replace
		// productId with the device's value, but the profile is not recomputed.
		mfpInfo.profile = ModelProfileLookup.toProfileParam(mfpInfo.productId);
		mfpInfo.ipAddr = param.ipAddr;

		// Must run before fetchAuthKey, which reads authType and customizedLogin from mfpInfo.
		applyLoginInfo(param, mfpInfo);

		// On this path oap and tcp are left as they were; only the single default raw port entry
		// is stored.
		if (ModelProfileLookup.isOapSupported(param.productId) == false) {
			// OAPの対応機種でない場合はDeviceInfoの取得は行わない
			ArrayList<OapRawPortInfo> rawPortInfoList
				= fetchRawPortList(param.ipAddr, null, null);

			applyRawPortList(rawPortInfoList, mfpInfo);
			logMfpInfo(mfpInfo);

			return 0;
		}

		DeviceInfo deviceInfo = fetchAbility(param.ipAddr);
		// Product details are applied whenever the ability query succeeded, even if the secure
		// check below then sends the call down the default path.
		if (deviceInfo != null) { applyProductInfo(deviceInfo, mfpInfo); }
		if (deviceInfo == null || deviceInfo.isSecureEnabled() == false) {
			mfpInfo.ipAddr = param.ipAddr;
			fillDefaultVersion(param, mfpInfo);
			logMfpInfo(mfpInfo);

			return 0;
		}

		// OAP versions, OAP ports and external versions are all taken from the one ability
		// response before any further network query.
		applyOapInfo(deviceInfo, mfpInfo);

		applyOapExt(deviceInfo, mfpInfo);

		int ret = fetchOapAndTcp(param, deviceInfo, mfpInfo);
		// A nonzero code skips the TCP version probe; MfpInfo keeps whatever raw port and TCP port
		// data was applied before the failure.
		if (ret != 0) {
			logMfpInfo(mfpInfo);

		} else {
			// fillTcpVersion always returns 0, so a failed TCP probe does not turn a successful
			// call into an error.
			ret = fillTcpVersion(mfpInfo);
			logMfpInfo(mfpInfo);
		}

		return ret;
	}


	/**
	 * 通信先機種から情報が取得できなかった場合に設定を実施する
	 * @param param 入力パラメータ
	 * @param mfpInfo 取得したMFP情報
	 * @return なし
	 */
	private void fillDefaultVersion(final GetVersionParam param, final MfpInfo mfpInfo) {

		// With a null deviceInfo this yields exactly one entry: the default raw port.
		ArrayList<OapRawPortInfo> rawPortInfoList
			= fetchRawPortList(param.ipAddr, null, null);

		applyRawPortList(rawPortInfoList, mfpInfo);

		// Both TCP ports are assumed enabled on their default numbers, so fillTcpVersion below
		// still attempts the probe.
		VersionStatus tcpStatus = defaultTcpInfo();
		applyTcpPort(tcpStatus, mfpInfo);

		fillTcpVersion(mfpInfo);
	}

	/**
	 * GetAbility 呼び出し・引数セット・戻り値チェック
	 * @param ipAddr IPアドレス
	 * @return その機器のDeviceInfoオブジェクト
	 */
	private DeviceInfo fetchAbility(final String ipAddr) {

		DeviceInfo deviceInfo = new DeviceInfo();
		// On a nonzero code the partly filled object is discarded and null returned, which
		// runGetVersion treats as the default path.
		int cRet = GetOapAbilityFunc.getAbility(ipAddr, deviceInfo);
		if (cRet != 0) {
			MfpLog.logWarning("GetVersionExecute", "Failed to get Ability.");
			deviceInfo = null;
		}

		return deviceInfo;
	}

	/**
	 * TCPプロトコルバージョンの取得
	 *
	 * @param mfpInfo
	 * @return 戻り値
	 */
	private int fillTcpVersion(final MfpInfo mfpInfo) {

		VersionStatus tcpStatus = mfpInfo.getTcpInfo();
		Version tcpVersion = fetchTcpVersion(mfpInfo);
		// After a failed probe both TCP ports are marked disabled, overriding what applyTcpPort
		// set, and no entry is added to tcp.version.
		if (tcpVersion == null) {
			mfpInfo.tcp.port.nonSslEnable = false;
			mfpInfo.tcp.port.sslEnable = false;
			MfpLog.logError("GetVersionExecute", "### Fail : can not get tcp Version ###");
		}

		applyTcpVersion(tcpVersion, tcpStatus, mfpInfo);

		return 0;
	}

	/**
	 * 認証キーの取得とOapAbilityとOap通信
	 *
	 * @param param 入力パラメータ
	 * @param deviceInfo OapAbilityの情報
	 * @param mfpInfo 取得したMFP情報
	 * @return 戻り値
	 */
	private int fetchOapAndTcp(final GetVersionParam param, final DeviceInfo deviceInfo, final MfpInfo mfpInfo) {

		String authKey = null;

		// Series 1 models get no auth key: their raw port is the default and their TCP info comes
		// from the SLP query instead.
		int series = ModelProfileLookup.getSeries(deviceInfo.productInfo.productId);
		if (series != 1) {
			authKey = fetchAuthKey(context, param.ipAddr, deviceInfo, mfpInfo);
			// A missing key is logged but not fatal: the raw port and TCP queries then skip their
			// network call and fall back to defaults.
			if (authKey == null) {
				MfpLog.logInfo("GetVersionExecute", "Fail : can not get authKey");
			}
		}

		// RawPort Info取得
		ArrayList<OapRawPortInfo> rawPortInfoList
			= fetchRawPortList(param.ipAddr, authKey, deviceInfo);

		if (rawPortInfoList == null) {
			MfpLog.logError("GetVersionExecute", "Fail : can not get Raw Port Info");
			return -3;
		}
		applyRawPortList(rawPortInfoList, mfpInfo);

		// TCP接続可能かどうかの情報取得
		VersionStatus tcpStatus = fetchTcpInfo(param.ipAddr, authKey, deviceInfo);
		if (tcpStatus == null) {
			MfpLog.logError("GetVersionExecute", "Fail : can not get Tcp Info");
			return -3;
		}
		applyTcpPort(tcpStatus, mfpInfo);

		return 0;
	}

	/**
	 * 認証キーの取得
	 * @param context コンテキスト
	 * @param ipAddr IPアドレス
	 * @param deviceInfo OapAbilityの情報
	 * @param mfpInfo 取得したMFP情報
	 * @return 認証キー(The authkey)
	 */
	private String fetchAuthKey(final Context context, final String ipAddr, final DeviceInfo deviceInfo, final MfpInfo mfpInfo) {

		String authKey = null;

		// Non-customized login builds the key from operator info for the auth type; customized
		// login needs a screen id first.
		if (mfpInfo.authType != MfpInfo.AUTHENTICATION_CUSTOMIZED) {

			authKey = AuthKeyFunc.getAuthKey(ipAddr, deviceInfo, mfpInfo.getOperatorInfo(context, mfpInfo.authType), 0, 0);

		} else {

			// Starting at 0 lets the custom key request go ahead directly when a screen id is
			// already present.
			int cRet = 0;
			CustomizedSettingFunc.SettingResult settingResult = null;

			// カスタム画面のために、事前にcustomSettingを呼ぶ
			if (mfpInfo.customizedLogin.screenId == null) {
				settingResult = new CustomizedSettingFunc.SettingResult();
				cRet = CustomizedSettingFunc.getCustomizedSetting(context, mfpInfo, 0, 0, settingResult);
			}

			if (cRet == 0) {
				// IDを上書き
				if (settingResult != null) {
					// customizedLogin is the same object as param.customizedLogin, so the screen
					// id is also written into the caller's param and a later call with that param
					// skips the settings request.
					mfpInfo.customizedLogin.screenId = settingResult.screenId;
				}

				authKey = CustomAuthKeyFunc.getCustomAuthKey(ipAddr, deviceInfo, mfpInfo.customizedLogin,
						0, 0);
			}
		}
		return authKey;
	}

	/**
	 * RawPort取得
	 *
	 * @param ipAddr ipアドレス
	 * @param authKey authKey
	 * @param deviceInfo metadata
	 * @return RawPort List
	 */
	private ArrayList<OapRawPortInfo> fetchRawPortList(final String ipAddr,
			final String authKey, final DeviceInfo deviceInfo) {

		// Never returns null: each failure path appends the default raw port, so the list always
		// ends with at least one entry unless the OAP query succeeds with none.
		ArrayList<OapRawPortInfo> rawPortInfoList = new ArrayList<OapRawPortInfo>();
		int ret = 0;

		if (deviceInfo == null) {
			rawPortInfoList.add(defaultRawPort());
			return rawPortInfoList;
		}

		int series = ModelProfileLookup.getSeries(deviceInfo.productInfo.productId);
		// Series 1 leaves ret at 0, so this single default entry is not duplicated below.
		if (series == 1) {
			rawPortInfoList.add(defaultRawPort());

		} else {
			// -6 is only a local marker for a missing key; it leads to the default entry below.
			ret = (authKey != null)
				? GetRawPortInfoFunc.getRawPortInfo(ipAddr, deviceInfo, createConnectionEntry(authKey), 0, 0, rawPortInfoList)
				: -6
				;
		}
		if (ret != 0) {
			// The default is appended after anything the failed query left in the list.
			rawPortInfoList.add(defaultRawPort());
		}

		return rawPortInfoList;
	}

	/**
	 * RawPort初期値設定
	 *
	 * @return 初期値の設定をしたRawPort情報
	 */
	private OapRawPortInfo defaultRawPort() {

		OapRawPortInfo info = new OapRawPortInfo();
		info.isEnabled = true;
		info.portNo = MfpInfo.RAW_DEFAULT_PORT;

		return info;
	}

	/**
	 * TcpInfo取得
	 *
	 * @param ipAddr ipアドレス
	 * @param deviceInfo metadata
	 * @return TcpInfo
	 */
	private VersionStatus fetchTcpInfo(final String ipAddr, final String authKey, final DeviceInfo deviceInfo) {

		VersionStatus tcpStatus = new VersionStatus();

		// Starting at -1 sends models outside series 1 straight to the OAP TCP query.
		int ret = -1;
		int series = ModelProfileLookup.getSeries(deviceInfo.productInfo.productId);
		if (series == 1) {
			// For series 1, a failed SLP query falls through to the OAP query if an auth key
			// exists.
			if (SlpPortQuery.query(ipAddr, tcpStatus) == 0) {
				ret = 0;
			}
		}

		if (ret != 0) {  // SlpAPIで取得できなかった場合
			ret = (authKey != null)
				? GetTcpInfoFunc.getTcpInfo(ipAddr, deviceInfo, createConnectionEntry(authKey), 0, 0, tcpStatus)
				: -6
				;
		}
		if (ret != 0) {
			// A fresh default status replaces any partial fill, so callers always get a usable,
			// non-null status.
			tcpStatus = defaultTcpInfo();

			return tcpStatus;
		}

		return tcpStatus;
	}

	/**
	 * TcpInfo初期値設定
	 *
	 * @return 初期値の設定をしたTCP情報
	 */
	private VersionStatus defaultTcpInfo() {

		VersionStatus tcpStatus = new VersionStatus();
		tcpStatus.nonSslEnable = true;
		tcpStatus.nonSslPort = MfpInfo.TCP_DEFAULT_NON_SSL_PORT;
		tcpStatus.sslEnable = true;
		tcpStatus.sslPort = MfpInfo.TCP_DEFAULT_SSL_PORT;

		return tcpStatus;
	}

	/**
	 * TCPプロトコルバージョンの取得
	 *
	 * @param mfpInfo
	 * @return Tcpバージョン
	 */
	private Version fetchTcpVersion(final MfpInfo mfpInfo) {

		Version tcpVersion = new Version();
		int cRet = -1;

		// Probes only when at least one TCP port is enabled; otherwise cRet stays -1 and null is
		// returned without a network call.
		if (mfpInfo.tcp.port.nonSslEnable || mfpInfo.tcp.port.sslEnable) {
			cRet = TcpVersionFunc.getTcpVersion(mfpInfo, tcpVersion);
		}
		if (cRet != 0) {
			tcpVersion = null;
		}

		return tcpVersion;
	}

	// ===== メタデータ反映処理 =====
	/**
	 * プロダクト情報反映
	 *
	 * @param deviceInfo OAP_Ability情報
	 * @param mfpInfo 出力パラメータ
	 */
	private void applyProductInfo(final DeviceInfo deviceInfo, final MfpInfo mfpInfo) {

		// Overwrites the product id copied from param with the one the device reported.
		mfpInfo.productId = deviceInfo.productInfo.productId;
		mfpInfo.productName = deviceInfo.productInfo.productName;
		mfpInfo.modelName = deviceInfo.productInfo.modelName;
		mfpInfo.color = deviceInfo.productInfo.color;
	}

	/**
	 * OAPバージョン情報取得
	 * @param deviceInfo OAP_Ability情報
	 * @param mfpInfo 出力パラメータ
	 */
	private void applyOapInfo(final DeviceInfo deviceInfo, final MfpInfo mfpInfo) {

		// The guards let this run whether or not MfpInfo arrived with oap and port already
		// created.
		if (mfpInfo.oap == null) { mfpInfo.oap = new ProtocolVersion(); }
		if (mfpInfo.oap.port == null) { mfpInfo.oap.port = new Port(); }

		// The device's version list object is shared with mfpInfo.
		mfpInfo.oap.version = deviceInfo.versionLists.versions;

		// Modes 0, 1 and 2 all enable SSL; any other mode, or disabled SSL status, leaves
		// sslEnable at its previous value, false for a new Port.
		if (deviceInfo.serviceSettings.sslStatus.enabled) {
			switch (deviceInfo.serviceSettings.sslStatus.mode) {
			case 0:
				mfpInfo.oap.port.sslEnable = true;
				break;

			case 2:
			case 1:
				mfpInfo.oap.port.sslEnable = true;
				break;

			default:
				break;
			}
		}
		// The SSL port number is copied even when SSL stays disabled.
		mfpInfo.oap.port.ssl = deviceInfo.serviceSettings.port.ssl;

		// これはOAPのみ default値として
		mfpInfo.oap.port.nonSslEnable = true;
		mfpInfo.oap.port.nonSsl = deviceInfo.serviceSettings.port.nonSsl;
	}

	/**
	 * OAPの付加情報取得
	 * @param deviceInfo OAP_Ability情報
	 * @param mfpInfo 出力パラメータ
	 */
	private void applyOapExt(final DeviceInfo deviceInfo, final MfpInfo mfpInfo) {

		mfpInfo.oapExt = deviceInfo.externalVersions;
	}

	/**
	 * TCPプロトコルバージョンの反映
	 * @param mfpInfo 取得したMFP情報
	 */
	private void applyTcpVersion(final Version tcpVersion, final VersionStatus tcpStatus,
			final MfpInfo mfpInfo) {

		if (mfpInfo.tcp == null) { mfpInfo.tcp = new ProtocolVersion(); }
		if (mfpInfo.tcp.version == null) { mfpInfo.tcp.version = new ArrayList<Version>(); }
		// Only major and minor are copied into a new Version and appended; a second call on the
		// same MfpInfo adds a second entry.
		if (tcpVersion != null) {
			Version versionTmp = new Version();
			versionTmp.major = tcpVersion.major;
			versionTmp.minor = tcpVersion.minor;

			mfpInfo.tcp.version.add(versionTmp);

			return;
		}
	}

	/**
	 * TCP接続可能ポートの取得
	 * @param tcpStatus
	 * @param mfpInfo 取得したMFP情報
	 * @return なし
	 */
	private void applyTcpPort(final VersionStatus tcpStatus, final MfpInfo mfpInfo) {

		if (mfpInfo.tcp == null) { mfpInfo.tcp = new ProtocolVersion(); }
		if (mfpInfo.tcp.port == null) { mfpInfo.tcp.port = new Port(); }

		// Two = SSL ... ssl enable or not
		mfpInfo.tcp.port.sslEnable = tcpStatus.sslEnable;
		mfpInfo.tcp.port.ssl = tcpStatus.sslPort;

		// One = NonSSL ... nonSsl enable or not
		mfpInfo.tcp.port.nonSslEnable = tcpStatus.nonSslEnable;
		mfpInfo.tcp.port.nonSsl = tcpStatus.nonSslPort;
	}

	/**
	 * ログインの必要情報セット
	 * @param param ログイン情報
	 * @param mfpInfo 取得したMFP情報
	 * @return なし
	 */
	private void applyLoginInfo(final GetVersionParam param, final MfpInfo mfpInfo) {

		mfpInfo.authType = param.authType;
		mfpInfo.userId = param.userId;
		// Each password is passed through decryptIfNeeded together with its own encrypted flag, so
		// plain and encrypted inputs both end up in mfpInfo.
		mfpInfo.pass = AesDeviceCipher.decryptIfNeeded(context, param.pass, param.passEncrypted);
		mfpInfo.accountId = param.accountId;
		mfpInfo.accountPass = AesDeviceCipher.decryptIfNeeded(context, param.accountPass, param.accountPassEncrypted);
		mfpInfo.extServerIndex = param.extServerIndex;
		// The reference is shared with param, not copied.
		mfpInfo.customizedLogin = param.customizedLogin;
	}

	/**
	 * Setting Raw Port List to MfpInfo.
	 * @param rawPortInfoList Raw Port Info List
	 * @param mfpInfo mfpInfo object
	 * @return none
	 */
	private void applyRawPortList(final ArrayList<OapRawPortInfo> rawPortInfoList, final MfpInfo mfpInfo) {

		// Replaces any earlier list; the list object itself is stored.
		mfpInfo.rawPortList = rawPortInfoList;
	}

	/**
	 * バージョン情報をログに書き込む<br>
	 * @param tgtMfpInfo
	 */
	private void logMfpInfo(final MfpInfo tgtMfpInfo) {

		// ### SDKログ出力処理 ###
		if (tgtMfpInfo == null) {
			MfpLog.logError("GetVersionExecute", "MFP Info is null!!");
			return;
		}

		MfpLog.logVerbose("GetVersionExecute", "===== MFP Info ==== ");
		MfpLog.logVerbose("GetVersionExecute", " ip = " + tgtMfpInfo.ipAddr);
		MfpLog.logVerbose("GetVersionExecute", " sysOId = " + tgtMfpInfo.productId);

		if (tgtMfpInfo.oap != null) {
			if (tgtMfpInfo.oap.version != null) {
				StringBuilder tgtVersion = new StringBuilder();

				for (Version version : tgtMfpInfo.oap.version) {
					// For versions 1.0 and 2.3 this builds "1-0, 2-3, ", keeping the trailing
					// separator.
					tgtVersion.append(version.major + "-" + version.minor + ", ");
				}
				MfpLog.logInfo("GetVersionExecute", " oap : " + tgtVersion.toString());
				if (tgtMfpInfo.oap.port != null) {
					MfpLog.logInfo("GetVersionExecute", " oap(Ssl) : " + tgtMfpInfo.oap.port.sslEnable);
					MfpLog.logInfo("GetVersionExecute", " oap(NonSsl) : " + tgtMfpInfo.oap.port.nonSslEnable);
				}
			}
		}
		// Unlike the OAP block, TCP port flags are logged even when the TCP version list is null.
		if (tgtMfpInfo.tcp != null) {
			if (tgtMfpInfo.tcp.version != null) {
				StringBuilder tgtVersion = new StringBuilder();

				for (Version version : tgtMfpInfo.tcp.version) {
					tgtVersion.append(version.major + "-" + version.minor + ", ");
				}
				MfpLog.logInfo("GetVersionExecute", " tcp : " + tgtVersion.toString());
			}
			if (tgtMfpInfo.tcp.port != null) {
				MfpLog.logInfo("GetVersionExecute", " tcp(Ssl) : " + tgtMfpInfo.tcp.port.sslEnable);
				MfpLog.logInfo("GetVersionExecute", " tcp(NonSsl) : " + tgtMfpInfo.tcp.port.nonSslEnable);
			}
		}
		MfpLog.logVerbose("GetVersionExecute", "=================== ");
	}

	/**
	 * スレッドで実行する場合の処理.
	 */
	private class ExecuteThread extends Thread {

		GetVersionParam request;

		public ExecuteThread(final GetVersionParam param) {
			request = param;
		}

		/**
		 * 非同期実行処理
		 */
		@Override
		public void run() {

			// Each run gets a fresh MfpInfo, independent of any object the caller passed to
			// getVersion.
			MfpInfo mfpInfo = new MfpInfo();

			// バージョン情報取得
			int ret = runGetVersion(request, mfpInfo);

			// onResult runs on this worker thread, not on the thread that started the call.
			if (listener != null) {
				listener.onResult(ret, mfpInfo);
			}
		}
	}

}
