/*
 * Defines integer codes for print settings and their values, integer IDs for optional hardware
 * units, and public per-instance fields that each hold one selection per setting. The setting
 * codes form one gap-free numbering from 1 to 117. In it, each setting's category code is followed
 * by the codes of its values, so one int names both the setting and the choice. Hardware IDs sit
 * in separate ranges by kind, mostly in the hundreds. A static table and getOutputTrayId turn a
 * device list that holds both halves of a listed finisher pairing into the ID of the combined
 * unit.
 */
package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

/**
 * No constructor is declared, so the default one leaves every field at its declared initial value;
 * no method here reads or checks the instance fields.
 */
public class ProhibitCombData {

	/*****************************************************************
	 * public Constant values
	******************************************************************/
	public static final int PROHIBIT_COMB_RETURN_OK = 0; 
	/**
	 * Returned by getOutputTrayId when no table row matches. At -1 it lies below every code and
	 * device ID in this class, all of which are zero or positive, so it cannot be taken for a real
	 * unit.
	 */
	public static final int PROHIBIT_CHANGE_VALUE_NONE = -1;

	/**
	 * Feed tray codes are category 1, then values 2 to 8. Every group below follows the same
	 * pattern, and each group's category takes the number after the previous group's last value,
	 * so inserting a value shifts every later code by one.
	 */
	public static final int PROHIBIT_ID_FEED_TRAY_CATEGORY = 1;
	public static final int PROHIBIT_ID_FEED_TRAY_AUTO = 2;
	public static final int PROHIBIT_ID_FEED_TRAY_1 = 3;
	public static final int PROHIBIT_ID_FEED_TRAY_2 = 4;
	public static final int PROHIBIT_ID_FEED_TRAY_3 = 5;
	public static final int PROHIBIT_ID_FEED_TRAY_4 = 6;
	public static final int PROHIBIT_ID_FEED_TRAY_LCT = 7;
	public static final int PROHIBIT_ID_FEED_TRAY_MANUAL = 8;

	public static final int PROHIBIT_ID_PRINT_TYPE_CATEGORY = 9;
	public static final int PROHIBIT_ID_PRINT_TYPE_NORMAL_PRINT = 10;
	public static final int PROHIBIT_ID_PRINT_TYPE_SECURE_PRINT = 11;
	public static final int PROHIBIT_ID_PRINT_TYPE_SAVE_BOX = 12;
	public static final int PROHIBIT_ID_PRINT_TYPE_SAVE_BOX_AND_PRINT = 13;
	public static final int PROHIBIT_ID_PRINT_TYPE_PROOF_AND_PRINT = 14;
	public static final int PROHIBIT_ID_PRINT_TYPE_TOUCH_AND_PRINT = 15;

	public static final int PROHIBIT_ID_USER_AUTH_M_CATEGORY = 16;
	public static final int PROHIBIT_ID_USER_AUTH_M_PUBLIC_USER = 17;
	public static final int PROHIBIT_ID_USER_AUTH_M_RECIPIENT_USER = 18;
	public static final int PROHIBIT_ID_USER_AUTH_M_RECIPIENT_USER_NAME = 19;
	public static final int PROHIBIT_ID_USER_AUTH_M_RECIPIENT_PASSWORD = 20;

	/**
	 * Copies has only a category code and no value codes, so the collate group starts directly at
	 * 22.
	 */
	public static final int PROHIBIT_ID_COPIES_CATEGORY = 21;

	public static final int PROHIBIT_ID_COLLATE_CATEGORY = 22;
	public static final int PROHIBIT_ID_COLLATE_OFF = 23;
	public static final int PROHIBIT_ID_COLLATE_ON = 24;

	public static final int PROHIBIT_ID_JOB_OFFSET_CATEGORY = 25;
	public static final int PROHIBIT_ID_JOB_OFFSET_OFF = 26;
	public static final int PROHIBIT_ID_JOB_OFFSET_ON = 27;

