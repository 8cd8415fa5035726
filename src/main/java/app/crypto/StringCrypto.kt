/*
 * Static helpers turn a byte array and integer key into a string via StringDecoder; decodeString
 * first runs the bytes through Base64Decoder.
 */
package app.crypto

import app.crypto.Base64Decoder

object StringCrypto {

    @JvmStatic
    fun decodeString(src: ByteArray, key: Int): String {
        // decodeString differs from decrypt only in this step, which passes these bytes, not src,
        // to decrypt.
        val b = Base64Decoder.decode(src, 0)
        val str = StringDecoder.decrypt(b, key)
        return str
    }

    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = StringDecoder.decode(src, key)

    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = StringDecoder.decrypt(src, key)
}
