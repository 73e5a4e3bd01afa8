// Stand-in for jzxiang TimePickerDialog (not served): a dialog with a cancel / title / sure bar and year, month, day, hour and minute wheels, kept within [min, max]; sure returns the picked time.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private String mCancelText = "Cancel";
    private String mSureText = "Sure";
    private String mTitle = "";
    private final String[] mUnits = {"", "", "", "", ""};
    private boolean mCyclic = true;
    private long mMin = Long.MIN_VALUE;
    private long mMax = Long.MAX_VALUE;
    private long mCurrent = System.currentTimeMillis();
    private int mThemeColor = Color.DKGRAY;
    private int mNormalColor = Color.GRAY;
    private int mSelectedColor = Color.BLACK;
    private int mTextSize = 14;
    private OnDateSetListener mCallBack;

    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final Calendar mCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(mThemeColor);
        TextView cancel = barText(mCancelText, 0);
        TextView title = barText(mTitle, 1);
        TextView sure = barText(mSureText, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(sure);
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onDateSet(TimePickerDialog.this, mCurrent);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i] = new NumberPicker(getContext());
            mWheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29 NumberPicker has no text colour or size setters, so the selected colour
            // and text size settings are ignored there.
            if (Build.VERSION.SDK_INT >= 29) {
                mWheels[i].setTextColor(mSelectedColor);
                mWheels[i].setTextSize(mTextSize * getResources().getDisplayMetrics().scaledDensity);
            }
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged();
                }
            });
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unit = new TextView(getContext());
            unit.setText(mUnits[i]);
            // The normal colour only tints the unit labels here, not the unselected wheel items as
            // in jzxiang's picker.
            unit.setTextColor(mNormalColor);
            wheels.addView(unit);
        }
        root.addView(wheels);
        mCurrent = Math.max(mMin, Math.min(mMax, mCurrent));
        showTime();
        return root;
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Reads the wheels, keeps the time within [min, max] and shows it again.
     */
    private void onWheelChanged() {
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, mWheels[0].getValue());
        mCalendar.set(Calendar.MONTH, mWheels[1].getValue() - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(), mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mCalendar.set(Calendar.HOUR_OF_DAY, mWheels[3].getValue());
        mCalendar.set(Calendar.MINUTE, mWheels[4].getValue());
        mCurrent = Math.max(mMin, Math.min(mMax, mCalendar.getTimeInMillis()));
        showTime();
    }

    private void showTime() {
        mCalendar.setTimeInMillis(mCurrent);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCurrent = mCalendar.getTimeInMillis();
        Calendar bound = Calendar.getInstance();
        // With no min or max set, both bounds fall back to the current time, so the year wheel
        // holds only the current year. jzxiang's picker offers a default span of years instead.
        bound.setTimeInMillis(mMin == Long.MIN_VALUE ? mCurrent : mMin);
        int minYear = Math.min(bound.get(Calendar.YEAR), mCalendar.get(Calendar.YEAR));
        bound.setTimeInMillis(mMax == Long.MAX_VALUE ? mCurrent : mMax);
        int maxYear = Math.max(bound.get(Calendar.YEAR), mCalendar.get(Calendar.YEAR));
        setWheel(0, minYear, maxYear, mCalendar.get(Calendar.YEAR));
        // Month, day, hour and minute always span their full ranges. A value past min or max is
        // only clamped after the change, whereas jzxiang narrows those wheels at the bounding
        // year, month and day.
        setWheel(1, 1, 12, mCalendar.get(Calendar.MONTH) + 1);
        setWheel(2, 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        setWheel(3, 0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, mCalendar.get(Calendar.MINUTE));
    }

    private void setWheel(int index, int min, int max, int value) {
        NumberPicker wheel = mWheels[index];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCyclic);
    }

    public static class Builder {

        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCancelStringId(String text) {
            mDialog.mCancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mDialog.mSureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mDialog.mTitle = text;
            return this;
        }

        public Builder setYearText(String text) {
            mDialog.mUnits[0] = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mDialog.mUnits[1] = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDialog.mUnits[2] = text;
            return this;
        }

        public Builder setHourText(String text) {
            mDialog.mUnits[3] = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            mDialog.mUnits[4] = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mDialog.mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mDialog.mMin = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mDialog.mMax = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mDialog.mCurrent = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        /**
         * Only ALL (year to minute) is offered.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mDialog.mNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mDialog.mSelectedColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mDialog.mTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
