/*
 * Builds print parameters from a job asking for 12000 colour copies on A4 with short-edge duplex.
 * It checks the copy count, colour, print kind and binding values that PrintParamBuilder sets.
 */
package com.jalrera.printservice.print;

import static org.junit.Assert.assertEquals;

import android.print.PrintAttributes;
import android.print.PrintJobInfo;

import jp.co.dalvolor.sdk.print.MfpPrintParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrintParamBuilderTest {

    @Test
    public void copiesAreCappedAndShortEdgeOnPortraitBindsAtTheTop() {
        PrintJobInfo info = new PrintJobInfo();
        // 12000 is above the expected maximum, so the result shows clamping rather than the value
        // passed through.
        info.setCopies(12000);
        info.setAttributes(new PrintAttributes.Builder().setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setDuplexMode(PrintAttributes.DUPLEX_MODE_SHORT_EDGE)
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4).build());

        MfpPrintParam param = new PrintParamBuilder().buildPrintParam(RuntimeEnvironment.getApplication(), info);

        // 12000 requested copies come out as 9999.
        assertEquals(9999, param.getParamCirculation().getValue());
        assertEquals(1, param.getParamColorChoice().getValue());
        assertEquals(2, param.getParamPrintKind().getValue());
        assertEquals(1, param.getParamBinding().getValue());
    }
}
