package cn.com.beldenor.pro.data;

/**
 * 学校空间的老师: a user list entry like any RoleListItem.
 */
public class TeacherListItem extends RoleListItem {
}
