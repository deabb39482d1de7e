package jp.co.dalvolor.sdk.common;

/**
 * プレースホルダクラス。
 *
 */
class PlaceholderI {

	/**
	 * コンストラクタ。
	 */
	PlaceholderI() {
	}
}
