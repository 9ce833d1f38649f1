/*
 * Shows course search results in the home-page "new course" row layout. Each bind loads the
 * preview cover and writes the title, learner count, lesson count and, when both bounds exist, a
 * month-age range. A click first records an analytics event. It then opens one of two course
 * detail screens, chosen by the item's relation type. A keyword can be stored through setKeyWord,
 * and a private helper colours keyword matches red in a given string.
 */
package com.calvevan.usermodule.ui.search.result.all;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.SearchResultCourseBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.homepage.adapter.HomeNewCourseViewHolder;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.ui.course.CourseMotionDetailActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class CourseAdapter extends RvBaseAdapter<SearchResultCourseBean, HomeNewCourseViewHolder> {
    /**
     * This is the same Context passed to super. It hides the base class's field of the same name
     * inside this class.
     */
    private Context mContext;
    private String keyWord;
    public CourseAdapter(Context mContext) {
        super(mContext, R.layout.item_home_new_course);
        this.mContext =mContext;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    protected HomeNewCourseViewHolder createViewHolder(View view) {
        return new HomeNewCourseViewHolder(view);
    }

    @Override
    protected void onConvert(final HomeNewCourseViewHolder holder, final SearchResultCourseBean item, int position) {
        if (item != null) {
            ImageLoader.with(mContext,holder.ivMainImage,item.getPreviewCoverUrl(),
                    R.drawable.user_deteil_default);
            holder.tvCourseName.setText(item.getTitle());
            // Builds the learner line from getLearnCnt, for example 25 gives "与25人一起学习".
            holder.tvStudyNum.setText("与" + item.getLearnCnt() + "人一起学习");
            holder.tvCourseNum.setText(item.getContentCnt()+"节");
            // The range is written only when both bounds are non-null and non-empty. For example,
            // "3" and "12" produce "3 - 12月龄". Otherwise the view keeps whatever text it already
            // had.
            if (item.getLowerMonth() != null && !"".equals(item.getLowerMonth())
                && item.getUpperMonth() != null && !"".equals(item.getUpperMonth())) {
                holder.tvStudyAge.setText(item.getLowerMonth() + " - " + item.getUpperMonth() + "月龄");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_HOMEPAGE_SEARCH_COURSE_DETAIL);
                    // Relation type 9 opens the motion detail screen and 8 opens the data screen.
                    // For any other value the click records the analytics event and nothing else.
                    if (item.getRelationType() == 9) {
                        CourseMotionDetailActivity.Companion.start(mContext, item.getId());
                    } else if (item.getRelationType() == 8) {
                        CourseDataActivity.Companion.start(mContext, item.getId());
                    }
                }
            });
        }
    }

    /**
     * Applies a red ForegroundColorSpan to every match of keyWord in word. For "baby sleep baby"
     * with keyword "baby", this gives spans [0,4) and [11,15). The keyword is compiled as a
     * regular expression, so its metacharacters act as pattern syntax.
     */
    private SpannableString setKeyWordColor(String word, String keyWord) {
        SpannableString spannableString = new SpannableString(word);
        Pattern pattern = Pattern.compile(keyWord);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            //更改字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of a match from
            // taking the colour.
            spannableString.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }
}
