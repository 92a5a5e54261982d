/*
 * An empty Fragment subclass that adds no behaviour of its own.
 */
package org.yy.adblocker.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
