/*
 * Shows a goods item's purchase state or price in one inflated layout, using a badge image, text
 * labels and price rows. The constructors inflate the layout and cache its child views. Each
 * public setter first hides the shared views it may use and returns early on a null bean. It then
 * shows the display chosen by the purchased flag, the fee flag and the promotion type. Prices come
 * from the bean as values divided by 1000 and are shown after a ¥ sign.
 */
package com.calvevan.usermodule.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovia.teach.R;
import com.melnovia.teach.model.GoodsBean;

public class PayStatusView extends RelativeLayout {
    ImageView iv_payStatues;
    TextView tv_begainLeanrning;
    TextView tv_free;
    TextView tv_limitTimeFree;
    RelativeLayout rl_showDiscountPrice;
    TextView tv_showNewPrice;
    TextView tv_showOldPrice;
    /**
     * Discount price row shown by setTv_zjkt and setGoodsCourse; its new price is paired with
     * startOldPrice in the former and with tv_showOldPrice_zjkt in the latter.
     */
    LinearLayout rl_showDiscountPrice_zjkt;
    TextView tv_showNewPrice_zjkt;
    TextView tv_showOldPrice_zjkt;
    TextView  startOldPrice;
    TextView tv_showCurrentPrice;
    TextView tv_zjkt;
    int type;
    public PayStatusView(Context context) {
        super(context);
        // Both constructors call initView, so every cached view field is set before any setter can
        // run.
        initView();
    }

