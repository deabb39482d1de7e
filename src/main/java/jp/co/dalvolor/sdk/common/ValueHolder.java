package jp.co.dalvolor.sdk.common;

/**
 * 値保持クラス。
 *
 */
public class ValueHolder {

	 /**
     * 整数値
     */
    public int intValue = 0;
 
    /**
     * 文字列値
     */
    public String textValue = null;
	
	/**
	 * コンストラクタ。
	 */
	public ValueHolder() {
	}
	
}
