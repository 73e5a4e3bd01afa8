/*
 * Derives the number of pages, and the number of free slots, from a page size and an item count.
 * Setting the item count recomputes the page count, but setting the page size does not, so call
 * refresh after changing it. While the page size is 0, the page count keeps its previous value.
 * The count is never reported below 1.
 */
package app.paging;

public class PageCounter {


    private int pageSize = 0;
    private int itemCount = 0;
    private int pageCount = 1;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int limit) {
        if(limit <0){
            throw new IllegalArgumentException("you limit is " +limit +" ," +
                    "But limit must be more than or equal to 0" );
        }
        this.pageSize = limit;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int count) {
        this.itemCount = count;
        updatePageCount();
    }

    /**
     * free slots over all pages
     */
    public int getFreeSlots() {
        int actual = pageCount * pageSize;
        return actual-itemCount;
    }


    public int getFreeSlotsInPage() {
        if(pageSize == 0){
            return pageSize-itemCount;
        }
        int used = itemCount % pageSize;
        // A full last page has no free slots. For example, 20 items at size 10 leaves 0 free,
        // while 0 items leaves the whole page free.
        if(used == 0 && itemCount > 0){
            return 0;
        }
        return pageSize-used;
    }

    public int getPageCount() {
        if(pageCount < 1){
            pageCount = 1;
        }
        return pageCount;
    }

    public void refresh(){
        updatePageCount();
    }

    private void updatePageCount() {
        if(pageSize == 0){
            return;
        }
        // For example, 25 items at size 10 gives ceil(2.5) = 3 pages, and 0 items gives 0, which
        // is raised to 1 below.
        double doubleValue = (double)itemCount/(double)pageSize;
        this.pageCount = (int)Math.ceil(doubleValue);


        if(pageCount < 1){
            pageCount = 1;
        }

    }
}
