/*
 * Second step of the baby-info flow. enterActivity packs sex, birthday, nickname and fromWhere
 * into the intent under fixed keys, and RelationShipFragment reads them back under the same keys.
 * initView adds a new fragment to the common container and then creates its presenter.
 */
package com.calvevan.usermodule.ui.babyinfo.relationship;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class RelationShipActivity extends BaseActivity {
    private RelationShipFragment fragment;
    private RelationShipPresenter personInfoPresenter;

    public static void enterActivity(Context context,String sex,String birthday,String nickName,int fromWhere) {
        Intent intent = new Intent(context, RelationShipActivity.class);
        intent.putExtra("sex",sex);
        intent.putExtra("birthday",birthday);
        intent.putExtra("nickName",nickName);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
         fragment = RelationShipFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment,
                R.id.fl_content);
         // Built right after the fragment is added, with the fragment as its view, and kept in
         // personInfoPresenter for the activity's lifetime.
         personInfoPresenter = RelationShipPresenter.getInstance(fragment);
    }

}
