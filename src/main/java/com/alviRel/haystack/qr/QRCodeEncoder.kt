package com.alviRel.haystack.qr

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import java.util.Hashtable

/**
 * This class encodes data into a QR-type barcode
 * @see EncodeHintType
 *
 * Takes a string or url for encoding
 *
 * @param data
 * A string to encode as a barcode
 *
 * @param format
 * Defaults to QR_CODE if null format is passed or if an invalid string is passed.
 *
 * @param dimension
 * How large of an image to create
 */
internal class QRCodeEncoder(data: String, format: String?, dimension: Int) {
    /**
     * Contents to be encoded as a barcode.
     */
    lateinit var contents: String
        /**
         * When data is empty this is never set, and reading it throws
         * UninitializedPropertyAccessException.
         */
        private set

    /**
     * Originally decoded String for the contents.
     */
    private var originalData: String? = null

    /**
     * Type of the contents ("Text").
     */
    private var type: String? = null

    /**
     * Barcode format to be generated.
     */
    private var format: BarcodeFormat? = null

    /**
     * Whether the data was properly encoded.
     */
    private var valid = false

    /**
     * Size of the square image to be generated.
     */
    private var size = 0

    /**
     * Configure properties.
     */
    init {
        size = dimension

        valid = configure(data, format)
    }

    /**
     * Configure properties.
     */
    private fun configure(data: String, formatString: String?): Boolean {
        format = null
        try {
            // An unknown format name is ignored and leaves format null, which falls back to
            // QR_CODE below.
            if (formatString != null)
                format = BarcodeFormat.valueOf(formatString)
        } catch (e: IllegalArgumentException) { /* Continue */
        }

        // Assume Data is a text
        if (format == null || format == BarcodeFormat.QR_CODE) {
            format = BarcodeFormat.QR_CODE
            storeText(data)
        } else if (data.isNotEmpty()) {
            contents = data
            originalData = data
            type = "Text"
        }

        // Valid only when non-empty contents were stored; empty data makes render return null.
        return if (this::contents.isInitialized && contents.isNotEmpty()) true else false

    }

    private fun storeText(data: String) {
        if (data.isNotEmpty()) {
            contents = data
            originalData = data
            type = "Text"
        }
    }

    /**
     * Renders the barcode to a bitmap.
     *
     * @return null if input was empty.
     */
    @Throws(WriterException::class)
    fun render(): Bitmap? {
        if (!valid)
            return null

        val encoding = findEncoding(contents)
        var hints: Hashtable<EncodeHintType, String>? = null
        if (encoding != null) {
            hints = Hashtable()
            hints[EncodeHintType.CHARACTER_SET] = encoding
        }

        val writer = MultiFormatWriter()
        val available = size
        // Both requested dimensions are size, but the matrix's own width and height are read back
        // and used for the bitmap.
        val result = writer.encode(contents, format, available, available, hints)
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                // Row-major layout: pixel (x, y) is at y * width + x, e.g. x = 3, y = 2, width =
                // 100 gives index 203.
                pixels[offset + x] = if (result.get(x, y)) BLACK else WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

        return bitmap
    }

    companion object {

        /**
         * Opaque ARGB colors: -0x1 is 0xFFFFFFFF (white) and -0x1000000 is 0xFF000000 (black).
         */
        private const val WHITE = -0x1
        private const val BLACK = -0x1000000


        /**
         * Returns UTF-8 as soon as any char is above 255; empty or all-Latin-1 contents return
         * null, so no character set hint is passed.
         */
        private fun findEncoding(contents: CharSequence): String? {
            val length = contents.length - 1
            if (length >= 0) {
                for (i in 0..length) {
                    val c = contents[i]
                    if (c.toInt() > 255) {
                        // a char above 255 needs UTF-8
                        return "UTF-8"
                    }
                }
            }
            return null
        }
    }
}
