/*
 * Turns an MfpPrintParam into PJL statements by calling setters on a PjlJobBuilder in a fixed
 * order: the job header and model name, then authentication (login credentials first, then the
 * authentication-server mode), the code set and job name, the print type, page and finishing
 * options, colour, and last the file-type language. Authentication branches on the device's
 * authDevMode and authType into a public-user path, customized (FLEX) screen fields, or operator
 * and account credentials. Passwords and screen values go through encryptPassword, which uses the
 * caller's key, a key from the encryption settings, or a per-model key from defaultEncryptKeys,
 * and can also return the value unencrypted. Both static maps are shared by the whole process and
 * are handed out by their getters, so entries added from outside affect every later job.
 */
package jp.co.dalvolor.sdk.print.jobsettings;

import android.content.Context;
import android.text.TextUtils;

import com.jalrera.pagescopemobile.NativeLibrary;

import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.common.ValueHolder;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.encrypt.EncryptSettingFunc;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.FileExtensions;
import jp.co.dalvolor.sdk.util.ModelProfileLookup;
import jp.co.dalvolor.sdk.util.MfpLog;
import jp.co.dalvolor.sdk.util.PjlJobBuilder;

/**
 * All members are static, so the two maps below are shared by every job built in the process.
 */
public class JobSettingsWriter {
    private static final String TAG = JobSettingsWriter.class.getSimpleName();

    /**
     * Keyed by the model name from ModelProfileLookup.getModelName. A model with no entry still
     * counts as having a key in hasDefaultKey, but encryptWithDefaultKey returns null for it. A
     * model mapped to null or an empty string makes encryptPassword return values unencrypted.
     */
    private static HashMap<String, String> defaultEncryptKeys = new HashMap<String, String>();
    /**
     * Per-model DeviceAuthInfo entries keyed by string. Within this class it is only handed out by
     * getAuthInfoMap; applyPublicUser reads its profile through PjlJobBuilder.lookupProfile
     * instead.
     */
    private static HashMap<String, DeviceAuthInfo> authInfoMap = new HashMap<String, DeviceAuthInfo>();

