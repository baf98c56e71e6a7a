package com.welrerio.goudon.fragment.localNews;

import android.support.v4.app.Fragment;

public class LocalNewsFragment extends Fragment {
}
