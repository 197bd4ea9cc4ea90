package com.belnoro.chat.base.mvp;

/**
 * Holds the bound view until it is unbound.
 */
public class BasePresenter implements IPrensenter {
    private IView view;

    @Override
    public void bindView(IView view) {
        this.view = view;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    public IView getView() {
        return view;
    }
}
