/*
 * Computes a SHA-512 digest of a string's UTF-8 bytes and returns it as lowercase hex, two
 * characters per byte.
 */
package com.galvilia.payucheckout

import java.security.MessageDigest

object HashGenerationUtils {

    fun generateHashFromSDK(hashData: String): String? = calculateHash("SHA-512", hashData)

    private fun calculateHash(type: String, hashData: String): String {
        val md = MessageDigest.getInstance(type)
        md.update(hashData.toByteArray())
        val mdbytes = md.digest()

        return getHexString(mdbytes)
    }

    private fun getHexString(bytes: ByteArray): String = buildString {
        for (b in bytes) {
            // Masking with 0xFF makes a negative byte positive, so -1 becomes "ff", not
            // "ffffffff".
            val hex = Integer.toHexString(0xFF and b.toInt())
            // Padding keeps each byte two characters wide: 10 gives "a", written as "0a".
            append(if (hex.length == 1) "0$hex" else hex)
        }
    }
}
