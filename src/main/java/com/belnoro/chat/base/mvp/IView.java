/*
 * Screen contract typed by its presenter P: layout, presenter, UI and data setup.
 */
package com.belnoro.chat.base.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    void bindUI(View rootView);

    P createPresenter();

    int getLayoutId();

    void initData(Bundle savedInstanceState);
}
