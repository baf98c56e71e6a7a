package com.welrerio.goudon.fragment;

import android.support.v4.app.Fragment;

public class RecommendDetailFragment extends Fragment {
}
