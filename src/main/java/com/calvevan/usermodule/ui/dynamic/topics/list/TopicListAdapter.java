/*
 * Binds topic rows so that every occurrence of the search keyword in the name and description is
 * colored red. Tapping a row logs an analytics click event and opens the topic's page. onConvert
 * fills the shared TopicListViewHolder and calls setKeyWordColor only for non-empty text.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.dynamic.topics.TopicsActivity;
import com.melnovia.teach.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class TopicListAdapter extends RvBaseAdapter<TopicListBean, TopicListViewHolder> {

    private Context mContext;
    /**
     * Text to highlight. It is read on each bind, so rows already shown keep their old highlights
     * until they are bound again. It must be non-null whenever a row has a non-empty name or
     * description, because setKeyWordColor quotes it.
     */
    private String keyWord;

    public TopicListAdapter(Context context) {
        super(context, R.layout.user_item_topic_list);
        mContext = context;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected TopicListViewHolder createViewHolder(View itemView) {
        return new TopicListViewHolder(itemView);
    }

    @Override
    protected void onConvert(TopicListViewHolder holder, final TopicListBean item, final int position) {
        // A null item binds nothing, so a recycled holder keeps its previous image, text and click
        // listener.
        if(item!=null){
            if(item.getCoverUrl()!=null&&!"".equals(item.getCoverUrl())){
                ImageLoader.with(mContext,holder.ivTopicCover,item.getCoverUrl(),R.drawable.user_deteil_default);
            }else{
                holder.ivTopicCover.setImageResource(R.drawable.user_deteil_default);
            }
            if(item.getTopicName()!=null&&!"".equals(item.getTopicName())){
                holder.tvTopicName.setText(setKeyWordColor(item.getTopicName(),keyWord));
            }else{
                holder.tvTopicName.setText("");
            }
            if(item.getDescription()!=null&&!"".equals(item.getDescription())){
                holder.tvTopicDescription.setText(setKeyWordColor(item.getDescription(),keyWord));
            }else{
                holder.tvTopicDescription.setText("");
            }
            holder.llTopicItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_HOMEPAGE_SEARCH_TOPIC_DETAIL);
                    // The topic name captured at bind time is passed to TopicsActivity, so the
                    // tapped row opens the topic it shows.
                    TopicsActivity.enterActivity(mContext, item.getTopicName());
                }
            });
        }
    }
    /**
     * Pattern.quote makes the keyword match literally and case-sensitively, so characters such as
     * '.' or '+' are not regex operators. Each non-overlapping match gets its own red span. For
     * example, "Java and java" with keyword "ava" colors indices 1 to 4 and 10 to 13.
     */
    private SpannableString setKeyWordColor(String fullText,String text) {
        SpannableString spannableString = new SpannableString(fullText);
        //利用正则表达式比对字符串 -- 即查询所有的text字符串
        Pattern p = Pattern.compile(Pattern.quote(text));
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            //设置前景色为红色
            spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
