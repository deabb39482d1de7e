/*
 * Bundles a screen id, a lang number starting at 0, and a ScreenInfo list that starts empty.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomizedLoginInfo implements Serializable
{
    private static final long serialVersionUID = 3632855421766915725L;

    public String screenId = null;

    public int lang = 0;

    public ArrayList<ScreenInfo> screenInfo = new ArrayList<ScreenInfo>();
}
