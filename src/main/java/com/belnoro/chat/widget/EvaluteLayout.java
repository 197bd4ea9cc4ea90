/*
 * Shows a horizontal row of five tappable star images and reports a 1–5 rating through a listener.
 * The constructor builds the stars and registers this layout as their click handler. onClick
 * updates the shared checkStats array and star images, then calls the listener only when the
 * rating value changes. The listener and both arrays stay when the layout is detached, so a
 * re-attached layout keeps working.
 */
package com.belnoro.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.belnoro.chat.R;

public class EvaluteLayout extends LinearLayout implements View.OnClickListener {
    boolean[] checkStats = new boolean[5];

    AppCompatImageView[] mCheckBoxes = new AppCompatImageView[5];

    RatingChangeListener mListener;

    private int mScaledTouchSlop;

    /**
     * -1 means nothing has been reported yet, so the first tap always notifies, since ratings run
     * from 1 to 5.
     */
    int stars = -1;

    public EvaluteLayout(Context context) {
        this(context, null);
    }

    public EvaluteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams((int) getResources().getDimension(R.dimen.chat_evalute_rate_width_height),
                (int) getResources().getDimension(R.dimen.chat_evalute_rate_width_height));
        // One LayoutParams object is shared by all five stars, so each gets the same square size
        // and a 20-pixel left margin.
        params.leftMargin = 20;
        for (int i = 0; i < mCheckBoxes.length; i++) {
            AppCompatImageView star = new AppCompatImageView(context);
            // The id equals the array index (0 to 4), which onClick uses directly to index
            // checkStats and mCheckBoxes.
            star.setId(i);
            star.setImageResource(R.mipmap.chat_evalute_star_normal);
            star.setScaleType(ImageView.ScaleType.CENTER_CROP);
            checkStats[i] = false;
            addView(star, params);
            mCheckBoxes[i] = star;
            star.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each star's id is its index; tapping a checked star clears the stars after it,
        // tapping an unchecked star checks it and all stars before it.
        int index = v.getId();
        if (checkStats[index]) {
            for (int i = index + 1; i < mCheckBoxes.length; i++) {
                mCheckBoxes[i].setImageResource(R.mipmap.chat_evalute_star_normal);
                checkStats[i] = false;
            }
        } else {
            for (int i = 0; i <= index; i++) {
                mCheckBoxes[i].setImageResource(R.mipmap.chat_evalute_star_pressed);
                checkStats[i] = true;
            }
        }

        // The rating is the tapped index plus one. For example, with stars at 4, tapping id 1
        // clears indices 2 to 4 and reports 2. Tapping id 1 again reports nothing, because 2
        // equals stars.
        int rating = v.getId() + 1;
        if (rating == stars) {
            return;
        }
        stars = rating;
        if (mListener != null) {
            mListener.onChange(rating);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setRatingChangeListener(RatingChangeListener listener) {
        mListener = listener;
    }

    public interface RatingChangeListener {
        void onChange(int stars);
    }

}
