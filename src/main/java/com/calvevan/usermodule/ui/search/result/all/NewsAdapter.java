/*
 * Shows news/article search results. Each bind loads the cover, writes title and subtitle with
 * key-word matches coloured red when key words are set, and fills the read and share counts. A tap
 * records one of two analytics events, chosen by the adapter's type. It then opens the news detail
 * screen, but only if more than one second has passed since the last detail screen this adapter
 * opened.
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
import com.calvevan.corecomponent.model.entities.SearchResultNewsBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.melnovia.teach.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class NewsAdapter  extends RvBaseAdapter<SearchResultNewsBean,SearchResultNewsViewHolder> {
    /**
     * Starts as "" so type.equals in the click handler works before setType is called. Only the
     * value "author" selects the author analytics event.
     */
    private String type = "";
    private String keyWords;
    /**
     * Time in ms of the last click that opened a detail screen. It is shared by every row of this
     * adapter, so the one-second gap applies across items.
     */
    private long lastClickT = 0;
    private Context mContext;
    public NewsAdapter(Context mContext) {
        super(mContext,R.layout.user_item_search_news);
        this.mContext = mContext;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    protected SearchResultNewsViewHolder createViewHolder(View view) {
        return new SearchResultNewsViewHolder(view);
    }

    @Override
    protected void onConvert(SearchResultNewsViewHolder holder, final SearchResultNewsBean item, int position) {
        if (item != null) {
            ImageLoader.with(mContext, holder.ivNewsCover, item.getCoverUrl(), R.drawable.user_deteil_default);
        }
        if (item.getTitle() != null && !"".equals(item.getTitle())) {
            // With key words absent the title is shown plain. With key words set, every literal
            // match is coloured red.
            if (keyWords != null) {
                holder.tvNewsTitle.setText(setKeyWordColor(item.getTitle(),keyWords));
            } else {
                holder.tvNewsTitle.setText(item.getTitle());
            }
        } else {
            holder.tvNewsTitle.setText("");
        }
        // An empty subtitle leaves the description view unchanged, unlike the title and read-count
        // branches, which clear their text.
        if (item.getSubtitle() != null && !"".equals(item.getSubtitle())) {
            if (keyWords != null) {
                holder.tvNewsDescription.setText(setKeyWordColor(item.getSubtitle(),keyWords));
            } else {
                holder.tvNewsDescription.setText(item.getSubtitle());
            }
        }
        if (item.getBrowse() != null && !"".equals(item.getBrowse())) {
            holder.tvReadCount.setText(item.getBrowse());
        } else {
            holder.tvReadCount.setText("");
        }
        // The share number fills tvPraiseCount only when it is non-empty. Otherwise that view
        // keeps its previous text.
        if (item.getShareNumber() != null && !"".equals(item.getShareNumber())) {
            holder.tvPraiseCount.setText(item.getShareNumber());
        }
        holder.llItemNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is recorded on every tap, including taps that the time check
                // below then ignores.
                if (type.equals("author")) {
                    ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_AUTHOR_ARTICLE_DETAIL);
                } else {
                    ClickUtils.umengClickEvent(mContext,UmengClicks.EVENT_HOMEPAGE_SEARCH_ARTICLE_DETAIL);
                }
                long start = System.currentTimeMillis();
                // Debounce example: a tap at 5000 ms opens the screen and stores 5000. A tap at
                // 5600 is ignored (600 is not more than 1000), and a tap at 6100 opens again.
                if (start - lastClickT > 1000) {
                    NewsDetailActivity.enterActivity(mContext, String.valueOf(item.getId()));
                    lastClickT = start;
                }
            }
        });
    }

    /**
     * Returns word with each literal occurrence of keyWord wrapped in a red span. The quoting
     * makes regex characters in keyWord match as plain text.
     */
    private SpannableString setKeyWordColor(String word, String keyWord) {
        SpannableString spannableString = new SpannableString(word);
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            //更改字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }
}
