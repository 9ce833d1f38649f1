/*
 * Steps through six guide images, one per tap, starting from a page chosen by the host intent's
 * type. Tapping onto index 2 hands off to the plan-creation result screen, which later reopens the
 * guide with type 2. Stepping past the last image shows the finish panel. Skip reports which page
 * the user left on and closes the screen.
 */
package com.calvevan.usermodule.ui.guide.newguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.usermodule.ui.guide.createplan.CreatePlanResultActivity;
import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
    private List<Integer> imageList;
    /**
     * Index into imageList of the image on screen. It stays at 2 when type is not 1, 2 or 3, but
     * initView then sets no image.
     */
    private int startIndex = 2;
    private ImageView ivDialog;
    private RelativeLayout rlFinish, rlGuide;
    private ImageView ivGuide;
    private TextView tvSkipGuide;
    private int type = 0;

    @Override
    public void initBaseData() {
        super.initBaseData();
        type = getActivity().getIntent().getIntExtra("type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_guide;
    }

    @Override
    protected void initView() {
        ivGuide = rootView.findViewById(R.id.iv_guide);
        rlFinish = rootView.findViewById(R.id.rl_guide_finish);
        ivDialog = rootView.findViewById(R.id.iv_guide_dialog);
        tvSkipGuide = rootView.findViewById(R.id.skip_guide);
        rlGuide = rootView.findViewById(R.id.rl_guide);
        initList();
        tvSkipGuide.setOnClickListener(this);
        ivGuide.setOnClickListener(this);
        ivDialog.setOnClickListener(this);
        rlGuide.setVisibility(View.VISIBLE);
        rlFinish.setVisibility(View.GONE);
        // Types 1, 2 and 3 map to start indexes 0, 2 and 4.
        if (type == 1) {
            startIndex = 0;
            ivGuide.setImageResource(imageList.get(startIndex));
        }
        if (type == 2) {
            startIndex = 2;
            ivGuide.setImageResource(imageList.get(startIndex));
        }
        if (type == 3) {
            startIndex = 4;
            ivGuide.setImageResource(imageList.get(startIndex));
        }
    }

    private void initList() {
        imageList = new ArrayList<>();
        imageList.add(R.drawable.user_guide_course_1);
        imageList.add(R.drawable.user_guide_create_plan_2);
        imageList.add(R.drawable.user_guide_see_plan_3);
        imageList.add(R.drawable.user_guide_start_course_4);
        imageList.add(R.drawable.user_guide_home_5);
        imageList.add(R.drawable.user_guide_find_6);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_guide) {
            startIndex++;
            // Example: type 1 starts at 0, and one tap moves to 1 and shows the create-plan image.
            // The next tap reaches 2 and leaves for CreatePlanResultActivity. Type 2 starts on
            // index 2, so its first tap goes to 3 and never triggers the hand-off.
            if (startIndex <= imageList.size() - 1) {
                if (startIndex == 2) {
                    CreatePlanResultActivity.enterActivity(getActivity());
                    getActivity().finish();
                } else {
                    ivGuide.setImageResource(imageList.get(startIndex));
                }
            } else {
                // Index 6 is past the last of the six images, so the guide is replaced by the
                // finish panel, whose dialog image closes the screen.
                rlGuide.setVisibility(View.GONE);
                rlFinish.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_guide_dialog) {
            getActivity().finish();
        } else if (id == R.id.skip_guide) {
            // The analytics event matches the page index at the moment of skipping, 0 to 5.
            // Skipping from index 6, on the finish panel, reports no event.
            if (startIndex == 0) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_COURSE_SKIP);
            }
            if (startIndex == 1) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_CREATE_PLAN_SKIP);
            }
            if (startIndex == 2) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_SEE_PLAN_SKIP);
            }
            if (startIndex == 3) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_START_COURSE_SKIP);
            }
            if (startIndex == 4) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_NEWS_SKIP);
            }
            if (startIndex == 5) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GUIDE_DYNAMIC_SKIP);
            }
            getActivity().finish();
        }

    }
}
