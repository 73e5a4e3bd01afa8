/*
 * Drives the home screen's RecyclerView as five fixed rows (category grid, banner pair, video
 * grid, news list and famous list), where each row's position is also its view type. Callers push
 * data through the set methods; each one stores a list and asks for only its own row to be
 * rebound. Binding then builds a fresh inner adapter for that row and routes clicks to the
 * OnHomeActionListener. The video and news inner adapters are kept in fields so the update methods
 * can swap their contents without rebinding.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.Config;
import cn.com.beldenor.pro.data.HomeCategoryItem;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.image.ImageLoader2;

import java.util.List;

/**
 * 首页
 */

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants serve both as view types and as adapter positions, because getItemViewType
     * returns the position. The three public ones are also passed to onMoreClick, so the listener
     * can tell which section's more link was tapped.
     */
    public static final int VIEW_TYPE_VIDEO = 2;
    public static final int VIEW_TYPE_NEWS = 3;
    public static final int VIEW_TYPE_FAMOUS = 4;
    private static final int VIEW_TYPE_CATEGORY = 0;
    private static final int VIEW_TYPE_BANNER = 1;
    /**
     * Must match the row constants: positions 0 to 4 each map to one case in onCreateViewHolder.
     */
    private static final int VIEW_COUNT = 5;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Row data lists start null and are assigned only by the set methods.
     */
    private List<HomeCategoryItem> categories;
    private List<SimpleVideoListItem> videos;
    private List<NewsListItem> news;
    private List<RoleListItem> famousRoles;
    private List<Config> banners;

    /**
     * Callback target for every click; it may be null, so each handler checks it first.
     */
    OnHomeActionListener listener;
    /**
     * Replaced on every bind of its row and read later by the update methods and the item click
     * handlers; null until the row is first bound.
     */
    HomeVideoAdapter videoAdapter;
    HomeNewsAdapter newsAdapter;

    public HomeRecyclerAdapter(Context context, OnHomeActionListener l) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = l;
    }

    /**
     * News and famous inflate the same school layout and differ only in holder class. A type
     * outside 0 to 4 matches no case and leaves viewHolder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                viewHolder = new CategoryViewHolder(inflater.inflate(R.layout.recycler_item_home_category, parent, false));
                break;
            case VIEW_TYPE_BANNER:
                viewHolder = new BannerViewHolder(inflater.inflate(R.layout.recycler_item_home_banner, parent, false));
                break;
            case VIEW_TYPE_VIDEO:
                viewHolder = new VideoViewHolder(inflater.inflate(R.layout.recycler_item_home_video, parent, false));
                break;
            case VIEW_TYPE_NEWS:
                viewHolder = new NewsViewHolder(inflater.inflate(R.layout.recycler_item_home_school, parent, false));
                break;
            case VIEW_TYPE_FAMOUS:
                viewHolder = new FamousViewHolder(inflater.inflate(R.layout.recycler_item_home_school, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            bindCategory((CategoryViewHolder) holder);
        } else if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder);
        } else if (holder instanceof VideoViewHolder) {
            bindVideo((VideoViewHolder) holder);
        } else if (holder instanceof NewsViewHolder) {
            bindNews((NewsViewHolder) holder);
        } else if (holder instanceof FamousViewHolder) {
            bindFamous((FamousViewHolder) holder);
        }
    }

    private void bindCategory(CategoryViewHolder holder) {
        // A new category adapter is built on every bind, so setCategories takes effect by
        // rebinding the row.
        holder.mGridView.setAdapter(new NewHomeCategoryAdapter(context, categories));
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCategoryClick(position);
                }
            }
        });
    }

    /**
     * Shows at most two banners. A null or empty list hides both images, one config shows only the
     * first image, and two or more show the first two. For example, three configs display indexes
     * 0 and 1, and index 2 is ignored.
     */
    private void bindBanner(BannerViewHolder holder) {
        if (banners == null || banners.size() == 0) {
            holder.mBanner1.setVisibility(View.GONE);
            holder.mBanner2.setVisibility(View.GONE);
        } else if (banners.size() == 1) {
            // Held as final so the click listener keeps the config this bind displayed, even if
            // setBanners later swaps the list.
            final Config config = banners.get(0);
            ImageLoader2.display(context, config.getImg(), R.drawable.default_video_pic_small, holder.mBanner1);
            holder.mBanner1.setVisibility(View.VISIBLE);
            holder.mBanner2.setVisibility(View.GONE);

            holder.mBanner1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(config);
                    }
                }
            });
        } else if (banners.size() >= 2) {
            final Config config1 = banners.get(0);
            final Config config2 = banners.get(1);
            ImageLoader2.display(context, config1.getImg(), R.drawable.default_video_pic_small, holder.mBanner1);
            ImageLoader2.display(context, config2.getImg(), R.drawable.default_video_pic_small, holder.mBanner2);
            holder.mBanner1.setVisibility(View.VISIBLE);
            holder.mBanner2.setVisibility(View.VISIBLE);

            holder.mBanner1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(config1);
                    }
                }
            });
            holder.mBanner2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(config2);
                    }
                }
            });
        }
    }

    private void bindVideo(VideoViewHolder holder) {
        // Stored in the field rather than a local so updateVideoAdapter can reach it; the click
        // handler reads the field when tapped, so it uses whichever adapter was bound last.
        videoAdapter = new HomeVideoAdapter(context, videos);
        holder.mGridView.setAdapter(videoAdapter);
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onVideoClick((SimpleVideoListItem) videoAdapter.getItem(position));
                }
            }
        });

        ((TextView) holder.mMoreView).setText(R.string.text_more_video);

        ((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_video);

        // The unnumbered casts above need view_more to be a TextView and view_title to contain a
        // TextView with id title. The more link reports the section as VIEW_TYPE_VIDEO.
        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(VIEW_TYPE_VIDEO);
                }
            }
        });
        // change_group is found inside the title view rather than bound by ButterKnife; the famous
        // row hides it instead of wiring it.
        holder.mTitleView.findViewById(R.id.change_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoChange();
                }
            }
        });
    }

    private void bindNews(NewsViewHolder holder) {
        // This follows the video row's pattern: the field keeps the latest news adapter for
        // updateNewsAdapter and for the item click handler.
        newsAdapter = new HomeNewsAdapter(context, news);
        holder.mListView.setAdapter(newsAdapter);
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onNewsClick((NewsListItem) newsAdapter.getItem(position));
                }
            }
        });

        ((TextView) holder.mMoreView).setText(R.string.text_more_news);
        ((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_news);
        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(VIEW_TYPE_NEWS);
                }
            }
        });

        // Tapping change_group only calls onNewsChange; the row itself is not changed here.
        holder.mTitleView.findViewById(R.id.change_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsChange();
                }
            }
        });
    }

    private void bindFamous(FamousViewHolder holder) {
        // Unlike the video and news adapters, this adapter is a local, so there is no update
        // method for famous roles and new data arrives only through setFamous.
        final HomeFamousAdapter adapter = new HomeFamousAdapter(context, famousRoles);
        holder.mListView.setAdapter(adapter);
        holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onFamousClick((RoleListItem) adapter.getItem(position));
                }
            }
        });

        ((TextView) holder.mMoreView).setText(R.string.text_more_famous);
        ((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_famous);
        holder.mMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(VIEW_TYPE_FAMOUS);
                }
            }
        });
        // The listener has no change callback for famous roles, so the shared layout's
        // change_group control is hidden.
        holder.mTitleView.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is category, 1 banner, 2 video, 3 news and 4 famous. Reordering rows means
        // changing the constants, because the set methods pass them to notifyItemChanged as
        // positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return VIEW_COUNT;
    }

    /**
     * Swaps the list inside the existing video adapter without rebinding the row. It does nothing
     * until the video row has been bound, and it does not assign the videos field.
     */
    public void updateVideoAdapter(List<SimpleVideoListItem> videoList) {
        if (videoAdapter != null) {
            videoAdapter.replaceAll(videoList);
        }
    }

    /**
     * Same as the video update, for the news row: it does nothing until bindNews has created
     * newsAdapter.
     */
    public void updateNewsAdapter(List<NewsListItem> newsList) {//更新咨询列表
        if (newsAdapter != null) {
            newsAdapter.replaceAll(newsList);
        }
    }

    public void setCategories(List<HomeCategoryItem> categoryList) {
        // Stores the list and rebinds only position 0, which creates a fresh category adapter
        // around it.
        this.categories = categoryList;
        notifyItemChanged(VIEW_TYPE_CATEGORY);
    }

    public void setBanners(List<Config> configList) {
        this.banners = configList;
        // Rebinding position 1 reruns bindBanner, which resets visibility for the new count.
        notifyItemChanged(VIEW_TYPE_BANNER);
    }

    public void setVideos(List<SimpleVideoListItem> videoList) {
        this.videos = videoList;
        notifyItemChanged(VIEW_TYPE_VIDEO);
    }

    public void setNews(List<NewsListItem> newsList) {
        this.news = newsList;
        notifyItemChanged(VIEW_TYPE_NEWS);
    }

    public void setFamous(List<RoleListItem> famousList) {
        this.famousRoles = famousList;
        notifyItemChanged(VIEW_TYPE_FAMOUS);
    }

    //首页各栏目: category, banner, video, 新闻资讯, famous
    class BannerViewHolder extends BindingViewHolder {
        @BindView(R.id.home_banner_1)
        ImageView mBanner1;
        @BindView(R.id.home_banner_2)
        ImageView mBanner2;

        BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CategoryViewHolder extends BindingViewHolder {
        @BindView(R.id.category_grid_view)
        GridView mGridView;

        CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    class VideoViewHolder extends BaseTitleViewHolder {
        @BindView(R.id.video_grid_view)
        GridView mGridView;

        VideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NewsViewHolder extends BaseTitleViewHolder {
        @BindView(R.id.list_view)
        ListView mListView;

        NewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FamousViewHolder extends BaseTitleViewHolder {

        @BindView(R.id.list_view)
        ListView mListView;

        FamousViewHolder(View itemView) {
            super(itemView);
        }
    }


    class BindingViewHolder extends RecyclerView.ViewHolder {

        BindingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Base for the three titled rows, adding the title and more views that bindVideo, bindNews and
     * bindFamous configure.
     */
    class BaseTitleViewHolder extends BindingViewHolder {
        @BindView(R.id.view_title)
        View mTitleView;

        @BindView(R.id.view_more)
        View mMoreView;

        BaseTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives every user action from the home rows. onMoreClick gets the row constant, for
     * example VIEW_TYPE_NEWS, which is 3. onCategoryClick gets a grid position rather than an
     * item.
     */
    public interface OnHomeActionListener {
        void onCategoryClick(int position);

        void onBannerClick(Config item);

        void onVideoClick(SimpleVideoListItem item);

        void onNewsClick(NewsListItem item);

        void onNewsChange();

        void onVideoChange();

        void onFamousClick(RoleListItem item);

        void onMoreClick(int itemViewType);
    }
}
