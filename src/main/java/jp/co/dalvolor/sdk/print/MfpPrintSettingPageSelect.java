package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.common.EMfpSettingType;
import jp.co.dalvolor.sdk.common.MfpSettingBase;

/**
 * ページ選択で指定されたページに関するクラス.
 *
 */
public class MfpPrintSettingPageSelect extends MfpSettingBase
{
    private static final String CLASS_NAME = MfpPrintSettingPageSelect.class.getSimpleName();

    /**
     * Package-private, so classes in this package can read and write these directly.
     */
    int mStartPage; // 開始ページ
    int mEndPage; // 終了ページ
    boolean mIsAll; // 全ページ？

   
    /**
     * コンストラクターです.
     */
    public MfpPrintSettingPageSelect()
    {
    }
    
	@Override
    public EMfpSettingType getTypeId()
    {
        return EMfpSettingType.TYPEID_PAGE_SELECT;
    }
    
	
	

    /**
     * データをセットします.
     * 
     * @param isAll 全ページ
     * @param startPageIndex 指定開始ページ
     * @param endPageIndex 指定終了ページ
     */
    public void setData(boolean isAll, int startPageIndex, int endPageIndex)
    {
        // Stored as given: start and end are kept even when isAll is true, and their order and
        // range are not checked.
        mIsAll = isAll;
        mStartPage = startPageIndex;
        mEndPage = endPageIndex;
    }

    /**
     * 全ページ指定をフラグを得る.
     * 
     * @return boolean 全ページ指定フラグ
     */
    public boolean getIsAll()
    {
        return mIsAll;
    }

    /**
     * 開始ページを得る.
     * 
     * @return 開始ページ
     */
    public int getStartPage()
    {
        return mStartPage;
    }

    /**
     * 終了ページを得る.
     * 
     * @return 終了ページ
     */
    public int getEndPage()
    {
        return mEndPage;
    }

}
