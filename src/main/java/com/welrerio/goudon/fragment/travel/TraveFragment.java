package com.welrerio.goudon.fragment.travel;

import android.support.v4.app.Fragment;

public class TraveFragment extends Fragment {
}