    /**
     * A null printJobSetting writes nothing. Each disabled MfpSetting is replaced by a fixed
     * default so that its statement is still written. The exceptions are N-up and edge matching,
     * and staple and fold when half fold is on. Only the N-up setting and its order and border
     * sub-settings are null-checked; every other getParam result is dereferenced directly, so
     * MfpPrintParam must supply all of them.
     */
    public static void applyPrintParams(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        if(printJobSetting != null) {
            // The header comes first and takes the page selection and driver job id straight from
            // the parameters.
            jobBuilder.addJobHeader(printJobSetting.getParamPageSelect(),
                    printJobSetting.getDriverJobId());

            MfpInfo mfpInfo = printJobSetting.mfpInfo;
            if (mfpInfo != null) {
                // Only the model name depends on this check; the colour step below reads
                // mfpInfo.productId directly, so it needs a non-null mfpInfo anyway.
                jobBuilder.setModelName(mfpInfo.productId);
                logMfpInfo(printJobSetting.mfpInfo);
            }
            // Credentials are written before the authentication-server mode. Both steps read the
            // same authDevMode and authType.
            applyAuthParams(printJobSetting, jobBuilder);

            applyAuthMode(printJobSetting, jobBuilder);

            jobBuilder.setStringCodeSet();
            // Falls back to the file name when the job name is null or empty.
            jobBuilder.setJobName(getJobName(printJobSetting));
            // May add proof, security-print, hold or hold-certificate statements; security print
            // also encrypts its password at this point.
            applyPrintType(printJobSetting, jobBuilder);

            MfpSettingInteger orientationSetting = printJobSetting.getParamPaperDirection();
            // Defaults to 1 when disabled. The resolved value is kept because the N-up step below
            // tests it against 2.
            int orientationValue = orientationSetting.isIsEnable() ? orientationSetting.getValue() : 1;
            jobBuilder.setOrientation(orientationValue);

            // Feed tray, paper type, duplex, fold, staple and exposure all follow the same
            // pattern: the enabled value is passed through unchanged, otherwise 1 is written. No
            // range check is done here.
            MfpSettingInteger feedTraySetting = printJobSetting.getParamFeedTray();
            if (feedTraySetting.isIsEnable())
                jobBuilder.setMediaSource(feedTraySetting.getValue());
            else
                jobBuilder.setMediaSource(1);

            MfpSettingInteger paperTypeSetting = printJobSetting.getParamPaperType();
            if (paperTypeSetting.isIsEnable())
                jobBuilder.setMediaType(paperTypeSetting.getValue());
            else
                jobBuilder.setMediaType(1);

            MfpSettingInteger copySetting = printJobSetting.getParamCirculation();
            MfpSettingBoolean sortingSetting = printJobSetting.getParamSort();
            // Copies default to 1 and collation to false. Both go into one setCopies call, so a
            // disabled copy count still carries an enabled sort flag.
            int copyValue = copySetting.isIsEnable() ? copySetting.getValue() : 1;
            boolean sortingValue = sortingSetting.isIsEnable() ? sortingSetting.getValue() : false;
            jobBuilder.setCopies(copyValue, sortingValue);

            MfpSettingBoolean shiftSetting = printJobSetting.getParamShift();
            if (shiftSetting.isIsEnable())
                jobBuilder.setJobOffset(shiftSetting.getValue());
            else
                jobBuilder.setJobOffset(false);

            MfpSettingInteger printKindSetting = printJobSetting.getParamPrintKind();
            if (printKindSetting.isIsEnable())
                jobBuilder.setDuplex(printKindSetting.getValue());
            else
                jobBuilder.setDuplex(1);

            MfpSettingInteger nupSetting = printJobSetting.getParamNup();
            // A null or disabled N-up setting writes no imposition statement at all, and its order
            // and border defaults of 0 and false are then never sent.
            boolean isNupEnable = nupSetting != null && nupSetting.isIsEnable();
            int nupCount = 0;
            int nupOrder = 0;
            boolean nupBorder = false;
            boolean nupRotate = false;
            // set when N-up is applied in landscape; the binding side is then swapped
            boolean isLandscapeNup = false;
            if (isNupEnable) {
                nupCount = nupSetting.getValue();
                MfpSettingInteger orderSetting = printJobSetting.getParamNupOrder();
                nupOrder = (orderSetting != null && orderSetting.isIsEnable()) ? orderSetting
                        .getValue() : 0;
                MfpSettingBoolean borderSetting = printJobSetting.getParamNupBorder();

                nupBorder = (borderSetting != null && borderSetting.isIsEnable()) ? borderSetting
                        .getValue() : false;

                // With orientation 2 and 4-up, both isLandscapeNup and nupRotate are set. With
                // 2-up in the same orientation only isLandscapeNup is set, so rotation starts at
                // counts above 2. The count itself is passed through as given.
                if (orientationValue == 2) {
                    isLandscapeNup = true;
                    if (nupCount > 2) {
                        nupRotate = true;
                    }
                }
                jobBuilder.setImposition(nupCount, nupOrder, nupBorder, nupRotate);
            }
            MfpSettingInteger bindingSetting = printJobSetting.getParamBinding();
            // Binding defaults to 3 and is always written, even when the setting is disabled. Edge
            // matching (value 1) is written only for an enabled binding.
            int bindingVal = 3;
            if (bindingSetting.isIsEnable()) {
                bindingVal = bindingSetting.getValue();
                // With landscape N-up the binding side is mirrored: 1 becomes 3, and every other
                // value, 3 included, becomes 1. For example, an enabled binding of 3 with
                // orientation 2 and 4-up goes out as 1.
                if (isLandscapeNup) {
                    if (bindingVal == 1) {
                        bindingVal = 3;
                    } else {
                        bindingVal = 1;
                    }
                }
                jobBuilder.setEdgeMatching(1);
            }
            jobBuilder.setBinding(bindingVal);

            MfpSettingBoolean halfFoldSetting = printJobSetting.getParamHalfFold();

            // The value is read before the enable check. A disabled half-fold setting whose stored
            // value is true therefore writes setCenterFold(false) and still suppresses the staple
            // and fold statements below.
            boolean halfFoldValue = halfFoldSetting.getValue();
            if (halfFoldSetting.isIsEnable())
                jobBuilder.setCenterFold(halfFoldValue);
            else
                jobBuilder.setCenterFold(false);

            // Staple finishing is written only when the half-fold value is false. Otherwise
            // neither the enabled value nor the default 1 is sent.
            if (!halfFoldValue) {
                MfpSettingInteger stapleSetting = printJobSetting.getParamStaple();
                if (stapleSetting.isIsEnable())
                    jobBuilder.setFinish(stapleSetting.getValue());
                else
                    jobBuilder.setFinish(1);
            }

            // Punch is the only finishing option whose default is 0 rather than 1, and it is
            // written whether or not half fold is on.
            MfpSettingInteger punchSetting = printJobSetting.getParamPunch();
            if (punchSetting.isIsEnable())
                jobBuilder.setPunch(punchSetting.getValue());
            else
                jobBuilder.setPunch(0);

            // Same half-fold rule as stapling above.
            if (!halfFoldValue) {
                MfpSettingInteger foldingSetting = printJobSetting.getParamFold();
                if (foldingSetting.isIsEnable())
                    jobBuilder.setFolding(foldingSetting.getValue());
                else
                    jobBuilder.setFolding(1);
            }

            MfpSettingInteger outputTraySetting = printJobSetting.getParamOutputTray();
            // Output bin falls back to the fixed value 0x41 when disabled.
            if (outputTraySetting.isIsEnable())
                jobBuilder.setOutBin(outputTraySetting.getValue());
            else
                jobBuilder.setOutBin(0x41);

            MfpSettingInteger colorChoiceSetting = printJobSetting.getParamColorChoice();
            if (colorChoiceSetting.isIsEnable()) {
                // Series 2 models receive the colour choice through setColorSelect and all others
                // through setColorMode. A disabled choice always writes setColorMode(1), whatever
                // the series.
                if (ModelProfileLookup.getSeries(printJobSetting.mfpInfo.productId) == 2) {
                    jobBuilder.setColorSelect(colorChoiceSetting.getValue());
                } else {
                    jobBuilder.setColorMode(colorChoiceSetting.getValue());
                }
            } else
                jobBuilder.setColorMode(1);

            MfpSettingInteger colorSetSetting = printJobSetting.getParamColorSet();
            if (colorSetSetting.isIsEnable())
                jobBuilder.setExposure(colorSetSetting.getValue());
            else
                jobBuilder.setExposure(1);

            // The file-type language is the last setting written, after all layout and colour
            // statements, and emptyStep follows it as the final builder call.
            applyFileType(printJobSetting, jobBuilder);

            jobBuilder.emptyStep();
            MfpLog.logDebugTrace(TAG);
        }
    }

    /**
     * Writes login credentials only when both mfpInfo and a Context are present; key lookup and
     * credential fetching need the Context. Device mode NONE combined with user or no
     * authentication takes the public-user path. Every other combination, including mode NONE with
     * account authentication, goes to FLEX login when authType is customized and to
     * operator/account login otherwise.
     */
    private static void applyAuthParams(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        MfpInfo mfpInfo = printJobSetting.mfpInfo;
        Context mContext = printJobSetting.mContext;
        if (mfpInfo != null && mContext != null) {
            if (mfpInfo.authDevMode == MfpInfo.AUTH_MODE_NONE
                    && (mfpInfo.authType == MfpInfo.AUTHENTICATION_USER || mfpInfo.authType == MfpInfo.AUTHENTICATION_NON)) {
                MfpLog.logDebug(TAG, "### AuthMode = None");
                applyPublicUser(jobBuilder, mfpInfo.productId);
            } else {
                MfpLog.logDebug(TAG, "### AuthMode = " + mfpInfo.authDevMode + " AuthType = "
                        + mfpInfo.authType + " ###");
                if (mfpInfo.authType == MfpInfo.AUTHENTICATION_CUSTOMIZED) {
                    applyFlexLogin(mContext, printJobSetting.getEncryptKey(), printJobSetting.mfpInfo, jobBuilder);
                } else {
                    applyLoginAuth(mContext, printJobSetting.getEncryptKey(), printJobSetting.mfpInfo, jobBuilder);
                }
            }
        }
    }

