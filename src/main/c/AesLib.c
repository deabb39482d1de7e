/*
 * AesLib: the password encryption of com.jalrera.pagescopemobile.NativeLibrary.
 * The cipher is the one jp.co.dalvolor.sdk.util.AesDeviceCipher reverses: AES-128-CBC with PKCS#5
 * padding, the key is the MD5 digest of the key text, the IV is AesDeviceCipher's fixed IV, and the
 * result is Base64 on one line, so it can go quoted into PJL.
 * A null key or text, or any failure, gives null.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

static const unsigned char aesIv[16] = {
    0x00, 0x10, 0x4A, 0x47, 0xB0, 0x20, 0x65, 0xD1,
    0x48, 0x75, 0xF2, 0x00, 0xE3, 0x46, 0x41, 0xF4
};

static jstring encrypt(JNIEnv *env, jstring keyText, jstring plainText) {
    const char *key = NULL, *plain = NULL;
    unsigned char md5[EVP_MAX_MD_SIZE];
    unsigned int md5Len = 0;
    unsigned char *cipher = NULL;
    char *base64 = NULL;
    int len = 0, finalLen = 0;
    EVP_CIPHER_CTX *ctx = NULL;
    jstring result = NULL;

    if (keyText == NULL || plainText == NULL) {
        return NULL;
    }
    key = (*env)->GetStringUTFChars(env, keyText, NULL);
    plain = (*env)->GetStringUTFChars(env, plainText, NULL);
    if (key != NULL && plain != NULL
            && EVP_Digest(key, strlen(key), md5, &md5Len, EVP_md5(), NULL)
            && (cipher = malloc(strlen(plain) + 16)) != NULL
            && (base64 = malloc((strlen(plain) + 16) / 3 * 4 + 5)) != NULL
            && (ctx = EVP_CIPHER_CTX_new()) != NULL
            && EVP_EncryptInit_ex(ctx, EVP_aes_128_cbc(), NULL, md5, aesIv)
            && EVP_EncryptUpdate(ctx, cipher, &len, (const unsigned char *) plain, (int) strlen(plain))
            && EVP_EncryptFinal_ex(ctx, cipher + len, &finalLen)) {
        EVP_EncodeBlock((unsigned char *) base64, cipher, len + finalLen);
        result = (*env)->NewStringUTF(env, base64);
    }
    EVP_CIPHER_CTX_free(ctx);
    free(base64);
    free(cipher);
    if (key != NULL) {
        (*env)->ReleaseStringUTFChars(env, keyText, key);
    }
    if (plain != NULL) {
        (*env)->ReleaseStringUTFChars(env, plainText, plain);
    }
    return result;
}

/* Encrypts with a key the printer or the caller gives (its encryption word). */
JNIEXPORT jstring JNICALL Java_com_jalrera_pagescopemobile_NativeLibrary_EncryptPassWordFromUserKey(
        JNIEnv *env, jobject thiz, jstring szpUserkey, jstring pAesPassword) {
    return encrypt(env, szpUserkey, pAesPassword);
}

/* Encrypts with the model's default key; the caller passes the key first, then the text. */
JNIEXPORT jstring JNICALL Java_com_jalrera_pagescopemobile_NativeLibrary_EncryptPassWord(
        JNIEnv *env, jobject thiz, jstring strData, jstring iv) {
    return encrypt(env, strData, iv);
}
