/*
 * Turns an AppReqGetMiddleServerSetting SOAP response into a SettingResult supplied by the caller.
 * setResult must be called before parse, because a successful parse writes the screen id, the
 * language and one ControlItem per Control node into that object. Each control's Type selects a
 * type-specific method that reads the matching child element. Enum-like integers are read with
 * findInt and reset to a default when they fall outside their allowed set. Missing text fields
 * come back null or empty depending on the field.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.ResponseParser;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.ControlBase;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.ControlItem;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.DateAndTimeControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.DateValue;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.NumericControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.SearchStringControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.SelectionItem;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.SettingResult;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.StaticSelectionControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.StringControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.StringSelectionControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.TextControl;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.CustomizedSettingFunc.ToggleControl;
import jp.co.dalvolor.sdk.util.SoapResponseParser;
import jp.co.dalvolor.sdk.util.SoapResponseParser.ElementNode;

/**
 * カスタムログイン時の設定情報を取得する処理のレスポンスクラスです。<br>
 */
public class CustomizedSettingParser extends ResponseParser {

    /**
     * Owned by the caller and written in place; parse does not create it.
     */
    private SettingResult result;

    // 結果保持領域をセット
    void setResult(SettingResult result) {
        this.result = result;
    }

    /**
     * データ解析<br>
     *
     * @param response SOAPレスポンス
     * @return エラーコード
     */
    public int parse(String response) {
        int error;
        if (response == null) {
            // A null response gives -5 and leaves result untouched.
            error = -5;
        } else {
            error = super.parseResponse(response);
            // A nonzero code from the base parse is returned as is, and result is left unchanged.
            if (error == 0) {
                SoapResponseParser parser = super.getDocument();
                // 外部の保持領域に
                // parserでの解析結果を格納
                fillResult(parser, result);
            }
        }
        return error;
    }

    private void fillResult(SoapResponseParser parser, SettingResult result) {

        // screenId and language are overwritten on each parse, while controls is only appended to.
        result.screenId = parseScreenId(parser);
        result.language = parseLanguage(parser);

        fillControls(parser, result);
    }

     private void fillControls(SoapResponseParser parser, SettingResult result) {

        // An existing list is kept and added to, so reusing one SettingResult for two parses
        // accumulates both sets. For example, 3 controls and then 2 controls give 5 entries.
        if (result.controls == null) {
            result.controls = new ArrayList<>();
        }

        // Each node named Control that findNodes returns becomes one ControlItem, in the returned
        // order, including nodes with unknown types.
        ArrayList<ElementNode> controlList = super.findNodes(parser, "Control");

        for (ElementNode each : controlList) {
            ControlItem control = parseControlItem(each, parser);
            result.controls.add(control);
        }

    }

    private ControlItem parseControlItem(ElementNode root, SoapResponseParser parser) {

        ControlItem controlItem = new ControlItem();

        // Defaults apply when elements are missing: usage type 1, edit type 1, type -1, and empty
        // strings for custom name, message and id.
        controlItem.usageType = parseUsageType(parser, root);
        controlItem.controlFlag = 0;    // ここは0固定
        controlItem.customName = parseCustomName(parser, root);
        controlItem.message = parseMessage(parser, root);
        controlItem.id = parseControlId(parser, root);
        controlItem.editType = parseEditType(parser, root);
        // type must be set before parseControlByType runs, because that method uses it to choose
        // which child element to read.
        controlItem.type = parseControlType(parser, root);

        // タイプ別に構造が異なるのでさらに解析
        controlItem.control = parseControlByType(parser, root, controlItem.type);

        return controlItem;

    }

    private ControlBase parseControlByType(SoapResponseParser parser, ElementNode root, int type) {

        ControlBase control = null;

        // Types 7 and 8 pass parseControlType but have no case here, so, like -1, they leave
        // control null.
        switch (type) {
            case 1:
                control = parseStringControl(parser, root);
                break;
            case 2:
                control = parseNumericControl(parser, root);
                break;
            case 3:
                control = parseToggleControl(parser, root);
                break;
            case 4:
                control = parseDateAndTimeControl(parser, root);
                break;
            case 5:
                control = parseTextControl(parser, root);
                break;
            case 6:
                control = parseStaticSelectionControl(parser, root);
                break;
            case 9:
                control = parseStringSelectionControl(parser, root);
                break;
            case 10:
                control = parseSearchStringControl(parser, root);
                break;
            default:
                break;
        }

        return control;

    }

