/*
 * Holds the parameters for one scan job: a save file name, a temporary file format and a set of
 * setting objects that callers change through the getters. The private constructor creates every
 * setting object, so the only way to get a new instance is through the nested Builder, which makes
 * one in its own constructor. The private initialize step fills six settings from a device
 * capability record, but only for devices whose product id maps to series 2. The setting groups
 * are resolution, color type, ground adjustment, input mode, sharpness and text discrimination.
 * getFileFormat reads the file format setting and falls back to JPEG when that setting is
 * disabled.
 */
package jp.co.dalvolor.sdk.scan;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpParamBase;
import jp.co.dalvolor.sdk.common.MfpSettingArea;
import jp.co.dalvolor.sdk.common.MfpSettingAutoManual;
import jp.co.dalvolor.sdk.common.MfpSettingBookContinuousShoot;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingContinuousScan;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.common.MfpSettingString;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan.ScanCapabilityFunc;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;

public class MfpScanParam extends MfpParamBase {

	// ファイルフォーマット
	public static final int FILE_FORMAT_RAW = 0;
	/**
	 * Values for the file format setting. JPEG (129) is the fallback in getFileFormat and the
	 * starting value of tmpFileFormat.
	 */
	public static final int FILE_FORMAT_JPEG = 129;
	public static final int FILE_FORMAT_TIFF = 130;
	public static final int FILE_FORMAT_FMIT = 131;
	/**
	 * PDF has the same value as FMIT (131), so a comparison against either constant matches both.
	 */
	public static final int FILE_FORMAT_PDF = 131;
	public static final int FILE_FORMAT_COMPACT_PDF = 132;
	// JPEGファイル拡張子
	public static final String EXTENSION_JPEG = "jpeg";
	// PDFファイル拡張子
	public static final String EXTENSION_PDF = "pdf";
	// スキャン種別
	public static final int SCAN_TYPE_PREVIEW_SCAN = 0;
	public static final int SCAN_TYPE_SCAN = 1;
	// 入力サイズ
	public static final int INPUT_SIZE_AUTO = 0;
	/**
	 * Values for the input size setting. AUTO is 0, and the short-edge and long-edge forms of a
	 * paper size use different codes.
	 */
	public static final int INPUT_SIZE_LETTER_812x11_SEF = 5647;
	public static final int INPUT_SIZE_LEGAL_812x14_SEF = 5643;
	public static final int INPUT_SIZE_A3_SEF = 4355;
	public static final int INPUT_SIZE_LETTER_812x11_LEF = 1551;
	public static final int INPUT_SIZE_A4_SEF = 4356;
	public static final int INPUT_SIZE_A4_LEF = 260;
	// カラータイプ
	public static final int COLOR_TYPE_THRESHOLD = 0;
	/**
	 * Color types chosen by setInitialOutputDataType. It picks the richest type the device
	 * reports, in the order threshold, gray, color.
	 */
	public static final int COLOR_TYPE_GRAY_SCALE = 4;
	public static final int COLOR_TYPE_COLOR = 5;
	// 入力装置
	public static final int INPUT_PLACE_PLATEN = 0;
	public static final int INPUT_PLACE_ADF = 1;
	// 片面/両面
	public static final int SCAN_SIDE_SIMPLEX = 0;
	public static final int SCAN_SIDE_DUPLEX = 1;
	// その他
	public static final int ADJUST_GROUND_AUTO = 256;
	public static final int ADJUST_COLOR_AUTO = 256;
	/**
	 * Bit widths that match the color types by name: 1 for threshold, 8 for gray scale and 24 for
	 * color.
	 */
	public static final int COLOR_DATA_WIDTH_THRESHOLD = 1;
	public static final int COLOR_DATA_WIDTH_GRAY_SCALE = 8;
	public static final int COLOR_DATA_WIDTH_COLOR = 24;
	// 用紙向き
	public static final int PAPER_DIRECTION_TOP = 0;
	public static final int PAPER_DIRECTION_BOTTOM = 1;
	public static final int PAPER_DIRECTION_LEFT = 2;
	public static final int PAPER_DIRECTION_RIGHT = 3;
	// 原稿の入力用モード
	public static final int INPUT_MODE_CHARACTER = 0;
	/**
	 * Input modes, any one of which setInitialScanMode can choose from the device's mode flags.
	 */
	public static final int INPUT_MODE_PRINT_PHOTO = 1;
	public static final int INPUT_MODE_CHARACTER_PRINT_PHOTO = 2;
	public static final int INPUT_MODE_THIN_CHARACTER = 3;
	public static final int INPUT_MODE_MAP = 4;
	public static final int INPUT_MODE_PHOTOGRAPHIC_PRINTING_PAPER = 5;
	public static final int INPUT_MODE_CHARACTER_PHOTOGRAPHIC_PRINTING_PAPER = 6;
	public static final int INPUT_MODE_COPY_PAPER = 7;
	//調整優先
	public static final int ADJUSTMENT_PRIORITY_GROUND = 0;
	public static final int ADJUSTMENT_PRIORITY_COLOR = 1;
	//とじ方向
	public static final int PAPER_BINDING_NONE = 0;
	public static final int PAPER_BINDING_LEFT = 1;
	public static final int PAPER_BINDING_TOP = 2;
	public static final int PAPER_BINDING_RIGHT = 3;
	/**
	 * AUTO (255) lies outside the 0–3 range that the explicit binding directions use.
	 */
	public static final int PAPER_BINDING_AUTO = 255;
	//文字の黒さ
	public static final int DEFAULT_TEXT_DISCRIMINATION_VALUE = 0;
	//濃度調整
	public static final int DEFAULT_IMAGE_IMAGE_DENSITY_VALUE = 0;
	//シャープネス
	public static final int DEFAULT_IMAGE_SHARPNESS_VALUE = 0;

