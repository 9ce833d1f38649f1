/*
 * Caches the views of one course row: a rounded cover image, four text views and a PayStatusView,
 * each found once by id in the constructor so that binding only sets values on them. A missing id
 * in the inflated layout leaves its field null, which fails at first use during binding.
 */
package com.calvevan.usermodule.ui.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.roundedimage.RoundedImageView;
import com.calvevan.usermodule.widget.PayStatusView;
import com.melnovia.teach.R;

public class HomeNewCourseViewHolder extends RecyclerView.ViewHolder {
  public RoundedImageView ivMainImage;
  public TextView tvStudyAge;
  public TextView tvCourseName;
  public TextView tvStudyNum;
  public TextView tvCourseNum;
  public PayStatusView mPayStatusView;

  public HomeNewCourseViewHolder(View itemView) {
    super(itemView);
    ivMainImage = itemView.findViewById(R.id.iv_mainImage);
    tvStudyAge = itemView.findViewById(R.id.tv_studyAge);
    tvCourseName = itemView.findViewById(R.id.tv_courseName);
    tvStudyNum = itemView.findViewById(R.id.tv_studyNum);
    tvCourseNum = itemView.findViewById(R.id.tv_courseNum);
    mPayStatusView = itemView.findViewById(R.id.mPayStatusView);
  }
}
