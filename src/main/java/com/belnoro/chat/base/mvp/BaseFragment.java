/*
 * A Fragment subclass that adds no members of its own.
 */
package com.belnoro.chat.base.mvp;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