    private ControlBase parseSearchStringControl(SoapResponseParser parser, ElementNode root) {
        // Returns null when the SearchStringControl child is absent, so a Control with Type 10 but
        // no such child ends up with a null control.
        ElementNode search = parser.findChild(root, "SearchStringControl");
        SearchStringControl searchStringControl = null;

        if (search != null) {
            searchStringControl = new SearchStringControl();

            ElementNode value = parser.findChild(search, "Value");
            if (value != null) {
                // The Value text may itself be null and is stored as is; when the element is
                // absent, value also stays null.
                searchStringControl.value = value.element.node.text;
            }

            searchStringControl.listType = parseListType(parser, search);

            // Id and Name are read straight from this element; each stays null when its element is
            // missing.
            ElementNode id = parser.findChild(search, "Id");
            if (id != null) {
                searchStringControl.id = id.element.node.text;
            }

            ElementNode name = parser.findChild(search, "Name");
            if (name != null) {
                searchStringControl.name = name.element.node.text;
            }

            searchStringControl.keyboardType = parseKeyBoardType(parser, search);
            // Max and Min both default to 0 and are not checked against each other, so min may
            // exceed max.
            searchStringControl.max = parseMax(parser, search);
            searchStringControl.min = parseMin(parser, search);

        }

        return searchStringControl;
    }

    private ControlBase parseStringSelectionControl(SoapResponseParser parser, ElementNode root) {
        ElementNode stringSele = parser.findChild(root, "StringSelectionControl");
        StringSelectionControl stringSelectionControl = null;

        if (stringSele != null) {
            stringSelectionControl = new StringSelectionControl();

            ElementNode value = parser.findChild(stringSele, "Value");
            if (value != null) {
                stringSelectionControl.value = value.element.node.text;
            }

            stringSelectionControl.listType = parseListType(parser, stringSele);

            // Without a ListButton child, id and name stay null, while the other fields are still
            // parsed.
            ElementNode listButton = parser.findChild(stringSele, "ListButton");
            if (listButton != null) {
                stringSelectionControl.id = parseListButtonId(parser, listButton);
                stringSelectionControl.name = parseListButtonName(parser, listButton);

            }

            stringSelectionControl.keyboardType = parseKeyBoardType(parser, stringSele);
            stringSelectionControl.max = parseMax(parser, stringSele);
            stringSelectionControl.min = parseMin(parser, stringSele);

        }

        return stringSelectionControl;
    }

    private ControlBase parseStaticSelectionControl(SoapResponseParser parser, ElementNode root) {

        ElementNode staticSele = parser.findChild(root, "StaticSelectionControl");
        StaticSelectionControl staticSelectionControl = null;

        // No StaticSelectionControl child means no control object at all, not one with empty
        // selections.
        if (staticSele == null) {
            return staticSelectionControl;
        }

        staticSelectionControl = new StaticSelectionControl();

        ElementNode value = parser.findChild(staticSele, "Value");
        if (value != null) {
            staticSelectionControl.value = value.element.node.text;
        }

        staticSelectionControl.listType = parseListType(parser, staticSele);

        ElementNode selectionList = parser.findChild(staticSele, "SelectionList");
        if (selectionList != null) {
            // Each entry of children is a node list. Only the first node of each list is examined,
            // and only when its name is Selection, so empty lists and other element names add
            // nothing.
            for (ArrayList<ElementNode> nodeList : selectionList.children) {
                if (nodeList.size() != 0) {
                    ElementNode selection = nodeList.get(0);
                    if ("Selection".equals(selection.element.node.name)) {
                        SelectionItem item = parseSelection(parser, selection);
                        // Items keep response order, and Value is not checked against the
                        // selection ids.
                        staticSelectionControl.selections.add(item);
                    }
                }
            }
        }

        return staticSelectionControl;
    }

    private ControlBase parseTextControl(SoapResponseParser parser, ElementNode root) {

        ElementNode textControl = parser.findChild(root, "TextControl");

        TextControl control = null;

        if (textControl != null) {
            control = new TextControl();
            ElementNode value = parser.findChild(textControl, "Value");
            if (value != null) {
                control.value = value.element.node.text;
            }
        }

        return control;
    }

    private ControlBase parseDateAndTimeControl(SoapResponseParser parser, ElementNode root) {

        DateAndTimeControl control = null;
        ElementNode rootNode = parser.findChild(root, "DateAndTimeControl");

        if (rootNode != null) {

            DateAndTimeControl created = new DateAndTimeControl();

            ElementNode value = parser.findChild(rootNode, "Value");

            // Valueが無い場合は結果を返さない
            if (value != null) {
                created.dateTime = parseDateAndTime(parser, value);
                // Both type fields are parsed only when Value exists. DisplayType here accepts 1
                // to 4, wider than the 1 to 2 accepted for string and numeric controls.
                created.displayType = parseTimeDisplayType(parser, rootNode);
                created.defaultType = parseDefaultType(parser, rootNode);
                control = created;
            }

        }

        return control;

    }

