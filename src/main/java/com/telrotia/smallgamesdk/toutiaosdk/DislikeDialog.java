/*
 * Builds a dislike dialog from the ad SDK's DislikeInfo. onCreate lays out one clickable text row
 * per filter word, plus a row for the personalization prompt when there is one. A click first
 * calls the matching listener and then dismisses the dialog. The two setters store the listeners,
 * which are read only at click time, so they may be set after the dialog is shown. With no
 * listener set, a click just closes the dialog.
 */
package com.telrotia.smallgamesdk.toutiaosdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

/**
 * 自定义不感兴趣弹窗: one row for each of the ad's filter words, and one for its personalization
 * prompt when it has one. A pick closes the dialog.
 */
public class DislikeDialog extends Dialog {

    /**
     * Read only in onCreate, so the rows show the DislikeInfo as it stands when the dialog is
     * first created.
     */
    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // An empty list of filter words gives no rows; with no prompt either, the dialog is empty.
        for (FilterWord filterWord : mDislikeInfo.getFilterWords()) {
            layout.addView(row(filterWord.getName(), v -> {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(filterWord);
                }
            }));
        }
        PersonalizationPrompt prompt = mDislikeInfo.getPersonalizationPrompt();
        // The prompt row appears only when the DislikeInfo has a prompt.
        if (prompt != null) {
            layout.addView(row(prompt.getName(), v -> {
                if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                }
            }));
        }
        setContentView(layout);
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        // setPadding takes pixels, so the row size varies with screen density.
        row.setPadding(40, 30, 40, 30);
        // The listener runs first, while the dialog still shows, and then the dialog is dismissed
        // on every click.
        row.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        return row;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
