/*
 * Converts an XML property list into nested Java maps: each <dict> becomes a map from its <key>
 * texts to values, with <string> read as String, <integer> as Integer and <true/> or <false/> as
 * Boolean. parse drives an XmlPullParser through parseElements, which keeps key nodes on a stack
 * and links each to its enclosing dict. The outermost dict is kept in parsedRoot under the key
 * ROOT_DICT and read back by getRootDict and getRootKeys. A failed parse leaves the previous
 * result in place.
 */
package jp.co.dalvolor.sdk.common;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Stack;

import jp.co.dalvolor.sdk.util.MfpLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PlistParser {
    private final static String logTag = PlistParser.class.getSimpleName();
    
    /**
     * One pending key: key holds the <key> text, value its parsed value or, for a dict, the map
     * being filled, and parent the node whose map receives it.
     */
    private class PlistNode {
        String key      = null;
        Object value    = null;
        
        PlistNode parent    = null; 
    }
    
    /**
     * Tags parseElements handles itself; any other tag, such as the <plist> wrapper, is stepped
     * past or skipped.
     */
    private static final String tagNames[] = {
        "key"
        , "dict"
        , "integer"
        , "false"
        , "true"
        , "string"
        };
    
    /**
     * Replaced only after a whole parse succeeds.
     */
    HashMap<String, Object>    parsedRoot  = new HashMap<String, Object>();

    
    public PlistParser() {
    }
    
    //Java用のデータ構造に変換
    public int parse(InputStream in) {
        // Returns 0 on success, and -1 on a null stream or any parse error.
        int ret = -1;
        if (null == in) {
            logError("startParse stream is null");
            return ret;
        }
        
        XmlPullParser parser = Xml.newPullParser();                 //XmlPullParserの取得
        
        try {
            parser.setInput(in, "UTF-8");
            // Parsing into a fresh map and swapping it in only on success keeps a half-built
            // result out of parsedRoot.
            HashMap<String, Object> nextParsedRoot  = new HashMap<String, Object>();
            
            if (1 == parseElements(parser, nextParsedRoot)) {
                ret = 0;
                parsedRoot = nextParsedRoot;
            } else {
                ret = -1;
            }
        } catch (XmlPullParserException e) {
            logError("readPlist XmlPullParserException");
        }
        
        return ret;
    }
    
    /**
     * A <key> pushes a node, and the next value tag pops it and stores the value in its parent's
     * map. A <dict> makes the current key node a container that stays on the stack until </dict>.
     * Returns 1 at the end of the outermost dict or of the document, and -1 on an XML or I/O
     * error or an integer that is not a decimal int.
     */
    private int parseElements(XmlPullParser parser, HashMap<String, Object> result) {
        try {
            int eventType;
            
            PlistNode        current                 = new PlistNode();
            Stack<PlistNode> stack                   = new Stack<PlistNode>();
            
            // Text and the end tags of key and value elements are consumed inside the branches, so
            // an END_TAG seen here is </dict> or the close of an element that was stepped past.
            while( XmlPullParser.END_DOCUMENT != (eventType = parser.next()) ){
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    
                    if (!isKnownTag(tagName)) {
                        // A value this parser does not read (array, real, date, data) is skipped
                        // whole, and its key node comes off the stack without an entry.
                        if (!stack.isEmpty() && !(stack.peek().value instanceof HashMap)) {
                            // Depth starts at 1 for the tag already read; for
                            // <array><string>a</string></array> it goes 1, 2, 1, 0 and stops just
                            // after </array>.
                            for (int depth = 1; depth > 0; ) {
                                int skipped = parser.next();
                                if (skipped == XmlPullParser.START_TAG) {
                                    depth++;
                                } else if (skipped == XmlPullParser.END_TAG) {
                                    depth--;
                                }
                            }
                            stack.pop();
                            current = stack.peek();
                        }
                        continue;
                    }
                    
                    if (tagName.equals("key")) {
                        current = new PlistNode();
                        
                        if ( !stack.isEmpty() ) {
                            current.parent = stack.peek();
                        }
                        
                        stack.push(current);
                        
                        int innerEventType;
                        // Reads up to </key>, and the text event becomes the key name.
                        do {
                            innerEventType = parser.next();
                            if (XmlPullParser.TEXT == innerEventType) {
                                current.key = parser.getText();
                            }
                        } while (XmlPullParser.END_TAG != innerEventType);
                        continue;
                    }
                    
                    if (isDictTag(tagName)) {
                        // An empty stack means this is the outermost dict; it gets a LinkedHashMap
                        // so getRootKeys lists root keys in file order, while nested dicts use
                        // HashMap.
                        if (stack.isEmpty()) {
                            PlistNode emptyRoot = new PlistNode();
                            emptyRoot.value = new LinkedHashMap<String, Object>();
                            emptyRoot.key   = "ROOT_DICT";
                            emptyRoot.parent = null;

                            stack.push(emptyRoot);
                            result.put("ROOT_DICT", emptyRoot.value);
                        } else {
                            // current is the key node just pushed; giving it a map turns it into
                            // the container that following key nodes link to as parent.
                            current.value = new HashMap<String, Object>();
                        }
                        continue;
                    }
                    
                    current = stack.pop();           //値のタグの場合、keyと対になっているはずなのでスタックからpopする
                    
                    if (isBooleanTag(tagName)) {     //boolean型の場合、<false>、<true>の場合だけここに来るはず
                        // Boolean.valueOf yields TRUE only for "true", so <false/> gives FALSE; a
                        // self-closing tag then ends the loop below at its first event.
                        current.value = Boolean.valueOf(tagName);
                    }
                    
                    int innerEventType;
                    do {
                        innerEventType = parser.next();

                        if (XmlPullParser.TEXT == innerEventType) {
                            String parsedStr = parser.getText();
                            // Integer.valueOf throws NumberFormatException for text that is not a
                            // decimal int; the parse then fails like an XML error.
                            if (isIntegerTag(tagName)) {
                                current.value = Integer.valueOf(parsedStr);
                            } else {
                                current.value = parsedStr;
                            }
                        }
                    } while (XmlPullParser.END_TAG != innerEventType);
                    
                    // A value is stored only when its parent holds a map; the root's own map was
                    // already put into result when its dict opened.
                    if ( (null != current.parent) && ( current.parent.value instanceof HashMap) ) {
                        HashMap<String, Object> l_parsedMap = (HashMap<String, Object>) current.parent.value;
                        l_parsedMap.put(current.key, current.value);
                        
                    } 
                    
                    //スタックを復帰させておく
                    current = stack.peek();         
                } else if(eventType == XmlPullParser.END_TAG){
                    String tagName = parser.getName();
                    if(isDictTag(tagName)){
                        // At </dict>, current is the dict's own key node; the root has no parent,
                        // so it is not added to any map.
                        if ( (null != current.parent) && ( current.parent.value instanceof HashMap ) ) {
                            //<dict>の終わりで、keyに対するvalueとして親のdictに登録する
                            HashMap<String, Object> l_parsedMap = (HashMap<String, Object>) current.parent.value;
                            l_parsedMap.put(current.key, current.value);
                        }
                        
                        stack.pop();
                        if (!stack.isEmpty()) {
                            current = stack.peek();
                        } else {
                            // Returning at the close of the outermost dict leaves the rest of the
                            // document, such as </plist>, unread.
                            return 1;
                        }
                    }

                }
                
            }
            return 1;
        } catch (XmlPullParserException e) {
            logError("readPlist XmlPullParserException");
        } catch (IOException e) {
            logError("readPlist IOException");
        } catch (NumberFormatException e) {
            logError("readPlist NumberFormatException");
        }
        
        return -1;
    }
    
    //xmlを解析中にスタックへのpush/popの対象となるタグの種類名の集合に含まれるか？
    private boolean isKnownTag(String tagName) {
        boolean isKnownTag = false;
        
        for (String eachTag : tagNames) {
            if (tagName.equals(eachTag)) {
                isKnownTag = true;
                break;
            }
        }
        
        return isKnownTag;
    }
    
    //Integer値を表すタグか？
    private boolean isIntegerTag(String tagName) {
        boolean isInteger = false;
        
        if (tagName.equals("integer")) {
            isInteger = true;
        }
        
        return isInteger;
    }
    
    //Boolean値を表すタグか？
    private boolean isBooleanTag(String tagName) {
        boolean isBoolean = false;
        
        if (tagName.equals("false") || tagName.equals("true")) {
            isBoolean = true;
        }
        
        return isBoolean;
    }
    
    //xmlで tag<dict> で始まるタグか？
    private boolean isDictTag(String tagName) {
        boolean isDict = false;
        
        if (null != tagName) {
            isDict = tagName.equals("dict");
        }
        
        return isDict;
    }
    
    public HashMap<String, Object> getRootDict() {
        
        // Returns null when no dict was parsed, including before the first successful parse.
        return (HashMap<String, Object>) parsedRoot.get("ROOT_DICT");
    }
    
    /**
     * Returns the root dict's keys in file order, an empty array when parsedRoot is null, and null
     * when no root dict was parsed.
     */
    public String[] getRootKeys(HashMap<String, Object> dict) {
        String[] ret = null;
        if (null == parsedRoot) {
            ret = new String[0];
        } else if ( parsedRoot.containsKey("ROOT_DICT") ) {
            Set <String> keySet         = ((HashMap<String, Object>) parsedRoot.get("ROOT_DICT")).keySet();
            Iterator <String> iterator  = keySet.iterator();
            
            int keyCount                = keySet.size();
            ret                         = new String[keyCount];
            
            // Fills one slot per key; a root dict with keys M1 then M2 gives {"M1", "M2"}.
            for (int i = 0; i < keyCount; i++) {
                ret[i] = iterator.next();
                if (!iterator.hasNext()) {
                    break;
                }
            }
        }
        
        return ret;
    }
    
    private void logError(String message) {
        // Errors are logged under this class's simple name as tag.
        MfpLog.logError(logTag, message);
     }
}
