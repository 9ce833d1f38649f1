/*
 * Shows a fixed list of six family relationships as a single-choice RecyclerView list. initData
 * fills four index-aligned lists: labels, selected icons, unselected icons and highlight colors.
 * Binding compares each position with selectIndex to pick either the selected icon and color or
 * the unselected icon and gray text. A tap or setSelectIndex moves that index and triggers a
 * rebind, and taps also report the chosen label to an optional SelectedListener.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.getinfo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnovia.teach.R;

import java.util.ArrayList;
import java.util.List;

public class GuideRelationShipAdapter extends RecyclerView.Adapter<GuideViewHolder> {

  private List<String> relationShipList;
  private List<Integer> selectedList;
  private List<Integer> unselectedList;
  private List<Integer> selectColor;
  private Context mContext;
  /**
   * -1 means nothing is selected; since no position equals -1, every row then binds in the
   * unselected style.
   */
  private int selectIndex = -1;

  /**
   * Optional; while null, taps still change the selection but report it to no one.
   */
  private SelectedListener selectedListener;

  public GuideRelationShipAdapter(Context mContext) {
    this.mContext = mContext;
    initData();
  }

  public void setSelectedListener(SelectedListener selectedListener) {
    this.selectedListener = selectedListener;
  }

  /**
   * Selects an item from outside and rebinds that position and the previously selected one; the
   * listener is not called here.
   */
  public void setSelectIndex(int selectIndex) {
    int oldIndex = this.selectIndex;
    this.selectIndex = selectIndex;
    if (oldIndex != -1 && oldIndex != selectIndex) {
      notifyItemChanged(oldIndex);
    }
    notifyItemChanged(selectIndex);
  }

  /**
   * The four lists must keep the same length and order. getItemCount uses the label list's size,
   * and onBindViewHolder indexes the other three by the same position, so a shorter list throws
   * IndexOutOfBoundsException.
   */
  private void initData() {
    selectColor = new ArrayList<Integer>();
    selectColor.add(R.color.color_6FD2D7);
    selectColor.add(R.color.color_849FC5);
    selectColor.add(R.color.color_6ECBF1);
    selectColor.add(R.color.color_954F4C);
    selectColor.add(R.color.color_4162C5);
    selectColor.add(R.color.color_B58267);


    relationShipList = new ArrayList<String>();
    relationShipList.add("妈妈");
    relationShipList.add("爸爸");
    relationShipList.add("奶奶");
    relationShipList.add("爷爷");
    relationShipList.add("外婆");
    relationShipList.add("外公");

    selectedList = new ArrayList<Integer>();
    selectedList.add(R.drawable.user_ic_mom_select);
    selectedList.add(R.drawable.user_ic_father_select);
    selectedList.add(R.drawable.user_ic_grandmom_select);
    selectedList.add(R.drawable.user_ic_grandpa_select);
    selectedList.add(R.drawable.user_ic_grandmom_w_select);
    selectedList.add(R.drawable.user_ic_grandpa_w_select);


    unselectedList = new ArrayList<Integer>();
    unselectedList.add(R.drawable.user_ic_mom_unselect);
    unselectedList.add(R.drawable.user_ic_father_unselect);
    unselectedList.add(R.drawable.user_ic_grandmom_unselect);
    unselectedList.add(R.drawable.user_ic_grandpa_unselect);
    unselectedList.add(R.drawable.user_ic_grandmom_w_unselect);
    unselectedList.add(R.drawable.user_ic_grandpa_w_unselect);
  }

  @Override
  public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.user_item_guide_relationship, parent, false);
    GuideViewHolder holder = new GuideViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(final GuideViewHolder holder, final int position) {

    // Example: with selectIndex 2, position 2 gets selectedList[2] and selectColor[2], while every
    // other row gets its unselected icon and gray text.
    if (position == selectIndex) {
      holder.ivItemCover.setImageResource(selectedList.get(position));
      holder.tvItemName.setText(relationShipList.get(position));
      holder.tvItemName.setTextColor(
          ContextCompat.getColor(mContext, selectColor.get(position)));
    } else {
      holder.ivItemCover.setImageResource(unselectedList.get(position));
      holder.tvItemName.setText(relationShipList.get(position));
      holder.tvItemName.setTextColor(
          ContextCompat.getColor(mContext, R.color.color_999999));
    }

    holder.llItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // A tap on the already selected row does nothing, so the listener fires only when the
        // selection changes. Tapping row 3 while row 0 is selected sets selectIndex to 3 and
        // rebinds all rows, so row 0 reverts to gray; label 3 is then passed to the listener.
        if (selectIndex != position) {
          selectIndex = position;
          notifyDataSetChanged();

          if (selectedListener != null) {
            selectedListener.onSelect(relationShipList.get(position));
          }
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return relationShipList.size();
  }


  public interface SelectedListener {

    void onSelect(String str);
  }
}
