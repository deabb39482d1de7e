/*
 * ndkfoo: the image converters of com.jalrera.pagescopemobile.common.Util.
 * Each reads a BMP, PNG or GIF (first frame) and writes a baseline JPEG whose JFIF header carries
 * the source's resolution in dots per inch, or 72 dpi where the source has none.
 * Returns 0 on success and -1 on any failure.
 */
#include <jni.h>
#include <setjmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <jpeglib.h>
#include <png.h>
#include <gif_lib.h>

#define DEFAULT_DPI 72

/* An RGB picture, 3 bytes a pixel, rows top-down. */
typedef struct {
    unsigned char *rgb;
    int width;
    int height;
    int xdpi;
    int ydpi;
} Picture;

/* Pixels per metre to dots per inch; 0 or out of range gives the default. */
static int ppmToDpi(unsigned long ppm) {
    unsigned long dpi = (ppm * 254 + 5000) / 10000;
    return (dpi == 0 || dpi > 65535) ? DEFAULT_DPI : (int) dpi;
}

/* ---- JPEG ---- */

struct jpegError {
    struct jpeg_error_mgr mgr;
    jmp_buf jump;
};

static void jpegErrorExit(j_common_ptr cinfo) {
    longjmp(((struct jpegError *) cinfo->err)->jump, 1);
}

static int writeJpeg(const char *destPath, const Picture *pic) {
    struct jpeg_compress_struct cinfo;
    struct jpegError err;
    FILE *volatile fp = fopen(destPath, "wb");
    if (fp == NULL) {
        return -1;
    }
    cinfo.err = jpeg_std_error(&err.mgr);
    err.mgr.error_exit = jpegErrorExit;
    if (setjmp(err.jump)) {
        jpeg_destroy_compress(&cinfo);
        fclose(fp);
        return -1;
    }
    jpeg_create_compress(&cinfo);
    jpeg_stdio_dest(&cinfo, fp);
    cinfo.image_width = pic->width;
    cinfo.image_height = pic->height;
    cinfo.input_components = 3;
    cinfo.in_color_space = JCS_RGB;
    jpeg_set_defaults(&cinfo);
    cinfo.write_JFIF_header = TRUE;
    cinfo.density_unit = 1; /* dots per inch */
    cinfo.X_density = (UINT16) pic->xdpi;
    cinfo.Y_density = (UINT16) pic->ydpi;
    jpeg_start_compress(&cinfo, TRUE);
    while (cinfo.next_scanline < cinfo.image_height) {
        JSAMPROW row = pic->rgb + (size_t) cinfo.next_scanline * pic->width * 3;
        jpeg_write_scanlines(&cinfo, &row, 1);
    }
    jpeg_finish_compress(&cinfo);
    jpeg_destroy_compress(&cinfo);
    return fclose(fp) == 0 ? 0 : -1;
}

/* ---- BMP: uncompressed 1/4/8-bit palettized, 16/24/32-bit (with or without bit fields) ---- */

static unsigned long le(const unsigned char *p, int n) {
    unsigned long v = 0;
    while (n-- > 0) {
        v = (v << 8) | p[n];
    }
    return v;
}

/* Scales the bits of value under mask to 0..255. */
static unsigned char maskedChannel(unsigned long value, unsigned long mask) {
    int shift = 0;
    unsigned long max;
    if (mask == 0) {
        return 0;
    }
    while (((mask >> shift) & 1) == 0) {
        shift++;
    }
    max = mask >> shift;
    return (unsigned char) ((((value & mask) >> shift) * 255 + max / 2) / max);
}

