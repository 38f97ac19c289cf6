/*
 * Collects stateless helpers for string checks, reflection type tests, file deletion, EXIF
 * rotation, IV generation and share bundles, plus top-level math, timing, hashing and compression
 * functions. The class also acts as a settings-list click listener that passes an entry's jump
 * target to JumpRouter. Shared state lives only in the companion's instance fields, filled lazily
 * by getInstance under the companion lock.
 */
package app.share

import android.media.ExifInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import config.AppConfig
import bean.RouterEvent
import router.JumpRouter
import com.ralvovio.unipaper.model.SettingsDataDetail
import com.ralvovio.unipaper.ui.account.AccountDataHolder.AccountItemClickListener
import javax.crypto.Cipher
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.zip.GZIPOutputStream
import kotlin.math.hypot

class AppUtils: AccountItemClickListener {

    companion object {
        @JvmField
        val DEFAULT = AppUtils()
        @JvmField
        var instance: AppUtils? = null
        @JvmField
        var sharedInstance: AppUtils? = null

        /**
         * Synchronized on the companion so concurrent first calls create a single object; it is a
         * separate object from DEFAULT.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AppUtils {
            if (instance == null) {
                instance = AppUtils()
            }
            return instance!!
        }

        @JvmStatic
        fun generateIv(cipher: Cipher, seed: String?): ByteArray {
            val rand = SecureRandom()
            val blockSize = cipher.blockSize
            var random = seed ?: ""
            // A null or empty seed is replaced by a random decimal string, so the modulo below
            // never divides by zero.
            if (TextUtils.isEmpty(random)) {
                random = rand.nextDouble().toString()
            }
            val tmp = ByteArray(blockSize * 2)
            val iv = ByteArray(blockSize)
            rand.nextBytes(iv)
            for (i in 1 until tmp.size) {
                tmp[i] = (random.codePointAt((i % random.length)) and 0x7f).toByte()
                if (i >= blockSize) {
                    tmp[i] = (iv[i - blockSize].toInt() xor tmp[i].toInt()).toByte()
                }
            }
            // Only the second half of tmp, where the XOR was applied, becomes the IV.
            System.arraycopy(tmp, iv.size, iv, 0, iv.size)
            return iv
        }

        @JvmStatic
        fun isBlank(text: String?): Boolean {
            var strLen = 0
            strLen = if (text == null || text.length.also { strLen = it } == 0) {
                return true
            } else {
                for (i in 0 until strLen) {
                    if (!Character.isWhitespace(text[i])) {
                        return false
                    }
                }
                return true
            }
        }

        @JvmStatic
        fun isNotBlank(text: String?): Boolean {
            return !isBlank(text)
        }

        @JvmStatic
        fun getStringOrDefault(map: Map<String, String?>?, key: String?, valueDefault: String?): String? {
            if (map == null) return valueDefault
            val v = map[key]
            return v ?: valueDefault
        }

        @JvmStatic
        fun isEqualNullable(first: String?, second: String?): Boolean {
            return if (first != null) {
                first == second
            } else second == null
        }

        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            var type2 = type
            while (type2 !is Class<*>) {
                if (type2 is ParameterizedType) {
                    type2 = type2.rawType
                } else {
                    throw IllegalArgumentException("TODO")
                }
            }
            return type2
        }

        @JvmStatic
        fun isSimpleType(clazz: Class<*>): Boolean {
            if (clazz.isPrimitive) {
                return true
            }
            if (clazz == String::class.java) {
                return true
            }
            if (clazz == Int::class.javaObjectType) {
                return true
            }
            if (clazz == Long::class.javaObjectType) {
                return true
            }
            if (clazz == Double::class.javaObjectType) {
                return true
            }
            if (clazz == Float::class.javaObjectType) {
                return true
            }
            if (clazz == Boolean::class.javaObjectType) {
                return true
            }
            if (clazz == Short::class.javaObjectType) {
                return true
            }
            if (clazz == Char::class.javaObjectType) {
                return true
            }
            if (clazz == Byte::class.javaObjectType) {
                return true
            }
            return if (clazz == Void::class.java) {
                true
            } else false
        }

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                val files = file.listFiles()
                // listFiles returns null on an I/O error, in which case only the final delete is
                // attempted.
                files?.forEach {file2 ->
                    deleteRecursively(file2)
                }
            }
            return file.delete()
        }

        /**
         * Maps an EXIF orientation to its rotation in degrees; any other value gives 0.
         */
        @JvmStatic
        fun exifOrientationToDegrees(exifOrientation: Int): Int {
            return when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                ExifInterface.ORIENTATION_NORMAL -> 0
                else -> 0
            }
        }

