/*
 * Holds typed references to the views of the fragment_bottom_sticker_emoji_dialog layout, whose
 * root is a LinearLayout. Either inflate overload builds the view tree and passes it to bind. Bind
 * looks up four child views by id and wraps them, together with the root, in a new instance. Bind
 * can also be called directly on a tree that is already inflated. The fields are final, so a
 * binding never points at different views after construction, and a missing child makes bind throw
 * rather than return a partly filled object.
 */
package com.velvoro.expert.camera.oppo.reno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoro.expert.camera.oppo.reno.R;

public final class FragmentBottomStickerEmojiDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final View lineView;

    /**
     * Found under the id rvEmoji. The two text fields below come from txtClose and txtDone, so
     * field names do not match the layout ids.
     */
    @NonNull
    public final RecyclerView emojiList;

    @NonNull
    public final TextView closeText;

    @NonNull
    public final TextView doneText;

    private FragmentBottomStickerEmojiDialogBinding(@NonNull LinearLayout rootView, @NonNull View lineView, @NonNull RecyclerView emojiList, @NonNull TextView closeText, @NonNull TextView doneText) {
        this.rootView = rootView;
        this.lineView = lineView;
        this.emojiList = emojiList;
        this.closeText = closeText;
        this.doneText = doneText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive the root's layout params from it, while false
        // keeps the root detached. Attaching is done just below and only on request, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bottom_sticker_emoji_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomStickerEmojiDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so any break leaves id naming the first view
        // that was not found. For example, with lineView present but rvEmoji absent, the block
        // exits with id equal to the rvEmoji id.
        missingId: {
            id = R.id.lineView;
            View lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.rvEmoji;
            RecyclerView emojiList = rootView.findViewById(id);
            if (emojiList == null) {
                break missingId;
            }

            id = R.id.txtClose;
            TextView closeText = rootView.findViewById(id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.txtDone;
            TextView doneText = rootView.findViewById(id);
            if (doneText == null) {
                break missingId;
            }

            return new FragmentBottomStickerEmojiDialogBinding((LinearLayout) rootView, lineView, emojiList,
                    closeText, doneText);
        }
        // getResourceName turns the numeric id back into a readable package:id/name string for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
