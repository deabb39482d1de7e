/*
 * Converts BMP, PNG or GIF images to JPEG through native converters, then patches the JFIF density
 * fields if they are unset. The output file sits beside the source with a .jpeg extension.
 * convertJpeg picks the converter from the extension. It asks needsDpiAdjust whether the APP0
 * segment lacks a density unit or has a zero density, and calls adjustDpiInfo only in that case.
 * adjustDpiInfo rewrites the file through a temporary copy. On any failure the output written so
 * far is deleted and null is returned. A Wi-Fi connectivity check sits alongside.
 */
package com.jalrera.pagescopemobile.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrera.printservice.log.KMPrintLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class Util {

    static {
        System.loadLibrary("ndkfoo");
    }

    /**
     * convertJpeg treats a return of 0 as success and any other value as failure.
     */
    public static native int convertBmp2Jpeg(String srcPath, String destPath);
    public static native int convertPng2Jpeg(String srcPath, String destPath);
    public static native int convertGif2Jpeg(String srcPath, String destPath);

    public static String convertJpeg(String path) {
        if ( null == path ) {
            KMPrintLog.logError("Util", "path is null at convertJpeg");
            return null;
        }

        File srcFile = new File(path);
        // A missing path or a directory returns null without logging.
        if ( !(srcFile.exists()) || !(srcFile.isFile()) ) {
            return null;
        }

        File destFile = null;
        int ret = -1;

        // The extension test ignores case, and the (?i) regex replaces only the trailing
        // extension, so /d/photo.PNG is written to /d/photo.jpeg. Any other extension leaves ret
        // at -1.
        if (srcFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".bmp")) {
            destFile = new File (srcFile.getAbsolutePath().replaceAll("(?i)\\.bmp$",".jpeg"));
            ret = convertBmp2Jpeg(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
        } else if (srcFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".png")) {
            destFile = new File (srcFile.getAbsolutePath().replaceAll("(?i)\\.png$",".jpeg"));
            ret = convertPng2Jpeg(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
        } else if (srcFile.getName().toLowerCase(Locale.ENGLISH).endsWith(".gif")) {
            destFile = new File (srcFile.getAbsolutePath().replaceAll("(?i)\\.gif$",".jpeg"));
            ret = convertGif2Jpeg(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
        } else {
            KMPrintLog.logError("Util", "illegal format at convertJpeg");
            ret = -1;
            destFile = null;
        }

        String outputPath = null;

        if ( 0 == ret ) {
            // DPI設定追加
            outputPath = destFile.getAbsolutePath();
            // The density patch runs only after a successful conversion. A failed patch turns the
            // result into null, so the cleanup below deletes the converted file.
            if ( true == needsDpiAdjust(outputPath) ) {
                if ( false == adjustDpiInfo(outputPath) ) {
                    KMPrintLog.logError("Util", "adjustDpiInfo failed at convertJpeg");
                    outputPath = null;
                }
            }
        }

        // Handles both a non-zero converter result and a failed density patch. destFile is null
        // only for an unsupported extension, hence its null check.
        if ( (0 != ret) || (null == outputPath) ) {
            KMPrintLog.logError("Util", "failed at convertJpeg path:" + path + " ret:" + ret);
            if ( null != destFile && destFile.exists() ) {
                destFile.delete();
            }
            return null;
        }

        return outputPath;
    }

    /**
     * A file that cannot be opened or read, or whose first bytes are not SOI directly followed by
     * APP0, gives false, so convertJpeg leaves it untouched. The payload offsets follow the JFIF
     * APP0 layout: a five-byte identifier and two version bytes come before the density unit at
     * index 7.
     */
    private static boolean needsDpiAdjust(String srcPath) {
        // DPI情報の調整が必要か判定
        // SOI, APP0セグメントまで読み込み
        boolean needsAdjust = false;

        try (FileInputStream srcStream = new FileInputStream(srcPath)) {

            if (null != srcStream) {
                byte[] markers = new byte[4];
                srcStream.read(markers);
                // SOI (0xffd8)
                if ( ((byte) 0xff == markers[0]) && ((byte) 0xd8 == markers[1]) ) {
                    // APP0 (0xffe0)
                    if ( ((byte) 0xff == markers[2]) && ((byte) 0xe0 == markers[3]) ) {
                        byte lengthHigh = (byte)srcStream.read();
                        byte lengthLow = (byte)srcStream.read();
                        long seglen = (lengthHigh * 16 * 16) + lengthLow; // APP0セグメントの長さを取得
                        byte[] input = new byte[(int) seglen - 2]; // segment lenには自分のバイトが含まれるため
                        srcStream.read(input);

                        // input[7]: 密度単位, input[8-9]: x密度, input[10-11]: y密度
                        if ( 0x00 == input[7] ) {
                            // 密度単位が未設定の場合は調整が必要
                            needsAdjust = true;
                        } else if ( (0x00 == input[8]) && (0x00 == input[9]) ) {
                            // x密度が0の場合は調整が必要
                            needsAdjust = true;
                        } else if ( (0x00 == input[10]) && (0x00 == input[11]) ) {
                            // y密度が0の場合は調整が必要
                            needsAdjust = true;
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return needsAdjust;
    }

    /**
     * Copies the file to a .tmp sibling, fixing the density fields on the way, then replaces the
     * original with the copy. The 13 bytes copied unchanged are SOI 2, APP0 marker 2, length 2,
     * identifier 5 and version 2. The unit therefore lands at offset 13 and the densities at 14 to
     * 17, the same fields needsDpiAdjust inspected, provided APP0 directly follows SOI as that
     * check required.
     */
    private static boolean adjustDpiInfo(String targetPath) {
        // DPI情報の調整

        byte[] bufJpegData = new byte[2*1024*1024]; // バッファはとりあえず2MBで
        FileInputStream srcStream = null;
        try {
            srcStream = new FileInputStream(targetPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        File targetFile = new File(targetPath);

        File out_tmp_file = null;
        BufferedOutputStream tmpStream = null;

        int readBytes = 0;
        long totalReadSize = 0;

        if (targetFile != null && targetFile.exists()) {
            StringBuilder tmpPath = new StringBuilder();
            // The temp name replaces the last extension; for example, /d/photo.jpeg gives
            // /d/photo.tmp. convertJpeg always passes a path ending in .jpeg, so a dot is present.
            tmpPath.append(targetPath.substring(0, targetPath.lastIndexOf(".")));
            tmpPath.append(".tmp");
            out_tmp_file = new File(tmpPath.toString());

            try {
                tmpStream = new BufferedOutputStream(new FileOutputStream(out_tmp_file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                try {
                    srcStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            }
        }

        if ((srcStream != null) && (tmpStream != null)) {
            // totalReadSize starts at the file length and drops by every byte consumed, so the
            // copy loop ends once the whole file has been read.
            totalReadSize = targetFile.length();
            try {
                byte[] soi_app0_seg = new byte[13];
                srcStream.read(soi_app0_seg);
                tmpStream.write(soi_app0_seg); // 修正せずに書き込み
                totalReadSize -= soi_app0_seg.length;

                // 続いて密度単位, x密度, y密度
                byte[] densityUnit = new byte[1];
                srcStream.read(densityUnit);
                totalReadSize -= densityUnit.length;
                if ( 0x00 == densityUnit[0] ) {
                    // 未設定の場合はpixel/inchに設定
                    densityUnit[0] = 0x01;
                }
                tmpStream.write(densityUnit);

                byte[] densityXByte = new byte[2];
                srcStream.read(densityXByte);
                totalReadSize -= densityXByte.length;
                if ( (0x00 == densityXByte[0]) && (0x00 == densityXByte[1]) ) {
                    // x密度が0の場合は1に設定
                    densityXByte[1] = 0x01;
                }
                tmpStream.write(densityXByte);

                byte[] densityYByte = new byte[2];
                srcStream.read(densityYByte);
                totalReadSize -= densityYByte.length;
                if ( (0x00 == densityYByte[0]) && (0x00 == densityYByte[1]) ) {
                    // y密度が0の場合は1に設定
                    densityYByte[1] = 0x01;
                }
                tmpStream.write(densityYByte);

                while (totalReadSize > 0) {
                    // 残りのjpeg dataを読み込み、そのまま書き込み
                    readBytes = srcStream.read(bufJpegData);
                    totalReadSize -= readBytes;
                    tmpStream.write(bufJpegData, 0, readBytes); // 書き込みは読み込んだデータの範囲分のみ
                }
                srcStream.close();
                tmpStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    srcStream.close();
                    tmpStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return false;
            }
        }

        // 該当ファイルを一時ファイルで上書き
        File srcFile = new File(targetPath);
        if ((srcFile != null) && (srcFile.exists())) {
            // The original is removed first and the temp file then takes its name. If the delete
            // or the rename fails, false is returned and the temp file stays.
            boolean isSuc = srcFile.delete();
            if (!isSuc) {
                return false;
            }

            if (isSuc && (out_tmp_file != null)) {
                if (!out_tmp_file.renameTo(new File(targetPath))) {
                    return false;
                }
            }
        }

        // When the target file is absent, no copy or swap happens and true is still returned.
        return true;
    }

    /**
     * Looks only at the Wi-Fi network type. A connection over any other network type still returns
     * false. context must not be null.
     */
    public static boolean isWifiConnected(Context context){
        // WI-FI ONの状態かどうかの確認
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (ni != null && NetworkInfo.State.CONNECTED == ni.getState()) {
            return true;
        }
        return false;
    }

}
