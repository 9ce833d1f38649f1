/*
 * A labelled text field that inflates an icon, an edit box, a clear button and an end label, then
 * configures them from XML attributes. Every edit passes through textWatcher, which in phone mode
 * regroups the digits with spaces, updates the clear button and pushes the space-free text into
 * mPublishSubject. setText and the clear button write into the field, so their changes go through
 * the same watcher.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.melnovia.teach.R
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.include_input.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2dip

class InputView : LinearLayout {
    var leftIcon: Drawable? = null//左側圖示
    var content: String? = null//editText是否需要預設文字
    var contentColor: Int = 0//字體顏色
    var contentSize: Float = 0f//字體大小
    var hasPsd: Boolean = false//是否密碼輸入
    var isPhone: Boolean = false//是否手機號碼輸入
    var inputHint: String? = null//hint
    var endTextTv: String? = null//放在最右側文本
    var endTextSize: Float = 0f//右側文本 文字大小
    var endTextColor: Int = 0//右側文本 文字顏色
    private var text: String = ""
    var hasClean: Boolean = true//是否一開始就有清除按鈕
    /**
     * Emits on every text change, including those from setText and the clear button, with all
     * spaces removed.
     */
    val mPublishSubject = PublishSubject.create<String>()
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (isPhone) {
                if (s == null || s.isEmpty()) return
                // Regroup the digits as "xxx xxxx xxxx"
                val sb = StringBuilder()
                for (i in s.indices) {
                    // Indexes 3 and 8 are kept even when they are spaces, because those are the
                    // separator slots. Spaces anywhere else are dropped. For example, "1381"
                    // becomes "138 1": the fourth character brings the length to 4, so a space is
                    // inserted before it.
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        sb.append(s[i])
                        if ((sb.length == 4 || sb.length == 9) && sb[sb.length - 1] != ' ') {
                            sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
                // setText re-enters this watcher. For "138 1" the rebuilt string matches the
                // input, so this check ends the loop. Trimming drops a trailing separator, and the
                // caret always moves to the end.
                if (sb.toString() != s.toString()) {
                    val str = sb.toString().trim { it <= ' ' }
                    inputEdit.setText(str)
                    inputEdit.setSelection(str.length)
                }
            } else inputEdit.setSelection(start + count)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // All spaces are removed, so "138 1234 5678" is reported as "13812345678".
            val data = s.toString().replace(" ".toRegex(), "").trim { it <= ' ' }
            inputClean.visibility = if (data.isEmpty() || !hasClean) View.GONE else View.VISIBLE
            mPublishSubject.onNext(data.trim { it <= ' ' })
        }
    }

    fun getText(): String = if (isPhone) inputEdit.text.toString().replace(" ".toRegex(), "").trim { it <= ' ' } else inputEdit.text.toString()

    fun setText(text: String) {
        // Compares with what the field shows now, so text the user typed since is replaced too.
        if (inputEdit.text.toString() != text) {
            this.text = text
            inputEdit.setText(text)
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.include_input, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.InputView)
        leftIcon = array.getDrawable(8)
        content = array.getString(2)
        contentColor = array.getColor(0, 0)
        // getDimension gives pixels, with 14dip as the default, so the size setters below convert
        // the value back with px2dip.
        contentSize = array.getDimension(1, context.dip(14).toFloat())
        hasPsd = array.getBoolean(7, false)
        isPhone = array.getBoolean(6, false)
        inputHint = array.getString(9)
        endTextTv = array.getString(5)
        endTextSize = array.getDimension(4, context.dip(14).toFloat())
        endTextColor = array.getColor(3, 0)
        array.recycle()
        if (leftIcon != null) {
            inputIcon.visibility = View.VISIBLE
            inputIcon.setImageDrawable(leftIcon)
        }
        if (content != null) inputEdit.setText(content)
        if (contentColor != 0) inputEdit.setTextColor(contentColor)
        if (contentSize > 0) inputEdit.textSize = context.px2dip(contentSize.toInt()).toFloat()
        if (hasPsd) inputEdit.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        if (isPhone) {
            // Applied after the password type, so phone mode replaces it; hasPsd defaults to false
            // when the attribute is absent.
            inputEdit.setInputType(InputType.TYPE_CLASS_PHONE)
            // 13 characters hold 11 digits plus the two separators.
            inputEdit.setFilters(arrayOf<InputFilter>(PhoneLengthFilter(13)))
        }
        if (inputHint != null) inputEdit.hint = inputHint
        if (endTextTv != null) {
            endText.visibility = View.VISIBLE
            endText.text = endTextTv
            endText.textSize = context.px2dip(endTextSize.toInt())
            endText.setTextColor(endTextColor)
        }
        // The watcher is attached last, so the preset content is neither phone-formatted nor
        // emitted, and the clear button stays hidden until the first edit.
        inputEdit.addTextChangedListener(textWatcher)
        inputClean.setOnClickListener { inputEdit.setText("") }
    }

    /**
     * Passing true does not show the button right away; its visibility is only recomputed on the
     * next text change.
     */
    fun isClean(isB: Boolean) {
        this.hasClean = isB
        if (!isB) inputClean.visibility = View.GONE
    }

    fun setEndTextClickList(l: View.OnClickListener) = endText.setOnClickListener(l)

}
