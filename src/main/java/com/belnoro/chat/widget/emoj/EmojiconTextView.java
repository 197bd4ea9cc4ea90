/*
 * Makes every web address in the shown text clickable: setText wraps the text in a
 * SpannableStringBuilder, puts a ClickableSpan over each Patterns.WEB_URL match, and each span
 * passes its matched text to the listener when clicked.
 */
package com.belnoro.chat.widget.emoj;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;

/**
 * A text view that makes each web URL in its text a link reported to OnLinkClick.
 */
public class EmojiconTextView extends AppCompatTextView {
    private OnLinkClick mOnLinkClick;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinkClickListener(OnLinkClick onLinkClick) {
        mOnLinkClick = onLinkClick;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // WEB_URL also matches addresses without a scheme, such as example.com/pay, which reach
        // the listener as written.
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            final String url = matcher.group();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is read at click time, so it may be set after the text.
                    if (mOnLinkClick != null) {
                        mOnLinkClick.onLinkClick(url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // super is called so the override is not entered again.
        super.setText(builder, type);
    }

    public interface OnLinkClick {
        void onLinkClick(String s);
    }
}
