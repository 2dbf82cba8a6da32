/*
 * Feeds a two-level category list to AnimatedExpandableListView. Top-level Category entries are
 * the groups, and each one's getChildren() list supplies its rows. Highlight state lives in three
 * index fields: one for the selected group, and a group/child pair for the selected child. Each is
 * set by a notify...Selected method that refreshes every visible view. Group and child selection
 * are tracked separately, so a group and a child under another group can be highlighted at the
 * same time. defaultRotation arms a one-shot flag that turns the first group's expand arrow by 90
 * degrees on its next bind.
 */
package com.zalsalia.fireworksphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.bean.Category;
import com.zalsalia.fireworksphone.view.AnimatedExpandableListView;

import java.util.ArrayList;

public class CategoryExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private ArrayList<Category> categoryLists;
    /**
     * -1 means no group is highlighted, since no real position matches it.
     */
    private int groupSelectedPosition = -1;//第一次展示哪个位置选中哪个位置
    /**
     * Group index of the highlighted child; it only counts together with
     * groupChildSelectedPosition.
     */
    private int groupParentSelectedPosition = -1;
    private int groupChildSelectedPosition = -1;
    /**
     * One-shot flag, consumed by the next bind of group 0.
     */
    private boolean isNeedShow = false;
    private Context context;

    public CategoryExpandAdapter(Context context, ArrayList<Category> categoryLists) {
        this.context = context;
        this.categoryLists = categoryLists;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        Category item = getChild(groupPosition, childPosition);
        // Views are reused through a ChildHolder stored as the tag, so the lookups run once per
        // inflated view.
        if (convertView == null) {
            //第一次初始化
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_list_child, parent, false);
            holder.tv_CategoryName = convertView.findViewById(R.id.tv_CategoryName);
            holder.rl_view = convertView.findViewById(R.id.rl_view);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Both indexes must match: after selecting child 2 of group 0, child 2 of group 1 stays
        // white.
        if (groupParentSelectedPosition == groupPosition && groupChildSelectedPosition == childPosition) {
            holder.rl_view.setBackgroundColor(context.getResources().getColor(R.color.category_bg));
        } else {
            holder.rl_view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.tv_CategoryName.setText(item.getStcName());
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Read straight from the group's children list on each call, so a change to that list
        // shows on the next refresh.
        return categoryLists.get(groupPosition).getChildren().size();
    }

    @Override
    public int getGroupCount() {
        return categoryLists.size();
    }

    @Override
    public Category getGroup(int groupPosition) {
        return categoryLists.get(groupPosition);
    }

    @Override
    public Category getChild(int groupPosition, int childPosition) {
        return categoryLists.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category item = getGroup(groupPosition);
        ParentHolder holder;
        if (convertView == null) {
            holder = new ParentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_list, parent, false);
            holder.tv_CategoryName = convertView.findViewById(R.id.tv_CategoryName);
            holder.iv_expand = convertView.findViewById(R.id.iv_expand);
            holder.rl_view = convertView.findViewById(R.id.rl_view);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        holder.tv_CategoryName.setText(item.getStcName());
        if (groupPosition == groupSelectedPosition) {//当前选中的状态
            holder.rl_view.setBackgroundColor(context.getResources().getColor(R.color.category_bg));
        } else {
            holder.rl_view.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The flag is cleared at the first bind of group 0, so one defaultRotation call rotates
        // the arrow only once.
        if (isNeedShow && groupPosition == 0) {
            isNeedShow = false;
            holder.iv_expand.setRotation(90);
        }
        int childSize = item.getChildren().size();
        // Groups without children hide the arrow but keep its space.
        if (childSize == 0) {
            holder.iv_expand.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_expand.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void notifyGroupItemSelected(int groupPosition) {
        groupSelectedPosition = groupPosition;
        notifyDataSetChanged();
    }

    public void notifyChildItemSelected(int groupPosition, int childPosition) {
        groupParentSelectedPosition = groupPosition;
        groupChildSelectedPosition = childPosition;
        notifyDataSetChanged();
    }

    /**
     * Arms the flag only when none is pending, so repeated calls before a bind trigger a single
     * refresh. Passing false while nothing is pending just forces a refresh.
     */
    public void defaultRotation(boolean b) {
        if (!isNeedShow) {
            isNeedShow = b;
            notifyDataSetChanged();
        }
    }

    private static class ParentHolder {
        RelativeLayout rl_view;
        ImageView iv_expand;
        TextView tv_CategoryName;
    }

    private static class ChildHolder {
        RelativeLayout rl_view;
        TextView tv_CategoryName;
    }
}