	//暗号化PDF詳細設定
	public static final int PDF_ENCRYPTION_LEVEL_LOW = 0x00;
	/**
	 * The PDF encryption, outline, LPDF, PDF/A and searchable PDF constants below are small
	 * integer codes for the matching MfpSettingInteger fields.
	 */
	public static final int PDF_ENCRYPTION_LEVEL_HIGH = 0x01;
	public static final int ENCRYPT_PDF_PRINTING_LV_NOT_ALLOW = 0x00;
	public static final int ENCRYPT_PDF_PRINTING_LV_ALLOW = 0x01;
	public static final int ENCRYPT_PDF_PRINTING_LV_LOW_RESOLUTION = 0x02;
	public static final int ENCRYPT_PDF_IMAGE_EXT_SETTING_NOT_ALLOW = 0x00;
	public static final int ENCRYPT_PDF_IMAGE_EXT_SETTING_ALLOW = 0x01;
	public static final int ENCRYPT_PDF_CHANGING_LV0 = 0x00;
	public static final int ENCRYPT_PDF_CHANGING_LV1 = 0x01;
	public static final int ENCRYPT_PDF_CHANGING_LV2 = 0x02;
	public static final int ENCRYPT_PDF_CHANGING_LV3 = 0x03;
	public static final int ENCRYPT_PDF_CHANGING_LV4 = 0x04;
	public static final int ENCRYPT_PDF_CHANGING_LV5 = 0x05;

	public static final int PDF_ENCRYPT_OFF = 0x00;
	public static final int PDF_ENCRYPT_ON = 0x01;
	public static final int OUTLINE_PDF_OFF = 0x00;
	public static final int OUTLINE_PDF_ON = 0x01;
	public static final int LPDF_OFF = 0x00;
	public static final int LPDF_ON = 0x01;
	public static final int PDFA_OFF = 0x00;
	public static final int PDFA_1A = 0x01;
	public static final int PDFA_1B = 0x02;
	public static final int SPDF_OFF = 0x00;
	public static final int SPDF_ON = 0x01;
	public static final int SPDF_SPIN_OFF = 0x00;
	public static final int SPDF_SPIN_ON = 0x01;
	public static final int SPDF_LANG_OFF = 0x00;
	public static final int SPDF_LANG_JAPANESE = 0x01;
	public static final int SPDF_LANG_ENGLISH = 0x02;
	public static final int SPDF_LANG_FRENCH = 0x03;
	public static final int SPDF_LANG_ITALIAN = 0x04;
	public static final int SPDF_LANG_GERMAN = 0x05;
	public static final int SPDF_LANG_SPANISH = 0x06;
	public static final int SPDF_LANG_CHINESE_SIMPLIFIED = 0x07;
	public static final int SPDF_LANG_CHINESE_SHIGETAIGE = 0x08;
	public static final int SPDF_LANG_CHINESE_KOREAN = 0x09;

	/**
	 * Tag passed to the trace log calls at the entry and exit of each logged method.
	 */
	private static final String CLASS_NAME = MfpScanParam.class
			.getSimpleName();

