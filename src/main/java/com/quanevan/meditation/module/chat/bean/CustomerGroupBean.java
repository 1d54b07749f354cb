/*
 * Supplies a named group of CustomerBean children to an expandable list adapter, answering its
 * count and child queries from the children list.
 */
package com.quanevan.meditation.module.chat.bean;

import app.chat.adapter.ExpandableGroupAdapter;

import java.util.List;

public class CustomerGroupBean extends ExpandableGroupAdapter.ExpandableGroup<CustomerBean> {
    private String groupName;
    private List<CustomerBean> children;

    /**
     * children must be set first. An index outside 0 to size minus one makes getChildAt throw from
     * List.get.
     */
    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public CustomerBean getChildAt(int childIndex) {
        return children.get(childIndex);
    }

    public String getGroupName() {
        return groupName;
    }

    public List<CustomerBean> getChildren() {
        return children;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setChildren(List<CustomerBean> children) {
        this.children = children;
    }
}
