package com.welrerio.goudon.fragment;

import android.support.v4.app.Fragment;

public class OtherFragment extends Fragment {
}
