package cn.com.beldenor.pro.common;

import java.util.List;

public class PageWindow<T> {
    private int roleType;
    private List<T> items;

    public int getRoleType() {
        return roleType;
    }

    /**
     * The role type the list was loaded for, which subscribers use to tell the lists apart.
     */
    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> dataList) {
        this.items = dataList;
    }
}