	public static final int PROHIBIT_ID_NUP_CATEGORY = 28;
	public static final int PROHIBIT_ID_NUP_OFF = 29;
	public static final int PROHIBIT_ID_NUP_ON = 30;

	/**
	 * These are codes, not page counts: PROHIBIT_ID_NUP_NUM_4 is 33, so arithmetic on the stored
	 * value does not give the number of pages per sheet.
	 */
	public static final int PROHIBIT_ID_NUP_NUM_CATEGORY = 31;
	public static final int PROHIBIT_ID_NUP_NUM_2 = 32;
	public static final int PROHIBIT_ID_NUP_NUM_4 = 33;
	public static final int PROHIBIT_ID_NUP_NUM_6 = 34;
	public static final int PROHIBIT_ID_NUP_NUM_9 = 35;
	public static final int PROHIBIT_ID_NUP_NUM_16 = 36;

	public static final int PROHIBIT_ID_PRINT_KIND_CATEGORY = 37;
	public static final int PROHIBIT_ID_PRINT_KIND_SIMPLEX = 38;
	public static final int PROHIBIT_ID_PRINT_KIND_DUPLEX = 39;
	public static final int PROHIBIT_ID_PRINT_KIND_BOOKLET = 40;

	public static final int PROHIBIT_ID_BINDING_CATEGORY = 41;
	public static final int PROHIBIT_ID_BINDING_LEFT = 42;
	public static final int PROHIBIT_ID_BINDING_TOP = 43;

	public static final int PROHIBIT_ID_STAPLE_CATEGORY = 44;
	public static final int PROHIBIT_ID_STAPLE_OFF = 45;
	public static final int PROHIBIT_ID_STAPLE_ON = 46;

	public static final int PROHIBIT_ID_STAPLE_KIND_CATEGORY = 47;
	public static final int PROHIBIT_ID_STAPLE_KIND_LEFT_CORNER = 48;
	public static final int PROHIBIT_ID_STAPLE_KIND_RIGHT_CORNER = 49;
	public static final int PROHIBIT_ID_STAPLE_KIND_TWO_POINT_LEFT = 50;
	public static final int PROHIBIT_ID_STAPLE_KIND_TWO_POINT_TOP = 51;

	public static final int PROHIBIT_ID_PUNCH_CATEGORY = 52;
	public static final int PROHIBIT_ID_PUNCH_OFF = 53;
	public static final int PROHIBIT_ID_PUNCH_ON = 54;

	public static final int PROHIBIT_ID_PUNCH_KIND_CATEGORY = 55;
	public static final int PROHIBIT_ID_PUNCH_KIND_TWO_HOLES_LEFT = 56;
	public static final int PROHIBIT_ID_PUNCH_KIND_TWO_HOLES_TOP = 57;

	/**
	 * Two categories with no value codes follow each other here, 58 and 59, and the color choice
	 * group starts at 60.
	 */
	public static final int PROHIBIT_ID_PAGE_NUM_START_PAGE_CATEGORY = 58;
	public static final int PROHIBIT_ID_PAGE_NUM_START_NUM_CATEGORY = 59;

	public static final int PROHIBIT_ID_COLOR_CHOICE_CATEGORY = 60;
	public static final int PROHIBIT_ID_COLOR_CHOICE_FULLCOLOR = 61;
	public static final int PROHIBIT_ID_COLOR_CHOICE_FORCEDFULLCOLOR = 62;
	public static final int PROHIBIT_ID_COLOR_CHOICE_GRAYSCALE = 63;
	public static final int PROHIBIT_ID_COLOR_CHOICE_2COLOR = 64;

	public static final int PROHIBIT_ID_COLOR_SETTING_CATEGORY = 65;
	public static final int PROHIBIT_ID_COLOR_SETTING_DOCUMENT = 66;
	public static final int PROHIBIT_ID_COLOR_SETTING_PHOTO = 67;
	public static final int PROHIBIT_ID_COLOR_SETTING_DTP = 68;
	public static final int PROHIBIT_ID_COLOR_SETTING_WEB = 69;
	public static final int PROHIBIT_ID_COLOR_SETTING_CAD = 70;

	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_CATEGORY = 71;
	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_NONE = 72;
	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_ENGIN = 73;
	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_GENERAL_SERVER = 74;
	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_ENGINE_AND_GENERAL_SERVER = 75;
	public static final int PROHIBIT_ID_USER_AUTH_DEVICE_INTER_SERVER = 76;

