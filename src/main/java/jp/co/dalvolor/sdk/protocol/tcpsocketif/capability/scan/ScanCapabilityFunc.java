/*
 * Holds a scanner's scan capabilities. Raw integers and bitmasks are stored on a ScanCapability
 * object, then build() turns them into booleans and into four flag objects for color, scan mode,
 * compression and paper size. Each flag object tests its own constants against the mask with a
 * bitwise AND and sets one boolean per set bit. The resolution, sharpness, density and text
 * discrimination ranges are plain public ints that build() does not touch. The raw fields are
 * package-private, so only code in this package can set them, and this must happen before build()
 * is called.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan;

import java.io.Serializable;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.TcpPortCheck;

public class ScanCapabilityFunc extends TcpPortCheck {

    /**
     * Serializable value object whose public booleans and flag objects keep their false defaults
     * until build() runs on the raw fields.
     */
    public static class ScanCapability implements Serializable {

        private static final long serialVersionUID = -3661254687381911083L;

        public int structureVersion = 0;
        /**
         * ADFサポート有無
         */
        public boolean isAdfSupported = false;
        /**
         * Raw ADF value; build() treats 0 as unsupported and any other value, negative included,
         * as supported.
         */
        int adfSupport;
        /**
         * 両面サポート有無
         */
        public boolean isDuplexSupported = false;
        /**
         * Raw duplex value, read by build() with the same zero or non-zero rule as adfSupport.
         */
        int duplexSupport;
        /**
         * 色タイプ
         */
        public ColorType color = new ColorType();
        /**
         * Bitmask handed to color.build(); the mask fields below are passed to mode, compress and
         * paper in the same way.
         */
        int colorType;
        public ScanModeCaps mode = new ScanModeCaps();
        int scanModeCaps;
        public CompressModeCaps compress = new CompressModeCaps();
        int compressCaps;
        public PaperSizeType paper = new PaperSizeType();
        int paperSize;

        /**
         * Range values are kept as assigned; build() neither reads nor derives them, so they stay
         * 0 unless set.
         */
        public int minResolutionX;
        public int minResolutionY;
        public int maxResolutionX;
        public int maxResolutionY;
        public int maxSharpness;
        public int minSharpness;
        public int maxTextDiscrimination;
        public int minTextDiscrimination;
        /**
         * Each step value has a matching Denominator field, e.g. stepOfImageDensity with
         * stepOfImageDensityDenominator; nothing in this class combines the two.
         */
        public int stepOfSharpnessDensity;
        public int stepOfTextDiscriminationDensity;
        public int stepOfSharpnessDenominator;
        public int stepOfTextDiscriminationDenominator;
        public int maxImageDensity;
        public int minImageDensity;
        public int stepOfImageDensity;
        public int stepOfImageDensityDenominator;
        public int maxLowDensity;
        public int minLowDensity;
        public int stepOfLowDensity;
        public int stepOfLowDensityDenominator;
        public int maxColorLowDensity;
        public int minColorLowDensity;
        public int stepOfColorLowDensity;
        public int stepOfColorLowDensityDenominator;

        /**
         * Converts the raw fields into the public booleans and flag objects. The two booleans are
         * assigned both ways, but the flag objects only ever switch flags to true, so calling
         * build() again after changing a mask keeps the bits from the earlier call.
         */
        public void build() {
            if (adfSupport == 0) {
                isAdfSupported = false;
            } else {
                isAdfSupported = true;
            }
            if (duplexSupport == 0) {
                isDuplexSupported = false;
            } else {
                isDuplexSupported = true;
            }
            // Each nested build() gets its own mask; for example, colorType 0x5 sets whiteAndBlack
            // and color and leaves gray false.
            this.color.build(this.colorType);
            this.mode.build(this.scanModeCaps);
            this.compress.build(this.compressCaps);
            this.paper.build(this.paperSize);
        }

        /**
         * 色タイプ(ScanColor Types)
         */
        public static class ColorType implements Serializable {
            private static final long serialVersionUID = -8630619255455911414L;
            private static final int WHITE_AND_BLACK = 0x00000001;
            private static final int WHITE_AND_GRAY = 0x00000002;
            private static final int WHITE_AND_COLOR = 0x00000004;

            public boolean whiteAndBlack = false;
            public boolean gray = false;
            public boolean color = false;

            /**
             * Sets one flag per matching bit and never clears one; a mask of 0 leaves all three
             * false, and bits above 0x4 are ignored.
             */
            public void build(int capabilities) {
                if ((capabilities & WHITE_AND_BLACK) != 0) {
                    whiteAndBlack = true;
                }
                if ((capabilities & WHITE_AND_GRAY) != 0) {
                    gray = true;
                }
                if ((capabilities & WHITE_AND_COLOR) != 0) {
                    color = true;
                }
            }
        }

        /**
         * スキャンモードタイプ(ScanMode Types)
         */
        public static class ScanModeCaps implements Serializable {
            private static final long serialVersionUID = -6008353080898978829L;
            private static final int TEXT = 0x00000001;
            private static final int PRINTED_PHOTO = 0x00000002;
            private static final int TEXT_PRINTED_PHOTO = 0x00000004;
            private static final int LOW_CONTRAST = 0x00000008;
            private static final int MAP = 0x00000010;
            private static final int PHOTO_PAPER = 0x00000020;
            private static final int TEXT_PHOTO_PAPER = 0x00000040;
            private static final int COPIED_PAPER = 0x00000080;
            public boolean text = false;
            public boolean printedPhoto = false;
            public boolean text_printPhoto = false;
            public boolean lowContrast = false;
            public boolean map = false;
            public boolean photoPaper = false;
            public boolean text_photoPaper = false;
            public boolean copiedPaper = false;

            /**
             * Same per-bit pattern over the eight bits 0x01 to 0x80; e.g. 0x41 sets text and
             * text_photoPaper only.
             */
            public void build(int capabilities) {
                if ((capabilities & TEXT) != 0) {
                    text = true;
                }
                if ((capabilities & PRINTED_PHOTO) != 0) {
                    printedPhoto = true;
                }
                if ((capabilities & TEXT_PRINTED_PHOTO) != 0) {
                    text_printPhoto = true;
                }
                if ((capabilities & LOW_CONTRAST) != 0) {
                    lowContrast = true;
                }
                if ((capabilities & MAP) != 0) {
                    map = true;
                }
                if ((capabilities & PHOTO_PAPER) != 0) {
                    photoPaper = true;
                }
                if ((capabilities & TEXT_PHOTO_PAPER) != 0) {
                    text_photoPaper = true;
                }
                if ((capabilities & COPIED_PAPER) != 0) {
                    copiedPaper = true;
                }
            }
        }

        /**
         * 圧縮方式タイプ(Compression Mode Types)
         */
        public static class CompressModeCaps implements Serializable {
            private static final long serialVersionUID = -5781443949393475043L;
            private static final int RAW = 0x00000001;
            private static final int JPEG = 0x00000002;
            private static final int TIFF = 0x00000004;
            public boolean raw = false;
            public boolean jpeg = false;
            public boolean tiff = false;

            /**
             * Mask 0x3 yields raw and jpeg true with tiff false; higher bits change nothing.
             */
            public void build(int capabilities) {
                if ((capabilities & RAW) != 0) {
                    raw = true;
                }
                if ((capabilities & JPEG) != 0) {
                    jpeg = true;
                }
                if ((capabilities & TIFF) != 0) {
                    tiff = true;
                }
            }
        }

        /**
         * 用紙サイズタイプ(Scan Paper Size Types)
         */
        public static class PaperSizeType implements Serializable {
            private static final long serialVersionUID = -8771010791105794159L;
            /**
             * Single-bit constants, so a value with several bits set marks several sizes at once.
             */
            private static final int NO_USE = 0x00000001;
            private static final int SIZE_8_BY_13 = 0x00000002;
            private static final int SIZE_8_1_4_BY_13 = 0x00000004;
            private static final int SIZE_8_1_2_BY_13 = 0x00000008;
            private static final int SIZE_220_BY_330 = 0x00000010;
            private static final int SIZE_8_1_8_BY_13_1_4 = 0x00000020;
            private static final int SIZE_8_1_2_BY_13_1_2 = 0x00000080;
            public boolean noUse = false;
            public boolean size_8_by_13 = false;
            public boolean size_8_1_4_by_13 = false;
            public boolean size_8_1_2_by_13 = false;
            public boolean size_220_by_330 = false;
            public boolean size_8_1_8_by_13_1_4 = false;
            public boolean size_8_1_2_by_13_1_2 = false;

            /**
             * Tests seven bits; a bit with no constant here, such as 0x100, sets no field.
             */
            public void build(int capabilities) {
                if ((capabilities & NO_USE) != 0) {
                    noUse = true;
                }
                if ((capabilities & SIZE_8_BY_13) != 0) {
                    size_8_by_13 = true;
                }
                if ((capabilities & SIZE_8_1_4_BY_13) != 0) {
                    size_8_1_4_by_13 = true;
                }
                if ((capabilities & SIZE_8_1_2_BY_13) != 0) {
                    size_8_1_2_by_13 = true;
                }
                if ((capabilities & SIZE_220_BY_330) != 0) {
                    size_220_by_330 = true;
                }
                if ((capabilities & SIZE_8_1_8_BY_13_1_4) != 0) {
                    size_8_1_8_by_13_1_4 = true;
                }
                if ((capabilities & SIZE_8_1_2_BY_13_1_2) != 0) {
                    size_8_1_2_by_13_1_2 = true;
                }
            }
        }
    }
}
