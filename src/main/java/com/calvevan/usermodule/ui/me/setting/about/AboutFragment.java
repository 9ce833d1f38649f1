/*
 * Shows the about page with the app's version name and two terms rows. Each row opens its page
 * through LinkUrlActivity, passing a page address and a matching title. The back button in the
 * title bar finishes the host activity.
 */
package com.calvevan.usermodule.ui.me.setting.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.ui.web.LinkUrlActivity;
import com.melnovia.teach.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener, TemTitleListener {
    private TempTitleView titleView;
    private RelativeLayout rlPrivacyTerms;
    private RelativeLayout rlServiceTerms;
    private TextView tvVersionCode;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_about;
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        rlPrivacyTerms = rootView.findViewById(R.id.rl_privacy_terms);
        rlServiceTerms = rootView.findViewById(R.id.rl_service_terms);
        tvVersionCode = rootView.findViewById(R.id.tv_version_code);
        rlPrivacyTerms.setOnClickListener(this);
        rlServiceTerms.setOnClickListener(this);
        // The label shows the same version name that the update check sends to the server.
        tvVersionCode.setText(CoreHelper.getVersionName());
    }

    @Override
    public void onClick(View v) {
        // Only the two terms rows are registered with this listener, so these cases cover every
        // click it receives.
        switch (v.getId()) {
            case R.id.rl_privacy_terms: {//隐私条款
                LinkUrlActivity.enterActivity(getActivity(), "https://www.sample-host.example/h5/dist/#/privacy-policy", "隐私条款");
                break;
            }

            case R.id.rl_service_terms: {//服务条款
                LinkUrlActivity.enterActivity(getActivity(), "https://www.sample-host.example/h5/dist/#/terms-of-service", "服务条款");
                break;
            }
        }
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        // Back finishes the whole host activity, which holds only this fragment.
        getActivity().finish();
    }
}
