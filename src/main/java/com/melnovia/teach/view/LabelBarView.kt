/*
 * Builds a single-row label bar by inflating R.layout.layout_lablebar into this LinearLayout and
 * setting up its child views (icon, title, right title, subtitle, subtitle image, content, arrow
 * and the view_rl container) from LabelBarView XML attributes. The init block reads each attribute
 * it uses by positional index, recycles the TypedArray, and only then applies padding, icon size,
 * texts, colours, text sizes and arrow visibility. The public setters look children up by id on
 * each call and change text, visibility or colour, or load images through Glide. A colour of 0
 * and, in several setters, a resource id of 0 are treated as not given.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.melnovia.teach.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.px2dip

class LabelBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by all instances and overwritten with density-converted pixel values during each
     * construction, so the literal initial values are replaced before init reads them.
     */
    companion object {
        var TITLE_SIZE_DEF_VALUE = 0
        var SUB_TITLE_DEF_VALUE = 0
        var ICO_SIZE_DEF_VALUE  = 30
    }
    /**
     * Icon edge length in pixels, used for the ico layout params in init and as the Glide override
     * size in setIcon(url).
     */
    private var icoSize=0f
    private val titleRightBg:Drawable?
    private val labSubtitleBg:Drawable?

    init {
        ICO_SIZE_DEF_VALUE = context.dip(20)
        View.inflate(context, R.layout.layout_lablebar, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.LabelBarView)
        //内边距
        val tb = array.getDimension(8, 0f).toInt()
        // The -1 default marks the horizontal padding as not given, which the padding check
        // further down relies on.
        val lr = array.getDimension(9, -1f).toInt()
        //左侧图标
        val labIcon = array.getDrawable(6)
        // ICO_SIZE_DEF_VALUE was set to dip(20) just above, so an absent size attribute gives a
        // 20dp square icon.
        icoSize = array.getDimension(7, ICO_SIZE_DEF_VALUE.toFloat())
        //标题字体样式
        val mJustifiedWidth = array.getInt(22, Typeface.NORMAL)
        //右侧箭头
        val labRightArrowsIcon = array.getDrawable(1)
        if (labRightArrowsIcon != null){
            findViewById<ImageView>(R.id.arrows).setImageDrawable(labRightArrowsIcon)
        }
        //背景图片
        val labBackground = array.getDrawable(23)
        if (labBackground != null) {
            val rlayout = findViewById<ConstraintLayout>(R.id.view_rl)
            rlayout.background = labBackground
        }
        //副标题图片
        val labSubtitleIcon = array.getDrawable(13)
        //标题
        val labTitleTextColor = array.getColor(16, 0)
        val labTitle = array.getString(15)
        // The same 14dp pixel default is reassigned before each of the title, right-title and
        // content sizes.
        TITLE_SIZE_DEF_VALUE = context.dip(14)
        val labTitleTextSize = array.getDimension(21, TITLE_SIZE_DEF_VALUE.toFloat())
        //标题右侧
        val labRightTextColor = array.getColor(19, 0)
        val labTitleRight = array.getString(17)
        TITLE_SIZE_DEF_VALUE = context.dip(14)
        val labRightTextSize = array.getDimension(20, TITLE_SIZE_DEF_VALUE.toFloat())
        titleRightBg = array.getDrawable(18)
        //内容
        val labContentTextColor = array.getColor(2, 0)
        val labContent = array.getString(4)
        TITLE_SIZE_DEF_VALUE = context.dip(14)
        val labContentTextSize = array.getDimension(3, TITLE_SIZE_DEF_VALUE.toFloat())
        //标签
        val labSubtitleTextColor = array.getColor(12, 0)
        val labSubtitle = array.getString(10)
        labSubtitleBg = array.getDrawable(11)
        SUB_TITLE_DEF_VALUE = context.dip(12)
        val labSubtitleTextSize = array.getDimension(14, SUB_TITLE_DEF_VALUE.toFloat())
        //是否显示右侧箭头
        val isHasArrows = array.getBoolean(5, false)
        // Every attribute value is copied into a local before this point, because the TypedArray
        // must not be read after recycle().
        array.recycle()
        // Left padding is always 0; for example tb=8px with lr unset gives padding (0, 8, dip(20),
        // 8), and with neither attribute set no padding is applied.
        if (tb != 0 || lr >= 0) {
            findViewById<ConstraintLayout>(R.id.view_rl)
                    .setPadding(0, tb, if (lr < 0) context.dip(20) else lr, tb)
        }
        if (labIcon != null) {
            findViewById<ImageView>(R.id.ico).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ico).setImageDrawable(labIcon)
        }
        //设置图标大小
        val param = findViewById<ImageView>(R.id.ico).layoutParams
        param.width = icoSize.toInt()
        param.height = param.width
        findViewById<ImageView>(R.id.ico).layoutParams=param

        if (labSubtitleIcon != null) {
            findViewById<ImageView>(R.id.subtitleImg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.subtitleImg).setImageDrawable(labSubtitleIcon)
        }
        if (labTitle != null) {
            findViewById<TextView>(R.id.title).text = labTitle
        }
        //设置标题字体样式
        findViewById<TextView>(R.id.title).setTypeface(Typeface.SANS_SERIF, mJustifiedWidth)

        if (labTitleRight != null) {
            findViewById<TextView>(R.id.titleRight).text = labTitleRight
        }
        if (titleRightBg != null) {
            findViewById<TextView>(R.id.titleRight).background = titleRightBg
        }
        if (labContent != null) {
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content).text = labContent
        }
        // A colour of 0 counts as unset, so fully transparent black cannot be chosen through the
        // attribute and the layout's colour stays.
        if (labContentTextColor != 0) {
            findViewById<TextView>(R.id.content).setTextColor(labContentTextColor)
        }
        // Sizes are read as pixels and converted back to dp because textSize is taken as sp; with
        // density 2, the 28px default becomes 14.
        findViewById<TextView>(R.id.content).textSize = context.px2dip(labContentTextSize.toInt()).toFloat()
        if (labTitleTextColor != 0) {
            findViewById<TextView>(R.id.title).setTextColor(labTitleTextColor)
        }
        if (labRightTextColor != 0) {
            findViewById<TextView>(R.id.titleRight).setTextColor(labRightTextColor)
        }
        findViewById<TextView>(R.id.title).textSize = context.px2dip(labTitleTextSize.toInt()).toFloat()
        findViewById<TextView>(R.id.titleRight).textSize = context.px2dip(labRightTextSize.toInt()).toFloat()
        if (labSubtitle != null) {
            findViewById<TextView>(R.id.subtitle).text = labSubtitle
        }
        if (labSubtitleBg != null) {
            findViewById<TextView>(R.id.subtitle).background = labSubtitleBg
        }

        if (labSubtitleTextColor != 0) {
            findViewById<TextView>(R.id.subtitle).setTextColor(labSubtitleTextColor)
        }
        findViewById<TextView>(R.id.subtitle).textSize = context.px2dip(labSubtitleTextSize.toInt()).toFloat()
        // The arrow stays hidden unless the boolean attribute is true, even when a custom arrow
        // drawable was supplied.
        if (!isHasArrows) {
            findViewById<ImageView>(R.id.arrows).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.arrows).visibility = View.VISIBLE
        }
    }

    /**
     * Unlike the String overload, this one never changes visibility, so spans are shown only if
     * the subtitle is already visible.
     */
    fun setTvSubtitle(title: SpannableString) {
        findViewById<TextView>(R.id.subtitle).text = title
    }

    fun setTvSubtitle(title: String) {
        // An empty string hides the subtitle and leaves its old text in place.
        if (!TextUtils.isEmpty(title)) {
            findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.subtitle).text = title
        } else {
            findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        }
    }

    fun getTvSubtitle (): String? {
        // An empty subtitle is reported as null rather than an empty string.
        return if (findViewById<TextView>(R.id.subtitle).text==null || findViewById<TextView>(R.id.subtitle).text.isEmpty()){
            null
        }else{
            findViewById<TextView>(R.id.subtitle).text.toString()
        }
    }

    fun setHasArrows(hasArrows: Boolean) {
        if (!hasArrows) {
            findViewById<ImageView>(R.id.arrows).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.arrows).visibility = View.VISIBLE
        }
    }

    fun setArrowsIcon(res: Int) {
        // A resource id of 0 is ignored and the current arrow image is kept.
        if (res == 0) {
            return
        }
        findViewById<ImageView>(R.id.arrows).setImageResource(res)
    }

    fun setTitle(str: CharSequence?) {
        if (str != null) {
            findViewById<TextView>(R.id.title).text=str
        }
    }


    fun setTitleR(title: String) {
        findViewById<TextView>(R.id.titleRight).text = title
    }

    fun setTitleRBackground(result: Int) {
        if (result != 0) {
            findViewById<TextView>(R.id.titleRight).setBackgroundResource(result)
        }
    }

    fun setIcon(result: Int) {
        findViewById<ImageView>(R.id.ico).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ico).setImageResource(result)
    }

    /**
     * The request is sized from icoSize as it is at call time, so setIconSize must be called first
     * for it to apply here.
     */
    fun setIcon(url: String) {
        findViewById<ImageView>(R.id.ico).visibility = View.VISIBLE
        Glide.with(context).load(url)
                .override(icoSize.toInt(), icoSize.toInt())
                .centerCrop()
                .into(findViewById<ImageView>(R.id.ico))
    }

    /**
     * Only stores the value; the ImageView layout params set in init are not changed.
     */
    fun setIconSize(size: Int) {
        icoSize = size.toFloat()
    }

    /**
     * The request is fixed at 80x80 pixels and falls back to the launcher icon on error;
     * subtitleImg visibility is not changed.
     */
    fun setSubtitleImg(url: String) {
        Glide.with(context).load(url).error(R.mipmap.ic_launcher)
                .override(80, 80).centerCrop().into(findViewById<ImageView>(R.id.subtitleImg))
    }

    fun setSubtitleImg(res: Int) {
        Glide.with(context).load(res).error(R.mipmap.ic_launcher)
                .override(80, 80).centerCrop().into(findViewById<ImageView>(R.id.subtitleImg))
    }


    fun setSubtitleImg(url: String, size: Int) {
        Glide.with(context).load(url).error(R.mipmap.ic_launcher)
                .override(size, size).centerCrop().into(findViewById<ImageView>(R.id.subtitleImg))
    }

    /**
     * The transformations apply in order, so the image is centre-cropped to size x size first and
     * then its corners are rounded with the given radius in pixels.
     */
    fun setSubtitleImg(url: String, size: Int, radius: Int) {
        Glide.with(context).load(url).error(R.mipmap.ic_launcher)
                .override(size, size)
                .transform(*arrayOf(CenterCrop() as Transformation<Bitmap>,
                        MultiTransformation(RoundedCorners(radius))))
                .into(findViewById<ImageView>(R.id.subtitleImg))
    }

    fun setSubtitleImg(url: String, error: Int, size: Int, radius: Int) {
        Glide.with(context).load(url).error(error)
                .override(size, size)
                .transform(*arrayOf(CenterCrop() as Transformation<Bitmap>,
                        MultiTransformation(RoundedCorners(radius))))
                .into(findViewById<ImageView>(R.id.subtitleImg))
    }


    /**
     * 设置内容
     * @param contenttv 文字
     */
    fun setContent(contenttv: String) {
        // Whitespace-only text hides the view but is still assigned below, since TextUtils.isEmpty
        // only rejects empty strings; empty text hides the view and keeps the old text.
        findViewById<TextView>(R.id.content).visibility =
                if(contenttv.isNullOrEmpty() || contenttv.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(contenttv)) {
            findViewById<TextView>(R.id.content).text = contenttv
        }
    }

    /**
     * Returns the trimmed text even when the content view is hidden.
     */
    fun getContent(): String {
        return findViewById<TextView>(R.id.content).text.toString().trim()
    }


    /**
     * 设置tvSubtitle颜色
     */
    fun setTvSubtitleColor(@ColorInt color: Int) {
        findViewById<TextView>(R.id.subtitle).setTextColor(color)
    }

    /**
     * 获取titleRight
     */
    fun getTitleRight(): String {
        val token = findViewById<TextView>(R.id.titleRight).text.toString()
        // Strips leading and trailing characters at or below the space character, including
        // control characters.
        return token.trim { it <= ' ' }
    }

    /**
     * 设置标题字体颜色
     */
    fun setTitleColor(titleColor: Int) {
        findViewById<TextView>(R.id.title).setTextColor(titleColor)
        // postInvalidate requests a redraw of this bar and may be called from a non-UI thread.
        postInvalidate()
    }

    /**
     * 设置内容字体颜色
     */
    fun setContentColor(titleColor: Int) {
        findViewById<TextView>(R.id.content).setTextColor(titleColor)
        postInvalidate()
    }

    /**
     * On the first layout pass it rewraps the given TextView's text to its measured width, once
     * the width is known.
     */
    private inner class OnTvGlobalLayoutListener(private val mText: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes it run once, because setText below triggers another
            // layout pass.
            mText.getViewTreeObserver().removeOnGlobalLayoutListener(this)
            val text = autoSplitText(mText)
            if (!TextUtils.isEmpty(text)) {
                mText.setText(text)
            }
        }
    }

    /**
     * Returns the text with manual line breaks added wherever a line's measured width exceeds the
     * TextView's width minus its horizontal padding.
     */
    private fun autoSplitText(tv: TextView): String {
        val rawText = tv.text.toString() //原始文本
        val tvPaint = tv.paint                                        //paint，包含字体等信息
        val tvWidth = (tv.width - tv.paddingLeft - tv.paddingRight).toFloat() //控件可用宽度

        //将原始文本按行拆分
        val sub = rawText.replace("\r".toRegex(), "").split("\n".toRegex()).dropLastWhile { it.isEmpty() }
        // Source lines come from splitting on \n after removing \r, with trailing empty pieces
        // dropped; every output line gets a \n appended.
        val sbNewText = StringBuilder()
        for (rawLineText in sub) {
            if (tvPaint.measureText(rawLineText) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawLineText)
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                var lineWidth = 0f
                var cnt = 0
                // Example with a width of 100 and characters 30 wide: "abcd" accumulates 30, 60,
                // 90 and then 120 for d, so a break is added and the output is "abc\nd".
                while (cnt != rawLineText.length) {
                    val ch = rawLineText[cnt]
                    lineWidth += tvPaint.measureText(ch.toString())
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch)
                    } else {
                        sbNewText.append("\n")
                        lineWidth = 0f
                        // Stepping back makes the character that overflowed be measured again as
                        // the first character of the new line.
                        --cnt
                    }
                    ++cnt
                }
            }
            sbNewText.append("\n")
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // Removes the \n added after the final line unless the original text itself ended with
            // a newline.
            sbNewText.deleteCharAt(sbNewText.length - 1)
        }
        return sbNewText.toString()
    }

    /**
     * Sets the background resource of the inner view_rl container rather than of this
     * LinearLayout.
     */
    fun setBackground(result: Int) {
        findViewById<ConstraintLayout>(R.id.view_rl).setBackgroundResource(result)
    }

}
