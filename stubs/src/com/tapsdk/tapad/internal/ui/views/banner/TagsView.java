// Stand-in for the ad SDK's tag row (the SDK is not part of this project): the tags in one text.
package com.tapsdk.tapad.internal.ui.views.banner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.tapsdk.tapad.model.entities.TagDetail;

import java.util.ArrayList;
import java.util.List;

public class TagsView extends TextView {

    public TagsView(Context context) {
        super(context);
    }

    /** Shows at most maxCount tags from index `from` on, in at most maxLines lines, in the colour. */
    public void setTags(List<TagDetail> tags, int maxCount, int maxLines, int from, int textColor) {
        List<String> texts = new ArrayList<>();
        for (int i = from; tags != null && i < tags.size() && texts.size() < maxCount; i++) {
            texts.add(tags.get(i).text);
        }
        setMaxLines(maxLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(textColor);
        setText(TextUtils.join("  ", texts));
    }
}
