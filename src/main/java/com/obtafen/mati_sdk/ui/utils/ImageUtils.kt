/*
 * Turns photo files, camera JPEG frames and the first page of a PDF into bitmaps or JPEG files of
 * a bounded size in the cache directory, and loads images into an ImageView through Coil. A photo
 * path is probed for EXIF orientation and bounds, subsampled, then passed to
 * Bitmap.rotateAndScaleDown, which the camera-frame path also uses to scale and turn in one step.
 * A PDF's page 0 is drawn on a white bitmap and saved as a timestamped JPEG, and tryConvertToPdf
 * falls back to the input path on any other result. The loaders only enqueue requests, so images
 * arrive asynchronously.
 */
package com.obtafen.mati_sdk.ui.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.media.Image
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.FileProvider
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.obtafen.mati_sdk.Constants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Pixel length the shorter side is scaled to, the least a photo's shorter side may have, and the
 * floor for the PDF render size.
 */
const val MIN_DIMENSION = 600

fun Context.getImagePath(fileName: String) = "$cacheDir/$fileName.jpg"

fun Context.createTempFile(fileName: String = Constants.TEMP_FILE_NAME, extension: String = Constants.EXTENSION_JPG): File =
    File("$cacheDir/$fileName$extension")

/**
 * getUriForFile throws IllegalArgumentException when no FileProvider with this authority covers
 * the cache directory.
 */
fun Context.createTempFileUri(fileName: String = Constants.TEMP_FILE_NAME, extension: String = Constants.EXTENSION_JPG): Uri =
    FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", createTempFile(fileName, extension))

internal fun rotateAndScaleDown(srcPath: String): BitmapTransformation {
    val ei = ExifInterface(srcPath)
    val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

    // With inJustDecodeBounds the decoder allocates no pixels and only fills outHeight and
    // outWidth.
    val (height: Int, width: Int) = BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcPath, this)
        outHeight to outWidth
    }

    // Integer division: a 3000x4000 photo gives 3000 / 600 = 5, and the decoder rounds
    // inSampleSize down to the power of two 4, so it decodes 750x1000. A shorter side under 600
    // gives 0 and is rejected.
    val scale = min(height, width) / MIN_DIMENSION
    return if (scale >= 1) {
        val bitmapOptions = BitmapFactory.Options().apply {
            inSampleSize = scale
        }
        val bitmap = BitmapFactory.decodeFile(srcPath, bitmapOptions)
        if (bitmap != null) {
            BitmapTransformation.Success(bitmap.rotateAndScaleDown(orientation))
        } else {
            BitmapTransformation.BitmapDecodingError
        }
    } else {
        BitmapTransformation.SmallImageError
    }
}

/**
 * A camera's JPEG frame as a bitmap, turned by the EXIF orientation and scaled down like a picked
 * photo; null when the frame doesn't decode. The frame is closed.
 */
@Suppress("UNUSED_PARAMETER")
internal fun Image.rotateAndScaleDown(context: Context, orientation: Int): Bitmap? = use {
    // For a JPEG frame plane 0 holds the whole compressed image, and use closes the frame even if
    // decoding throws.
    val bytes = planes[0].buffer.let { buffer -> ByteArray(buffer.remaining()).also { buffer.get(it) } }
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.rotateAndScaleDown(orientation)
}

