/*
 * Binds evaluation items to rows: the ability name, a progress value from the ability data, and a
 * result label whose code A, B or C picks the bar color. Rows are recycled, so empty or null data,
 * label or code keeps what the row showed before; only the name is cleared. Rows bound to a
 * non-null bean open MeEvaluationResultActivity on click.
 */
package com.calvevan.usermodule.ui.babyarchives;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateAbilityNewsBean;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.me.MeEvaluationResultActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

/**
 * 评测信息Adapter
 */
public class EvaluationInfoAdapter extends RvBaseAdapter<EvaluateAbilityNewsBean, EvaluationInfoViewHolder> {

    /**
     * Kept for color lookups and for starting the result screen from a click.
     */
    private Context mContext;

    public EvaluationInfoAdapter(Context context) {
        super(context, R.layout.user_item_baby_archives_data);
        mContext = context;
    }

    @Override
    protected EvaluationInfoViewHolder createViewHolder(View view) {
        return new EvaluationInfoViewHolder(view);
    }

    @Override
    protected void onConvert(EvaluationInfoViewHolder evaluationInfoViewHolder, EvaluateAbilityNewsBean bean, int position) {
        // A null bean binds nothing and leaves the recycled row as it was, click listener
        // included.
        if (bean != null) {
            //名字
            if (!TextUtil.isEmpty(bean.getAbilityName())) {
                // An empty name clears whatever text the recycled view held before.
                evaluationInfoViewHolder.tvItemName.
                        setText(bean.getAbilityName());
            } else {
                evaluationInfoViewHolder.tvItemName.setText("");
            }

            //处理百分百的达标数据
            if (!"".equals(bean.getAbilityData()) && bean.getAbilityData() != null) {
                // A non-numeric value makes parseDouble throw NumberFormatException, which nothing
                // here catches.
                double scale = Double.parseDouble(bean.getAbilityData());
                // Scales by 100 through BigDecimal.valueOf, which uses the double's shortest
                // decimal form, so 0.29 gives 29, where 0.29 * 100 is 28.999999999999996 and the
                // cast would give 28. The int cast drops the fraction: 0.856 gives 85.
                int progressInt = (int) java.math.BigDecimal.valueOf(scale).movePointRight(2).doubleValue();
                evaluationInfoViewHolder.progressBar.setProgress(progressInt, true);
            }

            //处理百分百下达标结果名称
            if (!"".equals(bean.getCommentName()) && bean.getCommentName() != null) {
                evaluationInfoViewHolder.progressBar.setText(bean.getCommentName());
                // A missing code, or any code other than A, B or C, leaves the bar color from the
                // previous binding or the layout default.
                if (!"".equals(bean.getCommentCode()) && bean.getCommentCode() != null) {
                    if ("A".equals(bean.getCommentCode())) {
                        evaluationInfoViewHolder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext, R.color.color_4ED6FF));
                    } else if ("B".equals(bean.getCommentCode())) {
                        evaluationInfoViewHolder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext, R.color.color_FFE200));

                    } else if ("C".equals(bean.getCommentCode())) {
                        evaluationInfoViewHolder.progressBar.setReachedBarColor(ContextCompat.getColor(mContext, R.color.color_F7B1CF));

                    }
                }
            }

            evaluationInfoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MeEvaluationResultActivity.enterActivity(mContext);
                }
            });
        }
    }
}
