/*
 * A Fragment subclass that adds no members to Fragment.
 */
package com.belnoro.chat.ui.fragment;

import androidx.fragment.app.Fragment;

public class WindowSupportFragment extends Fragment {
}