    private ControlBase parseToggleControl(SoapResponseParser parser, ElementNode root) {

        ElementNode toggleControl = parser.findChild(root, "ToggleControl");

        ToggleControl control = null;

        if (toggleControl != null) {
            control = new ToggleControl();
            // false is the default passed to findBoolean for Value. Button names stay null when
            // their elements are absent.
            control.value = super.findBoolean(parser, toggleControl, "Value", false);

            ElementNode trueButtonName = parser.findChild(toggleControl, "TrueButtonName");
            if (trueButtonName != null) {
                control.trueButtonName = trueButtonName.element.node.text;
            }

            ElementNode falseButtonName = parser.findChild(toggleControl, "FalseButtonName");
            if (falseButtonName != null) {
                control.falseButtonName = falseButtonName.element.node.text;
            }
        }

        return control;

    }

    private ControlBase parseNumericControl(SoapResponseParser parser, ElementNode root) {

        ElementNode numericControl = parser.findChild(root, "NumericControl");

        NumericControl control = null;

        if (numericControl != null) {
            control = new NumericControl();
            // 0L is the default passed to findLong; the long field holds values beyond int range.
            control.value = super.findLong(parser, numericControl, "Value", 0L);
            control.displayType = parseDisplayType(parser, numericControl);
            // InputType defaults to 2, unlike the other type fields in this parser, which default
            // to 1.
            control.inputType = parseInputType(parser, numericControl);
            control.max = parseMax(parser, numericControl);
            control.min = parseMin(parser, numericControl);

        }

        return control;
    }

    private ControlBase parseStringControl(SoapResponseParser parser, ElementNode root) {

        ElementNode strControl = parser.findChild(root, "StringControl");
        StringControl control = null;

        if (strControl != null) {
            control = new StringControl();

            ElementNode value = parser.findChild(strControl, "Value");
            if (value != null) {
                control.value = value.element.node.text;
            }

            control.displayType = parseDisplayType(parser, strControl);
            control.keyboardType = parseKeyBoardType(parser, strControl);
            control.max = parseMax(parser, strControl);
            control.min = parseMin(parser, strControl);
        }

        return control;
    }

    private SelectionItem parseSelection(SoapResponseParser parser, ElementNode root) {

        SelectionItem item = new SelectionItem();

        ElementNode id = parser.findChild(root, "Id");
        if (id != null) {
            item.id = id.element.node.text;
        }

        ElementNode name = parser.findChild(root, "Name");
        if (name != null) {
            item.name = name.element.node.text;
        }

        return item;
    }

    // 以下は汎用的なデータ解析メソッド
    private int parseListType(SoapResponseParser parser, ElementNode root) {

        // Out-of-range values are replaced rather than rejected: ListType 7 becomes 1, and a
        // missing ListType also yields 1.
        int listType = super.findInt(parser, root, "ListType", 1);

        switch (listType) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                listType = 1;
                break;
        }