    /**
     * Without customizedLogin nothing is written, not even the select type. The screen id is
     * appended before the per-field statements.
     */
    private static void applyFlexLogin(Context context, String encryptKey, MfpInfo mfpInfo, PjlJobBuilder jobBuilder) {
        CustomizedLoginInfo customizedLoginInfo = mfpInfo.customizedLogin;
        if (customizedLoginInfo != null) {
            jobBuilder.setCertSelectType("FLEX");

            jobBuilder.appendCertFlexScreenId(customizedLoginInfo.screenId);

            applyScreenInfos(context, encryptKey, mfpInfo, jobBuilder);
        }
    }

    /**
     * The key is resolved once for all fields: the caller's key if non-empty, else getEncryptKey,
     * which is null for series 1 and 3. The field count goes out before the fields. Each field
     * gets a 1-based index shared by its id, type and value statements; for example, the third
     * ScreenInfo uses index 3. An empty list writes a count of 0 and no fields.
     */
    private static void applyScreenInfos(Context context, String encryptKey, MfpInfo mfpInfo, PjlJobBuilder jobBuilder) {
        CustomizedLoginInfo customizedLoginInfo = mfpInfo.customizedLogin;
        int count = customizedLoginInfo.screenInfo.size();

        String actualEncryptKey = encryptKey;
        if (TextUtils.isEmpty(encryptKey)) {
            actualEncryptKey = getEncryptKey(context, mfpInfo);
        }

        jobBuilder.appendCertFlexContNum(count);

        for (int i = 0; i < count; i++) {
            ScreenInfo screenInfo = customizedLoginInfo.screenInfo.get(i);

            jobBuilder.setCertFlexContId(screenInfo.id, i + 1);

            applyScreenValueType(screenInfo, i + 1, jobBuilder);

            applyScreenControl(context, mfpInfo, screenInfo, i + 1, actualEncryptKey, jobBuilder);
        }
    }

    /**
     * Emits a type only for fields with at least one value. The type string depends on
     * controlType, and for date/time fields on which comma-separated parts are filled. An unlisted
     * control type or an unrecognised date/time pattern leaves valueType null, so nothing is
     * appended, although applyScreenControl still writes the value.
     */
    private static void applyScreenValueType(ScreenInfo screenInfo, int index, PjlJobBuilder jobBuilder) {
        String valueType = null;

        if (screenInfo.valueList != null && screenInfo.valueList.size() != 0) {
            switch (screenInfo.controlType) {
                case ScreenInfo.CONTROL_TYPE_STRING:
                case ScreenInfo.CONTROL_TYPE_DYNAMIC_SINGLE_SELECTION:
                case ScreenInfo.CONTROL_TYPE_SEARCH_STRING_SELECTION:
                    valueType = "STRING";
                    break;
                case ScreenInfo.CONTROL_TYPE_NUMERIC:
                    valueType = "NUMERIC";
                    break;
                case ScreenInfo.CONTROL_TYPE_STATIC_SINGLE_SELECTION:
                    valueType = "STATICSELECT";
                    break;
                case ScreenInfo.CONTROL_TYPE_DATETIME:
                    // Only the first entry of valueList decides the date/time type.
                    valueType = resolveDateTimeType(screenInfo.valueList.get(0), index);
                    break;
                case ScreenInfo.CONTROL_TYPE_TOGGLE:
                    valueType = "TOGGLE";
                    break;
            }

            if (valueType != null) {
                jobBuilder.appendCertFlexContType(valueType, index);
            }
        }
    }

    /**
     * Uses the same non-empty valueList guard as applyScreenValueType, so a field without values
     * gets neither a type nor a value. Each field that has values issues its own setCoeType(2)
     * before its value.
     */
    private static void applyScreenControl(Context context, MfpInfo mfpInfo, ScreenInfo screenInfo, int index,
                                           String encryptKey, PjlJobBuilder jobBuilder) {
        if (screenInfo.valueList != null && screenInfo.valueList.size() != 0) {
            jobBuilder.setCoeType(2);

            if (screenInfo.controlType == ScreenInfo.CONTROL_TYPE_DATETIME) {
                applyScreenValueList(context, mfpInfo, screenInfo, index, encryptKey, jobBuilder);
            } else {
                applyScreenValueByControl(context, mfpInfo, screenInfo, index, encryptKey, jobBuilder);
            }
        }
    }

    /**
     * Only the first value is encrypted and sent, and a null from encryptPassword writes nothing.
     * Date/time fields never reach this method, and any control type missing from the switch
     * writes nothing.
     */
    private static void applyScreenValueByControl(Context context, MfpInfo mfpInfo, ScreenInfo screenInfo, int index,
                                                  String encryptKey, PjlJobBuilder jobBuilder) {
        String value = resolveScreenValue(context, mfpInfo, screenInfo, encryptKey);
        if (value != null) {
            // Series 1 models take every control type through the generic setCertFlexValue; other
            // series use the type-specific setter below.
            if (ModelProfileLookup.getSeries(mfpInfo.productId) == 1) {
                jobBuilder.setCertFlexValue(value, index);
            } else {
                switch (screenInfo.controlType) {
                    case ScreenInfo.CONTROL_TYPE_STRING:
                    case ScreenInfo.CONTROL_TYPE_DYNAMIC_SINGLE_SELECTION:
                    case ScreenInfo.CONTROL_TYPE_SEARCH_STRING_SELECTION:
                        jobBuilder.setCertFlexString(value, index);
                        break;
                    case ScreenInfo.CONTROL_TYPE_TOGGLE:
                        jobBuilder.setCertFlexToggle(value, index);
                        break;
                    case ScreenInfo.CONTROL_TYPE_NUMERIC:
                        jobBuilder.setCertFlexNumeric(value, index);
                        break;
                    case ScreenInfo.CONTROL_TYPE_STATIC_SINGLE_SELECTION:
                        jobBuilder.setCertFlexSelect(value, index);
                        break;
                }
            }
        }
    }

