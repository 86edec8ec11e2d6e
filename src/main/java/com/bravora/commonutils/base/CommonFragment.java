package com.bravora.commonutils.base;

import android.support.v4.app.Fragment;

public abstract class CommonFragment extends Fragment {
}