        return listType;
    }

    /**
     * Date fields are read from children of the Value element, and each missing one is 0. For
     * example, a Value with only Year gives month, day, hour and minute of 0.
     */
    private DateValue parseDateAndTime(SoapResponseParser parser, ElementNode root) {

        DateValue value = new DateValue();

        value.year = super.findInt(parser, root, "Year", 0);
        value.month = super.findInt(parser, root, "Month", 0);
        value.day = super.findInt(parser, root, "Day", 0);
        value.hour = super.findInt(parser, root, "Hour", 0);
        value.minute = super.findInt(parser, root, "Minute", 0);

        // Hour and Minute are looked up again under TimeZone, so these are separate from the
        // Value's own Hour and Minute children.
        ElementNode timeZone = parser.findChild(root, "TimeZone");
        if (timeZone != null) {
            value.timeZoneHour = super.findInt(parser, timeZone, "Hour", 0);
            value.timeZoneMinute = super.findInt(parser, timeZone, "Minute", 0);
        }

        return value;
    }

    private int parseDefaultType(SoapResponseParser parser, ElementNode root) {

        // Only 1 and 2 are kept; for example, DefaultType 3 becomes 1.
        int defaultType = super.findInt(parser, root, "DefaultType", 1);

        switch (defaultType) {
            case 1:
            case 2:
                break;
            default:
                defaultType = 1;
                break;
        }

        return defaultType;
    }

    private int parseInputType(SoapResponseParser parser, ElementNode root) {

        // 1 and 2 are kept, and anything else, including a missing InputType, becomes 2.
        int inputType = super.findInt(parser, root, "InputType", 2);

        switch (inputType) {
            case 1:
            case 2:
                break;
            default:
                inputType = 2;
                break;
        }

        return inputType;
    }

    private int parseMin(SoapResponseParser parser, ElementNode root) {

        // No range check is applied here, so negative values pass through unchanged.
        int min = super.findInt(parser, root, "Min", 0);

        return min;
    }

    private int parseMax(SoapResponseParser parser, ElementNode root) {

        int max = super.findInt(parser, root, "Max", 0);

        return max;
    }

    private int parseKeyBoardType(SoapResponseParser parser, ElementNode root) {

        // Reads the element spelled KeyBoardType. Values 1 to 3 are kept, and any other value
        // becomes 1.
        int keyboardType = super.findInt(parser, root, "KeyBoardType", 1);

        switch (keyboardType) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                keyboardType = 1;
                break;
        }

        return keyboardType;
    }

    private int parseDisplayType(SoapResponseParser parser, ElementNode root) {

        // Accepts only 1 and 2, used for string and numeric controls; for example, 4 becomes 1.
        int displayType = super.findInt(parser, root, "DisplayType", 1);

        switch (displayType) {
            case 1:
            case 2:
                break;
            default:
                displayType = 1;
                break;
        }

        return displayType;
    }

    private int parseTimeDisplayType(SoapResponseParser parser, ElementNode root) {

        // Reads the same DisplayType element as parseDisplayType but allows 1 to 4; for example, 3
        // is kept here but would become 1 there.
        int displayType = super.findInt(parser, root, "DisplayType", 1);

        switch (displayType) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                displayType = 1;
                break;
        }

        return displayType;
    }

    private int parseControlType(SoapResponseParser parser, ElementNode root) {

        // -1 marks both a missing Type and any value outside 1 to 10; for example, 11 becomes -1.
        int controlType = super.findInt(parser, root, "Type", -1);

        switch (controlType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            default:
                controlType = -1;   //    未知のControl!
                break;
        }

        return controlType;
    }

    private int parseEditType(SoapResponseParser parser, ElementNode root) {

        // EditType 1 to 4 is kept; for example, 0 or 5 becomes 1.
        int editType = super.findInt(parser, root, "EditType", 1);

        switch (editType) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                editType = 1;
                break;
        }

        return editType;
    }

    private String parseControlId(SoapResponseParser parser, ElementNode root) {
        // Starts as an empty string, so the result is never null: a missing Id and an Id with null
        // text both give an empty string.
        String controlId = "";

        ElementNode id = parser.findChild(root, "Id");
        if (id != null) {
            controlId = id.element.node.text;
            if(controlId == null) {
                // テキストがnullである可能性は排除できない
                controlId = "";
            }
        }

        return controlId;
    }

    private String parseMessage(SoapResponseParser parser, ElementNode root) {
        String message = "";

        ElementNode value = parser.findChild(root, "Message");
        if (value != null) {
            message = value.element.node.text;
            if(message == null) {
                // テキストがnullである可能性は排除できない
                message = "";
            }
        }

        return message;
    }

    private String parseCustomName(SoapResponseParser parser, ElementNode root) {

        String customName = "";

        ElementNode value = parser.findChild(root, "CustomName");
        if (value != null) {
            customName = value.element.node.text;
            if(customName == null) {
                // テキストがnullである可能性は排除できない
                customName = "";
            }
        }

        return customName;
    }


    private int parseUsageType(SoapResponseParser parser, ElementNode root) {

        // For example, UsageType 0 or 4 becomes 1, as does a missing element.
        int usage = super.findInt(parser, root, "UsageType", 1);

        switch (usage) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                usage = 1;
                break;
        }

        return usage;
    }

    private String parseListButtonId(SoapResponseParser parser, ElementNode root) {

        // Unlike parseControlId, a missing element or null text yields null here, not an empty
        // string.
        String id = null;
        ElementNode strID = parser.findChild(root, "Id");

        if (strID != null) {
            id = strID.element.node.text;
        }
        return id;
    }

    private String parseListButtonName(SoapResponseParser parser, ElementNode root) {

        String listButtonName = null;

        ElementNode strName = parser.findChild(root, "Name");
        if (strName != null) {
            listButtonName = strName.element.node.text;
        }
        return listButtonName;
    }

    private String parseScreenId(SoapResponseParser parser) {

        String screenId = null;

        // Only the Id of the first Screen node is used; a Screen node without Id gives null.
        ArrayList<ElementNode> screenNodes = super.findNodes(parser, "Screen");
        if (screenNodes.size() != 0) {
            ElementNode elementNode = screenNodes.get(0);
            ElementNode screen = parser.findChild(elementNode, "Id");
            if (screen != null) {
                screenId = screen.element.node.text;
            }
        }

        return screenId;
    }

    private String parseLanguage(SoapResponseParser parser) {
        String language = null;

        // Takes the text of the first node named Language, which may itself be null.
        ArrayList<ElementNode> languageNodes = super.findNodes(parser, "Language");
        if (languageNodes.size() != 0) {
            ElementNode elementNode = languageNodes.get(0);
            language = elementNode.element.node.text;
        }

        return language;
    }

}
