/*
 * Loads an image into an ImageView through Glide with either a circular crop or rounded corners,
 * an optional placeholder, and a callback on load failure. loadImgCorner is the same call with an
 * empty callback.
 */
package net.quarelin.hes.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import net.quarelin.hes.R

inline fun ImageView.loadImgCornerAndErrorListen(
    url: Any?,
    holder: Drawable? = null,
    corner: Int = 0,
    crossinline block: (e: GlideException) -> Unit
) {
    val options = RequestOptions()
    // A corner of 0 means circle crop. Any other value is taken as dp, converted with px and
    // applied after CenterCrop; for example, 8 on a density-2 screen gives 16 px corners.
    if (corner == 0) {
        options.circleCrop()
    } else {
        options.transforms(CenterCrop(), RoundedCorners(corner.px))
    }
    when {
        // With no holder, the default placeholder is used only when the view already shows a
        // drawable. If neither applies, no placeholder is set.
        holder == null && drawable != null -> options.placeholder(R.drawable.bg_placeholder)
        holder != null -> options.placeholder(holder)
    }

    // Null, an empty CharSequence, or the Int -1 count as no image. In that case the holder
    // drawable itself is loaded as the model with the same options.
    when ((url is CharSequence && url.isNullOrEmpty()) || (url is Int && url == -1) || url == null) {
        true -> Glide.with(context)
            .load(holder)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    block(e!!)
                    // Returning false lets Glide go on to its usual failure handling on the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(this)
        else -> Glide.with(context)
            .load(url)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    block(e!!)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(this)
    }
}

/**
 * 加载图片，不关心加载失败（参数同 [loadImgCornerAndErrorListen]）
 */
fun ImageView.loadImgCorner(url: Any?, holder: Drawable? = null, corner: Int = 0) {
    loadImgCornerAndErrorListen(url, holder, corner) {}
}
