package jp.co.dalvolor.sdk.common;

/**
 * プレースホルダクラス。
 *
 */
public class PlaceholderK {

	/**
	 * コンストラクタ。
	 */
	public PlaceholderK() {
	}
}