	/**
	 * The hardware-option groups from here on each put a NONE value right after the category, and
	 * several of these NONE codes are used as field defaults below.
	 */
	public static final int PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_CATEGORY = 77;
	public static final int PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_NONE = 78;
	public static final int PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_1 = 79;
	public static final int PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_2 = 80;
	public static final int PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_3 = 81;

	public static final int PROHIBIT_ID_FEED_TRAY_UNIT_CATEGORY = 82;
	public static final int PROHIBIT_ID_FEED_TRAY_UNIT_NONE = 83;
	public static final int PROHIBIT_ID_FEED_TRAY_UNIT_1 = 84;
	public static final int PROHIBIT_ID_FEED_TRAY_UNIT_2 = 85;
	public static final int PROHIBIT_ID_FEED_TRAY_UNIT_3 = 86;

	public static final int PROHIBIT_ID_FINISHER_UNIT_CATEGORY = 87;
	public static final int PROHIBIT_ID_FINISHER_UNIT_NONE = 88;
	public static final int PROHIBIT_ID_FINISHER_UNIT_1 = 89;
	public static final int PROHIBIT_ID_FINISHER_UNIT_2 = 90;
	public static final int PROHIBIT_ID_FINISHER_UNIT_3 = 91;
	public static final int PROHIBIT_ID_FINISHER_UNIT_4 = 92;
	public static final int PROHIBIT_ID_FINISHER_UNIT_5 = 93;
	public static final int PROHIBIT_ID_FINISHER_UNIT_6 = 94;

	/**
	 * Punch kit option codes run from 96 to 108 and are a different numbering from the
	 * DEVICE_ID_PUNCH_KIT IDs, which start at 300, so one cannot be used where the other is
	 * expected.
	 */
	public static final int PROHIBIT_ID_PUNCH_KIT_CATEGORY = 95;
	public static final int PROHIBIT_ID_PUNCH_KIT_NONE = 96;
	public static final int PROHIBIT_ID_PUNCH_KIT_1 = 97;
	public static final int PROHIBIT_ID_PUNCH_KIT_2 = 98;
	public static final int PROHIBIT_ID_PUNCH_KIT_3 = 99;
	public static final int PROHIBIT_ID_PUNCH_KIT_4 = 100;
	public static final int PROHIBIT_ID_PUNCH_KIT_5 = 101;
	public static final int PROHIBIT_ID_PUNCH_KIT_6 = 102;
	public static final int PROHIBIT_ID_PUNCH_KIT_7 = 103;
	public static final int PROHIBIT_ID_PUNCH_KIT_8 = 104;
	public static final int PROHIBIT_ID_PUNCH_KIT_9 = 105;
	public static final int PROHIBIT_ID_PUNCH_KIT_10 = 106;
	public static final int PROHIBIT_ID_PUNCH_KIT_11 = 107;
	public static final int PROHIBIT_ID_PUNCH_KIT_12 = 108;

	public static final int PROHIBIT_ID_HDD_CATEGORY = 109;
	public static final int PROHIBIT_ID_HDD_OFF = 110;
	public static final int PROHIBIT_ID_HDD_ON = 111;

	public static final int PROHIBIT_ID_CENTERSTAPLE_CATEGORY = 112;
	public static final int PROHIBIT_ID_CENTERSTAPLE_OFF = 113;
	public static final int PROHIBIT_ID_CENTERSTAPLE_ON = 114;

	/**
	 * Orientation is the last group and ends at 117, the highest code, so a new group would start
	 * at 118.
	 */
	public static final int PROHIBIT_ID_ORIENTATION_CATEGORY = 115;
	public static final int PROHIBIT_ID_ORIENTATION_PORTRAIT = 116;
	public static final int PROHIBIT_ID_ORIENTATION_LANDSCAPE = 117;

