// Stand-in for the ad service's banner view: the service can't be had here, so this view
// keeps its settings and loads and shows no ad.
package ads;

import android.content.Context;
import android.view.View;

public class BannerBase extends View {
    private String adUnitId;
    private BannerSize adSize;

    public BannerBase(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdParams params) {
    }

    // It shows no ad, so it takes no room from the screen.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
