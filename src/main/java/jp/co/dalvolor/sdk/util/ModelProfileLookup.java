/*
 * Maps dot-separated model IDs to capability profiles kept in a static HashMap. The map starts
 * empty, and getProfiles returns the live map, so entries added through it are seen by every
 * lookup. Each query goes through lookupProfile, which returns the first match among three
 * cut-down forms of the ID. The public getters turn a miss into fixed defaults: series 4, name
 * "unsupported", OAP true, other flags false, or an MfpProfileParam left as it was built.
 */
package jp.co.dalvolor.sdk.util;

import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpProfileParam;

public class ModelProfileLookup {
	
	//@formatter:off
	/* 辞書の形式：キーにモデルIDをとり、以下のようなプロパティをとる */
	public static class ModelProfile {
		public String name;
		public String description;
		public int series;

		public boolean hasOap; // Is capable of OAP
		public boolean hasTcp; // Is capable of tcp/raw printing
		public boolean hasScan; // Has scanning facility

		// 認証機能対応フラグ
		public boolean isSupport;
		// ユーザー認証対応フラグ
		public boolean isSupportedUserAuth;
		// アカウント認証対応フラグ
		public boolean isSupportedAccountAuth;
		// 外部サーバーID認証対応フラグ
		public boolean isSupportedExtServAuth;
		// 端末姿勢による入出力制限フラグ
		public boolean hasOrientationProhibition;
		
		//アカウント認証をデフォルトで行う機種
		public boolean hasAccountAuthByDefault;
		//アカウント認証の際にユーザーIDのみを入力
		public boolean hasIdOnlyAccountAuth;
		//HDDを使わないセキュアプリント
		public boolean hasSecurePrintNoHdd;
		//パスワードのみのセキュアプリント
		public boolean hasPwdOnlySecurePrint;
	}

	/**
	 * Keys must be in the form that keepSegments produces, or lookups will not find them.
	 */
	private static HashMap<String, ModelProfile> profiles = new HashMap<String, ModelProfile>();

	public static HashMap<String, ModelProfile> getProfiles() {
		return profiles;
	}
	
	//@formatter:on

	/**
	 * モデルIDに対応するプロファイルを MfpProfileParam として返す。
	 * 見つからない場合は既定値のまま返す。
	 *
	 * @param key モデルID
	 * @return MfpProfileParam
	 */
	public static MfpProfileParam toProfileParam(String key) {
		MfpProfileParam mfpParam = new MfpProfileParam();
		ModelProfile profile = lookupProfile(key);
		// On a miss the parameter object is returned exactly as its constructor left it.
		if (profile != null) {
			mfpParam.hasOap = profile.hasOap;
			mfpParam.hasTcp = profile.hasTcp;
			mfpParam.hasScan = profile.hasScan;
			mfpParam.isSupportedUserAuth = profile.isSupportedUserAuth;
			mfpParam.isSupportedAccountAuth = profile.isSupportedAccountAuth;
			mfpParam.isSupportedExtServAuth = profile.isSupportedExtServAuth;
			mfpParam.isSupport = profile.isSupport;
			mfpParam.hasOrientationProhibition = profile.hasOrientationProhibition;
			mfpParam.hasAccountAuthByDefault = profile.hasAccountAuthByDefault;
			mfpParam.hasIDOnlyAccountAuth = profile.hasIdOnlyAccountAuth;
			mfpParam.hasSecurePrintNoHDD = profile.hasSecurePrintNoHdd;
			mfpParam.hasPwdOnlySecurePrint = profile.hasPwdOnlySecurePrint;
		}
		return mfpParam;
	}

	public static int getSeries(String key) {
		ModelProfile profile = lookupProfile(key);
		int series = 4;
		if (profile != null) {
			series = profile.series;
		}
		return series;
	}
	
	public static String getModelName(String key) {
		ModelProfile profile = lookupProfile(key);
		String name ="unsupported";
		if (profile != null) {
			name = profile.name;
		}
		return name;
	}

	public static boolean isOapSupported(String key) {
		ModelProfile profile = lookupProfile(key);
		// An unknown model is treated as OAP-capable, unlike the other flags, which fall back to
		// false.
		return profile != null ? profile.hasOap : true;
	}

	/**
	 * プロファイルがアカウント認証をデフォルトで有効にするかを返す
	 *
	 * @param key モデルID
	 * @return true:アカウント認証機種
	 */
	public static boolean isAccountAuthByDefault(String key) {
		ModelProfile profile = lookupProfile(key);
		return profile != null ? profile.hasAccountAuthByDefault : false;
	}
	
	/**
	 * アカウント認証の時にユーザーIDのみを入力する場合か
	 *
	 * @param key モデルID
	 * @return true:ユーザーIDのみを入力
	 */
	public static boolean isIdOnlyAccountAuth(String key) {
		ModelProfile profile = lookupProfile(key);
		return profile != null ? profile.hasIdOnlyAccountAuth : false;
	}
	
	/**
	 * パスワードのみのセキュアプリントか
	 *
	 * @param key モデルID
	 * @return true:パスワードのみのセキュアプリント
	 */
	public static boolean isPwdOnlySecurePrint(String key) {
		ModelProfile profile = lookupProfile(key);
		return profile != null ? profile.hasPwdOnlySecurePrint : false;
	}

	/**
	 * モデルIDを15, 13, 14要素の順に切り詰めて辞書を引き、見つかったプロファイルを返す。
	 * @param key モデルID文字列
	 * @return 見つからない場合は null
	 */	
	private static ModelProfile lookupProfile(String key) {
		// Example with a 16-part ID s1…s16: it first tries "s1…s13.*.s15", then "s1…s13", then
		// "s1…s14". With a 14-part ID, the first and third tries are both the full ID. A null key
		// returns null without splitting.
		ModelProfile profile = null;
		if (key != null) {
			String _key = keepSegments(key, 15);
			if (profiles.containsKey(_key)) {
				profile = profiles.get(_key);
			}
			else {
				_key = toPrefixKey(key);
				if (profiles.containsKey(_key)) {
					profile = profiles.get(_key);
				}
				else {
					_key = keepSegments(key, 14);
					if (profiles.containsKey(_key)) {
						profile = profiles.get(_key);
					}
				}
			}
		}
		return profile;
	}

	public static String toPrefixKey(String key) {
		return keepSegments(key, 13);
	}

	/**
	 * Splits on literal dots and keeps the first min(count, maxSegments) parts. Example:
	 * "1.2.….16" with 15 gives "1.…13.*.15". Trailing empty parts are dropped by split, so "a.b."
	 * counts as two parts. A null raw throws a NullPointerException, which toPrefixKey passes on.
	 */
	public static String keepSegments(String raw, int maxSegments) {
		String[] dst = raw.split("\\.");
		int length = dst.length <= maxSegments ? dst.length : maxSegments;
		if (length == 15) {
			// 15要素のときは14番目をワイルドカードにする
			dst[13] = "*";
		}
		StringBuilder prefix = new StringBuilder();
		for (int i = 0; i < length; i++) {
			prefix.append(dst[i]);
			if (i != length - 1) {
				prefix.append(".");
			}
		}
		return prefix.toString();
	}
}