	/**
	 * PC_MSG codes use 0 to 2, the same numbers as PROHIBIT_COMB_RETURN_OK and the first two
	 * PROHIBIT_ID codes, so a stored int can only be read correctly by knowing which family it
	 * came from.
	 */
	public static final int PC_MSG_NONE =0;
	public static final int PC_MSG_CHMSG =1;
	public static final int PC_MSG_ERMSG =2;
	/*****************************************************************
	 * public Values
	******************************************************************/
	public int UserAuthentication_M;
	/**
	 * Selection fields are public ints with no range check, so callers write them directly and any
	 * int can be stored, including a value from another group.
	 */
	public int HolePunch_op;
	public int Staple_op;
	public int SelectColor;
	public int ColorSetting;
	public int InTray;
	public int DoubleSides;
	public int BindingEdge_MFP;
	public int Staple;
	public int HolePunch;
	public int Nup;
	public int Nup_op;
	public int Collate;
	public int JobOffset;
	public int Copies;
	public int OutputMethod;
	/**
	 * Non-zero defaults are the matching "none", "off" or "portrait" constants. The other fields
	 * start at 0, which is no PROHIBIT_ID value.
	 */
	public int DevUserAuthentication = PROHIBIT_ID_USER_AUTH_DEVICE_NONE;
	public int OpInTrayDBUnit = PROHIBIT_ID_FEEDER_TRAY_DB_UNIT_NONE;
	public int OpInTrayUnit = PROHIBIT_ID_FEED_TRAY_UNIT_NONE;
	public int OpOutTrayUnit = PROHIBIT_ID_FINISHER_UNIT_NONE;
	public int OpPunchKit = PROHIBIT_ID_PUNCH_KIT_NONE;
	public int OpHDD = PROHIBIT_ID_HDD_OFF;
	public int CENTERSTAPLE;
	public int Orientation = PROHIBIT_ID_ORIENTATION_PORTRAIT;
	public int DPE_PageNumStartPage;
	public int DPE_PageNumStartNum;

	/*****************************************************************
	 * Punch kinds
	******************************************************************/
	public static final String PUNCH_KIND_2_HOLES = "2holes";
	public static final String PUNCH_KIND_2_3_HOLES = "2_3holes";
	public static final String PUNCH_KIND_4_HOLES = "4holes";
	public static final String PUNCH_KIND_SWE_4_HOLES = "SWE4holes";
	/**
	 * Entries keep declaration order, so index 0 is "2holes" and index 3 is "SWE4holes";
	 * reordering the table changes which string an index selects.
	 */
	public static final String[] PUNCH_KIND_TABLE = {
			PUNCH_KIND_2_HOLES,
			PUNCH_KIND_2_3_HOLES,
			PUNCH_KIND_4_HOLES,
			PUNCH_KIND_SWE_4_HOLES,
	};