    /**
     * Callers must ensure valueList is non-empty, as applyScreenControl does.
     */
    private static String resolveScreenValue(Context context, MfpInfo mfpInfo, ScreenInfo screenInfo,
                                             String encryptKey) {
        return encryptPassword(context, mfpInfo, encryptKey, screenInfo.valueList.get(0));
    }

    /**
     * For series 1, the whole comma-joined value is encrypted and sent as one value. Other series
     * split it into up to seven parts (year, month, day, hour, minute, zone hour, zone minute),
     * and each non-empty part is encrypted and written separately under the same index.
     */
    private static void applyScreenValueList(Context context, MfpInfo mfpInfo, ScreenInfo screenInfo, int index,
                                             String encryptKey, PjlJobBuilder jobBuilder) {
        String value = screenInfo.valueList.get(0);

        if (ModelProfileLookup.getSeries(mfpInfo.productId) == 1) {
            String encPass = encryptPassword(context, mfpInfo, encryptKey, value);
            if (encPass != null) {
                jobBuilder.setCertFlexValue(encPass, index);
            }
        } else {
            // String.split drops trailing empty strings. So "a,b,c,,,," yields three parts, and
            // the item getters return null for parts four to seven.
            String[] arrayValue = value.split(",");

            applyYearItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyMonthItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyDayItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyHourItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyMinuteItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyTimeZoneHourItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
            applyTimeZoneMinuteItem(context, mfpInfo, arrayValue, index, encryptKey, jobBuilder);
        }
    }

