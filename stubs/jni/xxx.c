/*
 * Stand-in for the shell's native library "xxx" (JniEncryptor). A reversible printable cipher: the UTF-8
 * bytes of src are XORed with a keystream seeded from ts + ver + IV and written as lowercase hex;
 * decrypt(ts, ver, IV, encrypt(ts, ver, IV, x)) == x. Not a real cipher, only the same contract.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

/* FNV-1a over the three key parts, then xorshift64 per byte mixed with the key bytes. */
static void keystream(JNIEnv *env, jstring ts, jstring ver, jstring iv, unsigned char *out, size_t n) {
    jstring parts[3] = {ts, ver, iv};
    char key[512];
    size_t klen = 0;
    uint64_t state = 1469598103934665603ULL;
    for (int p = 0; p < 3; p++) {
        const char *c = chars(env, parts[p]);
        for (const char *q = c; *q; q++) {
            state = (state ^ (unsigned char) *q) * 1099511628211ULL;
            if (klen < sizeof key) key[klen++] = *q;
        }
        state = (state ^ 0xff) * 1099511628211ULL;
        release(env, parts[p], c);
    }
    for (size_t i = 0; i < n; i++) {
        state ^= state << 13;
        state ^= state >> 7;
        state ^= state << 17;
        out[i] = (unsigned char) (state >> 24) ^ (unsigned char) (klen ? key[i % klen] : 0);
    }
}

JNIEXPORT jstring JNICALL Java_com_ss_fire_utils_JniEncryptor_encrypt(JNIEnv *env, jclass cls, jstring ts,
                                                                      jstring ver, jstring iv, jstring src) {
    static const char hex[] = "0123456789abcdef";
    const char *in = chars(env, src);
    size_t n = strlen(in);
    unsigned char *ks = malloc(n + 1);
    char *out = malloc(2 * n + 1);
    keystream(env, ts, ver, iv, ks, n);
    for (size_t i = 0; i < n; i++) {
        unsigned char b = (unsigned char) in[i] ^ ks[i];
        out[2 * i] = hex[b >> 4];
        out[2 * i + 1] = hex[b & 15];
    }
    out[2 * n] = 0;
    release(env, src, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(ks);
    free(out);
    return result;
}

static int nibble(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* Returns "" for input that is not hex of even length. */
JNIEXPORT jstring JNICALL Java_com_ss_fire_utils_JniEncryptor_decrypt(JNIEnv *env, jclass cls, jstring ts,
                                                                      jstring ver, jstring iv, jstring dst) {
    const char *in = chars(env, dst);
    size_t len = strlen(in), n = len / 2;
    unsigned char *ks = malloc(n + 1);
    char *out = malloc(n + 1);
    keystream(env, ts, ver, iv, ks, n);
    size_t i = 0;
    if (len % 2 == 0) {
        for (; i < n; i++) {
            int hi = nibble(in[2 * i]), lo = nibble(in[2 * i + 1]);
            if (hi < 0 || lo < 0) break;
            out[i] = (char) (((hi << 4) | lo) ^ ks[i]);
        }
    }
    out[(len % 2 == 0 && i == n) ? n : 0] = 0;
    release(env, dst, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(ks);
    free(out);
    return result;
}
