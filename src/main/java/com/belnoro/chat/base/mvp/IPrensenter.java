/*
 * Presenter contract: bindView attaches a view and unBindView lets it go.
 */
package com.belnoro.chat.base.mvp;

public interface IPrensenter {
    void bindView(IView view);

    void unBindView();
}