        /**
         * Builds the share parameters for [event]; [flagFCoverTQzone] 2 sets "cflag" to 1.
         */
        @JvmStatic
        fun buildShareBundle(buildInfo: AppUtils,
            event: RouterEvent,
            flagFCoverTQzone: Int
        ): Bundle {
            // An "imgshare" event sends only the local image path with req_type 5; other events
            // send link fields with req_type 1.
            val params = Bundle()
            params.putString("appName", "")
            params.putInt("cflag", if (flagFCoverTQzone == 2) 1 else 0)
            if ("imgshare" == event.type) {
                params.putInt("req_type", 5)
                params.putString("imageLocalUrl", event.localImageUrl)
            } else {
                params.putString("title", event.title)
                params.putString("targetUrl", event.url)
                params.putString("summary", event.desc)
                val imageUrl = event.pic
                var imageUrl2 = imageUrl
                // A null or empty pic is sent as an empty string rather than a missing value.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl2 = ""
                }
                params.putString("imageUrl", imageUrl2)
                params.putInt("req_type", 1)
            }
            return params
        }
    }

    constructor()

    constructor(c: AppConfig)

    constructor(flag: Int, x: Float, y: Float) {

    }

    /**
     * Routes a tapped settings entry to its jump target.
     */
    override fun onItemClick(dataDetail: SettingsDataDetail) {
        JumpRouter.navigate(dataDetail.jump)
    }
}

/**
 * t = 0 gives a and t = 1 gives b; for a = 0, b = 8, t = 0.25 the result is 2. Values of t outside
 * 0..1 extrapolate.
 */
fun lerp(a: Float, b: Float, t: Float): Float {
    return t * b + (1.0f - t) * a
}

/**
 * return result + elapsed time (ms) of running block
 */
inline fun <T> timeAndResult(code: () -> T): Pair<T, Double> {
    val startTime = System.nanoTime()
    val ret = code()
    // nanoTime is monotonic, so wall-clock changes do not skew the result; 1_500_000 ns becomes
    // 1.5 ms.
    val diffTIme = System.nanoTime() - startTime
    return Pair(ret, diffTIme / 1_000_000.0)
}

/**
 * return elapsed time (ms) of running block
 */
inline fun measureTimeMillis(code: () -> Unit): Double {
    val startTime = System.nanoTime()
    code()
    val diffTIme = System.nanoTime() - startTime
    return diffTIme / 1_000_000.0
}

/**
 * hypot avoids intermediate overflow, and the work is done in double before narrowing to Float;
 * (0,0) to (3,4) gives 5.
 */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
}

fun sha1Hex(value: String?): String? {
    return try {
        // Null, empty or whitespace-only input returns null without hashing, and any exception
        // also yields null.
        if (AppUtils.isBlank(value)) {
            return null
        }
        val md = MessageDigest.getInstance("SHA-1")
        // The digest covers the UTF-8 bytes of the text, so the same string always hashes the same
        // way.
        md.update(value!!.toByteArray(charset("utf-8")))
        val encodedBytes = md.digest()
        val builder = StringBuilder()
        for (encodedByte in encodedBytes) {
            builder.append(
                String.format(
                    "",
                    encodedByte
                )
            )
        }
        builder.toString()
    } catch (ex: Exception) {
        return null
    }
}

fun gzipBase64(content: String): String {
    try {
        // The header is content.length as 4 little-endian bytes, counted in UTF-16 chars rather
        // than bytes; for "hé" it is 02 00 00 00.
        val bos = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(content.length).array()
        val out = ByteArrayOutputStream(content.length)
        val gout = GZIPOutputStream(out)
        gout.write(content.toByteArray(charset("utf-8")))
        // Closing the gzip stream writes its trailer; reading out before this would give
        // incomplete data.
        gout.close()
        out.close()
        val finalB = ByteArray(4 + out.toByteArray().size)
        System.arraycopy(bos, 0, finalB, 0, 4)
        System.arraycopy(out.toByteArray(), 0, finalB, 4, out.toByteArray().size)
        // Only URL_SAFE is set, so Android keeps padding and inserts line breaks in long output.
        return Base64.encodeToString(finalB, Base64.URL_SAFE)
    } catch (ex: Exception) {
        return ""
    }
}
