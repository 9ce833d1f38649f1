/*
 * Displays a course's price label. Assigning data classifies the goods into a PriceType and then
 * redraws the single price text view inflated from layout_course_price. updatePriceType picks the
 * type, and uiInvalidate resets the view and applies that type's text, style, background and
 * padding. The discount, free and limited-free cases are handed to their update methods. Those
 * methods also record the chosen style variant in DISCOUNT, FREE_TYPE or LIMITEDEXEMPTION, so a
 * later redraw reuses it, and they only act when courseType already matches.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater

import com.melnovia.teach.R
import com.melnovia.teach.model.GoodsBean

import kotlinx.android.synthetic.main.layout_course_price.view.*
import org.jetbrains.anko.dip

class CoursePriceTypeView : ConstraintLayout {

    /**
     * Only a non-null value that differs by != triggers a redraw; assigning null or an equal bean
     * keeps the old data and display. The type must be computed before uiInvalidate, which reads
     * courseType.
     */
    var data : GoodsBean? = null
        set(value) {
            if (field != value && value != null) {
                field = value
                updatePriceType()
                uiInvalidate()
            }
        }

    var courseType = PriceType.DEFAULT

    /**
     * Style variants for the free, limited-free and discount cases: 0 selects the first style in
     * each update method, and any other value selects the alternative. They start at 0 and change
     * only through those methods.
     */
    var FREE_TYPE = 0
    var LIMITEDEXEMPTION = 0
    var DISCOUNT = 0

    /**
     * Left, top, right and bottom padding of the price view as inflated, restored on every redraw
     * so that padding added for the VIP or badge styles doesn't carry over.
     */
    private val basePadding = IntArray(4)


    enum class PriceType {
        PURCHASED,//已购买
        LIMITED_EXEMPTION,//限时免费
        FREE_ADMISSION,//免费
        DISCOUNT,//折扣
        VIP,//VIP专享
        DEFAULT,//默认无优惠样式
        SPELL,//拼团
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the layout into this view itself, so price exists only after this call and its
     * padding must be read afterwards.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_course_price,this)
        basePadding[0] = price.paddingLeft
        basePadding[1] = price.paddingTop
        basePadding[2] = price.paddingRight
        basePadding[3] = price.paddingBottom
    }


    /**
     * Precedence is purchased == 1 first, then feeSign == 0, then promotionType 0 to 4. Any other
     * promotionType, including null, leaves courseType at its previous value, so the label keeps
     * the earlier type.
     */
    private fun updatePriceType(){
        if (data?.purchased == 1){
            courseType = PriceType.PURCHASED
        }else if (data?.feeSign == 0){
            courseType = PriceType.FREE_ADMISSION
        }else {
            when (data?.promotionType) {
                0 -> {
                    courseType = PriceType.DEFAULT
                }
                1 -> {
                    courseType = PriceType.DISCOUNT
                }
                2 -> {
                    courseType = PriceType.LIMITED_EXEMPTION
                }
                3 -> {
                    courseType = PriceType.VIP
                }
                4 -> {
                    courseType = PriceType.SPELL
                }
            }
        }
    }

    fun uiInvalidate(){
        // Clear leftovers from the previous type. Padding goes back to the layout's original.
        price.background = null
        price.setPadding(basePadding[0], basePadding[1], basePadding[2], basePadding[3])
        price.text = ""

        when(courseType){

            PriceType.PURCHASED ->{//已购买
                price.setTextAppearance(context, R.style.Purchased)
                price.text = "已购买"
            }

            PriceType.DEFAULT ->{
                price.setTextAppearance(context, R.style.defPriceType)
                // Amounts are divided by 100 for display, e.g. discountPrice 1990 becomes 19.9
                // before formatting with course_price; a null price shows as 0.0.
                val basePrice = (data?.discountPrice ?: 0.0).toFloat()/100
                price.text = context.getString(R.string.course_price,basePrice.toString())
            }

            PriceType.DISCOUNT ->{
                price.setTextAppearance(context, R.style.defPriceType)
                // Reapplies the stored variant, so the order chosen earlier survives new data.
                updateDisCount(DISCOUNT)
            }

            PriceType.LIMITED_EXEMPTION ->{//限时免费
                // The text is set here; the update method only changes background, padding and
                // style.
                price.text = "限时免费"
                updateLimitedExemption(LIMITEDEXEMPTION)
            }

            PriceType.FREE_ADMISSION -> {//免费
                price.text = "免费"
                updateFree(FREE_TYPE)
            }

            PriceType.VIP -> {//vip
                price.text = "VIP专享"
                price.setBackgroundResource(R.drawable.shape_gradient_d8bf93_b78e50)
                price.setPadding(context.dip(5),context.dip(2),context.dip(5),context.dip(2))
                price.setTextAppearance(context, R.style.VIP)
            }

            PriceType.SPELL -> {//拼团
                price.setTextAppearance(context, R.style.defPriceType)
                // Group-buy shows originalPrice, not discountPrice.
                val basePrice = (data?.originalPrice ?: 0.0).toFloat()/100
                price.text = context.getString(R.string.course_price,basePrice.toString())
            }
        }

    }

    /**
     * 更新折扣
     */
    fun updateDisCount(type:Int){
        // Because of this guard, a call made while another type is shown neither restyles the view
        // nor stores the variant.
        if (courseType == PriceType.DISCOUNT) {
            DISCOUNT = type
            //优惠价格￥2.00 在前的样式
            var priceStr = context.getString(R.string.course_price,((data?.discountPrice ?: 0.0).toFloat()/100).toString()) + " " +
                    context.getString(R.string.course_price,((data?.originalPrice ?: 0.0).toFloat()/100).toString())

            var color = Color.WHITE   //字体颜色
            // The span covers the second label, starting after the discount label and its space.
            // For example, two 5-character labels give a span of 6 to 11 on an 11-character
            // string.
            var start = context.getString(R.string.course_price,((data?.discountPrice ?: 0.0).toFloat()/100).toString()).length + 1  //开始位置
            var end = priceStr.length  //结束位置

            // Variant 0 swaps the order: the original price comes first and is struck through from
            // 0 to its own length, in grey instead of white.
            if (type == 0){ //原价￥2.00 在前的样式
                end = context.getString(R.string.course_price,((data?.originalPrice ?: 0.0).toFloat()/100).toString()).length
                priceStr = context.getString(R.string.course_price,((data?.originalPrice ?: 0.0).toFloat()/100).toString()) + " " +
                        context.getString(R.string.course_price,((data?.discountPrice ?: 0.0).toFloat()/100).toString())
                color = ContextCompat.getColor(context, R.color.color_999999)
                start = 0
            }

            val ss = SpannableString(priceStr)
            // All four spans share one range, so only the struck price shrinks to 60% size and is
            // recoloured.
            ss.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)    //中划线
            ss.setSpan(RelativeSizeSpan(0.6f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)    //字体的大小
            ss.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //字体的颜色
            ss.setSpan(StyleSpan(Typeface.NORMAL), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //字体风格
            price.text = ss
        }

    }

    /**
     * 更新免费
     */
    fun updateFree(type:Int){
        if (courseType == PriceType.FREE_ADMISSION) {
            FREE_TYPE = type
            // Variant 0 draws a padded white rounded badge; other values drop the background but
            // keep the current padding.
            if (type == 0){
                price.setPadding(context.dip(5),context.dip(2),context.dip(5),context.dip(2))
                price.setBackgroundResource(R.drawable.shape_radius_ffffff_small)
                price.setTextAppearance(context, R.style.FreeAdmission)
            }else {
                price.background = null
                price.setTextAppearance(context, R.style.FreeAdmission1)
            }
        }

    }

    /**
     * 更新限时免费类型
     */
    fun updateLimitedExemption(type:Int){
        if (courseType == PriceType.LIMITED_EXEMPTION) {
            LIMITEDEXEMPTION = type
            // Follows the same pattern as updateFree, with an orange rounded badge and 3 dp
            // horizontal padding.
            if (type == 0){
                price.setBackgroundResource(R.drawable.shape_radius2_ffa500)
                price.setPadding(context.dip(3),context.dip(2),context.dip(3),context.dip(2))
                price.setTextAppearance(context, R.style.LimitedExemption)
            }else {
                price.background = null
                price.setTextAppearance(context, R.style.LimitedExemption1)
            }
        }

    }

}