    public PayStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and
     * findViewById on this view finds them. The setters dereference these fields without null
     * checks, so this must run first.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_account, this, true);
        iv_payStatues = findViewById(R.id.iv_payStatues);
        tv_begainLeanrning = findViewById(R.id.tv_begainLeanrning);
        tv_free = findViewById(R.id.tv_free);
        tv_limitTimeFree = findViewById(R.id.tv_limitTimeFree);
        rl_showDiscountPrice = findViewById(R.id.rl_showDiscountPrice);
        tv_showNewPrice = findViewById(R.id.tv_showNewPrice);
        tv_showOldPrice = findViewById(R.id.tv_showOldPrice);
        rl_showDiscountPrice_zjkt=findViewById(R.id.rl_showDiscountPrice_zjkt);
        tv_showNewPrice_zjkt=findViewById(R.id.tv_showNewPrice_zjkt);
        tv_showOldPrice_zjkt=findViewById(R.id.tv_showOldPrice_zjkt);
        startOldPrice=findViewById(R.id.startOldPrice);
        tv_showCurrentPrice = findViewById(R.id.tv_showCurrentPrice);
        tv_zjkt = findViewById(R.id.tv_zjkt);
    }

    /*
     ==促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
    */
    public void setPayStatus(GoodsBean goodsBean) {
        // Hides every view this method may show, so a repeated call does not keep the previous
        // bean's display. The null check comes after this, so a null bean leaves them all hidden.
        iv_payStatues.setVisibility(GONE);
        tv_begainLeanrning.setVisibility(GONE);
        tv_free.setVisibility(GONE);
        tv_limitTimeFree.setVisibility(GONE);
        rl_showDiscountPrice.setVisibility(GONE);
        tv_showCurrentPrice.setVisibility(GONE);
        if (goodsBean == null)
            return;

        // Purchased takes priority over fee and promotion. A feeSign of 0 means free and 1 means
        // charged; any other feeSign value leaves everything hidden.
        if (goodsBean.getPurchased() == 1) { //已购买
            iv_payStatues.setVisibility(VISIBLE);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 0) {  //免费
            tv_free.setVisibility(VISIBLE);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 1) {  //收费
            //促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
            if (goodsBean.getPromotionType() == 0) {        //无
                tv_showCurrentPrice.setVisibility(VISIBLE);
                // Divides by 1000.00 without trimming, so 20000 shows as ¥20.0 and 19900 as ¥19.9.
                // This case shows the discount price, not the original.
                tv_showCurrentPrice.setText("¥" + (goodsBean.getDiscountPrice() / 1000.00));
            } else if (goodsBean.getPromotionType() == 1) { //折扣
                iv_payStatues.setVisibility(GONE);
                tv_begainLeanrning.setVisibility(GONE);
                tv_free.setVisibility(GONE);
                tv_limitTimeFree.setVisibility(GONE);
                tv_showCurrentPrice.setVisibility(GONE);
                rl_showDiscountPrice.setVisibility(VISIBLE);
                tv_showNewPrice.setVisibility(VISIBLE);
                tv_showOldPrice.setVisibility(VISIBLE);
                tv_showNewPrice.setText("¥" + (goodsBean.getDiscountPrice() / 1000.00));
                tv_showOldPrice.setText("¥" + (goodsBean.getOriginalPrice() / 1000.00));
                // ORs in the strike-through flag, so the old price is crossed out while the
                // paint's other flags are kept. Nothing in this class clears the flag again.
                tv_showOldPrice.getPaint().setFlags(tv_showOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (goodsBean.getPromotionType() == 2) { //限时免费
                tv_limitTimeFree.setVisibility(VISIBLE);
            } else if (goodsBean.getPromotionType() == 3) { //VIP课程
            }
        }
    }
    /**
     * 设置商品详情与课程状态
     * @param goodsBean
     */
    public void setCourseDeflat(GoodsBean goodsBean) {
        // Also resets tv_zjkt's size, text and background, because the VIP branch below replaces
        // its background with a drawable. setBackgroundColor swaps that drawable back to the
        // transparent color.
        iv_payStatues.setVisibility(GONE);
        tv_begainLeanrning.setVisibility(GONE);
        tv_free.setVisibility(GONE);
        tv_limitTimeFree.setVisibility(GONE);
        rl_showDiscountPrice.setVisibility(GONE);
        tv_showNewPrice.setVisibility(GONE);
        tv_showOldPrice.setVisibility(GONE);
        tv_showCurrentPrice.setVisibility(GONE);
        tv_zjkt.setTextSize(13);
        tv_zjkt.setText("");
        tv_zjkt.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        if (goodsBean == null) {
            return;
        }
        // Made visible before branching, so for VIP and for promotion type 4 it is the only
        // visible element: the VIP tag with empty text, or an empty transparent label.
        tv_zjkt.setVisibility(VISIBLE);
        //vip课程显示
        if (goodsBean.getFeeSign() == 1 && goodsBean.getPromotionType() == 3) {  //vip课程优先
            // VIP takes priority over purchase: a charged course with promotion type 3 returns
            // here even if it was bought.
            tv_zjkt.setBackgroundResource(R.drawable.icon_big_vip_tag);
            return;
        } else if (goodsBean.getPromotionType() == 4) {
            // Promotion type 4 returns before any purchase or price state is shown, whatever the
            // fee flag is.
            return;
        }
        //显示已经购买
        if (goodsBean.getPurchased() == 1) {
            // Unlike setPayStatus, purchase is shown here as text in the current-price view rather
            // than as the badge image.
            tv_showCurrentPrice.setVisibility(VISIBLE);
            tv_showCurrentPrice.setText("已购买");
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 0) {  //免费
            tv_free.setVisibility(VISIBLE);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 1) {  //收费
            //促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
            if (goodsBean.getPromotionType() == 0) {        //无
                tv_showCurrentPrice.setVisibility(VISIBLE);
                tv_showCurrentPrice.setText("¥" + (goodsBean.getDiscountPrice() / 1000.00));
            } else if (goodsBean.getPromotionType() == 1) { //折扣
                // A discount shows only a label here, with no prices. The same view carries the
                // limited-free label in the next branch, and its text is replaced each time.
                tv_limitTimeFree.setVisibility(VISIBLE);
                tv_limitTimeFree.setText("折扣");
            } else if (goodsBean.getPromotionType() == 2) { //限时免费
                tv_limitTimeFree.setVisibility(VISIBLE);
                tv_limitTimeFree.setText("限时免费");
            } else if (goodsBean.getPromotionType() == 3) { //VIP课程
            }
        }
    }

    /**
     * Also controls the whole view's visibility: it shows this view first and hides it entirely on
     * a null bean. Labels and plain prices go into tv_zjkt, with one color per state.
     */
    public void setTv_zjkt(GoodsBean goodsBean){
        iv_payStatues.setVisibility(GONE);
        tv_begainLeanrning.setVisibility(GONE);
        tv_free.setVisibility(GONE);
        tv_limitTimeFree.setVisibility(GONE);
        rl_showDiscountPrice.setVisibility(GONE);
        tv_showCurrentPrice.setVisibility(GONE);
        rl_showDiscountPrice_zjkt.setVisibility(GONE);
        tv_zjkt.setVisibility(VISIBLE);
        tv_zjkt.setText("");
        setVisibility(VISIBLE);
        if (goodsBean == null) {
            setVisibility(GONE);
            return;
        }
        if (goodsBean.getPurchased() == 1) { //已购买
            tv_zjkt.setText("已购买");
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 0) {  //免费
            tv_zjkt.setText("免费");
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7795CF));
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 1) {  //收费
            //促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
            if (goodsBean.getPromotionType() == 0) {        //无
                // Trims a trailing .0 so whole amounts show without decimals: 20000/1000.0 is 20.0
                // and shows as ¥20, while 19900 gives 19.9 and shows as ¥19.9. This case uses the
                // original price, where setPayStatus shows the discount price.
                String price = goodsBean.getOriginalPrice()/1000.0+"";
                if (price.endsWith(".0")){
                    price = price.substring(0,price.length()-2);
                }
                tv_zjkt.setText("¥" + price);
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
            } else if (goodsBean.getPromotionType() == 1) { //折扣
                // tv_zjkt is hidden and the discount row takes its place. Here the old price goes
                // into startOldPrice and tv_showOldPrice_zjkt stays hidden, the reverse of
                // setGoodsCourse.
                tv_zjkt.setVisibility(GONE);
                rl_showDiscountPrice_zjkt.setVisibility(VISIBLE);
                startOldPrice.setVisibility(VISIBLE);
                tv_showOldPrice_zjkt.setVisibility(GONE);
                String newPrie = goodsBean.getDiscountPrice()/1000.0+"";
                if (newPrie.endsWith(".0")){
                    newPrie = newPrie.substring(0,newPrie.length()-2);
                }
                String oldPrice =  goodsBean.getOriginalPrice()/1000.0+"";
                if (oldPrice.endsWith(".0")){
                    oldPrice = oldPrice.substring(0,oldPrice.length()-2);
                }
                tv_showNewPrice_zjkt.setText("¥" + newPrie);
                startOldPrice.setText("¥" + oldPrice);
                tv_showNewPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
                startOldPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.color_999999));
                // Crosses out the old price by adding the strike-through flag to its paint's
                // existing flags.
                startOldPrice.getPaint().setFlags(startOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (goodsBean.getPromotionType() == 2) { //限时免费
                tv_zjkt.setText("限时免费");
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            } else if (goodsBean.getPromotionType() == 3) { //VIP课程
            }
        }

    }
    /**
     * 设置商品详情与课程状态
     * @param goodsBean
     * */
    public void setGoodsCourse(GoodsBean goodsBean) {
        // Resets tv_zjkt's text, size, typeface, padding and background first, because the
        // branches below each change a different subset of them and a previous call's styling
        // would otherwise remain.
        iv_payStatues.setVisibility(GONE);
        tv_begainLeanrning.setVisibility(GONE);
        tv_free.setVisibility(GONE);
        tv_limitTimeFree.setVisibility(GONE);
        rl_showDiscountPrice.setVisibility(GONE);
        tv_showCurrentPrice.setVisibility(GONE);
        rl_showDiscountPrice_zjkt.setVisibility(GONE);
        tv_zjkt.setVisibility(VISIBLE);
        tv_zjkt.setText("");
        tv_zjkt.setTextSize(11);
        tv_zjkt.setTypeface(Typeface.DEFAULT);
        tv_zjkt.setPadding(0,0,0,0);
        tv_zjkt.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        if (goodsBean == null) {
            tv_zjkt.setText("");
            tv_zjkt.setVisibility(GONE);
            return;
        }
        tv_zjkt.setVisibility(VISIBLE);
        //vip课程显示
        if (goodsBean.getFeeSign() == 1 && goodsBean.getPromotionType() == 3) {  //vip课程优先
            // The VIP check runs before the purchase check, so a purchased VIP course still shows
            // the VIP tag. setPadding values are in pixels.
            tv_zjkt.setPadding(16,2,16,2);
            tv_zjkt.setText("VIP专享");
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6B4B1B));
            tv_zjkt.setBackgroundResource(R.drawable.shape_gradient_d8bf93_b78e50);
            return;
        }
        //显示已经购买
        if (goodsBean.getPurchased() == 1) {

            tv_zjkt.setText("已购买");
            tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffffff_small);
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            tv_zjkt.setPadding(10,2,10,2);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 0) {  //免费
            tv_zjkt.setText("免费");
            tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffffff_small);
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            tv_zjkt.setPadding(10,2,10,2);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 1) {  //收费

            //促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
            if (goodsBean.getPromotionType() == 0) {        //无
                String price = goodsBean.getOriginalPrice()/1000.0+"";
                if (price.endsWith(".0")){
                    price = price.substring(0,price.length()-2);
                }
                // Narrower padding and the transparent background from the reset, since the price
                // is plain colored text rather than a label on a drawable.
                tv_zjkt.setPadding(5,0,5,0);
                tv_zjkt.setText("¥" + price);
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
            } else if (goodsBean.getPromotionType() == 1) { //折扣
                tv_zjkt.setVisibility(GONE);
                rl_showDiscountPrice_zjkt.setVisibility(VISIBLE);
                rl_showDiscountPrice_zjkt.setPadding(0,0,0,0);
                // Keeps the prices left-aligned and vertically centred within the row.
                rl_showDiscountPrice_zjkt.setGravity(Gravity.LEFT|Gravity.CENTER);
                String newPrie = goodsBean.getDiscountPrice()/1000.0+"";
                if (newPrie.endsWith(".0")){
                    newPrie = newPrie.substring(0,newPrie.length()-2);
                }
                String oldPrice =  goodsBean.getOriginalPrice()/1000.0+"";
                if (oldPrice.endsWith(".0")){
                    oldPrice = oldPrice.substring(0,oldPrice.length()-2);
                }
                tv_showNewPrice_zjkt.setText("¥" + newPrie);
                tv_showOldPrice_zjkt.setVisibility(VISIBLE);
                tv_showOldPrice_zjkt.setText("¥" + oldPrice);
                tv_showNewPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
                tv_showOldPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ffffff));
                tv_showOldPrice_zjkt.getPaint().setFlags(tv_showOldPrice_zjkt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
            } else if (goodsBean.getPromotionType() == 2) { //限时免费
                tv_zjkt.setText("限时免费");
                tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffa500_small_radius);
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
                tv_zjkt.setPadding(10,2,10,2);
            } else if (goodsBean.getPromotionType() == 3) { //VIP课程
            }
        }
    }


        /**
         * 设置商品详情与课程状态
         * @param goodsBean
         * */
    public void setGoodsCourse(GoodsBean goodsBean,boolean bold, boolean showVipPrivilege) {
        // Delegates with fixDrawWhiteBg false and drawableRightType 0, so a struck-through old
        // price is drawn white.
        setGoodsCourse(goodsBean, bold, showVipPrivilege, false, 0);
    }

    /**
     * bold turns labels and prices bold and raises price text from size 13 to 17. fixDrawWhiteBg
     * skips the white background, but only for the free label. drawableRightType 1 draws the
     * struck old price grey; any other value draws it white.
     */
    public void setGoodsCourse(GoodsBean goodsBean,boolean bold, boolean showVipPrivilege, boolean fixDrawWhiteBg, int drawableRightType) {
        iv_payStatues.setVisibility(GONE);
        tv_begainLeanrning.setVisibility(GONE);
        tv_free.setVisibility(GONE);
        tv_limitTimeFree.setVisibility(GONE);
        rl_showDiscountPrice.setVisibility(GONE);
        tv_showCurrentPrice.setVisibility(GONE);
        rl_showDiscountPrice_zjkt.setVisibility(GONE);
        tv_zjkt.setVisibility(VISIBLE);
        tv_zjkt.setText("");
        tv_zjkt.setTextSize(13);
        tv_zjkt.setPadding(0,0,0,0);
        tv_zjkt.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
        tv_zjkt.setTypeface(Typeface.DEFAULT);
        // The new-price view's typeface is reset too, since the discount branch may have made it
        // bold on an earlier call.
        tv_showNewPrice_zjkt.setTypeface(Typeface.DEFAULT);
        if (goodsBean == null) {
            tv_zjkt.setText("");
            tv_zjkt.setVisibility(GONE);
            return;
        }
        tv_zjkt.setVisibility(VISIBLE);
        //vip课程显示
        if (goodsBean.getFeeSign() == 1 && goodsBean.getPromotionType() == 3) {  //vip课程优先
            tv_zjkt.setPadding(16,2,16,2);
            tv_zjkt.setText("VIP专享");
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6B4B1B));
            tv_zjkt.setBackgroundResource(R.drawable.shape_gradient_d8bf93_b78e50);
            // Size 11 overrides the base size of 13 set by the reset above.
            tv_zjkt.setTextSize(11);
            return;
        }

        //显示已经购买
        if (goodsBean.getPurchased() == 1) {

            tv_zjkt.setText("已购买");
            tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffffff_small);
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
            tv_zjkt.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv_zjkt.setPadding(10,2,10,2);
            tv_zjkt.setTextSize(11);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 0) {  //免费
            tv_zjkt.setText("免费");
            // With fixDrawWhiteBg set, the transparent background from the reset stays in place.
            if (!fixDrawWhiteBg) {
                tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffffff_small);
            }
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7795CF));
            tv_zjkt.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv_zjkt.setPadding(10,2,10,2);
            tv_zjkt.setTextSize(11);
        } else if (goodsBean.getPurchased() != 1 && goodsBean.getFeeSign() == 1) {  //收费

            //促销类型 0: 无 1：折扣 2：限时免费 3：VIP课程
            if (goodsBean.getPromotionType() == 0) {        //无
                String price = goodsBean.getOriginalPrice()/1000.0+"";
                if (price.endsWith(".0")){
                    price = price.substring(0,price.length()-2);
                }
                tv_zjkt.setPadding(5,0,5,0);
                tv_zjkt.setText("¥" + price);
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
                tv_zjkt.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // Example: a price of 20000 shows as ¥20 at size 17 when bold is true and at size
                // 13 when it is false.
                tv_zjkt.setTextSize(bold ? 17 : 13);

            } else if (goodsBean.getPromotionType() == 1) { //折扣
                tv_zjkt.setVisibility(GONE);
                rl_showDiscountPrice_zjkt.setVisibility(VISIBLE);
                rl_showDiscountPrice_zjkt.setPadding(0,0,0,0);
                rl_showDiscountPrice_zjkt.setGravity(Gravity.LEFT|Gravity.CENTER);
                String newPrie = goodsBean.getDiscountPrice()/1000.0+"";
                if (newPrie.endsWith(".0")){
                    newPrie = newPrie.substring(0,newPrie.length()-2);
                }
                String oldPrice =  goodsBean.getOriginalPrice()/1000.0+"";
                if (oldPrice.endsWith(".0")){
                    oldPrice = oldPrice.substring(0,oldPrice.length()-2);
                }
                tv_showNewPrice_zjkt.setText("¥" + newPrie);
                tv_showNewPrice_zjkt.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                tv_showNewPrice_zjkt.setTextSize(bold ? 17 : 13);
                tv_showOldPrice_zjkt.setVisibility(VISIBLE);
                tv_showOldPrice_zjkt.setText("¥" + oldPrice);
                tv_showNewPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_feca32));
                // The old price's color depends only on drawableRightType: 1 gives grey, anything
                // else gives white.
                if (drawableRightType == 1) {
                    tv_showOldPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                } else {
                    tv_showOldPrice_zjkt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
                }
                tv_showOldPrice_zjkt.getPaint().setFlags(tv_showOldPrice_zjkt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
            } else if (goodsBean.getPromotionType() == 2) { //限时免费
                tv_zjkt.setText("限时免费");
                tv_zjkt.setBackgroundResource(R.drawable.shape_radius_ffa500_small_radius);
                tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
                tv_zjkt.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                tv_zjkt.setPadding(10,2,10,2);
                tv_zjkt.setTextSize(11);
            } else if (goodsBean.getPromotionType() == 3) { //VIP课程
            }
        }
        // Runs after all branches, so it overrides whatever they set on tv_zjkt and makes it
        // visible again. In the discount case the discount row stays visible beside it. A null
        // bean returns earlier and never reaches this.
        if (showVipPrivilege) {
            tv_zjkt.setVisibility(VISIBLE);
            tv_zjkt.setPadding(16,2,16,2);
            tv_zjkt.setText("VIP专享");
            tv_zjkt.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6B4B1B));
            tv_zjkt.setBackgroundResource(R.drawable.shape_gradient_d8bf93_b78e50);
            tv_zjkt.setTextSize(11);
        }
    }

    public void setGoodsCourse(GoodsBean goodsBean, boolean bold) {
        // Delegates with showVipPrivilege and fixDrawWhiteBg false and drawableRightType 0.
        setGoodsCourse(goodsBean, bold, false, false, 0);
    }


}