	/*****************************************************************
	 * INTERNAL Peripheral device ID
	******************************************************************/
	// Feeder ID
	public static final int DEVICE_ID_FEEDER_NONE = 0;
	/**
	 * Feeder IDs run 0 to 27 with 0 meaning none, and they share numbers with the PROHIBIT_ID
	 * codes. Finishers use the 200s, punch kits the 300s and HDD the 400s, so for those three
	 * families the hundreds digit tells the kind of device.
	 */
	public static final int DEVICE_ID_FEEDER_PC_104 = 1;
	public static final int DEVICE_ID_FEEDER_PC_107 = 2;
	public static final int DEVICE_ID_FEEDER_PC_109 = 3;
	public static final int DEVICE_ID_FEEDER_PC_110 = 4;
	public static final int DEVICE_ID_FEEDER_PC_204 = 5;
	public static final int DEVICE_ID_FEEDER_PC_206 = 6;
	public static final int DEVICE_ID_FEEDER_PC_207 = 7;
	public static final int DEVICE_ID_FEEDER_PC_208 = 8;
	public static final int DEVICE_ID_FEEDER_PC_210 = 9;
	public static final int DEVICE_ID_FEEDER_PC_211 = 10;
	public static final int DEVICE_ID_FEEDER_PC_405 = 11;
	public static final int DEVICE_ID_FEEDER_PC_407 = 12;
	public static final int DEVICE_ID_FEEDER_PC_408 = 13;
	public static final int DEVICE_ID_FEEDER_PC_409 = 14;
	public static final int DEVICE_ID_FEEDER_PC_410 = 15;
	public static final int DEVICE_ID_FEEDER_PF_602 = 16;
	public static final int DEVICE_ID_FEEDER_PF_703 = 17;
	public static final int DEVICE_ID_FEEDER_PF_706 = 18;
	public static final int DEVICE_ID_FEEDER_PF_P08 = 19;
	public static final int DEVICE_ID_FEEDER_PF_P08_2 = 20;
	public static final int DEVICE_ID_FEEDER_PF_703_PF_706 = 21;
	public static final int DEVICE_ID_FEEDER_PF_P09 = 22;
	public static final int DEVICE_ID_FEEDER_PF_P10 = 23;
	public static final int DEVICE_ID_FEEDER_LOWERFEEDERUNIT = 24;
	public static final int DEVICE_ID_FEEDER_A0FG0Y2 = 25;
	public static final int DEVICE_ID_FEEDER_A0FG0Y2_2 = 26;
	public static final int DEVICE_ID_FEEDER_PF_P08_3 = 27;

	// HDD ID
	public static final int DEVICE_ID_HDD_NONE = 400;
	/**
	 * Only two HDD IDs exist: 400 for none and 401 for installed.
	 */
	public static final int DEVICE_ID_HDD_INSTALLED = 401;

