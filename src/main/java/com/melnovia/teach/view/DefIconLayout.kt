/*
 * Shows an optional icon above an optional title inside an inflated layout, both set up once from
 * XML attributes. The constructor reads the icon, its size, the title text, size, colour and top
 * margin, recycles the attribute array, and then applies each value to the inflated child views.
 * The two setters afterwards change only the title text or the icon image.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2dip

class DefIconLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These defaults are converted from dip to pixels for the current screen density, matching the
     * pixel values that getDimension returns.
     */
    private var ICO_SIZE_DEF_VALUE = context.dip(43)
    private var TITLE_SIZE_DEF_VALUE = context.dip(14)
    private var TITLE_MARGIN_TOP_DEF_VALUE: Int = context.dip(12)

    var icoSize: Float = 0f

    init {
        View.inflate(context, R.layout.layout_def_icon, this)

        // All attributes are read before recycle(); the array may not be used after it.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefIconLayout)
        val icon = typedArray.getDrawable(R.styleable.DefIconLayout_dil_icon)
        icoSize = typedArray.getDimension(R.styleable.DefIconLayout_dil_icon_size, ICO_SIZE_DEF_VALUE.toFloat())

        val name = typedArray.getString(R.styleable.DefIconLayout_dil_title)

        val nameSize = typedArray.getDimension(R.styleable.DefIconLayout_dil_title_size, TITLE_SIZE_DEF_VALUE.toFloat())

        val nameColor = typedArray.getColor(R.styleable.DefIconLayout_dil_title_color, 0)

        val top = typedArray.getDimension(R.styleable.DefIconLayout_dil_title_margin_top, TITLE_MARGIN_TOP_DEF_VALUE.toFloat())

        typedArray.recycle()


        // The icon is made square with side icoSize, and is set up only when an icon attribute is
        // present.
        if (icon != null) {
            findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.icon).setImageDrawable(icon)
            val params = findViewById<ImageView>(R.id.icon).layoutParams
            params.width = icoSize.toInt()
            params.height = params.width
            findViewById<ImageView>(R.id.icon).layoutParams = params
        }
        if (name != null) {
            findViewById<TextView>(R.id.name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.name).text = name

        } else {
            findViewById<TextView>(R.id.name).visibility = View.GONE
        }
        // A colour of 0 is used as the "not set" value, so a fully transparent colour given in XML
        // leaves the layout's own text colour in place.
        if (nameColor != Color.TRANSPARENT) {
            findViewById<TextView>(R.id.name).setTextColor(nameColor)
        }

        // The cast requires the title's parent in the inflated layout to be a ConstraintLayout.
        val paramNew = findViewById<TextView>(R.id.name).layoutParams as ConstraintLayout.LayoutParams
        paramNew.topMargin = top.toInt()

        findViewById<TextView>(R.id.name).layoutParams = paramNew

        // Turns the pixel size back into dip, truncated to a whole number, and TextView reads it
        // as sp; for example 14dp at density 3 is 42 px, which becomes 14.
        findViewById<TextView>(R.id.name).textSize = context.px2dip(nameSize.toInt()).toFloat()
    }

    fun setText(text: String?) {
        findViewById<TextView>(R.id.name).text = text
    }

    fun setIco(res: Int) {
        findViewById<ImageView>(R.id.icon).setImageResource(res)
    }


}
