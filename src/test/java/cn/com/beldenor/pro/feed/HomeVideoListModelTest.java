/*
 * Loads the home video list with a model built with 4, taking a first page and then a next page.
 * The recorded pages must together keep the server's id order, and no further page may be offered.
 * Each query waits until its page has arrived, so the next-page call starts from the first page's
 * info.
 */
package cn.com.beldenor.pro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.beldenor.pro.AsyncWait;
import cn.com.beldenor.pro.data.SimpleVideoListItem;

import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home video list (/config/apphome) paged as the model asks: the seed's apphome ids 3, 1, 7, 4, 2, 5. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoListModelTest {

    @Test
    public void pagesFollowTheHomeConfigInOrder() {
        HomeVideoListModel model = new HomeVideoListModel(4);
        final List<ListPageInfo<?>> pages = new ArrayList<ListPageInfo<?>>();
        model.setPageListDataHandler(new PagedListDataModel.PagedListDataHandler() {
            @Override
            public void onPageDataLoaded(ListPageInfo<?> info) {
                pages.add(info);
            }
        });

        model.queryFirstPage();
        AsyncWait.until(() -> pages.size() == 1);
        // Only part of the six seeded videos came with the first page, so more must remain.
        assertTrue(model.getListPageInfo().hasMore());
        model.queryNextPage();
        AsyncWait.until(() -> pages.size() == 2);

        // getDataList holds all pages loaded so far; the six ids below come from both pages
        // together.
        List<SimpleVideoListItem> videos = model.getListPageInfo().getDataList();
        long[] ids = new long[videos.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = videos.get(i).getId();
        }
        assertEquals("[3, 1, 7, 4, 2, 5]", java.util.Arrays.toString(ids));
        assertEquals("芭蕾把杆训练", videos.get(0).getTitle());
        assertFalse(model.getListPageInfo().hasMore());
    }
}
