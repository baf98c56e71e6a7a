// Stand-in for technolifestyle.com.imageslider (not served): one page of FlipperLayout, an image
// loaded from a URL that reports clicks.
package technolifestyle.com.imageslider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FlipperView extends FrameLayout {

    private final ImageView imageView;
    private OnFlipperClickListener onFlipperClickListener;

    public FlipperView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFlipperClickListener != null) {
                    onFlipperClickListener.onFlipperClick(FlipperView.this);
                }
            }
        });
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    public void setOnFlipperClickListener(OnFlipperClickListener onFlipperClickListener) {
        this.onFlipperClickListener = onFlipperClickListener;
    }

    public interface OnFlipperClickListener {
        void onFlipperClick(FlipperView flipperView);
    }
}
