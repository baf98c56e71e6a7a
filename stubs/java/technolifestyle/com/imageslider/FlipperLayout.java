// Stand-in for technolifestyle.com.imageslider (not served): an image slider that shows its pages
// in a ViewPager and knows which one is current.
package technolifestyle.com.imageslider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FlipperLayout extends FrameLayout {

    private final List<FlipperView> flipperViews = new ArrayList<>();
    private final ViewPager viewPager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return flipperViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlipperView view = flipperViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Pages change only by swiping here; the library's slider also turns them by itself on a
     * timer.
     */
    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    public void addFlipperView(FlipperView flipperView) {
        flipperViews.add(flipperView);
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPagePosition() {
        return viewPager.getCurrentItem();
    }
}