	// Punch unit ID
	public static final int DEVICE_ID_PUNCH_KIT_NONE = 300;
	/**
	 * Punch kit IDs run without gaps from 300, the none value, up to 372.
	 */
	public static final int DEVICE_ID_PUNCH_KIT_FS_523_2_HOLES = 301;
	public static final int DEVICE_ID_PUNCH_KIT_FS_523_2_3_HOLES = 302;
	public static final int DEVICE_ID_PUNCH_KIT_FS_523_EU_4_HOLES = 303;
	public static final int DEVICE_ID_PUNCH_KIT_PK_501 = 304;
	public static final int DEVICE_ID_PUNCH_KIT_PK_501_2_HOLES = 305;
	public static final int DEVICE_ID_PUNCH_KIT_PK_501_2_3_HOLES = 306;
	public static final int DEVICE_ID_PUNCH_KIT_PK_501_EU_4_HOLES = 307;
	public static final int DEVICE_ID_PUNCH_KIT_PK_502 = 308;
	public static final int DEVICE_ID_PUNCH_KIT_PK_502_2_HOLES = 309;
	public static final int DEVICE_ID_PUNCH_KIT_PK_503 = 310;
	public static final int DEVICE_ID_PUNCH_KIT_PK_503_2_HOLES = 311;
	public static final int DEVICE_ID_PUNCH_KIT_PK_504 = 312;
	public static final int DEVICE_ID_PUNCH_KIT_PK_504_2_HOLES = 313;
	public static final int DEVICE_ID_PUNCH_KIT_PK_505 = 314;
	public static final int DEVICE_ID_PUNCH_KIT_PK_505_2_HOLES = 315;
	public static final int DEVICE_ID_PUNCH_KIT_PK_505_2_3_HOLES = 316;
	public static final int DEVICE_ID_PUNCH_KIT_PK_505_EU_4_HOLES = 317;
	public static final int DEVICE_ID_PUNCH_KIT_PK_510 = 318;
	public static final int DEVICE_ID_PUNCH_KIT_PK_510_2_HOLES = 319;
	public static final int DEVICE_ID_PUNCH_KIT_PK_510_2_3_HOLES = 320;
	public static final int DEVICE_ID_PUNCH_KIT_PK_510_EU_4_HOLES = 321;
	public static final int DEVICE_ID_PUNCH_KIT_PK_511 = 322;
	public static final int DEVICE_ID_PUNCH_KIT_PK_511_2_HOLES = 323;
	public static final int DEVICE_ID_PUNCH_KIT_PK_512 = 324;
	public static final int DEVICE_ID_PUNCH_KIT_PK_512_2_HOLES = 325;
	public static final int DEVICE_ID_PUNCH_KIT_PK_512_2_3_HOLES = 326;
	public static final int DEVICE_ID_PUNCH_KIT_PK_512_EU_4_HOLES = 327;
	public static final int DEVICE_ID_PUNCH_KIT_PK_513 = 328;
	public static final int DEVICE_ID_PUNCH_KIT_PK_513_EU_4_HOLES = 329;
	public static final int DEVICE_ID_PUNCH_KIT_PK_515 = 330;
	public static final int DEVICE_ID_PUNCH_KIT_PK_515_2_HOLES = 331;
	public static final int DEVICE_ID_PUNCH_KIT_PK_515_2_3_HOLES = 332;
	public static final int DEVICE_ID_PUNCH_KIT_PK_515_EU_4_HOLES = 333;
	public static final int DEVICE_ID_PUNCH_KIT_PK_516 = 334;
	public static final int DEVICE_ID_PUNCH_KIT_PK_516_2_HOLES = 335;
	public static final int DEVICE_ID_PUNCH_KIT_PK_516_2_3_HOLES = 336;
	public static final int DEVICE_ID_PUNCH_KIT_PK_516_EU_4_HOLES = 337;
	public static final int DEVICE_ID_PUNCH_KIT_PK_516_SWE_4_HOLES = 338;
	public static final int DEVICE_ID_PUNCH_KIT_PK_517 = 339;
	public static final int DEVICE_ID_PUNCH_KIT_PK_517_2_HOLES = 340;
	public static final int DEVICE_ID_PUNCH_KIT_PK_517_2_3_HOLES = 341;
	public static final int DEVICE_ID_PUNCH_KIT_PK_517_EU_4_HOLES = 342;
	public static final int DEVICE_ID_PUNCH_KIT_PK_517_SWE_4_HOLES = 343;
	public static final int DEVICE_ID_PUNCH_KIT_PK_519 = 344;
	public static final int DEVICE_ID_PUNCH_KIT_PK_519_2_HOLES = 345;
	public static final int DEVICE_ID_PUNCH_KIT_PK_519_2_3_HOLES = 346;
	public static final int DEVICE_ID_PUNCH_KIT_PK_519_EU_4_HOLES = 347;
	public static final int DEVICE_ID_PUNCH_KIT_PK_519_SWE_4_HOLES = 348;
	public static final int DEVICE_ID_PUNCH_KIT_PK_520 = 349;
	public static final int DEVICE_ID_PUNCH_KIT_PK_520_2_HOLES = 350;
	public static final int DEVICE_ID_PUNCH_KIT_PK_520_2_3_HOLES = 351;
	public static final int DEVICE_ID_PUNCH_KIT_PK_520_EU_4_HOLES = 352;
	public static final int DEVICE_ID_PUNCH_KIT_PK_520_SWE_4_HOLES = 353;
	public static final int DEVICE_ID_PUNCH_KIT_PK_521 = 354;
	public static final int DEVICE_ID_PUNCH_KIT_PK_521_2_HOLES = 355;
	public static final int DEVICE_ID_PUNCH_KIT_PK_521_2_3_HOLES = 356;
	public static final int DEVICE_ID_PUNCH_KIT_PK_521_EU_4_HOLES = 357;
	public static final int DEVICE_ID_PUNCH_KIT_PK_521_SWE_4_HOLES = 358;
	public static final int DEVICE_ID_PUNCH_KIT_PK_522 = 359;
	public static final int DEVICE_ID_PUNCH_KIT_PK_522_2_HOLES = 360;
	public static final int DEVICE_ID_PUNCH_KIT_PK_522_2_3_HOLES = 361;
	public static final int DEVICE_ID_PUNCH_KIT_PK_522_EU_4_HOLES = 362;
	public static final int DEVICE_ID_PUNCH_KIT_PU_501 = 363;
	public static final int DEVICE_ID_PUNCH_KIT_PU_501_2_HOLES = 364;
	public static final int DEVICE_ID_PUNCH_KIT_PU_501_2_3_HOLES = 365;
	public static final int DEVICE_ID_PUNCH_KIT_PU_501_EU_4_HOLES = 366;
	public static final int DEVICE_ID_PUNCH_KIT_ZU_608_2_HOLES = 367;
	public static final int DEVICE_ID_PUNCH_KIT_ZU_608_2_3_HOLES = 368;
	public static final int DEVICE_ID_PUNCH_KIT_ZU_608_EU_4_HOLES = 369;
	public static final int DEVICE_ID_PUNCH_KIT_FD_503 = 370;
	public static final int DEVICE_ID_PUNCH_KIT_FD_503_2_3_HOLES = 371;
	public static final int DEVICE_ID_PUNCH_KIT_FD_503_2_4_HOLES = 372;

