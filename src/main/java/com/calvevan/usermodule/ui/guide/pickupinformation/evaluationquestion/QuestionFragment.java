/*
 * Walks the user through the question list of an EvaluateTotalBean one question at a time. Each
 * question shows as text only, an image, or a video, with its answers in QuestionAdapter. Choosing
 * an answer schedules the next question 50 ms later through a Handler. After the last question,
 * the selections are packed into an EvaluateTransferBean and sent through the presenter. On
 * success the fragment opens the result screen, posts a completion event and finishes the
 * activity. Going back from the first question returns to EvaluationActivity. currentQuestion is
 * the shared cursor that both navigation methods move and bounds-check.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.EvaluateBean;
import com.calvevan.corecomponent.model.entities.EvaluateListBean;
import com.calvevan.corecomponent.model.entities.EvaluateResultBean;
import com.calvevan.corecomponent.model.entities.EvaluateTotalBean;
import com.calvevan.corecomponent.model.entities.EvaluateTransferBean;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;
import com.calvevan.corecomponent.utils.AliVideoManger;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluation.EvaluationActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.EvaluationResultActivity;
import com.melnovia.teach.R;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class QuestionFragment extends BaseFragment<QuestionContract.Presenter> implements QuestionContract.View, View.OnClickListener, RecyclerViewItemClickListener<EvaluateBean> {
    private Intent intent;
    private EvaluateTotalBean evaluateTotalBean;
    /**
     * -1 means no question shown yet; showNextQuestion increments before displaying, so its first
     * call shows index 0.
     */
    private int currentQuestion = -1;
    private List<EvaluateListBean> evaluateList;
    private FrameLayout flVideoView;
    private ImageView ivPicture;
    private RelativeLayout rlMiddle;
    private TextView tvNum;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private QuestionAdapter mAdapter;
    /**
     * Read from the launch intent. "-1" sends back-navigation to EvaluationActivity with "-1" and
     * opens the result screen with "1"; any other value uses "1" and "2".
     */
    private String type = "";
    private static final int DELAY_TIME = 1;
    /**
     * Delays the advance after an answer tap; the message code DELAY_TIME is the only one handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_TIME) {
                showNextQuestion();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showLastQuestion();
                break;
        }
    }

    @Override
    public void initBaseData() {
        // Fills the fields that initView relies on; evaluateTotalBean is dereferenced there, so
        // these extras must be loaded first.
        intent = getActivity().getIntent();
        evaluateTotalBean = (EvaluateTotalBean) intent.getSerializableExtra("evaluateTotalBean");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        evaluateList = evaluateTotalBean.getEvaluateList();
        tvNum = rootView.findViewById(R.id.tv_num);
        tvTitle = rootView.findViewById(R.id.tv_title);
        flVideoView = rootView.findViewById(R.id.fl_video_view);
        ivPicture = rootView.findViewById(R.id.iv_picture);
        rlMiddle = rootView.findViewById(R.id.rl_middle);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = rootView.findViewById(com.luck.picture.lib.R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuestionAdapter(getActivity());
        mAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Runs after the adapter exists, because showNextQuestion hands answer lists to mAdapter.
        showNextQuestion();
    }

    /**
     * 显示下一问
     */
    private void showNextQuestion() {
        if (evaluateList == null)
            return;
        // At or past the last index the answers are submitted. With 5 questions and
        // currentQuestion 4 the upload starts. With an empty list, -1 >= -1 holds, but the -1
        // check prevents submitting nothing.
        if (currentQuestion >= (evaluateList.size() - 1)) {
            if (currentQuestion != -1) {
                requestUploadResult();
            }
            return;
        }
        currentQuestion++;
        // Shows a one-based position, e.g. index 2 of 5 reads "3/5".
        tvNum.setText(currentQuestion + 1 + "/" + evaluateList.size());
        String question = "";
        if (!(evaluateList.size() <= 0||currentQuestion<0)){
            question = evaluateList.get(currentQuestion).getQuestionType();
            // Releases the previous video and clears the media area before the new question's
            // media is set up.
            resetView();
            if ("TEXT".equals(question)) {
                rlMiddle.setVisibility(View.GONE);
            } else if ("PICTURE".equals(question)) {
                rlMiddle.setVisibility(View.VISIBLE);
                ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.with(getActivity(), ivPicture, evaluateList.get(currentQuestion).getResourceUrl());
            } else {
                rlMiddle.setVisibility(View.VISIBLE);
                playVideo(evaluateList.get(currentQuestion).getResourceUrl());
            }
            tvTitle.setText(evaluateList.get(currentQuestion).getQuestion());
            // Passes the question's own bean list, so selections made in the adapter are written
            // straight into evaluateList.
            mAdapter.setData(evaluateList.get(currentQuestion).getList());

        }
    }

    /**
     * 提交结果
     */
    private void requestUploadResult() {
        EvaluateTransferBean currentEvaluates = new EvaluateTransferBean();
        //必须全部upload传值修改
        if (evaluateList != null) {
            // Builds one result per question in list order. A question with no chosen answer still
            // gets an entry carrying only its question id.
            for (EvaluateListBean evaluateListBean : evaluateList) {
                EvaluateResultBean evaluateResultBean = new EvaluateResultBean();
                List<EvaluateBean> evaluateBeanList = evaluateListBean.getList();
                if(evaluateBeanList!=null){
                    for (EvaluateBean evaluateBean : evaluateBeanList) {
                        if (evaluateBean.isSelect()) {
                            evaluateResultBean.addAnswer(evaluateBean.getId());
                        }
                    }
                }
                evaluateResultBean.setQuestion(evaluateListBean.getId());
                currentEvaluates.addItemData(evaluateResultBean);
            }
        }
        mPresenter.getEvaluateList(currentEvaluates);
    }

    /**
     * 显示上一问
     */
    public void showLastQuestion() {
        // From the first question the back action leaves the quiz instead of decrementing to -1.
        if (currentQuestion == 0) {
            if(type.equals("-1")){
                EvaluationActivity.enterActivity(getActivity(),"-1");
            }else{
                EvaluationActivity.enterActivity(getActivity(),"1");
            }
            getActivity().finish();
            return;
        }
        currentQuestion--;
        tvNum.setText(currentQuestion + 1 + "/" + evaluateList.size());
        String question = "";
        if (!(evaluateList.size() <= 0||currentQuestion<0)){
            question = evaluateList.get(currentQuestion).getQuestionType();
            resetView();
            if ("TEXT".equals(question)) {
                rlMiddle.setVisibility(View.GONE);
            } else if ("PICTURE".equals(question)) {
                rlMiddle.setVisibility(View.VISIBLE);
                ivPicture.setVisibility(View.VISIBLE);
                ImageLoader.with(getActivity(), ivPicture, evaluateList.get(currentQuestion).getResourceUrl());
            } else {
                rlMiddle.setVisibility(View.VISIBLE);
                playVideo(evaluateList.get(currentQuestion).getResourceUrl());
            }
            tvTitle.setText(evaluateList.get(currentQuestion).getQuestion());
        }
        // Reloads that question's answers, whose select flags still show the earlier choice.
        if (evaluateList != null && currentQuestion >= 0 && evaluateList.size() > currentQuestion) {
            mAdapter.setData(evaluateList.get(currentQuestion).getList());
        }
    }

    /**
     * 播放视频
     *
     * @param videoUrl 视频地址
     */
    private void playVideo(final String videoUrl) {
        // Playback starts only in onSurfaceTextureAvailable, once the new TextureView added below
        // is attached and has a surface.
        flVideoView.setVisibility(View.VISIBLE);
        ivPicture.setVisibility(View.GONE);
        TextureView textureView = new TextureView(getActivity());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                AliVideoManger.getInstance().start(surface, videoUrl);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        flVideoView.addView(textureView);
    }

    /**
     * Stops the shared player and removes the old TextureView; without this, views from earlier
     * questions would accumulate in flVideoView.
     */
    private void resetView() {
        AliVideoManger.getInstance().release();
        flVideoView.setVisibility(View.GONE);
        flVideoView.removeAllViews();
        ivPicture.setVisibility(View.GONE);
    }

    @Override
    public void showResult(String result) {
        ToastUtil.showShort(result);
    }

    @Override
    public void showEvaluateSuccess(EvaluatesBean evaluateBean) {
        // Picks the result screen's argument from type, then notifies RxBus subscribers that the
        // evaluation is complete before closing.
        if("-1".equals(type)){
            EvaluationResultActivity.enterActivity(getActivity(),"1");
        }else{
            EvaluationResultActivity.enterActivity(getActivity(),"2");
        }
        RxBus.getInstance().post(EventConstant.TAG_EVALUATION_COMPLETE);
        getActivity().finish();
    }

    @Override
    public void setPresenter(QuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a presenter bound to this view. The returned instance is not kept here;
        // mPresenter is assigned only in setPresenter.
        QuestionPresenter.getInstance(this);
    }

    @Override
    public void onItemClick(View v, int position, EvaluateBean object) {
        // Ignores taps while an advance is pending, so a quick double tap cannot skip a question.
        if (!mHandler.hasMessages(DELAY_TIME)) {
            mHandler.sendEmptyMessageDelayed(DELAY_TIME, 50);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pauses and resumes the shared video player in step with this fragment's lifecycle.
        AliVideoManger.getInstance().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        AliVideoManger.getInstance().onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the player and drops any pending advance, so showNextQuestion cannot run
        // against destroyed views.
        AliVideoManger.getInstance().release();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_guide_question;
    }
}