fun Bitmap.rotateAndScaleDown(orientation: Int): Bitmap {
    val matrix = Matrix()
    // The shorter side becomes exactly MIN_DIMENSION: 750 gives 0.8, and a 480-pixel camera frame
    // is scaled up by 1.25.
    val targetScale = MIN_DIMENSION.toFloat() / min(this.height, this.width)
    // Turns are post-applied after the scale, and createBitmap shifts the mapped bounds back to
    // the origin, so rotating about (0, 0) needs no translation.
    matrix.setScale(targetScale, targetScale)
    // NORMAL, UNDEFINED and unknown values leave only the scale.
    when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_ROTATE_180 -> {
            matrix.postRotate(180f)
        }
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            matrix.postRotate(180f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.postRotate(90f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_ROTATE_90 -> {
            matrix.postRotate(90f)
        }
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.postRotate(-90f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> {
            matrix.postRotate(-90f)
        }
    }
    val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    // createBitmap can return the source itself when the matrix changes nothing; recycling then
    // would hand back a dead bitmap.
    if (this != rotatedBitmap) {
        this.recycle()
    }
    return rotatedBitmap
}

internal fun Context.tryConvertPdfToImage(file: File): PdfToImageTransformation {
    if (file.extension != "pdf") {
        return PdfToImageTransformation.NotPdfFile(file.path)
    }
    // PdfRenderer needs a seekable descriptor, so an unopenable file fails here before any
    // rendering.
    val seekableFD = getSeekableFileDescriptor(file) ?: return PdfToImageTransformation.PdfTransformationError

    val timeStampPattern = "yyyyMMdd_HHmmss"
    try {
        val renderer = PdfRenderer(seekableFD)
        // Only the first page is rendered, and the renderer allows one open page at a time.
        val page = renderer.openPage(0)
        // The page reaches the screen's size, and at least MIN_DIMENSION, in one axis. For a
        // 1080x2340 display and a 612x792 page, max(1080 / 612, 2340 / 792) = 2.95, so the bitmap
        // is 1808x2340.
        val bestScaleFactor = kotlin.math.max(
            kotlin.math.max(resources.displayMetrics.widthPixels, MIN_DIMENSION) / page.width.toFloat(),
            kotlin.math.max(resources.displayMetrics.heightPixels, MIN_DIMENSION) / page.height.toFloat()
        )
        val image = Bitmap.createBitmap(
            (page.width * bestScaleFactor).roundToInt(), (page.height * bestScaleFactor).roundToInt(), Bitmap.Config.ARGB_8888
        )
        // JPEG has no alpha, so without a white fill the transparent parts of a page would save as
        // black.
        image.eraseColor(Color.WHITE)
        page.render(image, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // SimpleDateFormat uses the default locale and time zone.
        val timeStamp = SimpleDateFormat(timeStampPattern).format(Date())
        val newPathFile = getImagePath(timeStamp + "_pdf.jpg")
        val os: OutputStream = FileOutputStream(newPathFile)
        image.compress(Bitmap.CompressFormat.JPEG, 100, os)
        os.flush()
        os.close()
        page.close()
        renderer.close()
        return PdfToImageTransformation.Success(newPathFile)
    } catch (e: Exception) {
        return PdfToImageTransformation.PdfTransformationError
    }
}

/**
 * The path of the PDF's first page rendered as an image, or the path itself for any other file or
 * a PDF that can't be rendered.
 */
internal fun tryConvertToPdf(context: Context, path: String): String =
    (context.tryConvertPdfToImage(File(path)) as? PdfToImageTransformation.Success)?.pathToPdf ?: path

private fun getSeekableFileDescriptor(file: File): ParcelFileDescriptor? =
    try {
        // Read-only is enough for rendering, and a missing file gives null, which the caller
        // treats as a failed conversion.
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    }

fun ImageView.loadRemoteImage(url: String, onSuccess: () -> Unit = {}) {
    val imageLoader = context.imageLoader
    val imageRequest = ImageRequest.Builder(context)
        .data(url)
        .target(
            object : Target {
                override fun onStart(placeholder: Drawable?) {}
                // Errors are ignored, so the view keeps its current image and the callback runs
                // only on success.
                override fun onError(error: Drawable?) {}
                override fun onSuccess(result: Drawable) {
                    setImageDrawable(result)
                    onSuccess.invoke()
                }
            }
        )
        .build()
    imageLoader.enqueue(imageRequest)
}

fun ImageView.loadImageResource(@DrawableRes resId: Int) {
    val imageLoader = context.imageLoader
    val imageRequest = ImageRequest.Builder(context)
        .data(resId)
        .target(this)
        .build()
    imageLoader.enqueue(imageRequest)
}

fun ImageView.loadImageFromFileUrl(url: String) {
    // The string is read as a local file path, not as a network URL.
    val file = File(url)
    val imageLoader = context.imageLoader
    val imageRequest = ImageRequest.Builder(context)
        .data(file)
        .target(this)
        .build()
    imageLoader.enqueue(imageRequest)
}
