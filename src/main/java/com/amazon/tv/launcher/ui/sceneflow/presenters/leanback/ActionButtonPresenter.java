/*
 * Shows an Action as a button whose text and content description join the action's primary and
 * secondary text on two lines. The layout is either given by the caller or a fixed default, and it
 * must contain a Button with the id button, which each view holder looks up once.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.leanback.widget.Presenter;
import com.google.common.base.MoreObjects;

public class ActionButtonPresenter extends Presenter {
    private final int mLayout;

    public class ButtonViewHolder extends Presenter.ViewHolder {
        /**
         * Field initializers run after super(view), so this.view is already set when the lookup
         * runs.
         */
        private final Button mButton = ((Button) this.view.findViewById(R.id.button));

        public ButtonViewHolder(View view) {
            super(view);
        }

        public Button getButtonView() {
            return this.mButton;
        }
    }

    public ActionButtonPresenter(int layout) {
        this.mLayout = layout;
    }

    public ActionButtonPresenter() {
        this.mLayout = 2131624003;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Action action = (Action) item;
        if (action != null) {
            // Null texts become empty strings, so primary "Play" with no secondary text gives
            // "Play\n". A null item leaves the button's previous text in place until unbind clears
            // it.
            String text = ((String) MoreObjects.firstNonNull(action.getPrimaryText(), "")) + "\n" + ((String) MoreObjects.firstNonNull(action.getSecondaryText(), ""));
            ((ButtonViewHolder) viewHolder).getButtonView().setText(text);
            ((ButtonViewHolder) viewHolder).getButtonView().setContentDescription(text);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ButtonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.mLayout, viewGroup, false));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ButtonViewHolder) viewHolder).getButtonView().setText("");
        ((ButtonViewHolder) viewHolder).getButtonView().setContentDescription("");
    }
}
