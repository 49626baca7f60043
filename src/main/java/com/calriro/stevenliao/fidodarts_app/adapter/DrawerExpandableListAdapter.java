/*
 * Feeds a navigation drawer's expandable list from GroupItem objects, each holding its own
 * ChildItem list. Group and child rows are inflated once and reused through GroupHolder and
 * ChildHolder objects stored in the view tag. A group row shows its title and icon resources, or,
 * for the version entry, the installed app's version name centred with the icon hidden. Groups
 * that can fold also show an arrow for their expanded state.
 */
package com.calriro.stevenliao.fidodarts_app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.calriro.stevenliao.fidodarts_app.bean.drawer.ChildItem;
import com.calriro.stevenliao.fidodarts_app.bean.drawer.GroupItem;

import java.util.List;

public class DrawerExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Shared by every count, lookup and view method, which all index it directly by group
     * position.
     */
    List<GroupItem> groups;
    private LayoutInflater layoutInflater = null;

    public DrawerExpandableListAdapter(Context context, List<GroupItem> objects) {
        this.context = context;
        groups = objects;

        if (context != null)
            layoutInflater = (LayoutInflater.from(context));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's child list with no null check, so a group with no children needs an
        // empty list.
        return groups.get(groupPosition).getChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so a group's id follows its place in the list, and child ids
        // repeat across groups because only the child position is used.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = convertView;
        final GroupHolder holder;
        // A fresh group row caches its three views in a GroupHolder, and a recycled row takes them
        // back from the tag.
        if (convertView == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(R.layout.drawer_group_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            holder.ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            view.setTag(holder);

        } else {
            holder = (GroupHolder) view.getTag();
        }

        GroupItem groupItem = groups.get(groupPosition);

        // Both branches set gravity and icon visibility, because a recycled view may come from the
        // other kind of group.
        if (!groupItem.isVersion()) {
            holder.tvTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            holder.tvTitle.setText(context.getString(groupItem.getTitleRes()));
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(groupItem.getIconRes());
        } else {
            try {
                // The title is built from the versions string and the versionName of this app's
                // own installed package.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = pInfo.versionName;
                holder.tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                holder.tvTitle.setText(context.getString(R.string.versions) + " " + version.toString());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            holder.ivIcon.setVisibility(View.INVISIBLE);
        }

        // Expanded groups show the drop-down arrow and collapsed ones the drop-up arrow. Groups
        // that cannot fold hide the arrow.
        if (groupItem.isCanFolded()) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.ivArrow.setImageResource(R.drawable.baseline_arrow_drop_down_black_18dp);
            } else {
                holder.ivArrow.setImageResource(R.drawable.baseline_arrow_drop_up_black_18dp);
            }
        } else {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        final ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(context).inflate(R.layout.drawer_child_item, null);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);

            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        // Title and icon come from resource ids on the child item, resolved through the context
        // each time the row is bound.
        ChildItem childItem = groups.get(groupPosition).getChildItems().get(childPosition);
        holder.tvTitle.setText(context.getString(childItem.getTitleRes()));
        holder.ivIcon.setImageResource(childItem.getIconRes());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself selectable, so the list delivers clicks for all children.
        return true;
    }

    public class GroupHolder {
        TextView tvTitle;
        ImageView ivIcon;
        ImageView ivArrow;
    }

    public class ChildHolder {
        TextView tvTitle;
        ImageView ivIcon;
    }
}
