/*
 * Shows "dynamic" (tweet) search results in the collection layout. Each bind loads the cover and
 * user avatar, writes the nickname, and writes the text with every occurrence of the stored key
 * words coloured red. A tap on the row goes through the base adapter's onItemClick. The fragment
 * registers a listener there that loads the tweet detail.
 */
package com.calvevan.usermodule.ui.search.result.all;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.calvevan.corecomponent.base.list.RvBaseAdapter;
import com.calvevan.corecomponent.model.entities.SearchResultDynamicBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.me.collection.dynamic.DynamicCollectionViewHolder;
import com.melnovia.teach.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicAdapter extends RvBaseAdapter<SearchResultDynamicBean,DynamicCollectionViewHolder> {
    private Context mContext;
    private String keyWords;
    public DynamicAdapter(Context mContext) {
        super(mContext,R.layout.user_collection_dynamic);
        this.mContext = mContext;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    protected DynamicCollectionViewHolder createViewHolder(View view) {
        return new DynamicCollectionViewHolder(view);
    }

    @Override
    protected void onConvert(final DynamicCollectionViewHolder holder, final SearchResultDynamicBean item, final int position) {
        if (item != null) {
            // The cover and the avatar image both fall back to the same default drawable.
            ImageLoader.with(mContext, holder.ivCover, item.getCoverUrl(), R.drawable.user_deteil_default);
            ImageLoader.with(mContext, holder.ivUserCover, item.getImageUrl(), R.drawable.user_deteil_default);
            // Empty or null text is set explicitly to "" so a recycled row never shows the
            // previous item's text.
            if (item.getText() != null && !"".equals(item.getText())) {
                // This path passes keyWords straight to setKeyWordColor. The fragment calls
                // setKeyWords before setData.
                holder.tvTitle.setText(setKeyWordColor(item.getText(),keyWords));
            } else {
                holder.tvTitle.setText("");
            }
            if (item.getNickName() != null && !"".equals(item.getNickName())) {
                holder.tvUserName.setText(item.getNickName());
            } else {
                holder.tvUserName.setText("");
            }
            // Only the item_collection view is clickable here. The bind-time position and item are
            // handed to the base class.
            holder.item_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, item);
                }
            });
        }
    }

    private SpannableString setKeyWordColor(String word, String keyWord) {
        SpannableString spannableString = new SpannableString(word);
        // Pattern.quote makes the key words match literally, so a search such as "c++" highlights
        // the text "c++" rather than being read as a regex.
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