    private static void applyYearItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item1 = firstItem(arrayValue);
        // Empty or absent parts are skipped, so only the date/time fields that were filled in are
        // emitted. The same rule applies to all seven apply*Item methods.
        if (item1 != null && !TextUtils.isEmpty(item1)) {
            jobBuilder.setCertFlexYear(encryptPassword(context, mfpInfo, encryptKey, item1), index);
        }
    }

    private static void applyMonthItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item2 = secondItem(arrayValue);
        if (item2 != null && !TextUtils.isEmpty(item2)) {
            jobBuilder.setCertFlexMonth(encryptPassword(context, mfpInfo, encryptKey, item2), index);
        }
    }

    private static void applyDayItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item3 = thirdItem(arrayValue);
        if (item3 != null && !TextUtils.isEmpty(item3)) {
            jobBuilder.setCertFlexDay(encryptPassword(context, mfpInfo, encryptKey, item3), index);
        }
    }

    private static void applyHourItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item4 = fourthItem(arrayValue);
        if (item4 != null && !TextUtils.isEmpty(item4)) {
            jobBuilder.setCertFlexHour(encryptPassword(context, mfpInfo, encryptKey, item4), index);
        }
    }

    private static void applyMinuteItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item5 = fifthItem(arrayValue);
        if (item5 != null && !TextUtils.isEmpty(item5)) {
            jobBuilder.setCertFlexMinute(encryptPassword(context, mfpInfo, encryptKey, item5), index);
        }
    }

    private static void applyTimeZoneHourItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item6 = sixthItem(arrayValue);
        if (item6 != null && !TextUtils.isEmpty(item6)) {
            jobBuilder.setCertFlexTimeZoneHour(encryptPassword(context, mfpInfo, encryptKey, item6), index);
        }
    }

    private static void applyTimeZoneMinuteItem(Context context, MfpInfo mfpInfo, String[] arrayValue, int index,
                                       String encryptKey, PjlJobBuilder jobBuilder) {
        String item7 = seventhItem(arrayValue);
        if (item7 != null && !TextUtils.isEmpty(item7)) {
            jobBuilder.setCertFlexTimeZoneMinute(encryptPassword(context, mfpInfo, encryptKey, item7), index);
        }
    }

    /**
     * Builds a seven-bit mask with one bit per filled part, from 0x40 for the first part down to
     * 0x01 for the seventh, and maps it to a type name. For example, "a,b,c,d,e" sets
     * 0x40|0x20|0x10|0x08|0x04 = 0x7c, giving DATEANDTIME1, while ",,,d,e" sets only 0x08|0x04 =
     * 0x0c, giving DATEANDTIME3.
     */
    private static String resolveDateTimeType(String value, int index) {
        int buf = 0;
        String[] arrayValue = value.split(",");
        String item1 = firstItem(arrayValue);
        if (item1 != null && !TextUtils.isEmpty(item1)) {
            // Plain assignment is equivalent to |= here because buf is still 0.
            buf = 0x40;
        }

        String item2 = secondItem(arrayValue);
        if (item2 != null && !TextUtils.isEmpty(item2)) {
            buf |= 0x20;
        }

        String item3 = thirdItem(arrayValue);
        if (item3 != null && !TextUtils.isEmpty(item3)) {
            buf |= 0x10;
        }

        String item4 = fourthItem(arrayValue);
        if (item4 != null && !TextUtils.isEmpty(item4)) {
            buf |= 0x08;
        }

        String item5 = fifthItem(arrayValue);
        if (item5 != null && !TextUtils.isEmpty(item5)) {
            buf |= 0x04;
        }

        String item6 = sixthItem(arrayValue);
        if (item6 != null && !TextUtils.isEmpty(item6)) {
            buf |= 0x02;
        }

        String item7 = seventhItem(arrayValue);
        if (item7 != null && !TextUtils.isEmpty(item7)) {
            buf |= 0x01;
        }

        return dateTimeTypeName(buf);
    }

    /**
     * Only four masks are recognised: all seven parts (0x7f), the first five parts (0x7c), the
     * first three (0x70), and the fourth and fifth alone (0x0c). Any other combination returns
     * null; for example, the first three parts plus both zone parts give 0x73.
     */
    private static String dateTimeTypeName(int buf) {
        String result = null;
        switch (buf) {
            case 0x70:
                result = "DATEANDTIME2";
                break;
            case 0x0c:
                result = "DATEANDTIME3";
                break;
            case 0x7f:
                result = "DATEANDTIME4";
                break;
            case 0x7c:
                result = "DATEANDTIME1";
                break;
        }
        return result;
    }

    /**
     * Has no length check, unlike the getters below, so the caller must pass an array with at
     * least one element.
     */
    private static String firstItem(String[] arrayValue) {
        return arrayValue[0];
    }

    /**
     * The test length - 1 >= 1 means length >= 2. The getters below use the same form with
     * thresholds 2 to 6 and return null when the part is missing.
     */
    private static String secondItem(String[] arrayValue) {
        String item2 = null;
        if (arrayValue.length - 1 >= 1) {
            item2 = arrayValue[1];
        }
        return item2;
    }

    private static String thirdItem(String[] arrayValue) {
        String item3 = null;
        if (arrayValue.length - 1 >= 2) {
            item3 = arrayValue[2];
        }
        return item3;
    }

    private static String fourthItem(String[] arrayValue) {
        String item4 = null;
        if (arrayValue.length - 1 >= 3) {
            item4 = arrayValue[3];
        }
        return item4;
    }

    private static String fifthItem(String[] arrayValue) {
        String item5 = null;
        if (arrayValue.length - 1 >= 4) {
            item5 = arrayValue[4];
        }
        return item5;
    }

    private static String sixthItem(String[] arrayValue) {
        String item6 = null;
        if (arrayValue.length - 1 >= 5) {
            item6 = arrayValue[5];
        }
        return item6;
    }

    private static String seventhItem(String[] arrayValue) {
        String item7 = null;
        if (arrayValue.length - 1 >= 6) {
            item7 = arrayValue[6];
        }
        return item7;
    }

    /**
     * Chooses the authentication-server statements from authDevMode. The two
     * device-plus-customized modes write server type 2 with number 101, unless the user logs in
     * with customized authentication; that case gets type 0, as does pure customized mode. All
     * remaining modes depend on whether an external server name is set.
     */
    private static void applyAuthMode(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        MfpInfo mfpInfo = printJobSetting.mfpInfo;
        if (mfpInfo != null) {
            int authMode = mfpInfo.authDevMode;
            switch (authMode) {
                case MfpInfo.AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_DEV:
                case MfpInfo.AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_CUSTOMIZED:
                    if (mfpInfo.authType == MfpInfo.AUTHENTICATION_CUSTOMIZED) {
                        applyNoAuth(jobBuilder);
                    } else {
                        jobBuilder.setCertServType(2);
                        jobBuilder.setCertServNum(101);
                    }
                    break;

                case MfpInfo.AUTH_MODE_CUSTOMIZED:
                    applyNoAuth(jobBuilder);
                    break;

                default:
                    // A non-empty extServerName leads to applyExtServerAuth, which uses
                    // extServerIndex as the server number. Otherwise applyDefaultAuth uses the
                    // fixed number 101.
                    if (hasExtServer(mfpInfo)) {
                        applyExtServerAuth(mfpInfo, jobBuilder);
                    } else {
                        applyDefaultAuth(mfpInfo, jobBuilder);
                    }
                    break;
            }
        }
    }

    /**
     * Only the three external-server modes write type 2 with the configured index; any other mode
     * writes type 0, even when a server name is set. For example, AUTH_MODE_EXT_SERVER with
     * extServerIndex 3 writes type 2 and number 3.
     */
    private static void applyExtServerAuth(MfpInfo mfpInfo, PjlJobBuilder jobBuilder) {
        switch (mfpInfo.authDevMode) {
            case MfpInfo.AUTH_MODE_EXT_SERVER:
            case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_DEV:
            case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_EXT:
                jobBuilder.setCertServType(2);
                jobBuilder.setCertServNum(mfpInfo.extServerIndex);
                break;
            default:
                applyNoAuth(jobBuilder);
                break;
        }
    }

    private static void applyNoAuth(PjlJobBuilder jobBuilder) {
        jobBuilder.setCertServType(0);
    }

    /**
     * Reached when no external server name is set. The two device-and-external modes still write
     * type 2 with number 101, and every other mode writes type 0.
     */
    private static void applyDefaultAuth(MfpInfo mfpInfo, PjlJobBuilder jobBuilder) {
        switch (mfpInfo.authDevMode) {
            case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_DEV:
            case MfpInfo.AUTH_MODE_DEVICE_AND_EXT_DEF_EXT:
                jobBuilder.setCertServType(2);
                jobBuilder.setCertServNum(101);
                break;
            default:
                applyNoAuth(jobBuilder);
                break;
        }
    }

    /**
     * True only for a non-null, non-empty name.
     */
    private static boolean hasExtServer(MfpInfo mfpInfo) {
        return (mfpInfo.extServerName != null && !TextUtils.isEmpty(mfpInfo.extServerName));
    }

    /**
     * Models that use account authentication by default get setSection(false) and no user name.
     * Otherwise the builder's per-model profile decides. No profile, an empty security-print id,
     * or the id "KMJOBID" each write the user name "Public". Any other id only logs an error and
     * writes no user name.
     */
    private static void applyPublicUser(PjlJobBuilder jobBuilder, String productId) {
        if (ModelProfileLookup.isAccountAuthByDefault(productId)) {
            jobBuilder.setSection(false);
        } else {
            DeviceAuthInfo profile = jobBuilder.lookupProfile(productId);
            if (profile == null) {
                jobBuilder.appendUserName("Public");
            } else {
                String jobId = profile.getSecurityPrintId();
                if (!TextUtils.isEmpty(jobId)) {
                    if (jobId.equals("KMJOBID")) {
                        jobBuilder.appendUserName("Public");
                    } else {
                        MfpLog.logError(TAG, "setPublicUserAuth Root else");
                    }
                } else {
                    jobBuilder.appendUserName("Public");
                }
            }
        }
    }

    /**
     * Fetches the stored operator entry and then writes it; the credentials object lives only for
     * this call.
     */
    private static void applyOperatorAuth(Context context, MfpInfo mfpInfo, String encryptKey,
                                          PjlJobBuilder jobBuilder) {
        OperatorCredentials credentials = new OperatorCredentials();
        //get operator Info
        fetchOperatorInfo(context, mfpInfo, credentials);
        applyOperatorCredentials(context, mfpInfo, credentials, encryptKey, jobBuilder);
    }

    /**
     * Skipped entirely when mfpInfo has none of accountId, accountPass or accountEncryptPass. When
     * any of them is set, the values written come from the stored connection entry through
     * fetchAccountInfo, not from those fields.
     */
    private static void applyAccountAuth(Context context, MfpInfo mfpInfo, String encryptKey,
                                         PjlJobBuilder jobBuilder) {
        if (mfpInfo.accountId != null || mfpInfo.accountPass != null
                || mfpInfo.accountEncryptPass != null) {
            OperatorCredentials credentials = new OperatorCredentials();
            //get account Info
            fetchAccountInfo(context, mfpInfo, credentials);
            applyAccountCredentials(context, mfpInfo, credentials, encryptKey, jobBuilder);
        }
    }

    /**
     * Adds PJL statements for operator and account auth information.
     *
     * @return always false
     */
    private static boolean applyLoginAuth(Context context, String encryptKey, MfpInfo mfpInfo,
                                          PjlJobBuilder jobBuilder) {
        // A null or empty key is replaced by the device key before both steps, so operator and
        // account passwords share one key. For series 1 and 3 models this still yields null.
        if (TextUtils.isEmpty(encryptKey)) {
            encryptKey = getEncryptKey(context, mfpInfo);
        }

        // Operator statements come before account statements. applyAccountCredentials inspects the
        // PJL built so far, so this order affects whether it adds a coe type.
        applyOperatorAuth(context, mfpInfo, encryptKey, jobBuilder);
        applyAccountAuth(context, mfpInfo, encryptKey, jobBuilder);

        return false;
    }

    /**
     * A series 1 model with user id "Public" writes nothing. Otherwise any non-null user id is
     * written. A series 2 public user also gets "Public" encrypted as the password, and a
     * non-public user gets the stored password encrypted when it is non-null. Public users of
     * other series get only the user name. Every password is sent with mode 0x02.
     */
    private static void applyOperatorCredentials(Context context, MfpInfo mfpInfo, OperatorCredentials credentials,
                                                 String encryptKey, PjlJobBuilder jobBuilder) {
        MfpLog.logTrace(TAG);

        boolean isSandau = ModelProfileLookup.getSeries(mfpInfo.productId) == 1;
        boolean isPublicAuth = (credentials.userId != null && credentials.userId.equals("Public"));

        if (isSandau && isPublicAuth) {
            return;
        }

        int series = ModelProfileLookup.getSeries(mfpInfo.productId);

        if (credentials.userId != null) {
            jobBuilder.setAuthUserName(credentials.userId);
        }

        String encPassword;
        if (series == 2 && isPublicAuth) {
            encPassword = encryptPassword(context, mfpInfo, encryptKey, "Public");
            jobBuilder.setAuthUserPass(encPassword, 0x02);
        }

        if (!isPublicAuth) {
            if (credentials.password != null) {
                encPassword = encryptPassword(context, mfpInfo, encryptKey, credentials.password);
                jobBuilder.setAuthUserPass(encPassword, 0x02);
            }
            MfpLog.logDebugTrace(TAG);
        }
    }

    private static void applyAccountCredentials(Context context, MfpInfo mfpInfo, OperatorCredentials credentials,
                                                String encryptKey, PjlJobBuilder jobBuilder) {
        MfpLog.logTrace(TAG);

        boolean isCoeTypeMode = isKmCoeType(jobBuilder);

        MfpLog.logDebug(TAG, "### UserAndAccountAuth = " + isCoeTypeMode + " ###");

        String userId = credentials.userId;
        String password = encryptPassword(context, mfpInfo, encryptKey, credentials.password);

        // A coe type (0x02) is added only when an account password is stored and the PJL built so
        // far lacks the literal text that isKmCoeType searches for.
        if ((credentials.password != null) && !isCoeTypeMode) {
            jobBuilder.setCoeType(0x02);
        }

        //Set accounts info.
        applyUserCredentials(userId, password, isCoeTypeMode, jobBuilder);

        MfpLog.logDebugTrace(TAG);
    }

    /**
     * The account name is always written, even when it is null. The password is written only when
     * it is non-null.
     */
    private static void applyUserCredentials(String userId, String password, boolean isCoeTypeMode,
                                             PjlJobBuilder jobBuilder) {
        jobBuilder.setAuthAccountName(userId);
        if (password != null) {
            jobBuilder.setAuthAccountPass(password, 0x02);
        }
    }

    /**
     * Renders the whole PJL through build() and searches it for the literal "KMCOETYPE". A null
     * build result counts as present, so no extra coe type is added in that case. The full PJL
     * built so far goes to the debug log.
     */
    private static boolean isKmCoeType(PjlJobBuilder jobBuilder) {
        boolean result = true;
        String strPjl = jobBuilder.build();

        if (strPjl != null) {
            int index = strPjl.indexOf("KMCOETYPE");
            MfpLog.logDebug(TAG, "----> check PJL  " + strPjl);
            if (index == -1) {
                result = false;
            }
        }
        return result;
    }

    /**
     * The operator's user id and password are taken from the userName and password fields of entry 0.
     */
    private static void fetchOperatorInfo(Context context, MfpInfo mfpInfo, OperatorCredentials credentials) {
        MfpLog.logTrace(TAG);
        // The returned entry is dereferenced at once, so getOperatorInfo must not return null.
        ConnectionEntry entry = mfpInfo.getOperatorInfo(context, MfpInfo.AUTHENTICATION_USER);
        credentials.userId = entry.userName;
        credentials.password = entry.password;
        MfpLog.logDebugTrace(TAG);
    }

    /**
     * The account user id and password are taken from the trackName and trackPassword fields of entry 1.
     */
    private static void fetchAccountInfo(Context context, MfpInfo mfpInfo, OperatorCredentials credentials) {
        MfpLog.logTrace(TAG);

        MfpLog.logDebug(TAG, "##### MfpInfo aId = " + mfpInfo.accountId + " #####");

        ConnectionEntry entry = mfpInfo.getOperatorInfo(context, MfpInfo.AUTHENTICATION_ACCOUNT);
        credentials.userId = entry.trackName;
        credentials.password = entry.trackPassword;

        // Only the account user id is logged; the password is not.
        MfpLog.logDebug(TAG, "##### userId = " + credentials.userId + " #####");
        MfpLog.logDebugTrace(TAG);
    }

    /**
     * Returns null for series 1 and 3 without reading any settings. For any other series it
     * returns the text that EncryptSettingFunc stores in a ValueHolder, passing 0 for both integer
     * arguments. That text may be empty, which encryptPassword treats like having no key.
     */
    private static String getEncryptKey(Context context, MfpInfo mfpInfo) {
        String encryptKey = null;
        int series = ModelProfileLookup.getSeries(mfpInfo.productId);
        if (series != 1 && series != 3) {
            ValueHolder encryptSetting = new ValueHolder();
            EncryptSettingFunc.getEncryptSetting(context, mfpInfo, 0, 0, encryptSetting);
            encryptKey = encryptSetting.textValue;
        }
        return encryptKey;
    }

    /**
     * Returns value unchanged when hasDefaultKey is false. Otherwise a non-empty caller key is
     * used directly; with no key, the key from encryption settings is tried first, then the
     * model's default key. For example, a series 1 model missing from defaultEncryptKeys with no
     * caller key gets null from both fallbacks, so this returns null rather than the plain value.
     */
    private static String encryptPassword(Context context, MfpInfo mfpInfo, String encryptKey, String value) {
        String result = value;
        if (hasDefaultKey(mfpInfo.productId)) {
            if (!TextUtils.isEmpty(encryptKey)) {
                NativeLibrary nl = new NativeLibrary();
                result = nl.EncryptPassWordFromUserKey(encryptKey, value);
            } else {
                String resultWithContextKey;
                if ((resultWithContextKey = encryptWithContextKey(context, mfpInfo, encryptKey, value)) != null) {
                    result = resultWithContextKey;
                } else {
                    result = encryptWithDefaultKey(mfpInfo, encryptKey, value);
                }
            }
        }
        return result;
    }

    /**
     * From encryptPassword the given key is always empty, so the key is always fetched through
     * getEncryptKey. Series 1 and 3, or an empty fetched key, return null, which makes the caller
     * fall back to the default key.
     */
    private static String encryptWithContextKey(Context context, MfpInfo mfpInfo, String encryptKey, String value) {
        String result = null;
        int series = ModelProfileLookup.getSeries(mfpInfo.productId);
        if (series != 1 && series != 3) {
            String actualEncryptKey = encryptKey;
            if (TextUtils.isEmpty(encryptKey)) {
                actualEncryptKey = getEncryptKey(context, mfpInfo);
            }
            if (!TextUtils.isEmpty(actualEncryptKey)) {
                NativeLibrary nl = new NativeLibrary();
                result = nl.EncryptPassWordFromUserKey(actualEncryptKey, value);
            }
        }
        return result;
    }

    /**
     * Looks up the key by model name rather than product id, and encrypts with EncryptPassWord
     * instead of the user-key variant. Returns null when the model has no non-empty entry.
     */
    private static String encryptWithDefaultKey(MfpInfo mfpInfo, String encryptKey, String value) {
        String result = null;
        String productName = ModelProfileLookup.getModelName(mfpInfo.productId);
        MfpLog.logDebug(TAG, "#### productId = " + mfpInfo.productId + " #####");
        MfpLog.logDebug(TAG, "#### productName = " + productName + " #####");
        if (defaultEncryptKeys.containsKey(productName)) {
            final String enckey = defaultEncryptKeys.get(productName);
            if (!TextUtils.isEmpty(enckey)) {
                NativeLibrary nl = new NativeLibrary();
                result = nl.EncryptPassWord(enckey, value);
            }
        }
        return result;
    }

    /**
     * True when the model has no entry or maps to a non-empty key. False only for an entry that is
     * null or empty; in that case encryptPassword sends the plain value.
     */
    private static boolean hasDefaultKey(String productId) {
        String productName = ModelProfileLookup.getModelName(productId);
        return !defaultEncryptKeys.containsKey(productName)
                || !TextUtils.isEmpty(defaultEncryptKeys.get(productName));
    }

    /**
     * A disabled print type counts as 1.
     */
    private static int getPrintType(MfpPrintParam printJobSetting) {
        MfpSettingInteger printTypeSetting = printJobSetting.getParamPrintType();
        return printTypeSetting.isIsEnable() ? printTypeSetting.getValue() : 1;
    }

    /**
     * Writes coe type 0x02 and then the security-print statement, which carries both the encrypted
     * and the plain password. A null key is passed, so encryptPassword goes straight to the
     * settings key and then the model default.
     */
    private static void applySecurityPrint(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        if (isInvalidSecurityParam(printJobSetting)) {
            MfpLog.logDebug(TAG, "#### invalid SecurityPrintParameter ####");
            return;
        }
        Context mContext = printJobSetting.mContext;
        MfpInfo mfpInfo = printJobSetting.mfpInfo;

        jobBuilder.setCoeType(0x02);

        String securityPrintId = printJobSetting.getParamSecurityPrintId();
        String securityPrintPass = printJobSetting.getParamSecurityPrintPassword();
        MfpLog.logDebug(TAG, "#### SecurityPrintId = " + securityPrintId + " ####");

        // Unlike the login paths, the caller's encryptKey from MfpPrintParam is not used here.
        String encPassword = encryptPassword(mContext, mfpInfo,
                null, securityPrintPass);

        jobBuilder.setSecurityPrint(securityPrintId, encPassword, securityPrintPass, 0x02);
    }

    /**
     * Valid only with a Context, mfpInfo, an effective print type of 5, and non-null id and
     * password. Empty strings still count as valid.
     */
    private static boolean isInvalidSecurityParam(MfpPrintParam printJobSetting) {
        Context mContext = printJobSetting.mContext;
        MfpInfo mfpInfo = printJobSetting.mfpInfo;
        if (mContext == null || mfpInfo == null) { return true; }

        int printType = getPrintType(printJobSetting);
        if (printType != 5) { return true; }

        String securityPrintId = printJobSetting.getParamSecurityPrintId();
        String securityPrintPass = printJobSetting.getParamSecurityPrintPassword();
        if (securityPrintId == null || securityPrintPass == null) { return true; }

        return false;
    }

    /**
     * Can still return null or an empty string if the file name is null or empty as well.
     */
    private static String getJobName(MfpPrintParam printJobSetting) {
        String jobName = printJobSetting.getPrintJobName();
        if (jobName == null || jobName.length() == 0)
            jobName = printJobSetting.getPrintFileName();
        return jobName;
    }

    /**
     * Enabled values 4, 5 and 6 select the proof, security and hold-certificate statements. Any
     * other enabled value writes setHold(false) for models that allow password-only secure print,
     * and empty() otherwise. A missing mfpInfo or a disabled setting always writes empty().
     */
    private static void applyPrintType(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        MfpInfo mfpInfo = printJobSetting.mfpInfo;
        MfpSettingInteger printTypeSetting = printJobSetting.getParamPrintType();

        if (mfpInfo != null && printTypeSetting.isIsEnable()) {
            switch (printJobSetting.getParamPrintType().getValue()) {
                case 4:
                    jobBuilder.setProofPrint();
                    break;
                case 5:
                    applySecurityPrint(printJobSetting, jobBuilder);
                    break;
                case 6:
                    jobBuilder.setHoldCertStore();
                    break;
                default:
                    if (ModelProfileLookup.isPwdOnlySecurePrint(mfpInfo.productId)) {
                        jobBuilder.setHold(false);
                    } else {
                        jobBuilder.empty();
                    }
                    break;
            }
        } else {
            jobBuilder.empty();
        }
    }

    /**
     * Sets the enter-language statement from the file extension. PDF (0x03) is set for every
     * model; JPEG (0x01), TIFF (0x02) and XPS (0x04) only for series 2 models with mfpInfo. Other
     * or missing extensions write nothing. The comparisons are exact, so a match depends on the
     * case and leading dot of what FileExtensions.getExtension returns.
     */
    private static void applyFileType(MfpPrintParam printJobSetting, PjlJobBuilder jobBuilder) {
        String filename = printJobSetting.getPrintFileName();
        if (filename != null) {
            if (filename.length() > 0) {
                String ext = FileExtensions.getExtension(filename);
                if (ext != null) {
                    if (".jpeg".equals(ext) || ".jpg".equals(ext)) {
                        if (printJobSetting.mfpInfo != null
                                && ModelProfileLookup.getSeries(printJobSetting.mfpInfo.productId) == 2) {
                            jobBuilder.setEnterLanguage(0x01);
                        }
                    } else if (".tiff".equals(ext) || ".tif".equals(ext)) {
                        if (printJobSetting.mfpInfo != null
                                && ModelProfileLookup.getSeries(printJobSetting.mfpInfo.productId) == 2) {
                            jobBuilder.setEnterLanguage(0x02);
                        }
                    } else if (".pdf".equals(ext)) {
                        jobBuilder.setEnterLanguage(0x03);
                    } else if (".xps".equals(ext)) {
                        if (printJobSetting.mfpInfo != null
                                && ModelProfileLookup.getSeries(printJobSetting.mfpInfo.productId) == 2) {
                            jobBuilder.setEnterLanguage(0x04);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs identifiers and authentication settings at debug level; no passwords are logged here.
     */
    private static void logMfpInfo(MfpInfo mfpInfo) {
        if (mfpInfo != null) {
            MfpLog.logDebug(TAG, "product id : " + mfpInfo.productId);
            MfpLog.logDebug(TAG, "user id : " + mfpInfo.userId);
            MfpLog.logDebug(TAG, "account id : " + mfpInfo.accountId);
            MfpLog.logDebug(TAG, "authDevMode : " + mfpInfo.authDevMode);
            MfpLog.logDebug(TAG, "authType : " + mfpInfo.authType);
            MfpLog.logDebug(TAG, "extServerName : " + mfpInfo.extServerName);
            MfpLog.logDebug(TAG, "extServerIndex : " + mfpInfo.extServerIndex);
        }
    }

    /**
     * Returns the live static map, not a copy. Entries put into it change, for every later job,
     * which models hasDefaultKey and encryptWithDefaultKey treat as having keys.
     */
    public static HashMap<String, String> getDefaultEncryptKeys() {
        return defaultEncryptKeys;
    }

    /**
     * Returns the live static map, shared across the process.
     */
    public static HashMap<String, DeviceAuthInfo> getAuthInfoMap() {
        return authInfoMap;
    }

    /**
     * Per-model PJL command forms from the deviceMap "PJLCommand" dict, one field per key; all
     * start null. applyPublicUser reads only the security-print id.
     */
    public static class DeviceAuthInfo {
        private String proofPrint = null;
        private String securityPrintId = null;
        private String securityPrintPass = null;
        private String coeType = null;
        private String manualFeed = null;
        private String userName = null;
        private String userPass = null;
        private String accountName = null;
        private String accountPass = null;
        private String punchNum = null;
        private String codeSet = null;
        private String jobName = null;

        public String getProofPrint() {
            return proofPrint;
        }

        public void setProofPrint(String proofPrint) {
            this.proofPrint = proofPrint;
        }

        public String getSecurityPrintId() {
            return securityPrintId;
        }

        public void setSecurityPrintId(String securityPrintId) {
            this.securityPrintId = securityPrintId;
        }

        public String getSecurityPrintPass() {
            return securityPrintPass;
        }

        public void setSecurityPrintPass(String securityPrintPass) {
            this.securityPrintPass = securityPrintPass;
        }

        public String getCoeType() {
            return coeType;
        }

        public void setCoeType(String coeType) {
            this.coeType = coeType;
        }

        public String getManualFeed() {
            return manualFeed;
        }

        public void setManualFeed(String manualFeed) {
            this.manualFeed = manualFeed;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPass() {
            return userPass;
        }

        public void setUserPass(String userPass) {
            this.userPass = userPass;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccountPass() {
            return accountPass;
        }

        public void setAccountPass(String accountPass) {
            this.accountPass = accountPass;
        }

        public String getPunchNum() {
            return punchNum;
        }

        public void setPunchNum(String punchNum) {
            this.punchNum = punchNum;
        }

        public String getCodeSet() {
            return codeSet;
        }

        public void setCodeSet(String codeSet) {
            this.codeSet = codeSet;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
    }

    /**
     * Filled by fetchOperatorInfo or fetchAccountInfo and read once by the matching apply step.
     * The apply steps handle a null userId or password.
     */
    private static class OperatorCredentials {
        String userId;
        String password;
    }
}