static int readBmp(const char *srcPath, Picture *pic) {
    unsigned char *data = NULL;
    long size;
    int ret = -1;
    FILE *fp = fopen(srcPath, "rb");
    if (fp == NULL) {
        return -1;
    }
    if (fseek(fp, 0, SEEK_END) == 0 && (size = ftell(fp)) > 54 && fseek(fp, 0, SEEK_SET) == 0
            && (data = malloc(size)) != NULL && fread(data, 1, size, fp) == (size_t) size
            && data[0] == 'B' && data[1] == 'M') {
        unsigned long offBits = le(data + 10, 4);
        unsigned long hdrSize = le(data + 14, 4);
        long width = (long) (int) le(data + 18, 4);
        long height = (long) (int) le(data + 22, 4);
        int bpp = (int) le(data + 28, 2);
        unsigned long compression = le(data + 30, 4);
        unsigned long colors = le(data + 46, 4);
        int topDown = height < 0;
        unsigned long masks[3];
        unsigned long paletteOff = 14 + hdrSize;
        size_t stride;
        if (topDown) {
            height = -height;
        }
        if (bpp == 16) {
            masks[0] = 0x7c00; masks[1] = 0x03e0; masks[2] = 0x001f;
        } else {
            masks[0] = 0xff0000; masks[1] = 0x00ff00; masks[2] = 0x0000ff;
        }
        if (compression == 3 && (bpp == 16 || bpp == 32) && hdrSize >= 40 && 14 + 40 + 12 <= (unsigned long) size) {
            /* Bit fields: inside a V4/V5 header, or just after a 40-byte one. */
            masks[0] = le(data + 54, 4); masks[1] = le(data + 58, 4); masks[2] = le(data + 62, 4);
            if (hdrSize == 40) {
                paletteOff += 12;
            }
            compression = 0;
        }
        if (colors == 0 && bpp <= 8) {
            colors = 1UL << bpp;
        }
        stride = ((size_t) width * bpp + 31) / 32 * 4;
        if (hdrSize >= 40 && compression == 0 && width > 0 && height > 0
                && (bpp == 1 || bpp == 4 || bpp == 8 || bpp == 16 || bpp == 24 || bpp == 32)
                && offBits <= (unsigned long) size && (size_t) height <= (size - offBits) / stride
                && (bpp > 8 || paletteOff + colors * 4 <= offBits)
                && (pic->rgb = malloc((size_t) width * height * 3)) != NULL) {
            long x, y;
            for (y = 0; y < height; y++) {
                const unsigned char *row = data + offBits + stride * (topDown ? y : height - 1 - y);
                unsigned char *out = pic->rgb + (size_t) y * width * 3;
                for (x = 0; x < width; x++, out += 3) {
                    if (bpp <= 8) {
                        unsigned long bit = (unsigned long) x * bpp;
                        unsigned idx = (row[bit / 8] >> (8 - bpp - bit % 8)) & ((1 << bpp) - 1);
                        const unsigned char *c = data + paletteOff + 4 * (idx < colors ? idx : 0);
                        out[0] = c[2]; out[1] = c[1]; out[2] = c[0];
                    } else if (bpp == 24) {
                        out[0] = row[x * 3 + 2]; out[1] = row[x * 3 + 1]; out[2] = row[x * 3];
                    } else {
                        unsigned long v = le(row + x * (bpp / 8), bpp / 8);
                        out[0] = maskedChannel(v, masks[0]);
                        out[1] = maskedChannel(v, masks[1]);
                        out[2] = maskedChannel(v, masks[2]);
                    }
                }
            }
            pic->width = (int) width;
            pic->height = (int) height;
            pic->xdpi = ppmToDpi(le(data + 38, 4));
            pic->ydpi = ppmToDpi(le(data + 42, 4));
            ret = 0;
        }
    }
    free(data);
    fclose(fp);
    return ret;
}

/* ---- PNG: any type and depth; transparency is laid on white paper ---- */

static int readPng(const char *srcPath, Picture *pic) {
    png_structp png;
    png_infop info = NULL;
    png_bytep *volatile rows = NULL;
    unsigned char *volatile rgba = NULL;
    png_uint_32 width, height, xres, yres, y;
    int unit;
    size_t i;
    FILE *fp = fopen(srcPath, "rb");
    if (fp == NULL) {
        return -1;
    }
    png = png_create_read_struct(PNG_LIBPNG_VER_STRING, NULL, NULL, NULL);
    if (png == NULL || (info = png_create_info_struct(png)) == NULL) {
        png_destroy_read_struct(&png, &info, NULL);
        fclose(fp);
        return -1;
    }
    if (setjmp(png_jmpbuf(png))) {
        png_destroy_read_struct(&png, &info, NULL);
        free(rows);
        free(rgba);
        fclose(fp);
        return -1;
    }
    png_init_io(png, fp);
    png_read_info(png, info);
    png_set_expand(png);
    png_set_strip_16(png);
    png_set_gray_to_rgb(png);
    png_set_add_alpha(png, 0xff, PNG_FILLER_AFTER);
    png_set_interlace_handling(png);
    png_read_update_info(png, info);
    width = png_get_image_width(png, info);
    height = png_get_image_height(png, info);
    rgba = malloc((size_t) width * height * 4);
    rows = malloc(sizeof(png_bytep) * height);
    pic->rgb = malloc((size_t) width * height * 3);
    if (rgba == NULL || rows == NULL || pic->rgb == NULL) {
        png_error(png, "out of memory");
    }
    for (y = 0; y < height; y++) {
        rows[y] = rgba + (size_t) y * width * 4;
    }
    png_read_image(png, rows);
    png_read_end(png, NULL);
    for (i = 0; i < (size_t) width * height; i++) {
        unsigned a = rgba[i * 4 + 3];
        int c;
        for (c = 0; c < 3; c++) {
            pic->rgb[i * 3 + c] = (unsigned char) ((rgba[i * 4 + c] * a + 255 * (255 - a) + 127) / 255);
        }
    }
    pic->width = (int) width;
    pic->height = (int) height;
    pic->xdpi = pic->ydpi = DEFAULT_DPI;
    if (png_get_pHYs(png, info, &xres, &yres, &unit) && unit == PNG_RESOLUTION_METER) {
        pic->xdpi = ppmToDpi(xres);
        pic->ydpi = ppmToDpi(yres);
    }
    png_destroy_read_struct(&png, &info, NULL);
    free(rows);
    free(rgba);
    fclose(fp);
    return 0;
}

