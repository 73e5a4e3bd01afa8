/*
 * Hosts the two-column category grid and wires it to RecyclerViewDragDropManager. onViewCreated
 * builds the manager, wraps DraggableCategoryAdapter with it, gives the wrapped adapter to the
 * RecyclerView and attaches the manager last, with dragging disabled. showDragTips and
 * hideDragTips switch long-press dragging on and off together with the tips text, and hiding also
 * writes any reordering to the database. The data provider comes from the host
 * DraggableCategoryActivity, and onDestroyView releases the pieces that onViewCreated built.
 */
package cn.com.beldenor.pro.category;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.DraggableCategoryActivity;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

public class DraggableCategoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private DraggableCategoryAdapter itemAdapter;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager dragManager;
    private TextView dragTipsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true) lets this fragment take part in the host's options menu.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view that onCreateView just inflated, so both lookups search
        // fragment_recycler_list_view.
        dragTipsView = (TextView) getView().findViewById(R.id.text_drag_tips);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        dragManager = new RecyclerViewDragDropManager();
        dragManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3_xxhdpi));
        // With both the long-press and the move trigger off, no drag can begin until showDragTips
        // enables long press; the 500ms timeout then applies to that press.
        dragManager.setInitiateOnLongPress(false);
        dragManager.setInitiateOnMove(false);
        dragManager.setLongPressTimeout(500);
        itemAdapter = new DraggableCategoryAdapter(getDataProvider());
        wrappedAdapter = dragManager.createWrappedAdapter(itemAdapter);

        com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator animator =
                new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(animator);

        if (!isLollipopOrLater()) {
            // Before Lollipop the drop shadow is drawn by an item decoration.
            recyclerView.addItemDecoration(new com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator(
                    (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1_xxhdpi)));
        }
        dragManager.attachRecyclerView(recyclerView);
    }

    public void showDragTips() {
        dragManager.setInitiateOnLongPress(true);
        dragTipsView.setVisibility(View.VISIBLE);
    }

    public void hideDragTips() {
        dragManager.setInitiateOnLongPress(false);
        dragTipsView.setVisibility(View.GONE);
        // Leaving edit mode persists the order; DraggableCategoryProvider.saveChanges writes only
        // if a move has marked it dirty.
        saveCategoryChanges();
    }

    private void saveCategoryChanges() {
        CategoryDataProvider provider = getDataProvider();
        // Other CategoryDataProvider implementations have no save step, so the instanceof check
        // skips them.
        if (provider instanceof DraggableCategoryProvider) {
            ((DraggableCategoryProvider)provider).saveChanges();
        }
    }

    @Override
    public void onPause() {
        // A drag still in progress is cancelled before the fragment pauses.
        dragManager.cancelDrag();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The manager is released first, then the RecyclerView drops its animator and adapter, and
        // only after that is the wrapper chain released. The null checks let this run even when
        // some fields were never set.
        if (dragManager != null) {
            dragManager.release();
            dragManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        itemAdapter = null;
        layoutManager = null;
        super.onDestroyView();
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public CategoryDataProvider getDataProvider() {
        // Needs an attached fragment whose host is DraggableCategoryActivity; otherwise the cast
        // or the call fails.
        return ((DraggableCategoryActivity) getActivity()).getDataProvider();
    }
}
