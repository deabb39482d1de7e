package jp.co.dalvolor.sdk.common;

/**
 * プレースホルダクラス。
 *
 */
class PlaceholderE {

	/**
	 * コンストラクタ。
	 */
	PlaceholderE() {
	}
}
