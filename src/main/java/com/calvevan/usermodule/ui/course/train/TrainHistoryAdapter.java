/*
 * Feeds a RecyclerView with one summary header row followed by one row per PlanCourseBean. Adapter
 * position 0 is the header and position n maps to contentList index n-1. setData swaps in a
 * StatisticsBean and its detail list, and each header bind redraws the totals, the date range and
 * a period spinner. Choosing a new period reports the spinner index through onItemChangeListener,
 * and the host turns that into a request whose result comes back through setData. Course rows
 * forward taps to onItemClickListener.
 */
package com.calvevan.usermodule.ui.course.train;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.model.entities.PlanCourseBean;
import com.calvevan.corecomponent.model.entities.StatisticsBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class TrainHistoryAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<PlanCourseBean> contentList = new ArrayList<>();

    private onItemClickListener clickListener;

    /**
     * These are the spinner labels for today, this week, this month and all. Label index i pairs
     * with dataStringList index i, which holds the period key sent back to the host.
     */
    private  List<String> dataList;
    private  List<String> dataStringList;
    private StatisticsBean bean;
    /**
     * Holds the key of the period on show. It starts at "TODAY" to match the host's first request,
     * so the first selection callback at index 0 does not trigger a second load.
     */
    private String lastChoose = "TODAY";
    private onItemChangeListener listener;

    // 头部和底部
    private static final int TYPE_HEAD = 0;      // head上
    private static final int TYPE_CONTENT = 1;   // 中间内容
    private static final int TYPE_FOOTER = 2;    // 底部foot

    private static final int HEAD_COUNT = 1;
    private static final int FOOT_COUNT = 1;

    public List<PlanCourseBean> getContentList() {
        return contentList;
    }

    public void setClickListener(onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TrainHistoryAdapter(Context mContext) {
        this.mContext = mContext;

        dataList = new ArrayList<>();
        dataStringList = new ArrayList<>();

        dataList.add("今日");
        dataList.add("本周");
        dataList.add("本月");
        dataList.add("全部");

        dataStringList.add("TODAY");
        dataStringList.add("WEEK");
        dataStringList.add("MONTH");
        dataStringList.add("TOTAL");
    }

    /**
     * Takes the bean's detail list as the whole content and redraws every row, header included. If
     * that list is null, only the header is shown, with its empty notice.
     */
    public  void setData(StatisticsBean bean){

        this.bean = bean;
        // 设置数据
        contentList = bean.getBabyschedulerecorddetaillist();
        notifyDataSetChanged();
    }


    /**
     * Appends to the current list and redraws. A null argument is ignored.
     */
    public  void addData(List<PlanCourseBean> list){
        if(list == null){
            return;
        }
        // 添加数据
        contentList.addAll(list);
        notifyDataSetChanged();

    }

    public void setListener(onItemChangeListener listener){
        this.listener = listener;
    }

    public StatisticsBean getBean() {
        return bean;
    }

    public void setBean(StatisticsBean bean) {
        this.bean = bean;
    }

    /**
     * The header layout is inflated for TYPE_HEAD and the course layout for TYPE_CONTENT. Any
     * other type gets null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD){
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.user_fragment_train_history_header, parent, false);
            return  new TrainHistoryHeadViewHolder(contentView);
        } else if (viewType == TYPE_CONTENT){
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.user_item_course, parent, false);
            return  new TrainHistoryCourseViewHolder(contentView);
        }

        return null;
    }

    /**
     * Returns the number of course rows, or 0 for a null list. getItemViewType uses it to place
     * the footer index after the last course.
     */
    public  int  getContentSize(){
        if(contentList!=null){
            return  contentList.size();
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header can only be filled once a StatisticsBean has arrived; before setData it stays
        // as inflated.
        if (holder instanceof  TrainHistoryHeadViewHolder){
            if(bean==null){
                return;
            }
            TrainHistoryHeadViewHolder headViewHolder = (TrainHistoryHeadViewHolder)holder;

            // "".equals(null) is false, so a null count passes the first test and is caught by the
            // second. Both null and empty show "0".
            if (!"".equals(bean.getTimes()) && bean.getTimes() != null){
                headViewHolder.tvTrainCourseNumber.setText(bean.getTimes());
            }else {
                headViewHolder.tvTrainCourseNumber.setText("0");
            }

            if (!"".equals(bean.getDuration()) && bean.getDuration() != null){
                // Integer division by 60, but never below 1 once a value exists: "300" gives 5,
                // while "90", "60" and "0" all give 1. A non-numeric string makes parseInt throw
                // NumberFormatException.
                headViewHolder.tvTrainDuration.setNumberString(Integer.parseInt(bean.getDuration())/60>1?String.valueOf((Integer.parseInt(bean.getDuration())/60)):"1");
                headViewHolder.tvTrainDuration.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"SGK3TRADEGOTHIC20-BOLDCOND.ttf"));
            }else {
                headViewHolder.tvTrainDuration.setNumberString("0");
                headViewHolder.tvTrainDuration.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"SGK3TRADEGOTHIC20-BOLDCOND.ttf"));
            }


            if (!"".equals(bean.getTimes()) && bean.getTimes() != null){
                headViewHolder.tvTrainTimes.setNumberString(bean.getTimes());
                headViewHolder.tvTrainTimes.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"SGK3TRADEGOTHIC20-BOLDCOND.ttf"));
            }else {
                headViewHolder.tvTrainTimes.setNumberString("0");
                headViewHolder.tvTrainTimes.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"SGK3TRADEGOTHIC20-BOLDCOND.ttf"));
            }

            // When a usable start date differs from today's string, the text reads start, then 至,
            // then today. An empty start, a null one, the literal "null" or today's own date shows
            // only today's string.
            String endDateTemp = TimeUtil.currentTime3();
            if (!"".equals(bean.getBegindate()) && bean.getBegindate() != null && !"null".equals(bean.getBegindate()) && !endDateTemp.equals(bean.getBegindate())){
                headViewHolder.tvTrainData.setText(bean.getBegindate()+"至"+endDateTemp);
            }else {
                headViewHolder.tvTrainData.setText(endDateTemp);
            }


            // A fresh ArrayAdapter over the label list is built on every header bind.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,R.layout.spinner_stytle,dataList);

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_stytle);
            headViewHolder.spinner.setAdapter(adapter);
            // The selection is reset to 0 before the listener is attached and then restored to
            // lastChoose below. This leaves the spinner on the chosen period even though the
            // header is rebound after every data load.
            headViewHolder.spinner.setSelection(0);
            headViewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Only a real change of period reaches the host. Callbacks also fire when the
                    // rebound spinner lands on the restored index, and that index matches
                    // lastChoose. This guard stops a load, rebind, callback loop from repeating.
                    // listener must be set before any change arrives.
                    if (!lastChoose.equals(dataStringList.get(position))){
                        listener.onItemChange(position);
                        lastChoose = dataStringList.get(position);
                    }
                    // These analytics events are sent on every callback, including those that
                    // leave the period unchanged.
                    if (position==0){
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_TRAIN_RECORD_TODAY);
                    }else if (position==1){
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_TRAIN_RECORD_WEEK);
                    }else if (position==2){
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_TRAIN_RECORD_MONTH);
                    }else if (position==3){
                        ClickUtils.umengClickEvent(mContext, UmengClicks.EVENT_TRAIN_RECORD_ALL);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // indexOf maps the stored key back to its spinner index, e.g. "MONTH" gives 2.
            headViewHolder.spinner.setSelection(dataStringList.indexOf(lastChoose));

            // The empty notice shows when there are no course rows, whether the list is null or
            // empty.
            if (contentList == null || contentList.size() == 0){
                headViewHolder.tvEmpty.setVisibility(View.VISIBLE);
            }else {
                headViewHolder.tvEmpty.setVisibility(View.GONE);
            }

        }


        if (holder instanceof TrainHistoryCourseViewHolder){
            final TrainHistoryCourseViewHolder viewHolder = (TrainHistoryCourseViewHolder )holder;

            // The position includes the header, so course data sits at position - 1. Position 1
            // shows contentList item 0.
            ImageLoader.with(mContext,viewHolder.ivCourseCover,contentList.get(position-1).getCoverUrl(),R.drawable.user_deteil_default);

            if (!"".equals(contentList.get(position-1).getCourseTitle())){
                viewHolder.tvCourseName.setText(contentList.get(position-1).getCourseTitle());
            }else {
                viewHolder.tvCourseName.setText("");
            }

            // The description is built only when withTool, lowerMonth and upperMonth are all
            // non-null and non-empty; otherwise it is cleared.
            if (!"".equals(contentList.get(position-1).getWithTool()) && contentList.get(position-1).getWithTool() != null && !"".equals(contentList.get(position-1).getLowerMonth()) && contentList.get(position-1).getLowerMonth() != null
                    && !"".equals(contentList.get(position-1).getUpperMonth()) && contentList.get(position-1).getUpperMonth() != null){
                // withTool为"0"表示无器材，其他表示有器材
                String temp = "";
                if (contentList.get(position-1).getWithTool().equals("0")){
                    // 没有器械
                    temp = "无器材";
                }else {
                    // 有器械
                    temp = "有器材";
                }

                // For example, lowerMonth "3", upperMonth "6" and withTool "0" give "3-6个月  ·
                // 无器材".
                viewHolder.tvCourseDescription.setText(contentList.get(position-1).getLowerMonth()+"-"+contentList.get(position-1).getUpperMonth()+"个月  · "+temp);
            }else {
                viewHolder.tvCourseDescription.setText("");
            }

            viewHolder.llCourseItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null){
                                // Passes the bean together with the adapter position captured at
                                // bind time, which is its list index plus one.
                                clickListener.onItemClick(contentList.get(position-1),position);
                            }
                        }
                    });
        }

    }

    /**
     * Position 0 is the header, the slot just after the last course is the footer type, and the
     * rest are courses. With 3 courses, positions 1-3 are content and 4 is the footer slot.
     */
    @Override
    public int getItemViewType(int position) {

        int contentItemCount = getContentSize();

        if (position==0){
            return  TYPE_HEAD;
        }else if (position==contentItemCount+1){
            return TYPE_FOOTER;
        }else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Counts one header plus one row per course. A null list still yields the header alone.
     */
    @Override
    public int getItemCount() {
        if (contentList!=null){
            return contentList.size()+HEAD_COUNT;
        }
        return 1;
    }

    public boolean isHead(int position) {
        return position == 0;
    }

    /**
     * Host callback for taps on course rows.
     */
    interface onItemClickListener{
        void onItemClick(PlanCourseBean bean, int position);
    }

    /**
     * Host callback carrying the spinner index of a newly chosen period. The host maps the index
     * through its own key list, so both lists must keep the same order.
     */
    interface onItemChangeListener{
        void onItemChange(int position);
    }

}
