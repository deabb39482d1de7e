/*
 * Builds the SOAP envelope that asks the printer for its encryption setting for the driver. The
 * constructor fixes the target address, the device ability and the operator connection entry
 * chosen by the MFP's auth type. buildSoapMessage then stamps the version from printer.oap, writes
 * the application info and adds the driver user as the body.
 */
package jp.co.dalvolor.sdk.print.encrypt;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.RequestBuilder;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ConnectionEntry;
import jp.co.dalvolor.sdk.util.SoapEnvelopeBuilder;

public class EncryptSettingRequest extends RequestBuilder {

    private Context context;
    final MfpInfo printer;

    EncryptSettingRequest(final Context context, final MfpInfo printer) {
        super();
        this.printer = printer;
        this.context = context;
        ConnectionEntry operator = printer.getOperatorInfo(context, printer.authType);
        super.setTargetInfo(printer.ipAddr, operator);
        super.setAbility(printer.getOapAbility());
    }

    public String buildSoapMessage() {
        SoapEnvelopeBuilder requestBuilder = super.getXmlWriter();
        // Reads printer.oap.version, so printer.oap must be non-null; EncryptSettingTask checks
        // the same MfpInfo's oap before calling here.
        super.applyVersion("oap_printer_encrypt_setting", requestBuilder,
            printer.oap.version);
        super.beginDocument(requestBuilder, "AppReqGetPrinterEncryptionSettingForDriver");
        super.appendApplicationInfo(requestBuilder, this.userName, this.password);
        writeBody(requestBuilder);
        return requestBuilder.toSoapString();
    }

    private void writeBody(SoapEnvelopeBuilder requestBuilder) {
        super.appendDriverUser(requestBuilder);
    }

}
