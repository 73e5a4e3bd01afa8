/*
 * Category model that serves as a CategoryDataProvider.Item in the draggable list. id is the
 * stable item id, and it is also the list position when DraggableCategoryProvider saves the item.
 * categoryId is the value used to open the video list. The pin, swipe and extra overrides return
 * fixed values, and setPinned ignores its argument.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.category.CategoryDataProvider;

public final class CategoryItem extends CategoryDataProvider.Item {
    private long id;
    private long categoryId;
    private String title;
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public int getViewType() {
        // Every item reports view type 0, so the adapter inflates a single layout for all rows.
        return 0;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public void setPinned(boolean pinned) {

    }

    @Override
    public boolean isSwipeable() {
        return false;
    }

    public CategoryItem(long id, long categoryId, String title, String image) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.image = image;
    }

    public CategoryItem() {
    }
}