	// Finisher ID
	public static final int DEVICE_ID_FINISHER_NONE = 200;
	/**
	 * Finisher IDs are not listed in numeric order. 201 to 232 and 238 are single devices, while
	 * 233 to 237 are the combined-unit IDs, which this file uses only in the first column of
	 * outputUnitTable.
	 */
	public static final int DEVICE_ID_FINISHER_FS_506 = 201;
	public static final int DEVICE_ID_FINISHER_FS_517 = 202;
	public static final int DEVICE_ID_FINISHER_FS_518 = 203;
	public static final int DEVICE_ID_FINISHER_FS_519 = 204;
	public static final int DEVICE_ID_FINISHER_FS_519_OT_602 = 233;
	public static final int DEVICE_ID_FINISHER_FS_521 = 205;
	public static final int DEVICE_ID_FINISHER_FS_522 = 206;
	public static final int DEVICE_ID_FINISHER_FS_522_OT_602 = 234;
	public static final int DEVICE_ID_FINISHER_FS_523 = 207;
	public static final int DEVICE_ID_FINISHER_FS_524 = 208;
	public static final int DEVICE_ID_FINISHER_FS_525 = 209;
	public static final int DEVICE_ID_FINISHER_FS_526 = 210;
	public static final int DEVICE_ID_FINISHER_FS_526_JS_602 = 235;
	public static final int DEVICE_ID_FINISHER_FS_527 = 211;
	public static final int DEVICE_ID_FINISHER_FS_527_JS_603 = 236;
	public static final int DEVICE_ID_FINISHER_FS_529 = 212;
	public static final int DEVICE_ID_FINISHER_FS_531 = 213;
	public static final int DEVICE_ID_FINISHER_FS_532 = 214;
	public static final int DEVICE_ID_FINISHER_FS_533 = 215;
	public static final int DEVICE_ID_FINISHER_FS_534 = 216;
	public static final int DEVICE_ID_FINISHER_FS_535 = 217;
	public static final int DEVICE_ID_FINISHER_FS_535_JS_602 = 237;
	public static final int DEVICE_ID_FINISHER_FS_608 = 218;
	public static final int DEVICE_ID_FINISHER_FS_609 = 219;
	public static final int DEVICE_ID_FINISHER_FS_610 = 220;
	public static final int DEVICE_ID_FINISHER_FS_612 = 221;
	public static final int DEVICE_ID_FINISHER_JS_502 = 222;
	public static final int DEVICE_ID_FINISHER_JS_504 = 223;
	public static final int DEVICE_ID_FINISHER_JS_505 = 224;
	public static final int DEVICE_ID_FINISHER_JS_506 = 225;
	public static final int DEVICE_ID_FINISHER_JS_602 = 226;
	public static final int DEVICE_ID_FINISHER_JS_603 = 227;
	public static final int DEVICE_ID_FINISHER_OT_602 = 228;
	public static final int DEVICE_ID_FINISHER_SF_602 = 229;
	public static final int DEVICE_ID_FINISHER_ZU_604 = 230;
	public static final int DEVICE_ID_FINISHER_ZU_605 = 231;
	public static final int DEVICE_ID_FINISHER_ZU_608 = 232;
	public static final int DEVICE_ID_FINISHER_FS_P08 = 238;

