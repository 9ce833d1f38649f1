/*
 * Encodes a string into a QR code bitmap, optionally draws a logo at its centre scaled to one
 * fifth of the width, and saves the result as a JPEG file. ZXing builds a bit matrix, which is
 * copied into a pixel array and then into a bitmap. The logo is painted onto that same bitmap
 * before it is compressed to filePath. The method returns true only when compression reports
 * success. The logo bitmap passed in is recycled afterwards, so callers must not draw it again.
 */
package com.melnovia.teach.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.FileOutputStream
import java.io.IOException

object QRCodeUtil {
    fun createQRImage(
        content: String?,
        widthPix: Int,
        heightPix: Int,
        logoBm: Bitmap?,
        filePath: String
    ): Boolean {
        // A null content skips all work and returns false.
        if (null != content) {
            var bitmap: Bitmap? = null
            var bitmap0: Bitmap? = null
            var bitmap1: Bitmap? = null
            try {

                //配置参数
                val hints = HashMap<EncodeHintType, Any>()
                hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                // Level H gives the most error correction, which leaves room for the logo drawn
                // over the centre.
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H

                // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以免模糊导致识别失败
                val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints)
                val pixels = IntArray(widthPix * heightPix)

                //下面这里按照二维码的算法，逐个生成二维码的图片，
                //两个for循环是图片横列扫描的结果
                for (y in 0 until heightPix) {
                    for (x in 0 until widthPix) {
                        // The pixel array is row-major: for widthPix 300, cell x=5, y=2 lands at
                        // index 2*300+5 = 605; set cells become opaque black (0xFF000000) and the
                        // rest opaque white.
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = -0x1000000
                        } else {
                            pixels[y * widthPix + x] = -0x1
                        }
                    }
                }

                //生成二维码图片的格式
                bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.RGB_565)
                bitmap?.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix)

                //显示logo
                bitmap0 = bitmap
                if (null != logoBm) {
                    val logoWidth = logoBm.width
                    val logoHeight = logoBm.height
                    if (logoWidth > 0 && logoHeight > 0 && null != bitmap) {
                        // The scale makes the drawn logo one fifth of the code width: widthPix 500
                        // and a 200 px logo give 500/5/200 = 0.5, so 100 px.
                        val scale = widthPix * 1.0f / 5 / logoWidth
                        try {
                            val canvas = Canvas(bitmap)
                            canvas.drawBitmap(bitmap, 0f, 0f, null)
                            canvas.scale(scale, scale, (widthPix / 2).toFloat(), (heightPix / 2).toFloat())
                            // Scaling pivots on the centre, so the unscaled left edge (500-200)/2
                            // = 150 maps to 250 + 0.5*(150-250) = 200, keeping the 100 px logo
                            // centred.
                            canvas.drawBitmap(
                                logoBm,
                                ((widthPix - logoWidth) / 2).toFloat(),
                                ((heightPix - logoHeight) / 2).toFloat(),
                                null
                            )
                            canvas.save()
                            canvas.restore()
                        } catch (e: Exception) {
                            // A failed logo draw clears bitmap0, so nothing is saved and the
                            // method returns false.
                            bitmap0 = null
                            e.stackTrace
                        }
                    }
                    if (!logoBm.isRecycled) {
                        logoBm.recycle()
                    }
                }

                //保存为JPEG文件
                if (bitmap0?.let { bm -> FileOutputStream(filePath).use { bm.compress(Bitmap.CompressFormat.JPEG, 70, it) } } == true) {
                    return true
                }
            } catch (e: WriterException) {
                bitmap1 = bitmap0
                e.printStackTrace()
            } catch (e: IOException) {
                bitmap1 = bitmap0
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                bitmap1 = bitmap0
                e.printStackTrace()
            } finally {
                // Only the three catch branches set bitmap1, so the QR bitmap is recycled here
                // only when one of them ran.
                if (null != bitmap1 && !bitmap1.isRecycled) {
                    bitmap1.recycle()
                }
            }
        }
        return false
    }
}
