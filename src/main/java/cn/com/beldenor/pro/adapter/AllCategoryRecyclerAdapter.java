/*
 * Drives a RecyclerView of exactly five rows, where each row is a different section: a category
 * grid at position 0, then dance teams, actors, schools and stars at positions 1 to 4. The view
 * type equals the position. onCreateViewHolder chooses a holder and layout from it, and
 * onBindViewHolder dispatches on the holder's class to a bind method that wraps the current list
 * in a fresh inner adapter. Each setter stores one list and refreshes only its own row, so the
 * lists can arrive in any order. Clicks on cells and on more views all go to one
 * OnHomeItemListener, which may be null.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.HomeCategoryItem;
import cn.com.beldenor.pro.data.RoleListItem;

import java.util.List;

public class AllCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * These ids serve as positions, view types and the type argument that onMoreClick and
	 * onItemClick pass to the listener.
	 */
	public static final int TYPE_DANCE_TEAM = 1;
	public static final int TYPE_ACTOR = 2;
	public static final int TYPE_SCHOOL = 3;
	public static final int TYPE_STAR = 4;
	/**
	 * TYPE_CATEGORY is private and never reaches the listener; category clicks arrive through
	 * onCategoryClick with a grid position instead.
	 */
	private static final int TYPE_CATEGORY = 0;
	/**
	 * This count must match the five types that onCreateViewHolder handles, because
	 * getItemViewType returns the raw position.
	 */
	private static final int ITEM_COUNT = 5;

	private Context context;
	private LayoutInflater inflater;
	OnHomeItemListener listener;

	/**
	 * The lists start as null and are filled by the setters; a row bound before its setter has run
	 * hands null to its inner adapter.
	 */
	private List<HomeCategoryItem> categories;
	private List<RoleListItem> danceTeams;
	private List<RoleListItem> actors;
	private List<RoleListItem> schools;
	private List<RoleListItem> stars;

	public AllCategoryRecyclerAdapter(Context context, OnHomeItemListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for a type outside 0 to 4; with five items and type equal to position, only 0
		// to 4 occur.
		RecyclerView.ViewHolder viewHolder = null;

		switch (viewType) {
			case TYPE_CATEGORY:
				viewHolder = new CategoryViewHolder(inflater.inflate(R.layout.recycler_item_home_category, parent, false));
				break;
			case TYPE_DANCE_TEAM:
				// Dance teams and schools share the list layout, and actors and stars share the
				// grid layout; the holder class, not the layout, decides which list gets bound.
				viewHolder = new DanceTeamViewHolder(inflater.inflate(R.layout.recycler_item_home_school, parent, false));
				break;
			case TYPE_ACTOR:
				viewHolder = new ActorViewHolder(inflater.inflate(R.layout.recycler_item_home_star, parent, false));
				break;
			case TYPE_SCHOOL:
				viewHolder = new SchoolViewHolder(inflater.inflate(R.layout.recycler_item_home_school, parent, false));
				break;
			case TYPE_STAR:
				viewHolder = new StarViewHolder(inflater.inflate(R.layout.recycler_item_home_star, parent, false));
				break;
			default:
				break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch goes by the holder's class, not its position; the five holder classes are
		// siblings, so at most one branch matches.
		if (holder instanceof CategoryViewHolder) {
			bindCategory((CategoryViewHolder) holder);
		} else if (holder instanceof DanceTeamViewHolder) {
			bindDanceTeam((DanceTeamViewHolder) holder);
		} else if (holder instanceof ActorViewHolder) {
			bindActor((ActorViewHolder) holder);
		} else if (holder instanceof SchoolViewHolder) {
			bindSchool((SchoolViewHolder) holder);
		} else if (holder instanceof StarViewHolder) {
			bindStar((StarViewHolder) holder);
		}
	}

	// Each position is its own section type
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return ITEM_COUNT;
	}

	private void bindCategory(CategoryViewHolder holder) {
		// A new NewHomeCategoryAdapter is built on every bind, so the refresh that setCategories
		// triggers shows the latest list.
		holder.mGridView.setAdapter(new NewHomeCategoryAdapter(context, categories));
		holder.mGridView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				// Passes only the grid position, not the HomeCategoryItem.
				listener.onCategoryClick(position);
			}
		});
	}

	private void bindDanceTeam(DanceTeamViewHolder holder) {
		// The click lambda captures this same adapter, so the clicked item is read from the
		// adapter that drew it and then cast to RoleListItem.
		HomeSchoolAdapter adapter = new HomeSchoolAdapter(context, danceTeams);
		holder.mListView.setAdapter(adapter);
		holder.mListView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				listener.onItemClick(TYPE_DANCE_TEAM, (RoleListItem) adapter.getItem(position));
			}
		});

		((TextView) holder.mMoreView).setText(R.string.text_more_dance_team);

		((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_dance_team);
		// Wires the more view to onMoreClick with this section's type, and hides the title's
		// change_group view.
		bindTitle(holder, TYPE_DANCE_TEAM);
	}

	private void bindActor(ActorViewHolder holder) {
		// Actors use the grid-based HomeStarAdapter, as stars do; dance teams and schools use
		// HomeSchoolAdapter in a list.
		HomeStarAdapter adapter = new HomeStarAdapter(context, actors);
		holder.mGridView.setAdapter(adapter);
		holder.mGridView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				listener.onItemClick(TYPE_ACTOR, (RoleListItem) adapter.getItem(position));
			}
		});

		((TextView) holder.mMoreView).setText(R.string.text_more_actor);

		((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_actor);
		bindTitle(holder, TYPE_ACTOR);
	}

	private void bindSchool(SchoolViewHolder holder) {
		HomeSchoolAdapter adapter = new HomeSchoolAdapter(context, schools);
		holder.mListView.setAdapter(adapter);
		holder.mListView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				listener.onItemClick(TYPE_SCHOOL, (RoleListItem) adapter.getItem(position));
			}
		});

		((TextView) holder.mMoreView).setText(R.string.text_more_school);

		((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_school);
		bindTitle(holder, TYPE_SCHOOL);
	}

	private void bindStar(StarViewHolder holder) {
		HomeStarAdapter adapter = new HomeStarAdapter(context, stars);
		holder.mGridView.setAdapter(adapter);
		holder.mGridView.setOnItemClickListener((parent, view, position, id) -> {
			if (listener != null) {
				listener.onItemClick(TYPE_STAR, (RoleListItem) adapter.getItem(position));
			}
		});

		((TextView) holder.mMoreView).setText(R.string.text_more_star);

		((TextView) holder.mTitleView.findViewById(R.id.title)).setText(R.string.home_title_star);
		bindTitle(holder, TYPE_STAR);
	}

	/**
	 * The lambda captures type, so each section's more view reports its own constant. The listener
	 * set on an earlier bind is replaced.
	 */
	private void bindTitle(BaseTitleViewHolder holder, final int type) {
		holder.mMoreView.setOnClickListener(v -> {
			if (listener != null) {
				listener.onMoreClick(type);
			}
		});
		// change_group is looked up inside the title view on every bind; all four titled sections
		// hide it.
		holder.mTitleView.findViewById(R.id.change_group).setVisibility(View.GONE);
	}

	public void setCategories(List<HomeCategoryItem> categoryList) {
		this.categories = categoryList;
		// Refreshes row 0 only. The literal index in each setter must equal its TYPE_ constant,
		// because the type is the position.
		notifyItemChanged(0);
	}

	public void setDanceTeams(List<RoleListItem> danceTeamList) {
		this.danceTeams = danceTeamList;
		notifyItemChanged(1);
	}

	public void setActors(List<RoleListItem> actorList) {
		this.actors = actorList;
		notifyItemChanged(2);
	}

	public void setSchools(List<RoleListItem> schoolList) {
		this.schools = schoolList;
		notifyItemChanged(3);
	}

	public void setStars(List<RoleListItem> starList) {
		this.stars = starList;
		notifyItemChanged(4);
	}

	class CategoryViewHolder extends BindingViewHolder {

		@BindView(R.id.category_grid_view)
		GridView mGridView;

		CategoryViewHolder(View itemView) {
			super(itemView);
		}
	}

	class DanceTeamViewHolder extends BaseTitleViewHolder {

		@BindView(R.id.list_view)
		ListView mListView;

		DanceTeamViewHolder(View itemView) {
			super(itemView);
		}
	}

	class ActorViewHolder extends BaseTitleViewHolder {

		@BindView(R.id.grid_view)
		GridView mGridView;

		ActorViewHolder(View itemView) {
			super(itemView);
		}
	}

	class SchoolViewHolder extends BaseTitleViewHolder {

		@BindView(R.id.list_view)
		ListView mListView;

		SchoolViewHolder(View itemView) {
			super(itemView);
		}
	}

	class StarViewHolder extends BaseTitleViewHolder {

		@BindView(R.id.grid_view)
		GridView mGridView;

		StarViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holds the title row and more view that the four titled section holders share.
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

	class BindingViewHolder extends RecyclerView.ViewHolder {
		BindingViewHolder(View itemView) {
			super(itemView);
			// ButterKnife.bind uses the runtime class of this, so this one call in the base
			// constructor also fills each subclass's fields, through its _ViewBinding, which calls
			// the title binding first.
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Every call site checks for a null listener before it calls these methods.
	 */
	public interface OnHomeItemListener {

		void onCategoryClick(int position);

		/**
		 * type is TYPE_DANCE_TEAM, TYPE_ACTOR, TYPE_SCHOOL or TYPE_STAR, the values that bindTitle
		 * receives.
		 */
		void onMoreClick(int type);

		void onItemClick(int type, RoleListItem roleListItem);
	}
}