	// Finisher Unit list
	// Combined unit		// Finisher		// Option Unit
	public static int[][] outputUnitTable =
		{
		{		DEVICE_ID_FINISHER_FS_519_OT_602,	DEVICE_ID_FINISHER_FS_519,			DEVICE_ID_FINISHER_OT_602,},
		{		DEVICE_ID_FINISHER_FS_526_JS_602,	DEVICE_ID_FINISHER_FS_526,			DEVICE_ID_FINISHER_JS_602,},
		{		DEVICE_ID_FINISHER_FS_527_JS_603,	DEVICE_ID_FINISHER_FS_527, 			DEVICE_ID_FINISHER_JS_603,},
		{		DEVICE_ID_FINISHER_FS_535_JS_602,	DEVICE_ID_FINISHER_FS_535, 			DEVICE_ID_FINISHER_JS_602,},
		{		DEVICE_ID_FINISHER_FS_522_OT_602,	DEVICE_ID_FINISHER_FS_522,			DEVICE_ID_FINISHER_OT_602,},
		};
	/**
	 * Number of rows getOutputTrayId scans. It is written by hand rather than taken from
	 * outputUnitTable.length, so it must equal the row count of 5. A smaller value skips the last
	 * rows, and a larger one throws ArrayIndexOutOfBoundsException. Each row must keep the column
	 * order combined ID, finisher, option unit, because the method reads them by position.
	 */
	private static int OUTPUT_UNIT_COUNT = 5;

	/**
	 * get output tray id.
	 * return outTray :integer
	 */
	public static int getOutputTrayId(ArrayList<Integer> deviceList) {
		// Starts at -1, so an empty list, or one that completes no row, returns
		// PROHIBIT_CHANGE_VALUE_NONE.
		int outTray = ProhibitCombData.PROHIBIT_CHANGE_VALUE_NONE;
		// Slot 0 marks that the row's finisher (column 1) was seen, and slot 1 marks the option
		// unit (column 2).
		boolean[] unitCheck = {false, false};

		// Rows are tested independently, and a later match overwrites an earlier one, so the last
		// matching row wins. For example, [210, 226] completes row 1 and gives 235. Adding 217
		// also completes row 3 (217, 226), and the result becomes 237.
		for (int i = 0; i < OUTPUT_UNIT_COUNT; i++) {
			// both units must be found within the same row
			unitCheck[0] = false;
			unitCheck[1] = false;
			// The whole list is scanned for each row, so device order does not matter and a
			// repeated device only sets the same flag again. A null list throws
			// NullPointerException at size().
			for (int j = 0; j < deviceList.size(); j++) {
				// The int column is compared with an Integer element, which unboxes it, so the
				// values compare numerically and a null element throws NullPointerException.
				// Columns 1 and 2 differ in every row, so the else-if never hides a second match
				// for the same element.
				if (outputUnitTable[i][1] == deviceList.get(j)) {
					unitCheck[0] = true;
				} else if (outputUnitTable[i][2] == deviceList.get(j)) {
					unitCheck[1] = true;
				}
			}
			// Both halves are required. A list with 204 but without 228 leaves row 0 unmatched,
			// even though its finisher is present.
			if (unitCheck[0] == true && unitCheck[1] == true) {
				// Takes column 0, the combined ID, so the method returns either -1 or one of the
				// five values 233 to 237.
				outTray = outputUnitTable[i][0];
			}
		}
		// Reached only after every row has been checked, because there is no early return; the
		// last matching row decides the value.
		return outTray;
	}

}