/* ---- GIF: the first frame on a white screen; the transparent colour stays white ---- */

static int readGif(const char *srcPath, Picture *pic) {
    int error, ret = -1;
    GifFileType *gif = DGifOpenFileName(srcPath, &error);
    if (gif == NULL) {
        return -1;
    }
    if (DGifSlurp(gif) == GIF_OK && gif->ImageCount > 0) {
        SavedImage *frame = &gif->SavedImages[0];
        ColorMapObject *map = frame->ImageDesc.ColorMap ? frame->ImageDesc.ColorMap : gif->SColorMap;
        GraphicsControlBlock gcb;
        int width = gif->SWidth > 0 ? gif->SWidth : frame->ImageDesc.Width;
        int height = gif->SHeight > 0 ? gif->SHeight : frame->ImageDesc.Height;
        gcb.TransparentColor = NO_TRANSPARENT_COLOR;
        DGifSavedExtensionToGCB(gif, 0, &gcb);
        if (map != NULL && width > 0 && height > 0
                && (pic->rgb = malloc((size_t) width * height * 3)) != NULL) {
            int x, y;
            memset(pic->rgb, 0xff, (size_t) width * height * 3);
            for (y = 0; y < frame->ImageDesc.Height; y++) {
                for (x = 0; x < frame->ImageDesc.Width; x++) {
                    int px = frame->ImageDesc.Left + x, py = frame->ImageDesc.Top + y;
                    int idx = frame->RasterBits[(size_t) y * frame->ImageDesc.Width + x];
                    if (px < width && py < height && idx != gcb.TransparentColor && idx < map->ColorCount) {
                        unsigned char *out = pic->rgb + ((size_t) py * width + px) * 3;
                        out[0] = map->Colors[idx].Red;
                        out[1] = map->Colors[idx].Green;
                        out[2] = map->Colors[idx].Blue;
                    }
                }
            }
            pic->width = width;
            pic->height = height;
            pic->xdpi = pic->ydpi = DEFAULT_DPI;
            ret = 0;
        }
    }
    DGifCloseFile(gif, &error);
    return ret;
}

/* ---- JNI ---- */

static jint convert(JNIEnv *env, jstring src, jstring dest, int (*reader)(const char *, Picture *)) {
    const char *srcPath, *destPath;
    Picture pic;
    int ret = -1;
    if (src == NULL || dest == NULL) {
        return -1;
    }
    memset(&pic, 0, sizeof(pic));
    srcPath = (*env)->GetStringUTFChars(env, src, NULL);
    destPath = (*env)->GetStringUTFChars(env, dest, NULL);
    if (srcPath != NULL && destPath != NULL && reader(srcPath, &pic) == 0) {
        ret = writeJpeg(destPath, &pic);
    }
    free(pic.rgb);
    if (srcPath != NULL) {
        (*env)->ReleaseStringUTFChars(env, src, srcPath);
    }
    if (destPath != NULL) {
        (*env)->ReleaseStringUTFChars(env, dest, destPath);
    }
    return ret;
}

JNIEXPORT jint JNICALL Java_com_jalrera_pagescopemobile_common_Util_convertBmp2Jpeg(
        JNIEnv *env, jclass clazz, jstring srcPath, jstring destPath) {
    return convert(env, srcPath, destPath, readBmp);
}

JNIEXPORT jint JNICALL Java_com_jalrera_pagescopemobile_common_Util_convertPng2Jpeg(
        JNIEnv *env, jclass clazz, jstring srcPath, jstring destPath) {
    return convert(env, srcPath, destPath, readPng);
}

JNIEXPORT jint JNICALL Java_com_jalrera_pagescopemobile_common_Util_convertGif2Jpeg(
        JNIEnv *env, jclass clazz, jstring srcPath, jstring destPath) {
    return convert(env, srcPath, destPath, readGif);
}
