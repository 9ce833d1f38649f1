/*
 * Binds AuthorDataBean items to rows of layout user_item_reads, showing a cover image, a title and
 * a formatted read count. Tapping a row logs a Umeng click event and opens NewsDetailActivity with
 * the item's id. A one-second throttle uses lastClickT, which is shared by all rows.
 */
package com.calvevan.usermodule.ui.author.item.news;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class AuthorNewsAdapter extends RvBaseAdapter<AuthorDataBean, NewsViewHolder> {
    private Context mContext;

    /**
     * Time of the last click that was accepted. One value serves every row, so a tap on any row
     * within 1000 ms of the last accepted tap on any row is ignored.
     */
    private long lastClickT = 0;

    public AuthorNewsAdapter(Context mContext) {
        super(mContext, R.layout.user_item_reads);
        this.mContext = mContext;
    }

    @Override
    protected NewsViewHolder createViewHolder(View itemView) {
        return new NewsViewHolder(itemView);
    }

    @Override
    protected void onConvert(final NewsViewHolder holder, final AuthorDataBean item, int position) {
        if (item != null) {
            // user_deteil_default is passed to ImageLoader together with the cover URL.
            ImageLoader.with(mContext, holder.ivRound, item.getCoverUrl(),
                    R.drawable.user_deteil_default);
        }
        // A null or empty title clears the text the view already holds. The read count below
        // follows the same rule.
        if (item.getTitle() != null && !"".equals(item.getTitle())) {
            holder.tvTitle.setText(item.getTitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (item.getReadCount() != null && !"".equals(item.getReadCount())) {
            // The text from transformNum gets the read suffix appended after it.
            String readCount = TextUtil.transformNum(item.getReadCount());
            holder.tvReadCount.setText(readCount + "次阅读");
        } else {
            holder.tvReadCount.setText("");
        }
        holder.rlItemNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentT = System.currentTimeMillis();
                // Example: with lastClickT at 3900, a tap at 5000 (gap 1100) opens the detail page
                // and sets lastClickT to 5000, and a tap at 5500 (gap 500) does nothing.
                // lastClickT changes only when a tap is accepted.
                if (currentT - lastClickT > 1000) {
                    ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_AUTHOR_ARTICLE_DETAIL);
                    // The item id is converted with String.valueOf before it is passed to
                    // NewsDetailActivity.
                    NewsDetailActivity.enterActivity(mContext, String.valueOf(item.getId()));
                    lastClickT = currentT;
                }
            }
        });
    }

    /**
     * keyWord is compiled as a regular expression, so characters with a regex meaning act as
     * pattern syntax. Every match found in turn gets a red foreground span; for example, "abcab"
     * with "ab" colors 0–2 and 3–5.
     */
    private SpannableString setKeyWordColor(String unChange, String keyWord) {
        SpannableString spannableString = new SpannableString(unChange);
        Pattern pattern = Pattern.compile(keyWord);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan redColor = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(redColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