	/**
	 * Starts as an empty string, not null, so a reader of getSaveFileName gets "" until it is set.
	 */
	private String saveFileName; // 保存ファイル名
	private MfpSettingBoolean settingPushScan; // プッシュスキャンを使うか
	private MfpSettingInteger settingFileFormat; // ファイルフォーマット
	private MfpSettingBoolean settingPageSet; // 1枚ずつのスキャンを行うかどうか
	private MfpSettingArea settingScanArea; // スキャン範囲
	private MfpSettingInteger settingInputSize; // 入力サイズ
	private MfpSettingInteger settingResolution; // 解像度
	private MfpSettingInteger settingColorType; // カラータイプ
	private MfpSettingInteger settingInputPlace; // 入力装置の設定
	private MfpSettingInteger settingDuplex; // 片面/両面
	private MfpSettingString settingDocumentName; // 文書名
	private MfpSettingContinuousScan settingContinuationRead; // 連続読み込み動作の設定
	private MfpSettingInteger settingQualityImprovement; // 画質改善
	private MfpSettingInteger settingContrast; // コントラスト
	private MfpSettingInteger settingDisposalGroundColor; // 地肌除去
	private MfpSettingInteger settingDisposalBleedthrough; // にじみ除去
	private MfpSettingInteger settingDisposalHalftone; // ハーフトーン除去
	private MfpSettingInteger settingRetrievalSlope; // 傾き復元
	private MfpSettingAutoManual settingAdjustGround; // 濃度調整
	private MfpSettingAutoManual settingAdjustColor; // 色味調整
	private MfpSettingAutoManual settingAdjustDensity; // 明度調整
	private MfpSettingInteger settingSharpness; // シャープネス
	private MfpSettingArea settingErase; // 消去
	private MfpSettingBookContinuousShoot settingBookContinuousShoot; // 都度撮影
	private MfpSettingInteger settingPaperDirection; // 用紙の向き
	private MfpSettingInteger settingInputMode; // 入力モード
	private MfpSettingInteger settingSelectPaperType; // 用紙種類
	private MfpSettingInteger settingPaperBinding; // とじ方向
	private MfpSettingBoolean settingReduceDirty; // 裏写り低減
	private MfpSettingInteger settingImageDensity; // 写真濃度
	private MfpSettingInteger settingTextDiscrimination; // 文字判別

	/* 暗号化PDF設定値 */
	private MfpSettingInteger settingPdfEncryption; // PDF暗号化
	private MfpSettingInteger settingPdfEncryptionLevel; // 暗号レベル
	/**
	 * The two passwords are plain strings rather than setting objects, and the constructor never
	 * assigns them, so both stay null after construction.
	 */
	private String settingEncryptedPdfPass; // 暗号化パスワード
	private String settingEncryptedPdfAuthPass; //暗号化パスワード(認証用)
	private MfpSettingInteger settingEncryptPdfPrintingLevel; // プリントレベル
	private MfpSettingInteger settingEncryptPdfImageExtSetting; // 画像抽出レベル
	private MfpSettingInteger settingEncryptPdfChanging; // 変更レベル

	/* アウトライン文字化PDF設定値 */
	private MfpSettingInteger settingOutlinePdf;

	/* LowerPDF設定値 */
	private MfpSettingInteger settingLpdf;

	/* Searchable PDF設定値 */
	private MfpSettingInteger settingSpdf; // サーチャブルPDF
	private MfpSettingInteger settingSpdfLang; // サーチャブルPDF言語設定
	private MfpSettingInteger settingSpdfSpin; // サーチャブルPDF回転設定

	/* PDF/A設定値 */
	private MfpSettingInteger settingPdfA;

	/**
	 * Kept apart from settingFileFormat: getFileFormat never reads this field, and it starts as
	 * JPEG whatever the file format setting holds.
	 */
	private int tmpFileFormat;

	/**
	 * Returns a new Builder, and that Builder creates its own fresh MfpScanParam, so the result
	 * has no link to the instance this is called on.
	 */
	public Builder builder() {
		return new Builder();
	}

	/**
	 * Reads mUserInfo, inherited from MfpParamBase, and returns null when no user information is
	 * attached.
	 */
	public String getUserId() {
		MfpLog.logTrace(CLASS_NAME);
		String userId = null;
		if (mUserInfo != null) {
			userId = mUserInfo.getUserId();
		}
		MfpLog.logDebugTrace(CLASS_NAME);
		return userId;
	}

