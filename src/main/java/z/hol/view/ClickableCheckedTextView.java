package z.hol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

/**
 * add checked state change listener
 * 
 * @see OnCheckedChangeListener
 * @see {@link #setOnCheckedChangeListener(OnCheckedChangeListener)}
 * 
 * 
 */
public class ClickableCheckedTextView extends CheckedTextView {

	public interface OnCheckedChangeListener {
		/**
		 * Called when the checked state of the view has changed.
		 * 
		 * @param isChecked
		 *            The new checked state of view.
		 */
		void onCheckedChanged(ClickableCheckedTextView view, boolean isChecked);
	}

	private OnCheckedChangeListener listener;

	public ClickableCheckedTextView(Context context) {
		this(context, null);
	}

	public ClickableCheckedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClickableCheckedTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// This is the view's only click listener; replacing it with setOnClickListener drops both
		// the toggle and the change callback.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggles first, so the listener gets the new state from isChecked(). The callback
				// fires only on clicks, not on setChecked() calls.
				toggle();
				if (listener != null) {
					listener.onCheckedChanged(ClickableCheckedTextView.this,
							isChecked());
				}
			}
		});
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
