/*
 * Shows one question's answers as a single-choice list. The chosen state is stored in each
 * EvaluateBean's select flag and redrawn with different background and text colours. Because the
 * flag lives on the beans QuestionFragment passes in, a choice persists when the user goes back to
 * a question. It is also what requestUploadResult later gathers.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.EvaluateBean;
import com.calvevan.usermodule.ui.guide.pickupinformation.questionone.GuideThreeViewHolder;
import com.melnovia.teach.R;

public class QuestionAdapter extends RvBaseAdapter<EvaluateBean, GuideThreeViewHolder> {

    public QuestionAdapter(Context mContext) {
        super(mContext, R.layout.user_item_guide_answer);
    }

    @Override
    protected GuideThreeViewHolder createViewHolder(View v) {
        return new GuideThreeViewHolder(v);
    }

    @Override
    protected void onConvert(GuideThreeViewHolder holder, EvaluateBean item, int position) {
        // The selected look and the setSelected state both follow the bean's flag, so a rebind
        // always matches the data and not any earlier view state.
        if(item.isSelect()){
            holder.tvAnswer.setBackgroundResource(R.color.color_7795CF);
            holder.tvAnswer.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.tvAnswer.setSelected(true);
        }else{
            holder.tvAnswer.setBackgroundResource(R.color.color_e5e5e5);
            holder.tvAnswer.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.tvAnswer.setSelected(false);
        }
        holder.tvAnswer.setText(item.getAnswer());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the flags first, then redraws every row, so the previously chosen row
                // loses its highlight before the base adapter's item-click hook runs.
                dealData(position);
                notifyDataSetChanged();
                onItemClick(position,item);
            }
        });
    }

    /**
     * 处理数据
     */
    private void dealData(int p) {
        // Walks the whole list and sets the flag true only at index p; for three answers and p = 1
        // the flags become false, true, false. A p outside the list leaves none selected.
        for(int i=0;i<getItemCount();i++){
            EvaluateBean evaluateBean=getListData().get(i);
            if(p==i){
                evaluateBean.setSelect(true);
            }else{
                evaluateBean.setSelect(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