	public String getSaveFileName() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return saveFileName;
	}

	public void setSaveFileName(String saveFileName) {
		MfpLog.logTrace(CLASS_NAME);
		this.saveFileName = saveFileName;
		MfpLog.logDebugTrace(CLASS_NAME);
	}

	/**
	 * Each setting getter returns the field's own object, so calling setIsEnable or setValue on
	 * the result changes this parameter set directly.
	 */
	public MfpSettingBoolean getSettingPushScan() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPushScan;
	}

	public MfpSettingInteger getSettingFileFormat() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingFileFormat;
	}

	public MfpSettingBoolean getSettingPageSet() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPageSet;
	}

	public MfpSettingArea getSettingScanArea() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingScanArea;
	}

	public MfpSettingInteger getSettingInputSize() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingInputSize;
	}

	public MfpSettingInteger getSettingResolution() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingResolution;
	}

	public MfpSettingInteger getSettingColorType() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingColorType;
	}

	public MfpSettingInteger getSettingInputPlace() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingInputPlace;
	}

	public MfpSettingInteger getSettingDuplex() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingDuplex;
	}

	public MfpSettingString getSettingDocumentName() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingDocumentName;
	}

	public MfpSettingContinuousScan getSettingContinuationRead() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingContinuationRead;
	}

	public MfpSettingInteger getSettingQualityImprovement() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingQualityImprovement;
	}

	public MfpSettingInteger getSettingContrast() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingContrast;
	}

	public MfpSettingInteger getSettingDisposalGroundColor() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingDisposalGroundColor;
	}

	public MfpSettingInteger getSettingDisposalBleedthrough() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingDisposalBleedthrough;
	}

	public MfpSettingInteger getSettingDisposalHalftone() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingDisposalHalftone;
	}

	public MfpSettingInteger getSettingRetrievalSlope() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingRetrievalSlope;
	}

	public MfpSettingAutoManual getSettingAdjustGround() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingAdjustGround;
	}

	public MfpSettingAutoManual getSettingAdjustColor() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingAdjustColor;
	}

	public MfpSettingAutoManual getSettingAdjustDensity() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingAdjustDensity;
	}

	public MfpSettingInteger getSettingSharpness() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingSharpness;
	}

	public MfpSettingArea getSettingErase() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingErase;
	}

	public MfpSettingBookContinuousShoot getSettingBookContinuousShoot() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingBookContinuousShoot;
	}

	public MfpSettingInteger getSettingPaperDirection() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPaperDirection;
	}

	public MfpSettingInteger getSettingInputMode() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingInputMode;
	}

	public MfpSettingInteger getSettingSelectPaperType() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingSelectPaperType;
	}

	public MfpSettingInteger getSettingPaperBinding() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPaperBinding;
	}

	public MfpSettingBoolean getSettingReduceDirty() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingReduceDirty;
	}

	public MfpSettingInteger getSettingTextDiscrimination() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingTextDiscrimination;
	}

	public MfpSettingInteger getSettingImageDensity() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingImageDensity;
	}

	public MfpSettingInteger getSettingPdfEncryption() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPdfEncryption;
	}

	public MfpSettingInteger getSettingPdfEncryptionLevel() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPdfEncryptionLevel;
	}

	/**
	 * Returns null unless the field has been assigned, because the constructor leaves it unset.
	 */
	public String getSettingEncryptedPdfPass() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingEncryptedPdfPass;
	}

	public String getSettingEncryptedPdfAuthPass() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingEncryptedPdfAuthPass;
	}

	public MfpSettingInteger getSettingEncryptPdfPrintingLevel() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingEncryptPdfPrintingLevel;
	}

	public MfpSettingInteger getSettingEncryptPdfImageExtSetting() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingEncryptPdfImageExtSetting;
	}

	public MfpSettingInteger getSettingEncryptPdfChanging() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingEncryptPdfChanging;
	}

	public MfpSettingInteger getSettingOutlinePdf() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingOutlinePdf;
	}

	public MfpSettingInteger getSettingSpdf() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingSpdf;
	}

	public MfpSettingInteger getSettingSpdfLang() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingSpdfLang;
	}

	public MfpSettingInteger getSettingSpdfSpin() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingSpdfSpin;
	}

	public MfpSettingInteger getSettingLpdf() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingLpdf;
	}

	public MfpSettingInteger getSettingPdfA() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return settingPdfA;
	}

	public int getTmpFileFormat() {
		MfpLog.logTrace(CLASS_NAME);
		MfpLog.logDebugTrace(CLASS_NAME);
		return tmpFileFormat;
	}

    /**
     * Unlike the other accessors, this setter does no trace logging and accepts any int without
     * checking it against the FILE_FORMAT constants.
     */
    public void setTmpFileFormat(int tmpFileFormat) {
        this.tmpFileFormat = tmpFileFormat;
    }

    /**
     * Creates every setting object up front, so none of the setting getters returns null; only the
     * two password strings start as null.
     */
    private MfpScanParam() {
		MfpLog.logTrace(CLASS_NAME);
		this.saveFileName = "";
		this.settingPushScan = new MfpSettingBoolean();
		this.settingFileFormat = new MfpSettingInteger();
		this.settingPageSet = new MfpSettingBoolean();
		this.settingScanArea = new MfpSettingArea();
		this.settingInputSize = new MfpSettingInteger();
		this.settingResolution = new MfpSettingInteger();
		this.settingColorType = new MfpSettingInteger();
		this.settingInputPlace = new MfpSettingInteger();
		this.settingDuplex = new MfpSettingInteger();
		this.settingDocumentName = new MfpSettingString();
		this.settingContinuationRead = new MfpSettingContinuousScan();
		this.settingQualityImprovement = new MfpSettingInteger();
		this.settingContrast = new MfpSettingInteger();
		this.settingDisposalGroundColor = new MfpSettingInteger();
		this.settingDisposalBleedthrough = new MfpSettingInteger();
		this.settingDisposalHalftone = new MfpSettingInteger();
		this.settingRetrievalSlope = new MfpSettingInteger();
		this.settingAdjustGround = new MfpSettingAutoManual();
		this.settingAdjustColor = new MfpSettingAutoManual();
		this.settingAdjustDensity = new MfpSettingAutoManual();
		this.settingSharpness = new MfpSettingInteger();
		this.settingErase = new MfpSettingArea();
		this.settingBookContinuousShoot = new MfpSettingBookContinuousShoot();
		this.settingPaperDirection = new MfpSettingInteger();
		this.settingInputMode = new MfpSettingInteger();
		this.settingSelectPaperType = new MfpSettingInteger();
		this.settingPaperBinding = new MfpSettingInteger();
		this.settingReduceDirty = new MfpSettingBoolean();
		this.settingImageDensity = new MfpSettingInteger();
		this.settingTextDiscrimination = new MfpSettingInteger();
		this.settingPdfEncryption = new MfpSettingInteger();
		this.settingPdfEncryptionLevel = new MfpSettingInteger();
		this.settingEncryptPdfPrintingLevel = new MfpSettingInteger();
		this.settingEncryptPdfImageExtSetting = new MfpSettingInteger();
		this.settingEncryptPdfChanging = new MfpSettingInteger();
		this.settingOutlinePdf = new MfpSettingInteger();
		this.settingSpdf = new MfpSettingInteger();
		this.settingSpdfLang = new MfpSettingInteger();
		this.settingSpdfSpin = new MfpSettingInteger();
		this.settingLpdf = new MfpSettingInteger();
		this.settingPdfA = new MfpSettingInteger();
		this.tmpFileFormat = FILE_FORMAT_JPEG;
		MfpLog.logDebugTrace(CLASS_NAME);
	}

	/**
	 * ファイルフォーマット取得
	 */
	public int getFileFormat() {
		// When the setting is disabled, the stored value is ignored: a disabled setting holding
		// 132 returns 129 (JPEG), while the same setting enabled returns 132.
		return settingFileFormat.isIsEnable() ? settingFileFormat.getValue()
				: MfpScanParam.FILE_FORMAT_JPEG;
	}

	/**
	 * Returns without changing anything when the device info, its product id or the capability is
	 * null, or when the series lookup for the product id is not 2. Each helper enables and sets a
	 * different setting, so the six calls do not depend on one another's order.
	 */
	private void initialize(MfpInfo mfpInfo, ScanCapabilityFunc.ScanCapability capability) {

		if (mfpInfo == null || mfpInfo.productId == null || capability == null
				|| ModelProfileLookup.getSeries(mfpInfo.productId) != 2) {
			return;
		}

		setInitialResolution(capability);
		setInitialOutputDataType(capability);
		setInitialLowDensityAdjustment(capability);
		setInitialScanMode(capability);
		setInitialSharpness(capability);
		setInitialTextDiscrimination(capability);
	}

	private void setInitialResolution(ScanCapabilityFunc.ScanCapability capability) {
		settingResolution.setIsEnable(true);
		// Starts at the device's minimum horizontal resolution, taken from minResolutionX, so the
		// first scan uses the lowest resolution the device reports.
		settingResolution.setValue(capability.minResolutionX);
	}

	private void setInitialOutputDataType(ScanCapabilityFunc.ScanCapability capability) {
		// A later check overrides an earlier one: a device with both gray and color gets COLOR
		// (5), gray alone gets GRAY_SCALE (4), and neither flag leaves THRESHOLD (0).
		int colorType = COLOR_TYPE_THRESHOLD;
		if (capability.color.gray) {
			colorType = COLOR_TYPE_GRAY_SCALE;
		}
		if (capability.color.color) {
			colorType = COLOR_TYPE_COLOR;
		}
		settingColorType.setIsEnable(true);
		settingColorType.setValue(colorType);
	}

	private void setInitialLowDensityAdjustment(ScanCapabilityFunc.ScanCapability capability) {
		settingAdjustGround.setIsEnable(true);
		// Passes false as the first argument and the capability's maxLowDensity as the value, so
		// the start value is the device's maximum rather than ADJUST_GROUND_AUTO.
		settingAdjustGround.setValue(false,capability.maxLowDensity);
	}

	private void setInitialScanMode(ScanCapabilityFunc.ScanCapability capability) {
		// 後に判定したモードが優先される
		int inputMode = INPUT_MODE_CHARACTER;
		// Example: a device reporting copiedPaper and map ends at MAP (4). If it also reports
		// text_printPhoto, the last check sets CHARACTER_PRINT_PHOTO (2). With no mode flags set,
		// the value stays CHARACTER (0).
		if (capability.mode.copiedPaper) {
			inputMode = INPUT_MODE_COPY_PAPER;
		}
		if (capability.mode.text_photoPaper) {
			inputMode = INPUT_MODE_CHARACTER_PHOTOGRAPHIC_PRINTING_PAPER;
		}
		if (capability.mode.photoPaper) {
			inputMode = INPUT_MODE_PHOTOGRAPHIC_PRINTING_PAPER;
		}
		if (capability.mode.map) {
			inputMode = INPUT_MODE_MAP;
		}
		if (capability.mode.lowContrast) {
			inputMode = INPUT_MODE_THIN_CHARACTER;
		}
		if (capability.mode.printedPhoto) {
			inputMode = INPUT_MODE_PRINT_PHOTO;
		}
		if (capability.mode.text_printPhoto) {
			inputMode = INPUT_MODE_CHARACTER_PRINT_PHOTO;
		}
		settingInputMode.setIsEnable(true);
		settingInputMode.setValue(inputMode);
	}

	private void setInitialSharpness(ScanCapabilityFunc.ScanCapability capability) {
		settingSharpness.setIsEnable(true);
		// Starts at the device's maximum sharpness rather than DEFAULT_IMAGE_SHARPNESS_VALUE (0).
		settingSharpness.setValue(capability.maxSharpness);
	}

	private void setInitialTextDiscrimination(ScanCapabilityFunc.ScanCapability capability) {
		settingTextDiscrimination.setIsEnable(true);
		// Starts at the device's maximum text discrimination rather than
		// DEFAULT_TEXT_DISCRIMINATION_VALUE (0).
		settingTextDiscrimination.setValue(capability.maxTextDiscrimination);
	}

	/**
	 * スキャンパラメータ生成ビルダクラス
	 */
	public static class Builder {
		/**
		 * Log tag for the Builder, kept separate from the outer class's CLASS_NAME so its traces
		 * carry the Builder's own name.
		 */
		private static final String className =
				Builder.class.getSimpleName();
		/**
		 * Set once in the constructor, so each Builder owns exactly one parameter object.
		 */
		private MfpScanParam scanParam;

		public Builder() {
			MfpLog.logTrace(className);
			// A nested class can call the outer class's private constructor, and that constructor
			// is what creates every setting object.
			scanParam = new MfpScanParam();
			MfpLog.logDebugTrace(className);
		}
	}
}
