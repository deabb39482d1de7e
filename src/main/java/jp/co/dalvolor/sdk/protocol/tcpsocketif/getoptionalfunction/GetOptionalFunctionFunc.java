/*
 * Declares OptionalFunction, a serializable set of boolean flags saying which output formats are
 * supported: PDF, TIFF, compact PDF, XPS, compact XPS, PPTX, DOCX, XLSX, JPEG and RAW. Every flag
 * starts false, and no code here sets them.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.getoptionalfunction;

import java.io.Serializable;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpPortCheck;

public class GetOptionalFunctionFunc extends TcpPortCheck {

    /**
     * Plain data holder with no methods; the fields are public and mutable, so anyone holding an
     * instance can change its flags.
     */
    public static class OptionalFunction implements Serializable {
        private static final long serialVersionUID = 1483618319991978821L;

        /**
         * PDF サポート有無
         */
        public boolean isPdfSupport = false;
        /**
         * TIFF サポート有無
         */
        public boolean isTiffSupport = false;
        /**
         * コンパクトPDF サポート有無
         */
        public boolean isCompactPDFSupport = false;
        /**
         * XPS サポート有無
         */
        public boolean isXPSSupport = false;
        /**
         * コンパクトXPS サポート有無
         */
        public boolean isCompactXPSSupport = false;
        /**
         * PPTX サポート有無
         */
        public boolean isPPTXSupport = false;
        /**
         * DOCX サポート有無
         */
        public boolean isDOCXSupport = false;
        /**
         * XLSX サポート有無
         */
        public boolean isXLSXSupport = false;
        /**
         * JPEG サポート有無
         */
        public boolean isJPEGSupport = false;
        /**
         * RAW サポート有無
         */
        public boolean isRAWSupport = false;

    }

}
